/*
 * Serializable wrapper holding one list of AddPeopleListResult.DataBean entries; the setter stores
 * and the getter returns the same list reference.
 */
package com.xy.domes.app.bean;

import java.io.Serializable;
import java.util.List;

public class SelectPeopleBean implements Serializable {

    private List<AddPeopleListResult.DataBean> list;

    public List<AddPeopleListResult.DataBean> getList() {
        return list;
    }

    public void setList(List<AddPeopleListResult.DataBean> list) {
        this.list = list;
    }
}
