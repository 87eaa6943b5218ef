/*
 * Request body for a service-provider application. Every field has a setter, but only cates can be
 * read back. The nested DataCates holds one service code and one service name. The outer class and
 * DataCates both implement Serializable, so the object graph can be serialized as a whole.
 */
package com.xy.domes.dthttp.molder;

import java.io.Serializable;
import java.util.List;

/**
 * 请求体：AddAplyRusultBean（服务商入驻申请，也在界面间传递所选服务类型）
 */
public class AddAplyRusultBean implements Serializable {

    /**
     * A primitive int, so an id that was never set goes out as 0.
     */
    private int id;
    private String logo;
    private String name;
    private String companyName;
    private String registAddress;
    private String remark;
    /**
     * Selected service categories. Each element is Serializable as well, so the outer object still
     * serializes, provided the List implementation assigned here is also serializable.
     */
    private List<DataCates> cates;
    private String tel;
    private String busLicPic;
    private String linkman;
    private String email;
    private String wxCode;
    private String wxLogo;
    private String netAddr;

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setRegistAddress(String registAddress) {
        this.registAddress = registAddress;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<DataCates> getCates() {
        return cates;
    }

    public void setCates(List<DataCates> cates) {
        this.cates = cates;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBusLicPic(String busLicPic) {
        this.busLicPic = busLicPic;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public void setWxLogo(String wxLogo) {
        this.wxLogo = wxLogo;
    }

    public void setNetAddr(String netAddr) {
        this.netAddr = netAddr;
    }

    /**
     * One selected service. serviceCode has both getter and setter, while serviceName can only be
     * set.
     */
    public static class DataCates implements Serializable {
        private String serviceCode;
        private String serviceName;

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
