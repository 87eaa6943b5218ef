/*
 * Holds the base addresses for Retrofit. baseUrl stays empty until createDefulUrl assigns the
 * fixed service address, so it must run before any client reads it.
 */
package com.xy.domes.dthttp;

import android.content.Context;

import com.xy.domes.dthttp.utils.SPUtils;

public class HttpBaseUrlSelect {

    public static String baseUrl="";
    //检测更新的地址
    public static String downUrl="https://m.mobilesite.example/";
    public static void createDefulUrl(Context mContext){
           int   url_type=(int) SPUtils.get(mContext,"environment_urls", "url_type",0);
        //普通用户   正式用这个
        baseUrl = "https://wapi.appservice.example/";

    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
