/*
 * Fills a request parameter map with defaults for source, channel, version and lang. Each one is
 * added only when its key is missing, so values the caller already put in are kept. The
 * no-argument form applies the same defaults to a new HashMap.
 */
package com.brarevio.alwaysnbbusinessbase.http;

import android.content.Context;

import com.brarevio.alwaysnbbusinessbase.base.ApplicationConfig;
import com.brarevio.alwaysnbbusinessbase.language.LanguageUtil;
import com.brarevio.alwaysnbbusinessbase.utils.AppUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpParamsBuilder {
    public static final String CHANNEL_ANDROID = "3";

    /**
     * The map must not be null. The version and lang steps read the context from
     * ApplicationConfig, which must be available.
     */
    public static void defaultParams(Map<String, String> data) {
        if (!data.containsKey("source")) {
            data.put("source", "app");
        }
        if (!data.containsKey("channel")) {
            data.put("channel", CHANNEL_ANDROID);
        }
        if (!data.containsKey("version")) {
            Context context = ApplicationConfig.getInstance().getContext();
            String versionName = AppUtils.getVersionName(context);
            // Dots become underscores, so version name "2.3.1" is sent as "2_3_1".
            data.put("version", versionName.replace(".", "_"));
        }
        if (!data.containsKey("lang")) {
            Locale locale = LanguageUtil.getCustomLocale(ApplicationConfig
                    .getInstance().getContext());
            // The language value is derived from the custom locale's toString form, not the system
            // default locale.
            String lang = LanguageUtil.matchLocaleString(locale.toString());

            data.put("lang", lang);
        }
    }

    public static Map<String, String> defaultParams() {
        Map<String, String> data = new HashMap<>();
        defaultParams(data);

        return data;
    }
}
