package com.xy.domes.dtopendoor.beans;

import java.io.Serializable;

/**
 * 蓝牙门禁权限, BluetoothVo 的一条 (没有代码读它的字段)
 */
public class BluetoothPermissionsVo implements Serializable {
}
