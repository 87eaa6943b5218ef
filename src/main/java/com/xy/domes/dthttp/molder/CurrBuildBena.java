/*
 * Setter-only request body with a type, an optional building-or-park id, and coordinates held as
 * BigDecimal.
 */
package com.xy.domes.dthttp.molder;

import java.math.BigDecimal;

/**
 * 请求体：CurrBuildBena
 */
public class CurrBuildBena {

    private int type;
    /**
     * A boxed Integer, so it stays null unless set; type is an int and defaults to 0.
     */
    private Integer buildOrParkId;
    private BigDecimal longitude;
    private BigDecimal latitude;

    public void setType(int type) {
        this.type = type;
    }

    public void setBuildOrParkId(Integer buildOrParkId) {
        this.buildOrParkId = buildOrParkId;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }
}
