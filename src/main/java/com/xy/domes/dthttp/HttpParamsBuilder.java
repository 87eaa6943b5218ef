/*
 * Adds the shared business parameters to a request map, reading the token and member id from
 * SPUtils with empty-string defaults. Keys the caller already set are left untouched.
 */
package com.xy.domes.dthttp;

import android.content.Context;

import com.xy.domes.dthttp.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于上传请求需要附加的基本业务参数
 */
public class HttpParamsBuilder {
    public static final String CHANNEL_ANDROID = "3";

    public static void defaultParams(Map<String, String> params,Context mContext) {//后台要的参数，可以继续增加参数进去
        String token = (String) SPUtils.get(mContext, "token", "");
        String memberId = (String) SPUtils.get(mContext, "memberId", "");

        if (!params.containsKey("source")) {
            params.put("source", "member_app");//获取门户源
        }
        if (!params.containsKey("token")) {
            params.put("dt", token);//User's token，用户标识
        }
        if (!params.containsKey("memberId")) {
            params.put("dm", memberId);
        }
    }

    /**
     * Convenience overload that fills a new HashMap, so it carries only the default entries.
     */
    public static Map<String, String> defaultParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        defaultParams(params, context);
        return params;
    }
}
