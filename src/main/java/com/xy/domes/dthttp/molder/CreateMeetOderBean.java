/*
 * Setter-only request body for booking a meeting room or place. It carries the date, start and end
 * time strings, payment type, duration, order source, coupon ids and participant ids.
 */
package com.xy.domes.dthttp.molder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 请求体：CreateMeetOderBean
 */
public class CreateMeetOderBean {

    /**
     * roomId and placeId are boxed, so each stays null unless set, unlike the int fields that
     * default to 0.
     */
    private Integer roomId;
    private Integer placeId;
    private String reserveDate;
    private String startTime;
    private String endTime;
    private int payType;
    /**
     * BigDecimal keeps fractional hours such as 1.5 exact.
     */
    private BigDecimal allDurationHour;
    private int orderFrom;
    /**
     * Coupons go as a list of ids, while participants go as one string in participantIds.
     */
    private List<Integer> couponIds;
    private String participantIds;

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setPlaceId(Integer placeId) {
        this.placeId = placeId;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setAllDurationHour(BigDecimal allDurationHour) {
        this.allDurationHour = allDurationHour;
    }

    public void setOrderFrom(int orderFrom) {
        this.orderFrom = orderFrom;
    }

    public void setCouponIds(List<Integer> couponIds) {
        this.couponIds = couponIds;
    }

    public void setParticipantIds(String participantIds) {
        this.participantIds = participantIds;
    }
}
