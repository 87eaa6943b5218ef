/*
 * Callback run once privacy consent is given or already stored.
 */
package com.xy.domes.app.policy;

public interface OnPrivacyAccessListener {

    /**
     * 同意
     */
    void onAccess();

}
