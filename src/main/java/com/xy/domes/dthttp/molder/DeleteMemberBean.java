/*
 * Setter-only request body naming a tenant and the list of member ids to delete from it.
 */
package com.xy.domes.dthttp.molder;

import java.util.List;

/**
 * 请求体：DeleteMemberBean
 */
public class DeleteMemberBean {

    private int tenantId;
    private List<Integer> delMember;

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setDelMember(List<Integer> delMember) {
        this.delMember = delMember;
    }
}
