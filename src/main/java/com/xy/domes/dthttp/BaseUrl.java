/*
 * Static helpers that turn request data into OkHttp JSON bodies for Retrofit calls, plus two
 * static base address strings.
 */
package com.xy.domes.dthttp;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseUrl {
    //测试服的请求地址
    public static String BASE_URL = "http://api.test.appservice.example:18080/web/";
    //    上传图片时的URL
    public static String BASE_IMAGE = "https://image.appservice.example/";

    /**
     * Sends the given string unchanged, tagged as UTF-8 JSON, so the caller must pass already
     * serialized JSON.
     */
    public static RequestBody getBody(String pramas) {
        //创建一个RequestBody(参数1：数据类型 参数2传递的json串)
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pramas);
    }

    /**
     * A new Gson instance is built on each call.
     */
    public static String toJson(Object bean) {
        return new Gson().toJson(bean);
    }

    /**
     * Serializes the bean once for the debug log and again for the body, then delegates to
     * getBody.
     */
    public static RequestBody getBody2(Object bean) {
        if (BuildConfig.DEBUG) {
            Log.e("kig", "传值参数" + toJson(bean));
        }
        return getBody(toJson(bean));
    }
}
