/*
 * A lazily created singleton that builds its Retrofit API from the shared HttpRequestManager. It
 * sends the QR-code door-opening request as a GET whose query starts from
 * HttpParamsBuilder.defaultParams and adds door, direction and project. The raw response string
 * comes back as an Rx Observable.
 */
package com.xy.domes.dtopendoor;

import com.brarevio.alwaysnbbusinessbase.http.HttpParamsBuilder;
import com.brarevio.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 开门的请求 (urhttp)
 */
public class OpenDoorReq {
    private Api mApi;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OpenDoorReq instance;

    private OpenDoorReq() {
        mApi = HttpRequestManager.getInstance().create(Api.class);
    }

    public static OpenDoorReq getInstance() {
        if (instance == null) {
            synchronized (OpenDoorReq.class) {
                if (instance == null) {
                    instance = new OpenDoorReq();
                }
            }
        }
        return instance;
    }

    /**
     * 扫门禁二维码开门
     * @param doorCodeId 门 (二维码的 did)
     * @param doorInOut  进或出 (opr)
     * @param projectId  项目 (pid)
     */
    public Observable<String> appOpenDoor(String doorCodeId, String doorInOut, String projectId) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // put replaces any same-named key already present in the default map.
        params.put("doorCodeId", doorCodeId);
        params.put("doorInOut", doorInOut);
        params.put("projectId", projectId);
        return mApi.appOpenDoor(params);
    }

    interface Api {

        @GET("card/appOpenDoor")
        Observable<String> appOpenDoor(@QueryMap Map<String, String> params);
    }
}
