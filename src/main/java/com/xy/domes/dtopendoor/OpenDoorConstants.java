package com.xy.domes.dtopendoor;

/**
 * 开门密钥: 登录后服务器给出的设备厂商密钥类型 (device_key_type) 对应的蓝牙开门密钥, 32 位十六进制 (16 字节)
 */
public class OpenDoorConstants {

    /**
     * @param keyType 服务器的厂商密钥类型 1; 没有取到 (0) 或不认识的类型用默认密钥
     */
    public static String getOpenDoorKey(int keyType) {
        switch (keyType) {
            case 1:
                return "4D494C455649412D444F4F522D4B3031";
            default:
                return "30313233343536373839414243444546";
        }
    }
}
