/*
 * Setter-only request body for a building demand: its content, the intended value, a planned date,
 * the rent term and a contact.
 */
package com.xy.domes.dthttp.molder;

import java.math.BigDecimal;

/**
 * 请求体：ComfimSqBean
 */
public class ComfimSqBean {

    private int buildingId;
    private String buildingName;
    private String demandContent;
    /**
     * BigDecimal keeps the entered amount exact instead of rounding it the way a double would. It
     * is null until set.
     */
    private BigDecimal intentionVal;
    private String planDate;
    /**
     * A primitive int, so an unset rent term goes out as 0.
     */
    private int rentTerm;
    private String linkman;
    private String mobile;

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setDemandContent(String demandContent) {
        this.demandContent = demandContent;
    }

    public void setIntentionVal(BigDecimal intentionVal) {
        this.intentionVal = intentionVal;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setRentTerm(int rentTerm) {
        this.rentTerm = rentTerm;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
