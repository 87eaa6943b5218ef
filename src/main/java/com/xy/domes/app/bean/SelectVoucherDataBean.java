/*
 * Serializable bundle describing a voucher selection: the chosen ids, a total amount, building and
 * purpose codes, a use date kept as text, and a deduction amount. Fields are stored and returned
 * directly, with no validation and no derived values.
 */
package com.xy.domes.app.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SelectVoucherDataBean implements Serializable {

    private List<Integer> ids;
    /**
     * Boxed Double, so it can be null when unset, unlike the int fields, which default to 0.
     */
    private Double totalAmount;
    private int buildingId;
    private int voucherPurpose;
    private String useDate;

    /**
     * Held as BigDecimal while totalAmount is a Double, so arithmetic between the two needs an
     * explicit conversion.
     */
    private BigDecimal deductionAmount; //抵扣金额


    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getVoucherPurpose() {
        return voucherPurpose;
    }

    public void setVoucherPurpose(int voucherPurpose) {
        this.voucherPurpose = voucherPurpose;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public BigDecimal getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(BigDecimal deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

}
