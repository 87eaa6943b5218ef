/*
 * A Runnable that the manager's connect() posts to the main-looper handler. It opens a GATT client
 * for one device with autoConnect off and stores the returned gatt in connectedGatts under the
 * device address, so later reads, writes and disconnects can find it.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * Runs in main queue
 */
final class GattConnectTask implements Runnable
{
    private AndroidBleManager manager;
    private BluetoothDevice device;

    GattConnectTask(AndroidBleManager manager, BluetoothDevice device)
    {
        this.manager = manager;
        this.device = device;
    }

    /**
     * Runnable
     */

    @Override
    public final void run()
    {
        BluetoothGatt androidGatt = device.connectGatt(manager.bleService, false, manager.gattCallback);
        // A null gatt leaves the map unchanged, so the address has no entry.
        if (androidGatt != null) {
            manager.connectedGatts.put(device.getAddress(), androidGatt);
        }
    }
}
