/*
 * Process-wide mutable configuration for the HTTP layer, set through chained setters. commit
 * applies it by rebuilding the Retrofit instances in HttpRequestManager. Values changed after
 * commit do not reach existing clients until commit runs again.
 */
package com.brarevio.urhttp;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;

public class HttpSettings {
    private static volatile HttpSettings singleton = null;
    private SSLSocketFactory mSslSocketFactory;
    final List<Interceptor> interceptors = new ArrayList<>();
    private String mBaseUrl;
    private String mAuthUrl;

    private boolean mShowLog = false;

    private HttpSettings() {}

    public static HttpSettings getInstance() {
        if (singleton == null) {
            synchronized (HttpSettings.class) {
                if (singleton == null) {
                    singleton = new HttpSettings();
                }
            }
        }
        return singleton;
    }

    public HttpSettings sslSocketFactory(SSLSocketFactory sslSocketFactory) {
        mSslSocketFactory = sslSocketFactory;
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactory;
    }

    public HttpSettings setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public HttpSettings setAuthUrl(String authUrl) {
        this.mAuthUrl = authUrl;
        return this;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public HttpSettings addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Returns the live list, so changes made to it show up in the next build.
     */
    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public HttpSettings setShowLog(boolean isShowLog) {
        this.mShowLog = isShowLog;
        return this;
    }

    public boolean isShowLog() {
        return mShowLog;
    }

    public void commit() {
        HttpRequestManager.getInstance().build();
    }

    /**
     * Clears this instance and drops the singleton, so the next getInstance returns a fresh object
     * with no URLs. References to the old instance still hold its URLs.
     */
    public void recycle() {
        mSslSocketFactory = null;
        interceptors.clear();
        singleton = null;
    }
}
