/*
 * Setter-only request body inviting a visitor to a building. It carries the visitor's name and
 * mobile, the building, a reason, and the appointment date with start and end times.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：addInvitionBean
 */
public class addInvitionBean {

    private String visitorName;
    private String visitorMobile;
    /**
     * A primitive int, so an unset building id is sent as 0, while the string fields stay null.
     */
    private int buildingId;
    private String buildingName;
    private String reason;
    /**
     * The date and the times are plain strings; their format is whatever the caller puts in.
     */
    private String appointDate;
    private String startTime;
    private String endTime;

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public void setVisitorMobile(String visitorMobile) {
        this.visitorMobile = visitorMobile;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
