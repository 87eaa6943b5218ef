/*
 * Operations on the Bluetooth stack for scanning, adapter state, connections, service lookup and
 * GATT requests. BleService and RfBleKey call requestConnect in both forms, disconnect,
 * getService, requestIndication and requestWriteCharacteristic on it. The instance in use is
 * AndroidBleManager.
 */
package cn.com.milevia.rfBleService;

import java.util.ArrayList;
import java.util.UUID;

/**
 * BLE operations offered to BleService and RfBleKey
 */
interface IBle
{
    void startScan();

    void stopScan();

    boolean adapterEnabled();

    boolean enable();

    boolean disable();

    boolean isExistDevice(String address);

    String getBTAdapterMacAddr();

    boolean getIsChangeAdapterToEnable();

    void disconnect(String address);

    ArrayList getServices(String address);

    GattServiceWrapper getService(String address, UUID uuid);

    boolean freeCharNotification(String address, BleCharacteristic characteristic);

    boolean requestReadCharacteristic(String address, BleCharacteristic characteristic);

    boolean requestWriteCharacteristic(String address, BleCharacteristic characteristic, String value);

    boolean requestConnect(String address);

    /**
     * deviceFound uses this form with true; openDoor uses the one-argument form.
     */
    boolean requestConnect(String address, boolean scanStarted);

    boolean requestCharacteristicNotification(String address, BleCharacteristic characteristic);

    boolean requestStopNotification(String address, BleCharacteristic characteristic);

    boolean requestIndication(String address, BleCharacteristic characteristic);
}
