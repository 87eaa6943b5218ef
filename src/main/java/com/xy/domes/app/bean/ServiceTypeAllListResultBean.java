/*
 * Holds a two-level tree of service types: each top-level type has a code, a name and a list of
 * child types. Both levels implement IPickerViewData and return dictName as their label, so the
 * top list and each child list can fill linked picker columns. Children also carry a selection
 * flag that can be set after parsing.
 */
package com.xy.domes.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ServiceTypeAllListResultBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IPickerViewData {
        @Override
        public String getPickerViewText() {
            return getDictName();
        }

        private String dictCode;
        private String dictName;
        /**
         * May be null when the reply omits it, so check it before indexing a second picker column.
         */
        private List<ChildBean> child;

        public String getDictCode() {
            return dictCode;
        }

        public void setDictCode(String dictCode) {
            this.dictCode = dictCode;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean implements IPickerViewData {
            @Override
            public String getPickerViewText() {
                return getDictName();
            }

            private String dictCode;
            private String dictName;
            /**
             * Defaults to false after parsing unless the reply sets it; the setter lets callers
             * mark a child as chosen.
             */
            private boolean isselect;

            public String getDictCode() {
                return dictCode;
            }

            public void setDictCode(String dictCode) {
                this.dictCode = dictCode;
            }

            public String getDictName() {
                return dictName;
            }

            public void setDictName(String dictName) {
                this.dictName = dictName;
            }

            public boolean isIsselect() {
                return isselect;
            }

            public void setIsselect(boolean isselect) {
                this.isselect = isselect;
            }
        }
    }
}
