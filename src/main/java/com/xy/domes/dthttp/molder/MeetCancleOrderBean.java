/*
 * Setter-only request body for cancelling a meeting order, giving the order id, pay type and pay
 * source.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：MeetCancleOrderBean
 */
public class MeetCancleOrderBean {

    private int orderId;
    private int payType;
    private int payFrom;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }
}
