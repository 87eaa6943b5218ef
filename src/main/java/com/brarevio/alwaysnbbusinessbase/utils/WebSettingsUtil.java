/*
 * Applies one fixed WebView setup: cookies, JavaScript and DOM storage, zoom and viewport
 * behavior, file and content access, geolocation, and a custom user-agent suffix. It also removes
 * three named JavaScript interfaces, switches content debugging from a flag, and turns on hardware
 * acceleration for the hosting window. Callers get the lazily created singleton from getInstance
 * and call initWebSetting on each WebView. The webViewClient and userAgent fields live on that
 * shared instance, so every caller sees the same values.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView属性设置
 */
public class WebSettingsUtil {

    /**
     * Only stored and returned here; initWebSetting does not read it.
     */
    private Class webViewClient;
    /**
     * Suffix added to the WebView's default user agent, followed by the app version name.
     */
    private String userAgent = "URWork/";

    public Class getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(Class webViewClient) {
        this.webViewClient = webViewClient;
    }

    private WebSettingsUtil() {

    }

    /**
     * 设置WebView的配置信息
     */
    public void initWebSetting(WebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        WebSettings seting = webView.getSettings();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // API 21 and later flush cookies through CookieManager and allow third-party cookies;
        // older versions sync through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        seting.setJavaScriptEnabled(true);
        seting.setJavaScriptCanOpenWindowsAutomatically(true);
        seting.setAllowFileAccess(true);
        seting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        seting.setSupportZoom(true);
        seting.setBuiltInZoomControls(true);
        seting.setUseWideViewPort(true);
        seting.setSupportMultipleWindows(false);
        seting.setLoadWithOverviewMode(true);
        seting.setDisplayZoomControls(false);
        seting.setDomStorageEnabled(true);
        seting.setAllowContentAccess(true);
        seting.setTextSize(WebSettings.TextSize.NORMAL);
        seting.setSavePassword(false);
        // Geolocation data is stored under the app's files directory.
        seting.setGeolocationDatabasePath(webView.getContext().getFilesDir().getPath());
        seting.setGeolocationEnabled(true);

        // Appends to the WebView's current agent string, so with the default suffix the result
        // ends in "URWork/" plus the version name.
        seting.setUserAgentString((String) TextUtils.concat(seting.getUserAgentString(), userAgent, AppUtils.getVersionName(webView.getContext())));


        // 移除系统默认注入的JS接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Removes the "accessibility" and "accessibilityTraversal" interfaces along with
        // searchBoxJavaBridge_, each by name.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //按debug开关设置javascript调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging follows the debug argument and applies to all WebViews in
            // the process.
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking them all.
            seting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //开启硬件加速
        try {
            // The cast requires the WebView's context to be an Activity; any other context throws,
            // and the catch only logs the error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ((Activity) webView.getContext()).getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    private static WebSettingsUtil instance;

    public static WebSettingsUtil getInstance() {
        // Created lazily on first use, with no synchronization.
        if (instance == null) {
            instance = new WebSettingsUtil();
        }
        return instance;
    }
}
