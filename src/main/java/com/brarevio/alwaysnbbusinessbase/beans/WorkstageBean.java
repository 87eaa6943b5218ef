/*
 * Carries a community record as six private fields with no accessors, moved through a Parcel in a
 * fixed field order.
 */
package com.brarevio.alwaysnbbusinessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户所在的社区(WorkstageVo.workstage)
 * {"id":"string","pid":"string","name":"string","logo":"string","desctription":"string","createTime":0}
 */
public class WorkstageBean implements Parcelable {

    public static final Creator<WorkstageBean> CREATOR = new Creator<WorkstageBean>() {
        @Override
        public WorkstageBean createFromParcel(Parcel in) {
            return new WorkstageBean(in);
        }

        @Override
        public WorkstageBean[] newArray(int size) {
            return new WorkstageBean[size];
        }
    };

    private String id;
    private String pid;
    private String name;
    private String logo;
    private String desctription;
    private long createTime;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings and then createTime in the exact order the Parcel constructor reads
     * them; changing the order on one side only would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.pid);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.desctription);
        dest.writeLong(this.createTime);
    }

    public WorkstageBean() {
    }

    /**
     * Reads in writeToParcel's order; a null string written with writeString comes back as null.
     */
    protected WorkstageBean(Parcel in) {
        this.id = in.readString();
        this.pid = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.desctription = in.readString();
        this.createTime = in.readLong();
    }
}
