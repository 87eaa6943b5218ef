/*
 * Response model with getters only, so it is filled by reflection-based deserialization. data is a
 * list of DataBean entries, each with a lock number and a name, and stays null if the reply omits
 * it.
 */
package com.xy.domes.dtopendoor.beans;

import java.util.List;

/**
 * 服务器回复: 离线门禁权限, 能用蓝牙开的门
 */
public class BluetoothVo2 {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 门锁编号, 18 位十六进制 (9 字节) */
        private String macAddr;
        private String name;

        public String getMacAddr() {
            return macAddr;
        }

        public String getName() {
            return name;
        }
    }
}
