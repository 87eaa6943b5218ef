/*
 * Wraps the WebView CookieManager for one URL at a time. Reads take the cookie header, split it
 * into a name-to-value map with parseMap, and single-key save and delete change that map and write
 * every pair back through saveWebCookie. Separately, a SharedPreferences file named CookieFile
 * keeps the login cookie under COOKIE_USERNAME. synchronizeWebCookie copies that value from the
 * WebView into the file when the file has none. Most methods are synchronized on the singleton, so
 * the read-modify-write steps of two synchronized calls do not interleave.
 */
package com.brarevio.alwaysnbbusinessbase.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brarevio.alwaysnbbusinessbase.base.ApplicationConfig;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/*
 *Web请求Cookie管理
 */
public class UWCookieManager {

    private final static String TAG = UWCookieManager.class.getName();
    public final static String COOKIE_FILENAME = "CookieFile";//保存Cookie的地方
    public final static String COOKIE_KEY = "Cookie";//Cookie请求的Key
    /**
     * Not final, so it can be reassigned at runtime; getCookie and synchronizeWebCookie read it at
     * call time.
     */
    public static String COOKIE_USERNAME = "xy_wuid";
    private static final String SET_COOKIE_KEY = "Set-Cookie";

    private static volatile UWCookieManager instance;

    private UWCookieManager() {
    }

    public static UWCookieManager getInstance() {
        if (instance == null) {
            synchronized (UWCookieManager.class) {
                if (instance == null) {
                    instance = new UWCookieManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存Cookie的方法
     *
     * @param context
     * @param map
     */
    public synchronized void saveWebCookie(Context context, String urls, HashMap<String, String> map) {
        if (context == null) {
            return;
        }
        try {
            // CookieSyncManager.getInstance in the else branch throws unless createInstance has
            // run first.
            CookieSyncManager.createInstance(context);//保证cookie做同步操作
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);//必须设置
            for (Map.Entry<String, String> entry : map.entrySet()) {//迭代出所有的键值
                // setCookie takes one cookie per call, so each pair is written as its own
                // "name=value" string.
                cookieManager.setCookie(urls, TextUtils.concat(entry.getKey(), "=", entry.getValue()).toString());//Sting+String=String; url为webview的链接
            }
            // From API 21 flush() writes cookies to storage; older versions use
            // CookieSyncManager.sync().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //调用cookie的flush()方法
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Context getContext() {
        return ApplicationConfig.getInstance().getContext();
    }

    /**
     * 重置Cookie
     *
     * @param context
     * @param map
     */
    public synchronized void resetCookie(Context context, String urls, HashMap<String, String> map) {
        // Only sets the pairs in the map; cookies already on the URL whose names are not in the
        // map are left as they are.
        saveWebCookie(context, urls, map);
    }


    /**
     * 清除当前cookie
     */
    public synchronized void clearCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 删除当中一个指定的cookies
     *
     * @param context
     * @param urls
     * @param cookieKey
     */
    public synchronized void deleteWebCookie(Context context, String urls, String cookieKey) {
        HashMap<String, String> map = parseMap(getWebCookie(urls));
        if (map.containsKey(cookieKey)) {
            map.remove(cookieKey);
            // An expiry date in the past makes the WebView drop the cookie. Removing the key from
            // the map alone would not, because resetCookie only sets the pairs it is given.
            CookieManager.getInstance().setCookie(urls, cookieKey + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
        }
        // Runs even when the key was absent, re-setting the pairs already present.
        resetCookie(context, urls, map);
    }

    /**
     * 拼接当前cookie
     *
     * @param context
     * @param urls
     * @param cookieKey
     * @param cookieValue
     */
    public synchronized void saveWebCookie(Context context, String urls, String cookieKey, String cookieValue) {
        // Example: with "a=1; cart=3_2" on the URL, saving cart as "7_5" re-sets a=1 and cart=7_5.
        HashMap<String, String> map = parseMap(getWebCookie(urls));
        map.put(cookieKey, cookieValue);
        resetCookie(context, urls, map);
    }


    /**
     * 获取当前Cookie
     *
     * @return
     */
    public String getWebCookie(String urls) {
        CookieSyncManager.createInstance(getContext());
        /*若cookie不同步就会获取不到*/
        CookieManager cookieManager = CookieManager.getInstance();
        // Returns null when the URL has no cookies; parseMap turns null or empty into an empty
        // map.
        return cookieManager.getCookie(urls);
    }


    /**
     * 获取指定key的值
     *
     * @param urls
     * @return
     */
    public synchronized String getWebCookieValue(String urls, String cookieKey) {
        HashMap<String, String> map = parseMap(getWebCookie(urls));
        return map.get(cookieKey);
    }

    /**
     * 读取本地cookie记录
     *
     * @return
     */
    public synchronized String getCookie() {
        return (String) SPUtils.get(getContext(), COOKIE_FILENAME, COOKIE_USERNAME, "");
    }

    /**
     * 用户登录成功保存cookie到本地
     *
     * @param cookie
     */
    public synchronized void saveCookie(String cookieKey, String cookie) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(COOKIE_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(cookieKey, cookie);
        // apply() writes in the background, so a read straight after may still see the old value
        // in the file.
        editor.apply();
    }


    public synchronized HashMap<String, String> parseMap(String webCookie) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(webCookie)) {
            return map;
        }
        if (webCookie.length() > 0) {
            String[] datas = webCookie.split(";");
            for (int i = 0; i < datas.length; i++) {
                // The limit of 2 keeps any "=" inside the value: "t=a=b" gives key "t" with value
                // "a=b". Parts with no "=" are dropped, and a repeated name keeps its last value.
                String data[] = datas[i].split("=", 2);
                if (data.length > 1) {
                    String key = data[0];
                    String value = data[1];
                    if (!TextUtils.isEmpty(key)) {
                        key = key.trim();
                    }
                    if (!TextUtils.isEmpty(value)) {
                        value = value.trim();
                    }
                    map.put(key, value);
                }
            }
        }
        return map;
    }


    /**
     * 本地没有cookie记录时，用WebView中的cookie补存到本地
     */
    public final void synchronizeWebCookie() {
        String cookie = getCookie();
        // The WebView value is read every time but saved only when the local value is empty. If
        // the WebView has no such cookie it is null, and putString with null removes the key
        // instead of storing it.
        String webCookie = getWebCookieValue(HttpConstant.UW_BASE_URL, COOKIE_USERNAME);
        if (TextUtils.isEmpty(cookie)) {
            LogUtils.d(TAG, "synchronizeWebCookie webCookie===" + webCookie);
            saveCookie(COOKIE_USERNAME, webCookie);
        }
    }

}
