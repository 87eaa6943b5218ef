/*
 * Holds a reply made of a code, a message and paper counts grouped under four keys. Gson reads the
 * info object, whose keys are "11", "12", "21" and "22". Each key maps to a list of entries with a
 * paper type, a print type and a remaining paper count. The four entry classes have identical
 * fields but are separate types.
 */
package com.xy.domes.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrintPackageRuslutBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            /**
             * Java names cannot start with a digit, so SerializedName binds the JSON key "11" to
             * this field, and the same holds for the three keys below. Without the annotation Gson
             * would look for the field's own name, and the list would stay null.
             */
            @SerializedName("11")
            private List<_$11Bean> _$11;
            @SerializedName("12")
            private List<_$12Bean> _$12;
            @SerializedName("21")
            private List<_$21Bean> _$21;
            @SerializedName("22")
            private List<_$22Bean> _$22;

            public List<_$11Bean> get_$11() {
                return _$11;
            }

            public List<_$12Bean> get_$12() {
                return _$12;
            }

            public List<_$21Bean> get_$21() {
                return _$21;
            }

            public List<_$22Bean> get_$22() {
                return _$22;
            }

            /**
             * Has the same three int fields as the other three entry classes. They share no
             * supertype, so code handling all four must be written per type or copy the values
             * across.
             */
            public static class _$11Bean {

                private int paperType;
                private int printType;
                /**
                 * A primitive int, so a missing remaining count reads 0 rather than null.
                 */
                private int surplusPaperNum;

                public int getPaperType() {
                    return paperType;
                }

                public int getPrintType() {
                    return printType;
                }

                public int getSurplusPaperNum() {
                    return surplusPaperNum;
                }
            }

            public static class _$12Bean {

                private int paperType;
                private int printType;
                private int surplusPaperNum;

                public int getPaperType() {
                    return paperType;
                }

                public int getPrintType() {
                    return printType;
                }

                public int getSurplusPaperNum() {
                    return surplusPaperNum;
                }
            }

            public static class _$21Bean {

                private int paperType;
                private int printType;
                private int surplusPaperNum;

                public int getPaperType() {
                    return paperType;
                }

                public int getPrintType() {
                    return printType;
                }

                public int getSurplusPaperNum() {
                    return surplusPaperNum;
                }
            }

            public static class _$22Bean {

                private int paperType;
                private int printType;
                private int surplusPaperNum;

                public int getPaperType() {
                    return paperType;
                }

                public int getPrintType() {
                    return printType;
                }

                public int getSurplusPaperNum() {
                    return surplusPaperNum;
                }
            }
        }
    }
}
