/*
 * Works out which Locale the app should use and applies a Locale to a Context's Resources. The
 * user's choice is stored through SPUtils under the LANGEUAGE_FILE key, and the system choice is
 * stored under LANGEUAGE_DEFAULT_24. Strings map to only "zh_CN" or "en_US" by prefix, and
 * anything else is treated as automatic, meaning the system locale. On API 24 and up, the system
 * locale is read from the value last stored by setDefaultLocaleUp24, so that snapshot must be
 * taken first for it to count; if it is empty or unrecognised, LocaleList's first default is used
 * instead.
 */
package com.brarevio.alwaysnbbusinessbase.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {
    public static final String LANGEUAGE_FILE = "LANGEUAGE_FILE";
    public static final String LANGEUAGE_AUTO_EN = "AUTO";
    public static final String LANGEUAGE_AUTO_CN = "跟随系统";
    public static final String LANGEUAGE_DEFAULT_24 = "LANGEUAGE_DEFAULT";
    /**
     * Maps a lowercase language prefix to a locale string; "zh" and "en" cannot both match one
     * input, so the HashMap's iteration order does not affect the result.
     */
    final static HashMap<String, String> LANGUAGE_KEY_PAIRS = new HashMap<>();

    static {
        LANGUAGE_KEY_PAIRS.put("zh", "zh_CN");
        LANGUAGE_KEY_PAIRS.put("en", "en_US");
    }

    /**
     * Returns "zh_CN" for empty or unmatched input, so the result is never null; for example
     * "EN-gb" lowercases to "en-gb", starts with "en" and gives "en_US", while "fr" falls through
     * and gives "zh_CN".
     */
    public static String matchLocaleString(String language){

        if(TextUtils.isEmpty(language))
            return "zh_CN";

        for(String key : LANGUAGE_KEY_PAIRS.keySet()){
            if(language.toLowerCase().startsWith(key))
                return LANGUAGE_KEY_PAIRS.get(key);
        }
        return "zh_CN";
    }

    public static Locale getLocaleByString(String language){
        String matched = matchLocaleString(language);
        // Rechecks the prefix because matchLocaleString falls back to "zh_CN"; for example "fr" is
        // matched to "zh_CN" but does not start with "zh", so this returns null instead of
        // Locale.CHINA.
        if(TextUtils.isEmpty(language) || !language.toLowerCase().startsWith(matched.substring(0, 2)))
            return null;
        language = matched;
        if(TextUtils.equals(language, "zh_CN")){
            return Locale.CHINA;
        }else if(TextUtils.equals(language, "en_US")){
            return Locale.US;
        }

        return null;
    }

    public static Locale getDefaultLocale(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return getDefaultLocaleUp24(context);
        else
            return Locale.getDefault();
    }

    @SuppressWarnings("deprecation")
    @TargetApi(24)
    private static Locale getDefaultLocaleUp24(Context context){
        // An empty stored value makes getLocaleByString return null, which leads to the LocaleList
        // fallback.
        String localeString = (String) SPUtils.get(context, LANGEUAGE_FILE, LANGEUAGE_DEFAULT_24, "");
        Locale locale = getLocaleByString(localeString);
        if(locale == null)
            locale = LocaleList.getDefault().get(0);
        return locale;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(24)
    public static void setDefaultLocaleUp24(Context context){
        // Stores Locale.toString(), for example "en_US", which getLocaleByString later maps back
        // by its two-letter prefix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            SPUtils.put(context, LANGEUAGE_FILE, LANGEUAGE_DEFAULT_24, LocaleList.getDefault().get(0).toString());
    }

    public static Locale getCustomLocale(Context context){
        String locale = getCustomLocaleString(context);
        // isAuto is true for any string getLocaleByString cannot map, so the call below only runs
        // for strings that give a non-null Locale.
        if(isAuto(locale)){
            return getDefaultLocale(context);
        }
        return getLocaleByString(locale);
    }

    public static String getCustomLocaleString(Context context){
        return (String) SPUtils.get(context, LANGEUAGE_FILE, LANGEUAGE_FILE, "");
    }

    public static boolean isAuto(String language){
        // Counts as automatic: empty, "auto" in any case, the Chinese follow-system label, or any
        // value with no mapped prefix.
        if(TextUtils.isEmpty(language) || TextUtils.equals(LANGEUAGE_AUTO_EN, language.toUpperCase())
                || TextUtils.equals(LANGEUAGE_AUTO_CN, language) || getLocaleByString(language) == null)
            return true;
        return false;
    }

    public static void setCustomLocale(Context context, String languageString){
        SPUtils.put(context, LANGEUAGE_FILE, LANGEUAGE_FILE, languageString);
    }

    @SuppressWarnings("deprecation")
    public static void change(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Locale is set through setLocale from API 17 and through the public field before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // Pushes the changed configuration into this Context's Resources; later resource lookups
        // through them use the new locale.
        resources.updateConfiguration(config, dm);
    }
}
