/*
 * A half-hour slot of a time picker that can be written to a Parcel. writeToParcel writes time,
 * index and the unavailable flag, and the Parcel constructor reads them back in that same order.
 * CREATOR uses that constructor to rebuild single instances and also creates arrays.
 */
package com.xy.domes.dttimepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 时间选择器的一个刻度(半小时为单位)
 */
public class UWTimePickerVo implements Parcelable {
    //开放的起点(time48)
    private int time;
    //刻度序号
    private int index;
    //是否不可选
    private boolean isNoAvailable;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isNoAvailable() {
        return isNoAvailable;
    }

    public void setIsNoAvailable(boolean isNoAvailable) {
        this.isNoAvailable = isNoAvailable;
    }

    public UWTimePickerVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time);
        dest.writeInt(this.index);
        // The flag is written as one byte, 1 for true, and reading treats any non-zero byte as
        // true.
        dest.writeByte(this.isNoAvailable ? (byte) 1 : (byte) 0);
    }

    protected UWTimePickerVo(Parcel in) {
        // Fields must be read in exactly the order they were written; swapping time and index
        // would silently exchange their values.
        this.time = in.readInt();
        this.index = in.readInt();
        this.isNoAvailable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UWTimePickerVo> CREATOR = new Parcelable.Creator<UWTimePickerVo>() {
        @Override
        public UWTimePickerVo createFromParcel(Parcel source) {
            return new UWTimePickerVo(source);
        }

        @Override
        public UWTimePickerVo[] newArray(int size) {
            return new UWTimePickerVo[size];
        }
    };
}
