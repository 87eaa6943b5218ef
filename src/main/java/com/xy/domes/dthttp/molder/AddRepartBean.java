/*
 * Request body for submitting a report: title, type, image, remark, building, contact mobile,
 * address, dictionary entry and tenant. There are no getters, so the fields are read only through
 * reflection-based serialization.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：AddRepartBean
 */
public class AddRepartBean {

    private String title;
    private int type;
    private String image;
    private String remark;
    /**
     * A primitive int, so a building id that was never set is sent as 0.
     */
    private int buildingId;
    private String buildingName;
    private String submitMobile;
    private String address;
    private String dictCode;
    private String dictName;
    /**
     * A boxed Integer, so it stays null until set, while the int fields default to 0. Whether a
     * null is written out depends on the serializer settings.
     */
    private Integer tenantId;
    private String tenantName;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setSubmitMobile(String submitMobile) {
        this.submitMobile = submitMobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
}
