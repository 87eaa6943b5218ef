/*
 * Lazily created singleton that owns two Retrofit instances sharing one OkHttpClient with the
 * logging interceptor and 50-second timeouts. One targets HttpBaseUrlSelect's base address, the
 * other its download address, and both build the apiService interface with Gson conversion.
 */
package com.xy.domes.dthttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * desc:   创建一个 管理http请求的单例
 */
public class ServerUtil {
    private static ServerUtil instance = null;

    /**
     * Double-checked locking creates the instance once. The base address is read only then, so
     * HttpBaseUrlSelect.createDefulUrl must run before the first call.
     */
    public static ServerUtil getInstance() {
        if (instance == null) {
            synchronized (ServerUtil.class) {
                if (instance == null) {
                    instance = new ServerUtil();
                }
            }
        }
        return instance;
    }

    //log打印拦截器
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new LogInterceptor())
            .connectTimeout(50, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .build();

    private final Retrofit retrofit;
    private final Retrofit downRetrofit;

    private ServerUtil() {
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpBaseUrlSelect.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        downRetrofit = new Retrofit.Builder()
                .baseUrl(HttpBaseUrlSelect.downUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * Each call asks Retrofit for a new apiService proxy; callers may keep the result instead.
     */
    public apiService getServer(){
       return retrofit.create(apiService.class);
    }

    public apiService getDownServer(){
        return downRetrofit.create(apiService.class);
    }

}
