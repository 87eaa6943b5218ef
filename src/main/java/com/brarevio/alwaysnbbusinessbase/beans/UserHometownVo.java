package com.brarevio.alwaysnbbusinessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户的家乡(UserVo中的列表), 客户端不读取其内容
 */
public class UserHometownVo implements Parcelable {

    /**
     * Reads nothing from the Parcel, matching writeToParcel, which writes nothing.
     */
    public static final Creator<UserHometownVo> CREATOR = new Creator<UserHometownVo>() {
        @Override
        public UserHometownVo createFromParcel(Parcel in) {
            return new UserHometownVo();
        }

        @Override
        public UserHometownVo[] newArray(int size) {
            return new UserHometownVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
