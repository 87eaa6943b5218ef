/*
 * OkHttp interceptor that rewrites each outgoing request's Cookie header from stored values, then
 * passes the request on. It reads the username cookie from the "CookieFile" preferences and, when
 * one is present, the cart cookie that CartCookieManager keeps under "cartHttp".
 */
package com.brarevio.alwaysnbbusinessbase.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.cookie.CartCookieManager;
import com.brarevio.alwaysnbbusinessbase.cookie.UWCookieManager;
import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {
    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request()
                .newBuilder();

        // The default is "", so the username pair is always sent, with an empty value if none has
        // been saved yet.
        String userName = (String) SPUtils.get(context, "CookieFile", UWCookieManager.COOKIE_USERNAME, "");
        String cartName = CartCookieManager.getInstance().getCartCookie("cartHttp");
        StringBuilder cookieBuilder = new StringBuilder();
        cookieBuilder.append(UWCookieManager.COOKIE_USERNAME).append("=").append(userName);
        // The cart pair is appended only when it is not empty, giving for example "<username
        // cookie>=u;cart=c".
        if (!TextUtils.isEmpty(cartName)) {
            cookieBuilder.append(";").append("cart").append("=").append(cartName);
        }
        // header() replaces any Cookie header already on the request. Cookies set by other code
        // are dropped.
        builder.header("Cookie", cookieBuilder.toString());
        return chain.proceed(builder.build());
    }
}
