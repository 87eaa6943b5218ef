/*
 * Describes one queued GATT step. The type picks which IBleRequestHandler call processNextRequest
 * makes. The characteristic is used only by notification, read and write types, and the hex value
 * only by writes.
 */
package cn.com.milevia.rfBleService;

/**
 * Represents a GATT request waiting in the BleService queue
 */
final class BleRequest
{
    enum RequestType
    {
        CONNECT_GATT,
        DISCOVER_SERVICE,
        CHARACTERISTIC_NOTIFICATION,
        CHARACTERISTIC_INDICATION,
        CHARACTERISTIC_STOP_NOTIFICATION,
        READ_CHARACTERISTIC,
        WRITE_CHARACTERISTIC
    }

    final RequestType type;
    final String address;
    final BleCharacteristic characteristic;
    /** value to write, in hex */
    final String value;

    /**
     * Leaves characteristic and value null, which fits CONNECT_GATT and DISCOVER_SERVICE because
     * processNextRequest reads neither field for them.
     */
    BleRequest(RequestType type, String address)
    {
        this(type, address, null, null);
    }

    BleRequest(RequestType type, String address, BleCharacteristic characteristic)
    {
        this(type, address, characteristic, null);
    }

    BleRequest(RequestType type, String address, BleCharacteristic characteristic, String value)
    {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
        this.value = value;
    }
}
