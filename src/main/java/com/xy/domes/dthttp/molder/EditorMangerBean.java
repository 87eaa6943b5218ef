/*
 * Setter-only request body that both adds and removes administrators of one tenant in a single
 * request, using two id lists.
 */
package com.xy.domes.dthttp.molder;

import java.util.List;

/**
 * 请求体：EditorMangerBean
 */
public class EditorMangerBean {

    private int tenantId;
    private List<Integer> addAdmin;
    private List<Integer> delAdmin;

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setAddAdmin(List<Integer> addAdmin) {
        this.addAdmin = addAdmin;
    }

    public void setDelAdmin(List<Integer> delAdmin) {
        this.delAdmin = delAdmin;
    }
}
