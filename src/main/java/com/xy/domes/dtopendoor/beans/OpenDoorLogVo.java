/*
 * Describes one log entry (mobile, device code, type, status, result text and a time value) that
 * is passed between Android components as a Parcelable and stored as JSON by OpenDoorUtils. The
 * Parcel constructor reads the six fields in exactly the order writeToParcel writes them, so
 * adding or moving a field means changing both in step.
 */
package com.xy.domes.dtopendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenDoorLogVo implements Parcelable {
    public String mobile;
    public String deviceCode;
    public int openType;
    public int openStatus;
    private String openResult;
    public long openTimeLong;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OpenDoorLogVo)) return false;

        // Two records are equal when openTimeLong matches, whatever their other fields hold, so
        // records with the same time collapse into one in a HashSet or as HashMap keys.
        return openTimeLong == ((OpenDoorLogVo) obj).openTimeLong;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits by XORing its high and low halves, as Long.hashCode
        // does, which keeps it consistent with equals; e.g. 0x100000002 gives 1 ^ 2 = 3.
        return (int) (openTimeLong ^ (openTimeLong >>> 32));
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public long getOpenTimeLong() {
        return openTimeLong;
    }

    public void setOpenTimeLong(long openTimeLong) {
        this.openTimeLong = openTimeLong;
    }

    public OpenDoorLogVo() {
    }

    protected OpenDoorLogVo(Parcel in) {
        this.mobile = in.readString();
        this.deviceCode = in.readString();
        this.openType = in.readInt();
        this.openStatus = in.readInt();
        this.openResult = in.readString();
        this.openTimeLong = in.readLong();
    }

    public String getOpenResult() {
        return openResult;
    }

    public void setOpenResult(String openResult) {
        this.openResult = openResult;
    }

    public static final Parcelable.Creator<OpenDoorLogVo> CREATOR = new Parcelable.Creator<OpenDoorLogVo>() {
        @Override
        public OpenDoorLogVo createFromParcel(Parcel source) {
            return new OpenDoorLogVo(source);
        }

        @Override
        public OpenDoorLogVo[] newArray(int size) {
            return new OpenDoorLogVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.deviceCode);
        dest.writeInt(this.openType);
        dest.writeInt(this.openStatus);
        // openResult sits between openStatus and openTimeLong in both methods; moving it in only
        // one would shift every later read.
        dest.writeString(this.openResult);
        dest.writeLong(this.openTimeLong);
    }
}
