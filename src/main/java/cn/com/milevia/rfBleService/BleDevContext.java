/*
 * Pairs a scanned device's Bluetooth address with the nine-byte number that RfBleKey.parseMac
 * found in its advertisement.
 */
package cn.com.milevia.rfBleService;

/**
 * 扫描到的门锁
 */
public class BleDevContext
{
    /** 门锁编号, 广播里的 9 字节 */
    public final byte[] mac;

    /** 蓝牙地址 */
    final String address;

    BleDevContext(String address, byte[] mac)
    {
        this.address = address;
        this.mac = mac;
    }
}
