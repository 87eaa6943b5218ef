/*
 * Entry point for the privacy consent flow. check compares the stored consent version with
 * PRIVACY_VERSION and either shows the policy dialog or calls the listener at once, and agree
 * stores the current version.
 */
package com.xy.domes.app.policy;

import android.content.Context;

import com.xy.domes.dthttp.utils.SPUtils;

public class PrivacyUtils {
    public static final String KEY_PRIVACY_AGREE_VERSION = "privacy_agree_version";
    private static final int PRIVACY_VERSION = 1;

    public static void showPolicyDialog(Context context, OnPrivacyAccessListener listener) {
        new PrivacyPolicyDialog(context).setOnPrivacyAccessListener(listener).show();
    }

    public static void showProtectDialog(Context context, OnPrivacyAccessListener listener) {
        new PrivacyProtectDialog(context).setOnPrivacyAccessListener(listener).show();
    }

    public static void check(Context context, OnPrivacyAccessListener listener) {
        // When the default -1 comes back, it is below 1 and the dialog shows. Raising
        // PRIVACY_VERSION makes any older stored version show it again.
        int agreeVersion = (int) SPUtils.get(context, KEY_PRIVACY_AGREE_VERSION, -1);
        if (agreeVersion < PRIVACY_VERSION) {
            showPolicyDialog(context, listener);
        } else {
            // This path calls the listener without a null check, so listener must not be null
            // here.
            listener.onAccess();
        }
    }

    public static void agree(Context context) {
        SPUtils.put(context, KEY_PRIVACY_AGREE_VERSION, PRIVACY_VERSION);
    }
}
