/*
 * Enqueues a Retrofit call and reports the result asynchronously through OnGetSeverLister. Any
 * status other than 200 gives onFaire with a message plus the code. A 200 body is read as text,
 * then passed on raw or parsed with the shared Gson into the runtime class of the model argument.
 * The model is used only for its class.
 */
package com.xy.domes.dthttp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xy.domes.gsonfactory.GsonFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Server_Response {

    public interface OnGetSeverLister {
        void onSuccess(Object object);

        void onFaire(String error);
    }

    public static void getResponse(final Call<ResponseBody> call, final Object model,
                                   final OnGetSeverLister lister, Context context) {
//界面上传入context参数 用于打印记功能
        final String page = context instanceof Activity ? context.getClass().getSimpleName() : "";

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                Log.e("请求接口的页面", page);
                if (code != 200) {
                    lister.onFaire("服务器异常" + code);
                } else {
                    try {
                        // Converts the body bytes with the platform default charset, and the body
                        // can be read only once.
                        String string = new String(response.body().bytes());
                        if (model != null) {
                            // Only model's runtime class matters, so a fresh empty instance works,
                            // and the result is a new object.
                            lister.onSuccess(GsonFactory.getSingletonGson().fromJson(string, model.getClass()));
                        } else {
                            lister.onSuccess(string);
                        }
                    } catch (IOException e) {
                        // On a read failure neither onSuccess nor onFaire is called.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Passes the throwable's own message, which can be null.
                lister.onFaire(t.getMessage());
            }
        });
    }

    //界面不传入context 不打印记功能
    public static void getResponse(final Call<ResponseBody> call, final Object model, final OnGetSeverLister lister) {
        // Unlike the first overload, this one also reads the JSON envelope with fastjson and
        // checks its numeric code field.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                if (code != 200) {
                    lister.onFaire("服务器异常" + code);
                } else {
                    try {
                        String string = new String(response.body().bytes());
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(string);
                        Integer resultCode = jsonObject.getInteger("code");
                        String message = jsonObject.getString("message");
                        // Code 1 means success; success hands back the whole body, not just a data
                        // field.
                        if (resultCode == 1) {
                            if (model != null) {
                                lister.onSuccess(GsonFactory.getSingletonGson().fromJson(string, model.getClass()));
                            } else {
                                lister.onSuccess(string);
                            }
                        } else if (resultCode == 1401) {
                        } else {
                            // Any other code reports the envelope's message field as the error
                            // text.
                            lister.onFaire(message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures report a fixed message, and the throwable's details are
                // dropped.
                lister.onFaire("网络异常请稍后重试");
            }
        });
    }
}
