/*
 * Lazily creates one shared Gson with default settings. Double-checked locking on a volatile field
 * means all threads get the same instance.
 */
package com.xy.domes.gsonfactory;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 单例
 */
public class GsonFactory {

    private static volatile Gson sGson;

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }
}
