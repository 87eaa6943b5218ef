/*
 * Parcelable with no fields: writeToParcel writes nothing and createFromParcel reads nothing. Any
 * unparceled copy is therefore a new empty instance, and both sides must change together if fields
 * are added.
 */
package com.brarevio.alwaysnbbusinessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户的大学(UserVo中的列表), 客户端不读取其内容
 */
public class UserUniversityVo implements Parcelable {

    public static final Creator<UserUniversityVo> CREATOR = new Creator<UserUniversityVo>() {
        @Override
        public UserUniversityVo createFromParcel(Parcel in) {
            return new UserUniversityVo();
        }

        @Override
        public UserUniversityVo[] newArray(int size) {
            return new UserUniversityVo[size];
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
