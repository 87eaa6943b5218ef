/*
 * Holds one user tag (id, trimmed name, a type from the four constants below, a count, creation
 * time and creator) and carries it between Android components as a Parcelable. Equality and hash
 * code use the id alone, so tags with the same id match in sets and maps whatever their other
 * fields are.
 */
package com.brarevio.alwaysnbbusinessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserTag implements Parcelable {
  /**
   * 兴趣标签
   */
  public static final int TAG_TYPE_INTEREST = 1;
  /**
   * 技能标签
   */
  public static final int TAG_TYPE_SKILL = 2;
  /**
   * 自定义兴趣标签
   */
  public static final int TAG_TYPE_CUSTOM_INTEREST = 3;
  /**
   * 自定义技能标签
   */
  public static final int TAG_TYPE_CUSTOM_SKILL = 4;

  private int id;
  private String tagName;
  private int type;
  private Integer count;
  private Date createAt;
  private Integer createBy;

  public int custom;

  public int getCustom() {
    return custom;
  }

  public void setCustom(int custom) {
    this.custom = custom;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getTagName() {
    return tagName;
  }

  public void setTagName(String tagName) {
    // Leading and trailing whitespace is removed on set; null stays null.
    this.tagName = tagName == null ? null : tagName.trim();
  }

  @Override
  public boolean equals(Object o) {
    // Only id is compared; name, type and the other fields are ignored, which matches hashCode
    // returning the id.
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (!(o instanceof UserTag))
      return false;
    UserTag tag = (UserTag) o;
    if (id != tag.id) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public Date getCreateAt() {
    return createAt;
  }

  public void setCreateAt(Date createAt) {
    this.createAt = createAt;
  }

  public Integer getCreateBy() {
    return createBy;
  }

  public void setCreateBy(Integer createBy) {
    this.createBy = createBy;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order of writes must match the reads in the Parcel constructor exactly, because a Parcel
    // is read back in sequence.
    dest.writeInt(this.custom);
    dest.writeInt(this.id);
    dest.writeString(this.tagName);
    dest.writeInt(this.type);
    // writeValue is used for the Integer fields because it can record null, unlike writeInt.
    dest.writeValue(this.count);
    // A missing date is written as -1 and turned back into null when read.
    dest.writeLong(this.createAt != null ? this.createAt.getTime() : -1);
    dest.writeValue(this.createBy);
  }

  public UserTag() {
  }

  protected UserTag(Parcel in) {
    this.custom = in.readInt();
    this.id = in.readInt();
    this.tagName = in.readString();
    this.type = in.readInt();
    // readValue returns Object, so the cast restores the Integer, or null, written by writeValue.
    this.count = (Integer) in.readValue(Integer.class.getClassLoader());
    long tmpCreateAt = in.readLong();
    this.createAt = tmpCreateAt == -1 ? null : new Date(tmpCreateAt);
    this.createBy = (Integer) in.readValue(Integer.class.getClassLoader());
  }

  public static final Parcelable.Creator<UserTag> CREATOR = new Parcelable.Creator<UserTag>() {
    @Override
    public UserTag createFromParcel(Parcel source) {
      return new UserTag(source);
    }

    @Override
    public UserTag[] newArray(int size) {
      return new UserTag[size];
    }
  };
}
