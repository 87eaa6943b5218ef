/*
 * Receives either the response text of a request or its failure cause.
 */
package com.xy.domes.app.updata_apk;

public interface KNetGetCallback {
    void getSuccess(String response);

    void getFailed(Throwable t);
}
