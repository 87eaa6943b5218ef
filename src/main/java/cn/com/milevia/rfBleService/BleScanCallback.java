/*
 * Forwards each LE scan result from the manager's filtered scanner to BleService.bleDeviceFound,
 * passing the device, its RSSI, the raw advertisement bytes and a fixed trailing 0.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * Represents Ble Scan Callback
 */
final class BleScanCallback extends ScanCallback
{
    private AndroidBleManager manager;

    /**
     * Constructor
     * @param manager BLE Manager
     */
    BleScanCallback(AndroidBleManager manager)
    {
        this.manager = manager;
    }

    /**
     * ScanCallback
     */

    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult)
    {
        BluetoothDevice aDevice = scanResult.getDevice();
        // Results without a device are skipped.
        if (aDevice != null) {
            manager.bleService.bleDeviceFound(aDevice, scanResult.getRssi(), scanResult.getScanRecord().getBytes(), 0);
        }
    }
}
