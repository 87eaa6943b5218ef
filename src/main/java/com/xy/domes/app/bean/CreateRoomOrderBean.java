/*
 * Reply to creating a room order: code, message, and data with the orderId and the payAmount as a
 * BigDecimal.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;

public class CreateRoomOrderBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, so 0 when absent.
         */
        private int orderId;
        private BigDecimal payAmount;

        public int getOrderId() {
            return orderId;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }
    }
}
