/*
 * Response-side counterpart of AddCookiesInterceptor. After the request proceeds, it looks for the
 * username cookie value in this order: the first Set-Cookie header, then the first Cookie header,
 * then the JSESSIONID text in the final network request URL. It saves the result to the same
 * "CookieFile" preference that AddCookiesInterceptor reads. It also saves the first "cart" header
 * under "cartHttp" in CartCookieManager. The Rx chains use no scheduler, so they run synchronously
 * before the response is returned.
 */
package com.brarevio.alwaysnbbusinessbase.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.cookie.CartCookieManager;
import com.brarevio.alwaysnbbusinessbase.cookie.UWCookieManager;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetCookiesInterceptor implements Interceptor {

    private static final String TAG = "GetCookiesInterceptor";
    /**
     * Its length, 11, is the offset used in getCookieFromUrl.
     */
    private static final String JSEESION = "JSESSIONID=";
    private Context context;

    public GetCookiesInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Only the first header value is examined. It is split on ';' and each piece on its first '=',
     * and the first non-empty value whose name exactly matches the username cookie is returned.
     * Pieces after a ';' keep their leading space, so " NAME=x" does not match. For "<name>=abc=1;
     * Path=/" the result is "abc=1".
     */
    private String checkCookie(List<String> headers) {
        if (null != headers && headers.size() > 0 && !TextUtils.isEmpty(headers.get(0))) {
            String cookies = headers.get(0);
            // The contains test only filters quickly, because the name could appear inside another
            // cookie. The exact match is checked in the loop.
            if (!TextUtils.isEmpty(cookies) && cookies.contains(UWCookieManager.COOKIE_USERNAME)) {
                String[] split = cookies.split(";");
                for (int i = 0; i < split.length; i++) {
                    String[] split_son = split[i].split("=", 2);
                    if (!TextUtils.isEmpty(split_son[0])) {
                        if (TextUtils.equals(split_son[0], UWCookieManager.COOKIE_USERNAME) && split_son.length > 1) {
                            String cookieName = split_son[1];
                            if (!TextUtils.isEmpty(cookieName)) {
                                return cookieName;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Response response = chain.proceed(chain.request());

        if (null != response) {
            // Parsing runs only when at least one source might hold the cookie. The map can still
            // produce null or "", and the subscriber stores that result as it is.
            if (!response.headers("Set-Cookie").isEmpty() || !response.headers("Cookie").isEmpty() || !TextUtils.isEmpty(getCookieFromUrl(response))) {
                // With no subscribeOn, create, map and subscribe all run on the interceptor's
                // thread during this call.
                Observable.create(new Observable.OnSubscribe<Response>() {
                    @Override
                    public void call(Subscriber<? super Response> subscriber) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                }).map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        String cookieStr = checkCookie(response.headers("Set-Cookie"));
                        if (TextUtils.isEmpty(cookieStr)) {
                            cookieStr = checkCookie(response.headers("Cookie"));
                        }

                        if (TextUtils.isEmpty(cookieStr)) {
                            cookieStr = getCookieFromUrl(response);
                        }

                        return cookieStr;
                    }
                }).subscribe(new Action1<String>() {
                    @Override
                    public void call(String cookieStr) {
                        LogUtils.d(TAG, "cookie updated");
                        SPUtils.put(context, "CookieFile", UWCookieManager.COOKIE_USERNAME, cookieStr);
                    }
                });
            }
        }

        // Only the first "cart" header is saved. Any others are ignored.
        if (null != response && !response.headers("cart").isEmpty()) {
            Observable.just(response.headers("cart").get(0)).subscribe(new Action1<String>() {
                @Override
                public void call(String cookie) {
                    LogUtils.d(TAG, "cartCookie-->" + cookie);
                    CartCookieManager.getInstance().saveCookie("cartHttp", cookie);
                }
            });
        }
        return response;
    }

    /**
     * Returns null at the first missing link. networkResponse is null when OkHttp did not use the
     * network for the response, for example when it was served from cache.
     */
    private String getCookieFromUrl(Response response) {
        if (null == response) {
            return null;
        }

        if (null == response.networkResponse()) {
            return null;
        }

        if (null == response.networkResponse().request()) {
            return null;
        }

        // The network response's request is the one actually sent, so after a redirect this is the
        // final URL.
        String url = response.networkResponse().request().url().toString();
        if (!url.contains(JSEESION)) {
            return null;
        }

        int jsessionIndex = url.indexOf(JSEESION);
        // Skips the 11 characters of "JSESSIONID=" and returns everything after them to the end of
        // the URL. For "/a;JSESSIONID=xyz?p=1" the result is "xyz?p=1".
        return url.substring(jsessionIndex + 11);
    }
}
