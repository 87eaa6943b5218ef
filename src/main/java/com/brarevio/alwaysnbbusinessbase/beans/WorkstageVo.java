/*
 * Holds a link record with an id, a userId, a workstageId string, a nested WorkstageBean and a
 * faceSubjectId, and carries it across Android components as a Parcelable. UserVo parcels its
 * refStageList through this class's CREATOR. writeToParcel and the Parcel constructor share one
 * field sequence, which differs from the declaration order.
 */
package com.brarevio.alwaysnbbusinessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkstageVo implements Parcelable {

    /**
     * Android finds this public static CREATOR by name; UserVo passes it to createTypedArrayList
     * for refStageList.
     */
    public static final Creator<WorkstageVo> CREATOR = new Creator<WorkstageVo>() {
        @Override
        public WorkstageVo createFromParcel(Parcel in) {
            return new WorkstageVo(in);
        }

        @Override
        public WorkstageVo[] newArray(int size) {
            return new WorkstageVo[size];
        }
    };

    /**
     * workstage : {"id":"string","pid":"string","name":"string","logo":"string","desctription":"string","createTime":0}
     * id : 0
     * userId : 0
     * workstageId : string
     */

    private WorkstageBean workstage;
    private int id;
    private int userId;
    private String workstageId;
    private int faceSubjectId;

    public WorkstageBean getWorkstage() {
        return workstage;
    }

    public void setWorkstage(WorkstageBean workstage) {
        this.workstage = workstage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(String workstageId) {
        this.workstageId = workstageId;
    }

    public int getFaceSubjectId() {
        return faceSubjectId;
    }

    public void setFaceSubjectId(int faceSubjectId) {
        this.faceSubjectId = faceSubjectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel sequence is id, userId, workstageId, workstage, faceSubjectId, not the
        // declaration order; the constructor reads in this same sequence, so both must change
        // together.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.workstageId);
        // writeParcelable records the bean's class name before its contents so it can be rebuilt;
        // a null workstage is written as a null marker and reads back as null.
        dest.writeParcelable(this.workstage, flags);
        dest.writeInt(this.faceSubjectId);
    }

    public WorkstageVo() {
    }

    protected WorkstageVo(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.workstageId = in.readString();
        // WorkstageBean's class loader is passed so readParcelable can resolve the class name
        // stored in the parcel.
        this.workstage = in.readParcelable(WorkstageBean.class.getClassLoader());
        this.faceSubjectId = in.readInt();
    }
}
