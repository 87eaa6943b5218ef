/*
 * Wraps one BluetoothGattCharacteristic so a queued BleRequest can carry it, and BleService
 * unwraps it with getCharacteristic to set the bytes just before a write.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Represents a characteristic of a connected device
 */
final class BleCharacteristic
{
    private final BluetoothGattCharacteristic characteristic;

    BleCharacteristic(BluetoothGattCharacteristic characteristic)
    {
        this.characteristic = characteristic;
    }

    final BluetoothGattCharacteristic getCharacteristic()
    {
        return characteristic;
    }
}
