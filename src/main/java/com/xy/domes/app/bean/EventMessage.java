/*
 * Mutable holder that bundles values such as the current building, tenant, selected ids, a total
 * amount, chosen list items and dictionary name and code. It carries no logic of its own. A sender
 * fills only the fields it needs. Fields it leaves untouched read back as 0, false or null.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class EventMessage {

    private int currBuildId;
    private String currBuildName;
    private String AddpeopleStyle;
    /**
     * Setters keep the caller's list reference rather than a copy, so later edits to that list
     * show through the matching getter. The same holds for Ids and list.
     */
    private List<AddPeopleListResult.DataBean> addList;
    private int tentanId;
    private String tenantName;
    private boolean isRefreshHome;
    private List<Integer> Ids;
    /**
     * Boxed, so getTotalAmount returns null until a value is set. Unboxing that result into a
     * double then throws.
     */
    private Double totalAmount;
    private List<ServiceTypeAllListResultBean.DataBean.ChildBean> list;
    /**
     * Reads as 0 when never set, which a receiver cannot tell apart from an explicit 0.
     */
    private int type;
    private String dictName;
    private String dictCode;

    public int getCurrBuildId() {
        return currBuildId;
    }

    public void setCurrBuildId(int currBuildId) {
        this.currBuildId = currBuildId;
    }

    public String getCurrBuildName() {
        return currBuildName;
    }

    public void setCurrBuildName(String currBuildName) {
        this.currBuildName = currBuildName;
    }

    public String getAddpeopleStyle() {
        return AddpeopleStyle;
    }

    public void setAddpeopleStyle(String addpeopleStyle) {
        AddpeopleStyle = addpeopleStyle;
    }

    public List<AddPeopleListResult.DataBean> getAddList() {
        return addList;
    }

    public void setAddList(List<AddPeopleListResult.DataBean> addList) {
        this.addList = addList;
    }

    public int getTentanId() {
        return tentanId;
    }

    public void setTentanId(int tentanId) {
        this.tentanId = tentanId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public boolean isRefreshHome() {
        return isRefreshHome;
    }

    public void setRefreshHome(boolean refreshHome) {
        isRefreshHome = refreshHome;
    }

    public List<Integer> getIds() {
        return Ids;
    }

    public void setIds(List<Integer> ids) {
        Ids = ids;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<ServiceTypeAllListResultBean.DataBean.ChildBean> getList() {
        return list;
    }

    public void setList(List<ServiceTypeAllListResultBean.DataBean.ChildBean> list) {
        this.list = list;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
