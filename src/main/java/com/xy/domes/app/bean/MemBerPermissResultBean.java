/*
 * Holds a reply that groups member access entries by building. It is a list of data objects, each
 * with a building name and a list of per-asset entries. The building entries can go straight into
 * a picker, and each asset entry's authStatus can be changed after the reply is read.
 */
package com.xy.domes.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class MemBerPermissResultBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Implements the picker data interface, so a list of these can be handed to a picker, which
     * shows getPickerViewText for each row. That text is the building name, and a missing name
     * comes through as null.
     */
    public static class DataBean implements IPickerViewData {
        @Override
        public String getPickerViewText() {
            return getBuildName();
        }

        private String buildName;
        private List<MemberAuthInfosBean> memberAuthInfos;

        public String getBuildName() {
            return buildName;
        }

        public List<MemberAuthInfosBean> getMemberAuthInfos() {
            return memberAuthInfos;
        }

        public static class MemberAuthInfosBean {

            // memberId、assetId 随本对象作为 editManualMemberAuth 的请求体回传给服务器
            private int memberId;
            private int assetId;
            private String assetName;
            /**
             * A boxed Integer, so a missing value reads as null. Check for null before unboxing it
             * or comparing it with an int.
             */
            private Integer open;
            private String authStatus;

            public String getAssetName() {
                return assetName;
            }

            public Integer getOpen() {
                return open;
            }

            /**
             * The only setter in this reply, so authStatus is the one field that can change once
             * the object is filled.
             */
            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }
        }
    }
}
