/*
 * Holds a version string and a list of BluetoothPermissionsVo entries so they can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order, version first and then the list, because Parcel values are read back by
 * position.
 */
package com.xy.domes.dtopendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BluetoothVo implements Parcelable {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<BluetoothPermissionsVo> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<BluetoothPermissionsVo> permissions) {
        this.permissions = permissions;
    }

    private List<BluetoothPermissionsVo> permissions;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeList(this.permissions);
    }

    public BluetoothVo() {
    }

    protected BluetoothVo(Parcel in) {
        this.version = in.readString();
        // The list is created before readList because readList fills an existing list rather than
        // returning one; a null list written by writeList therefore comes back as an empty list.
        this.permissions = new ArrayList<BluetoothPermissionsVo>();
        in.readList(this.permissions, BluetoothPermissionsVo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BluetoothVo> CREATOR = new Parcelable.Creator<BluetoothVo>() {
        @Override
        public BluetoothVo createFromParcel(Parcel source) {
            return new BluetoothVo(source);
        }

        @Override
        public BluetoothVo[] newArray(int size) {
            return new BluetoothVo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BluetoothVo)) return false;

        BluetoothVo vo = (BluetoothVo) obj;
        // Equality and hashCode use only version, so two objects with the same version but
        // different permissions compare equal, and a null version equals only another null
        // version.
        return version != null ? version.equals(vo.version) : vo.version == null;
    }

    @Override
    public int hashCode() {
        return version != null ? version.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
