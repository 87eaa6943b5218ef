/*
 * Starts one queued BleRequest; processNextRequest ends the request at once as a failure when a
 * call returns false.
 */
package cn.com.milevia.rfBleService;

/**
 * Runs the queued BleRequests of BleService
 */
interface IBleRequestHandler
{
    boolean connect(String address);

    boolean discoverServices(String address);

    boolean readCharacteristic(String address, BleCharacteristic characteristic);

    boolean writeCharacteristic(String address, BleCharacteristic characteristic);

    boolean characteristicNotification(String address, BleCharacteristic characteristic);
}
