/*
 * Reply with a code and, for each building, its name and a list of hasAuths strings.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class FaceIntoResultBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String buildName;
        /**
         * Null when the server omits it.
         */
        private List<String> hasAuths;

        public String getBuildName() {
            return buildName;
        }

        public List<String> getHasAuths() {
            return hasAuths;
        }
    }
}
