/*
 * Parcelable record of one Bluetooth device permission, holding rule, device, member and floor
 * details plus start and stop times as millisecond longs. Instances pass between Android
 * components through writeToParcel, the Parcel constructor and CREATOR, which rebuilds an instance
 * from a Parcel. The adapter in this package displays floorName and uses deviceCode2 as the key
 * for spotting duplicates.
 */
package com.xy.domes.app.opendoor;

import android.os.Parcel;
import android.os.Parcelable;

public class BluetoothCupboardPermissionsVo implements Parcelable {

    /**
     * deviceCode2 : 蓝牙设备码（MAC地址）
     * ruleId : 1 //授权规则ID
     * ruleName : 测试授权 //授权规则名称
     * stopDate : 1554816000000 //授权有效期，毫秒计
     * deviceId : 4010532l //蓝牙设备Id
     * deviceName : 蓝牙设备201811271751//蓝牙设备名称
     * deviceCode : 905265106605023  //蓝牙设备码（MAC地址）
     * memberName : 测试用户 //会员名称
     * floorName : 哈希测试楼层氛围A面 //授权楼层
     * floor : F1 //F+楼层值：F1、F2
     * startDate : 1554729600000 //授权生效时间，毫秒计
     */
    private int ruleId;
    private String ruleName;
    /**
     * stopDate and startDate are millisecond values, per the notes above, and stay 0 until set.
     */
    private long stopDate;
    private int deviceId;
    private String deviceName;
    private String deviceCode;
    private String memberName;
    private String floorName;
    private String floor;
    private long startDate;
    /**
     * Not covered by the field notes above; BleOpenCupboardListAdapter compares it with equals to
     * drop duplicate entries.
     */
    private String deviceCode2;

    public String getDeviceCode2() {
        return deviceCode2;
    }

    public void setDeviceCode2(String deviceCode2) {
        this.deviceCode2 = deviceCode2;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public long getStopDate() {
        return stopDate;
    }

    public void setStopDate(long stopDate) {
        this.stopDate = stopDate;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * Empty constructor: strings stay null and numbers stay 0 until the setters fill them.
     */
    public BluetoothCupboardPermissionsVo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ruleId);
        dest.writeString(this.ruleName);
        dest.writeLong(this.stopDate);
        dest.writeInt(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceCode);
        dest.writeString(this.memberName);
        dest.writeString(this.floorName);
        dest.writeString(this.floor);
        dest.writeLong(this.startDate);
        dest.writeString(this.deviceCode2);
    }

    /**
     * Reads back what writeToParcel wrote, in the same sequence; a new field must be added at the
     * same place in both methods.
     */
    protected BluetoothCupboardPermissionsVo(Parcel in) {
        this.ruleId = in.readInt();
        this.ruleName = in.readString();
        this.stopDate = in.readLong();
        this.deviceId = in.readInt();
        this.deviceName = in.readString();
        this.deviceCode = in.readString();
        this.memberName = in.readString();
        this.floorName = in.readString();
        this.floor = in.readString();
        this.startDate = in.readLong();
        this.deviceCode2 = in.readString();
    }

    /**
     * Static factory the platform looks up by the name CREATOR to rebuild single instances and
     * arrays of this type from a Parcel.
     */
    public static final Creator<BluetoothCupboardPermissionsVo> CREATOR = new Creator<BluetoothCupboardPermissionsVo>() {
        @Override
        public BluetoothCupboardPermissionsVo createFromParcel(Parcel source) {
            return new BluetoothCupboardPermissionsVo(source);
        }

        @Override
        public BluetoothCupboardPermissionsVo[] newArray(int size) {
            return new BluetoothCupboardPermissionsVo[size];
        }
    };
}
