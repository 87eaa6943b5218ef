/*
 * Holds two Retrofit instances, one for the general base URL and one for the auth URL, both built
 * from HttpSettings when build runs. Each gets its own OkHttpClient carrying the configured
 * application interceptors, a logging network interceptor, fixed timeouts and an optional SSL
 * socket factory. create and createAuth turn Retrofit service interfaces into implementations.
 * Build must therefore have run first, normally through HttpSettings.commit.
 */
package com.brarevio.urhttp;

import com.brarevio.urhttp.interceptor.LogInterceptor;
import com.brarevio.urhttp.interceptor.ToStringConverterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequestManager {

    public Retrofit sRetrofit;
    public Retrofit authRetrofit;
    private static volatile HttpRequestManager singleton = null;

    private HttpRequestManager() {
    }

    /**
     * The URLs are read at call time, so settings changed afterwards take effect only on the next
     * build, and Retrofit rejects a missing base URL. Converter factories are tried in the order
     * added, so ToStringConverterFactory is consulted before Gson.
     */
    public void build(){
        sRetrofit = new Retrofit.Builder()
                .baseUrl(HttpSettings.getInstance().getBaseUrl())
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpsClient())
                .build();
        authRetrofit = new Retrofit.Builder()
                .baseUrl(HttpSettings.getInstance().getAuthUrl())
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpsClient())
                .build();
    }

    /**
     * Interceptors from the settings run first as application interceptors, and LogInterceptor
     * then sees each network request. Timeouts are 20 seconds to connect and 30 seconds for reads
     * and writes.
     */
    public OkHttpClient getOkHttpsClient() {
        OkHttpClient.Builder builder = createBuilderByInterceptors();
        builder
                .addNetworkInterceptor(new LogInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        if (HttpSettings.getInstance().getSslSocketFactory() != null) {
            builder.sslSocketFactory(HttpSettings.getInstance().getSslSocketFactory());
        }

        return builder.build();
    }

    /**
     * Uses the same interceptors but 60 second timeouts and no custom SSL socket factory; build
     * does not use this client.
     */
    public OkHttpClient getOkHttpClient() {
        return createBuilderByInterceptors()
                .addNetworkInterceptor(new LogInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    private OkHttpClient.Builder createBuilderByInterceptors() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Interceptor> interceptors = HttpSettings.getInstance().interceptors();
        if (interceptors == null || interceptors.size() <= 0) {
            return builder;
        }
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }


    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static HttpRequestManager getInstance() {
        if (singleton == null) {
            synchronized (HttpRequestManager.class) {
                if (singleton == null) {
                    singleton = new HttpRequestManager();
                }
            }
        }
        return singleton;
    }

    /**
     * Throws NullPointerException if build has not yet assigned sRetrofit.
     */
    public <T> T create(Class<T> cls) {
        return sRetrofit.create(cls);
    }

    public <T> T createAuth(Class<T> cls) {
        return authRetrofit.create(cls);
    }
}
