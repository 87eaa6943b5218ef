/*
 * Saves the chosen locale as language and country strings in a private preferences file. init
 * makes it the JVM default, attach wraps a page's base context with it, and setAppLanguage saves a
 * new choice and pushes it into the live resources. With nothing saved, init and attach leave the
 * system locale alone.
 */
package com.xy.domes.multilanguages;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用内语言: 选择的语言保存在 SharedPreferences, 并应用到 Application 与每个页面的 Context
 */
public final class MultiLanguages {
    private static final String SP_NAME = "multi_languages";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private static Application sApplication;

    private MultiLanguages() {
    }

    /**
     * 在 Application.onCreate 中调用: 已保存的语言作为进程的默认语言
     * (页面把资源配置重置为默认值时, 取的就是它)
     */
    public static void init(Application application) {
        sApplication = application;
        Locale locale = getAppLanguage(application);
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

    /**
     * 在 attachBaseContext 中调用: 返回使用所选语言的 Context
     */
    public static Context attach(Context context) {
        Locale locale = getAppLanguage(context);
        if (locale == null) {
            return context;
        }
        // Works on a copy, so the shared Resources configuration is left unchanged and only the
        // returned context uses the locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * 设置并保存应用语言, 返回语言是否有变化
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale old = getAppLanguage(context);
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so
        // the next attach already reads the new locale.
        getSharedPreferences(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        // The application's Resources are updated too when they differ from the caller's, so
        // lookups through the application context switch as well. This step is skipped if init was
        // never called.
        if (sApplication != null && sApplication.getResources() != context.getResources()) {
            updateResources(sApplication.getResources(), locale);
        }
        // Compares with the locale saved before. For example, an old value of null (following the
        // system) and a new zh_CN gives true.
        return !locale.equals(old);
    }

    /**
     * 保存的语言, 未设置过返回null(跟随系统)
     */
    private static Locale getAppLanguage(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        String language = sp.getString(KEY_LANGUAGE, null);
        // A saved language with no saved country yields, for example, new Locale("en", "").
        return language == null ? null : new Locale(language, sp.getString(KEY_COUNTRY, ""));
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
