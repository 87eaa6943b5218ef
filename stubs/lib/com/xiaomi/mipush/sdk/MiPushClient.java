// Stand-in for Xiaomi's push SDK (MiPush), which no registry here serves: a push service that
// isn't here, so registering only logs it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    private static final String TAG = "MiPushClient";

    public static void registerPush(Context context, String appID, String appKey) {
        Log.i(TAG, "registerPush " + appID + " for " + context.getPackageName() + ": no push service here");
    }
}
