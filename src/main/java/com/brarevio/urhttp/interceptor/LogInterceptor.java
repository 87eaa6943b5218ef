/*
 * Logs the method and URL before each request, and the status, URL and body after it, but only
 * when HttpSettings says logging is on.
 */
package com.brarevio.urhttp.interceptor;

import android.util.Log;

import com.brarevio.urhttp.HttpSettings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打开日志时(HttpSettings.setShowLog)打印请求和响应
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The flag is read on each request, so toggling it affects the next call.
        if (!HttpSettings.getInstance().isShowLog()) {
            return chain.proceed(request);
        }
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // peekBody copies at most 1 MiB without consuming the body, so the caller can still read
        // it.
        Log.d(TAG, response.code() + " " + request.url() + "\n" + response.peekBody(1024 * 1024).string());
        return response;
    }
}
