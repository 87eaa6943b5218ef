/*
 * Value object for one environment: a display name and four URL strings. equals treats two objects
 * as equal when their base, auth, web and image URLs match exactly, ignoring the name;
 * EnvironmentUtils.add depends on this to strip presets. Parcelable support writes and reads the
 * five strings in one fixed order so the object can pass between activities in an Intent. Gson
 * serializes the same five instance fields for preferences.
 */
package com.brarevio.alwaysnbbusinessbase.environment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EnvironmentVo implements Parcelable {

    private String name;

    private String uwBaseUrl;
    private String uwWebBaseUrl;
    private String uwAuthBaseUrl;

    private String imgUrl;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null || !(obj instanceof EnvironmentVo)) {
            return false;
        }

        EnvironmentVo environmentVo = (EnvironmentVo) obj;
        // TextUtils.equals is case-sensitive and null-safe, unlike the case-insensitive base URL
        // lookups in EnvironmentUtils.
        return TextUtils.equals(environmentVo.getUwBaseUrl(), uwBaseUrl)
                && TextUtils.equals(environmentVo.getUwAuthBaseUrl(), uwAuthBaseUrl)
                && TextUtils.equals(environmentVo.getUwWebBaseUrl(), uwWebBaseUrl)
                && TextUtils.equals(environmentVo.getImgUrl(), imgUrl) ? true : false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUwBaseUrl() {
        return uwBaseUrl;
    }

    public void setUwBaseUrl(String uwBaseUrl) {
        this.uwBaseUrl = uwBaseUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUwWebBaseUrl() {
        return uwWebBaseUrl;
    }

    public void setUwWebBaseUrl(String uwWebBaseUrl) {
        this.uwWebBaseUrl = uwWebBaseUrl;
    }

    public String getUwAuthBaseUrl() {
        return uwAuthBaseUrl;
    }

    public void setUwAuthBaseUrl(String uwAuthBaseUrl) {
        this.uwAuthBaseUrl = uwAuthBaseUrl;
    }


    /**
     * Used by the add form, which then fills every field through the setters.
     */
    public EnvironmentVo() {
    }

    public static final Creator<EnvironmentVo> CREATOR = new Creator<EnvironmentVo>() {
        @Override
        public EnvironmentVo createFromParcel(Parcel in) {
            return new EnvironmentVo(in);
        }

        @Override
        public EnvironmentVo[] newArray(int size) {
            return new EnvironmentVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, base, auth, web, image must match the reads in the Parcel constructor;
        // swapping two lines would silently mix up URLs.
        dest.writeString(name);
        dest.writeString(uwBaseUrl);
        dest.writeString(uwAuthBaseUrl);
        dest.writeString(uwWebBaseUrl);
        dest.writeString(imgUrl);
    }

    protected EnvironmentVo(Parcel in) {
        name = in.readString();
        uwBaseUrl = in.readString();
        uwAuthBaseUrl = in.readString();
        uwWebBaseUrl = in.readString();
        imgUrl = in.readString();
    }
}
