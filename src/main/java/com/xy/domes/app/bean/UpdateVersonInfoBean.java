/*
 * Holds an update-check reply with no top-level code: data gives an int version id, a download URL
 * and the update notes.
 */
package com.xy.domes.app.bean;

public class UpdateVersonInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int here, while AppUtils.getVersionCode returns a long, so a comparison between them
         * widens this value.
         */
        private int versionId;
        private String updateUrl;
        private String updateContext;

        public int getVersionId() {
            return versionId;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getUpdateContext() {
            return updateContext;
        }
    }
}
