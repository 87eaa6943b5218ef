/*
 * Mutable value object whose fields are reached through plain getters and setters. It implements
 * Android's Parcelable so it can be flattened into a Parcel and rebuilt from one. writeToParcel
 * and the protected Parcel constructor handle the same 27 fields in the same order and with
 * matching types. That shared order is the whole format, so any change must be mirrored in both.
 * CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 */
package com.xy.domes.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xy.domes.dttimepicker.model.UWTimePickerVo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MeetingRoomReserveVo implements Parcelable {
    /**
     * Parcel has no BigDecimal method, so this and price travel through writeSerializable and are
     * cast back when read.
     */
    private BigDecimal totalAmount;
    private int openStartTime;
    private int openEndTime;
    private String reserveDate;
    private int id;
    private int peopleCount;
    private String name;
    private String usedArrays;
    private String themeArrays;
    private String companyNameArrays;
    private String userNameArrays;
    private String img;
    private BigDecimal price;
    private int projector;
    private int stereo;
    private int phone;
    private int television;
    private int isLong;
    private int isRent;
    private int startTime;
    private int endTime;
    /**
     * Sent as a single byte, 1 for true and 0 for false, because the write path uses writeByte
     * instead of a boolean method.
     */
    private boolean limitCompany;
    private int isCompanyInside;

    public int getIsCompanyInside() {
        return isCompanyInside;
    }

    public void setIsCompanyInside(int isCompanyInside) {
        this.isCompanyInside = isCompanyInside;
    }

    public int getIsCoupons() {
        return isCoupons;
    }

    public void setIsCoupons(int isCoupons) {
        this.isCoupons = isCoupons;
    }

    /**
     * Declared after its accessors but still part of the parcel. It is the last value written and
     * read.
     */
    private int isCoupons;




    public boolean isLimitCompany() {
        return limitCompany;
    }

    public void setLimitCompany(boolean limitCompany) {
        this.limitCompany = limitCompany;
    }


    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(int openStartTime) {
        this.openStartTime = openStartTime;
    }

    public int getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(int openEndTime) {
        this.openEndTime = openEndTime;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsedArrays() {
        return usedArrays;
    }

    public void setUsedArrays(String usedArrays) {
        this.usedArrays = usedArrays;
    }

    public String getThemeArrays() {
        return themeArrays;
    }

    public void setThemeArrays(String themeArrays) {
        this.themeArrays = themeArrays;
    }

    public String getCompanyNameArrays() {
        return companyNameArrays;
    }

    public void setCompanyNameArrays(String companyNameArrays) {
        this.companyNameArrays = companyNameArrays;
    }

    public String getUserNameArrays() {
        return userNameArrays;
    }

    public void setUserNameArrays(String userNameArrays) {
        this.userNameArrays = userNameArrays;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getProjector() {
        return projector;
    }

    public void setProjector(int projector) {
        this.projector = projector;
    }

    public int getStereo() {
        return stereo;
    }

    public void setStereo(int stereo) {
        this.stereo = stereo;
    }

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public int getTelevision() {
        return television;
    }

    public void setTelevision(int television) {
        this.television = television;
    }

    public int getIsLong() {
        return isLong;
    }

    public void setIsLong(int isLong) {
        this.isLong = isLong;
    }

    public int getIsRent() {
        return isRent;
    }

    public void setIsRent(int isRent) {
        this.isRent = isRent;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public ArrayList<UWTimePickerVo> getUwTimePickerVos() {
        return uwTimePickerVos;
    }

    public void setUwTimePickerVos(ArrayList<UWTimePickerVo> uwTimePickerVos) {
        this.uwTimePickerVos = uwTimePickerVos;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    /**
     * These three fields are also in the parcel, written and read after endTime. workstageName is
     * protected, so subclasses and classes in the same package can reach it directly.
     */
    private float score;
    private ArrayList<UWTimePickerVo> uwTimePickerVos;
    protected String workstageName;

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor. All fields start at their defaults.
     */
    public MeetingRoomReserveVo() {
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.totalAmount);
        dest.writeInt(this.openStartTime);
        dest.writeInt(this.openEndTime);
        dest.writeString(this.reserveDate);
        dest.writeInt(this.id);
        dest.writeInt(this.peopleCount);
        dest.writeString(this.name);
        dest.writeString(this.usedArrays);
        dest.writeString(this.themeArrays);
        dest.writeString(this.companyNameArrays);
        dest.writeString(this.userNameArrays);
        dest.writeString(this.img);
        dest.writeSerializable(this.price);
        dest.writeInt(this.projector);
        dest.writeInt(this.stereo);
        dest.writeInt(this.phone);
        dest.writeInt(this.television);
        dest.writeInt(this.isLong);
        dest.writeInt(this.isRent);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeFloat(this.score);
        // writeTypedList requires UWTimePickerVo to be Parcelable. A null list is written as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.uwTimePickerVos);
        dest.writeString(this.workstageName);
        dest.writeByte(this.limitCompany ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isCompanyInside);
        dest.writeInt(this.isCoupons);
    }

    protected MeetingRoomReserveVo(Parcel in) {
        // Reads happen in exactly the order of writeToParcel, from totalAmount through isCoupons.
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.openStartTime = in.readInt();
        this.openEndTime = in.readInt();
        this.reserveDate = in.readString();
        this.id = in.readInt();
        this.peopleCount = in.readInt();
        this.name = in.readString();
        this.usedArrays = in.readString();
        this.themeArrays = in.readString();
        this.companyNameArrays = in.readString();
        this.userNameArrays = in.readString();
        this.img = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.projector = in.readInt();
        this.stereo = in.readInt();
        this.phone = in.readInt();
        this.television = in.readInt();
        this.isLong = in.readInt();
        this.isRent = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.score = in.readFloat();
        // Rebuilds each list element through UWTimePickerVo's own CREATOR, so that type's write
        // and read order matter here too.
        this.uwTimePickerVos = in.createTypedArrayList(UWTimePickerVo.CREATOR);
        this.workstageName = in.readString();
        // Any non-zero byte becomes true, matching the 1 or 0 written for limitCompany.
        this.limitCompany = in.readByte() != 0;
        this.isCompanyInside = in.readInt();
        this.isCoupons = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances
     * from a Parcel, so it must keep that name and modifiers.
     */
    public static final Parcelable.Creator<MeetingRoomReserveVo> CREATOR = new Parcelable.Creator<MeetingRoomReserveVo>() {
        @Override
        public MeetingRoomReserveVo createFromParcel(Parcel source) {
            return new MeetingRoomReserveVo(source);
        }

        @Override
        public MeetingRoomReserveVo[] newArray(int size) {
            // Returns an array of nulls of the requested size for Android to fill when reading
            // arrays of this type.
            return new MeetingRoomReserveVo[size];
        }
    };
}
