/*
 * Lazily created singleton that sends door-opening, permission and log-upload requests through a
 * Retrofit Api interface created by HttpRequestManager. Each public method starts from
 * HttpParamsBuilder.defaultParams() and adds its own keys. It then returns the Observable<String>
 * from the matching Api call as a raw Observable, so callers cast or parse the body themselves.
 * The GET calls send the map as query parameters, while the two log uploads post it as form
 * fields.
 */
package com.xy.domes.app.opendoor;

import com.brarevio.alwaysnbbusinessbase.http.HttpParamsBuilder;
import com.brarevio.urhttp.GsonUtils;
import com.brarevio.urhttp.HttpRequestManager;
import com.xy.domes.dtopendoor.beans.OpenDoorLogVo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public class OpenDoorReq {
    private Api mApi;

    /**
     * Marked volatile so that any thread seeing a non-null instance also sees the Api set in the
     * constructor; the double-checked locking in getInstance depends on this.
     */
    private static volatile OpenDoorReq instance;

    private OpenDoorReq() {
        mApi = HttpRequestManager.getInstance().create(Api.class);
    }

    /**
     * Checks once without the lock and again inside it, so two threads racing on first use still
     * create only one instance.
     */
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

    public Observable isCanEntrance(String activityId) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("activityId", activityId);
        return mApi.isCanEntrance(params);
    }

    public Observable appOpenDoor(String doorCodeId, String doorInOut, String projectId) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("doorCodeId", doorCodeId);
        params.put("doorInOut", doorInOut);
        params.put("projectId", projectId);
        return mApi.appOpenDoor(params);
    }

    public Observable scanOpenDoor(String mobile, String qrcode) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("mobile", mobile);
        params.put("qrcode", qrcode);
        // openType is fixed to the string "3" for every scan request.
        params.put("openType", String.valueOf(3));
        return mApi.scanOpenDoor(params);
    }

    public Observable getOfflinePermissions(String uid, int sIndex, int limit) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("uid", uid);
        // Both values are sent as decimal strings; for example, sIndex 0 and limit 20 become "0"
        // and "20".
        params.put("sIndex", String.valueOf(sIndex));
        params.put("limit", String.valueOf(limit));
        return mApi.getOfflinePermissions(params);
    }

    public Observable addNewDeviceOpenLog(ArrayList<OpenDoorLogVo> logVoList) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // The whole list goes as one JSON string in the single "logs" form field. addDeviceOpenLog
        // encodes it the same way but posts to a different path.
        params.put("logs", GsonUtils.getGson().toJson(logVoList));
        return mApi.addNewDeviceOpenLog(params);
    }

    public Observable addDeviceOpenLog(ArrayList<OpenDoorLogVo> logVoList) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("logs", GsonUtils.getGson().toJson(logVoList));
        return mApi.addDeviceOpenLog(params);
    }

    public Observable cabinetAuth(String mobile) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // The mobile argument is sent under the key "phone", not "mobile" as in scanOpenDoor.
        params.put("phone", mobile);
        return mApi.cabinetAuth(params);
    }

    interface Api {

        @GET("activityTicketsApp/isCanEntrance")
        Observable<String> isCanEntrance(@QueryMap Map<String, String> params);

        @GET("card/appOpenDoor")
        Observable<String> appOpenDoor(@QueryMap Map<String, String> params);

        @GET("milevia/scanOpenDoor")
        Observable<String> scanOpenDoor(@QueryMap Map<String, String> params);

        @GET("milevia/getOfflinePermissions")
        Observable<String> getOfflinePermissions(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("milevia/newAddDeviceOpenLog")
        Observable<String> addNewDeviceOpenLog(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("milevia/addDeviceOpenLog")
        Observable<String> addDeviceOpenLog(@FieldMap Map<String, String> params);

        @GET("cabinet/cabinetAuth")
        Observable<String> cabinetAuth(@QueryMap Map<String, String> params);

    }
}
