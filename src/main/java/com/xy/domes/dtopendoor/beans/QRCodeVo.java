/*
 * Carries the three strings did, pid and opr as a Parcelable, written and read back in that order
 * so the Parcel constructor matches writeToParcel position by position.
 */
package com.xy.domes.dtopendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class QRCodeVo implements Parcelable {

    private String did;
    private String pid;
    private String opr;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOpr() {
        return opr;
    }

    public void setOpr(String opr) {
        this.opr = opr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.did);
        dest.writeString(this.pid);
        dest.writeString(this.opr);
    }

    public QRCodeVo() {
    }

    /**
     * Any of the three may be null; writeString and readString carry a null through unchanged.
     */
    protected QRCodeVo(Parcel in) {
        this.did = in.readString();
        this.pid = in.readString();
        this.opr = in.readString();
    }

    /**
     * Unlike the other beans here, no equals or hashCode is defined, so two instances holding the
     * same strings are still different objects.
     */
    public static final Creator<QRCodeVo> CREATOR = new Creator<QRCodeVo>() {
        @Override
        public QRCodeVo createFromParcel(Parcel source) {
            return new QRCodeVo(source);
        }

        @Override
        public QRCodeVo[] newArray(int size) {
            return new QRCodeVo[size];
        }
    };
}
