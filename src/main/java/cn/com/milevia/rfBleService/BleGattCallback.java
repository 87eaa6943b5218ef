/*
 * Relays GATT events from Android's Bluetooth stack to the manager's BleService, keyed by the
 * address of the device behind each gatt. Failed reads, writes, descriptor writes and service
 * discovery are reported through requestProcessed with false, while successes go to the matching
 * ble* callback. A successful connect queues a DISCOVER_SERVICE request. A failed status or a
 * disconnect removes and closes the gatt that GattConnectTask stored in the manager's
 * connectedGatts map. Descriptor writes are matched against the service's current request, so that
 * request must still be current when the callback arrives.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

/**
 * Represents Ble Gatt Callback
 */
final class BleGattCallback extends BluetoothGattCallback
{
    /**
     * Shared with the manager: this class reads its bleService and removes entries from its
     * connectedGatts map.
     */
    private AndroidBleManager manager;

    /**
     * Constructor
     * @param manager BLE Manager
     */
    BleGattCallback(AndroidBleManager manager)
    {
        this.manager = manager;
    }

    /**
     * BluetoothGattCallback
     */

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        String address = gatt.getDevice().getAddress();
        manager.bleService.bleCharacteristicChanged(address, characteristic.getUuid().toString(), characteristic.getValue());
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        String address = gatt.getDevice().getAddress();
        // On failure the characteristic value is not forwarded; the request is only marked as
        // processed with false.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            manager.bleService.requestProcessed(address, BleRequest.RequestType.READ_CHARACTERISTIC, false);
        } else {
            manager.bleService.bleCharacteristicRead(gatt.getDevice().getAddress(), characteristic.getUuid().toString(), status, characteristic.getValue());
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        String address = gatt.getDevice().getAddress();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            manager.bleService.requestProcessed(address, BleRequest.RequestType.WRITE_CHARACTERISTIC, false);
        } else {
            manager.bleService.bleCharacteristicWrite(gatt.getDevice().getAddress(), characteristic.getUuid().toString(), status);
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        String address = gatt.getDevice().getAddress();
        // Any non-success status counts as a disconnect, whatever newState says. The service is
        // told first, then the stored gatt and the passed-in gatt are both closed, which covers
        // the map holding a different gatt for this address or none at all.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            manager.bleService.bleGattDisConnected(address);
            BluetoothGatt oldGatt = (BluetoothGatt) manager.connectedGatts.remove(address);

            if (oldGatt != null) {
                oldGatt.close();
            }

            gatt.close();
            return;
        }

        if (newState == BluetoothProfile.STATE_CONNECTED)
        {
            manager.bleService.bleGattConnected(gatt.getDevice());
            // Discovery is not started here; it is queued as a request that carries only the
            // address.
            manager.bleService.addBleRequest(new BleRequest(BleRequest.RequestType.DISCOVER_SERVICE, address));
        }
        else
        {
            // Intermediate states such as connecting or disconnecting fall through with no action.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                manager.bleService.bleGattDisConnected(address);
                BluetoothGatt oldGatt = (BluetoothGatt) manager.connectedGatts.remove(address);

                if (oldGatt != null) {
                    oldGatt.close();
                }

                gatt.close();
            }
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        String address = gatt.getDevice().getAddress();
        BleRequest currentRequest = manager.bleService.getCurrentRequest();
        // The write is attributed by the service's current request type, not by the descriptor
        // itself. A write that arrives with no current request, or with any other request type, is
        // dropped silently.
        if (currentRequest != null && (currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION || currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION || currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION)) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // A failure is always reported as CHARACTERISTIC_NOTIFICATION, even when the
                // current request was an indication or a stop request.
                manager.bleService.requestProcessed(address, BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, false);
            } else {
                if (currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION) {
                    manager.bleService.bleCharacteristicNotification(address, descriptor.getCharacteristic().getUuid().toString(), true, status);
                } else {
                    if (currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION) {
                        manager.bleService.bleCharacteristicIndication(address, descriptor.getCharacteristic().getUuid().toString(), status);
                    } else if (currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION) {
                        manager.bleService.bleCharacteristicStopNotication(address, descriptor.getCharacteristic().getUuid().toString(), status);
                    }else{
                        manager.bleService.bleCharacteristicNotification(address, descriptor.getCharacteristic().getUuid().toString(), false, status);
                    }
                }
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status)
    {
        String address = gatt.getDevice().getAddress();
        // On success only the address is passed on; the discovered services stay on the gatt held
        // in connectedGatts.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            manager.bleService.requestProcessed(address, BleRequest.RequestType.DISCOVER_SERVICE, false);
        } else {
            manager.bleService.bleServiceDiscovered(gatt.getDevice().getAddress());
        }
    }
}
