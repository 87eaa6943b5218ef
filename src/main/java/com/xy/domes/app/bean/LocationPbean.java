/*
 * Mutable holder for a building park id, its name and an int type, each with a getter and a
 * setter.
 */
package com.xy.domes.app.bean;

public class LocationPbean {

    private int buildParkId;
    private String buildParkName;
    /**
     * Defaults to 0 until setType is called.
     */
    private int type;

    public int getBuildParkId() {
        return buildParkId;
    }

    public void setBuildParkId(int buildParkId) {
        this.buildParkId = buildParkId;
    }

    public String getBuildParkName() {
        return buildParkName;
    }

    public void setBuildParkName(String buildParkName) {
        this.buildParkName = buildParkName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
