/*
 * Holds a reply made of a status code and a list of enterprises the member belongs to. Each entry
 * can be a picker row labelled with its name, can be written with Java serialization, and lists
 * its buildings.
 */
package com.xy.domes.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class MyEnterPriseListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so the object can go through Java serialization. Because buildExternalVOs holds
     * BuildExternalVOsBean objects, that nested class must be Serializable too, or writing a
     * non-empty list throws NotSerializableException.
     */
    public static class DataBean implements Serializable, IPickerViewData {
        @Override
        public String getPickerViewText() {
            return getTenantName();
        }

        private int tenantId;
        private String tenantName;
        private String tenantLogo;
        /**
         * A boxed Integer, so it is null when absent. Compare it with equals or check for null
         * rather than unboxing it directly.
         */
        private Integer memberIsAdmin;
        private List<BuildExternalVOsBean> buildExternalVOs;

        public int getTenantId() {
            return tenantId;
        }

        public String getTenantName() {
            return tenantName;
        }

        public String getTenantLogo() {
            return tenantLogo;
        }

        public Integer getMemberIsAdmin() {
            return memberIsAdmin;
        }

        public List<BuildExternalVOsBean> getBuildExternalVOs() {
            return buildExternalVOs;
        }

        public static class BuildExternalVOsBean implements Serializable {

            private String currBuildName;

            public String getCurrBuildName() {
                return currBuildName;
            }
        }
    }
}
