/*
 * Setter-only request body for one member's permissions within a tenant: printer, free-use and
 * coupon usage flags.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：HardwarePermissonBean
 */
public class HardwarePermissonBean {

    private int memberId;
    private int tenantId;
    /**
     * The three flags are boxed Integers, so any flag left unset stays null rather than 0.
     */
    private Integer isUsagePrinter;
    private Integer isUsageFree;
    private Integer isUsageCoupon;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setIsUsagePrinter(Integer isUsagePrinter) {
        this.isUsagePrinter = isUsagePrinter;
    }

    public void setIsUsageFree(Integer isUsageFree) {
        this.isUsageFree = isUsageFree;
    }

    public void setIsUsageCoupon(Integer isUsageCoupon) {
        this.isUsageCoupon = isUsageCoupon;
    }
}
