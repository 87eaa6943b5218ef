/*
 * Holds preset arrays of Android permission names and two helpers that run a PermissionX request
 * for them, one from an activity context and one from a fragment. Both helpers register an
 * explain-reason callback that does nothing. They also register a forward-to-settings callback
 * that shows CustomizeRationaleDialog with the still-denied permissions, and a result callback
 * that maps the outcome to the listener's onGranted or onDenied. The caller passes one of the
 * arrays, or its own, plus a listener; nothing is stored between calls.
 */
package com.xy.domes.dtbase.permissions;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 权限申请工具
 */
public class PermissionContants {


    //申请多种权限
    public static final String[] PERMISSION_MIX = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
    };

    //申请多种权限
    public static final String[] PERMISSION_CHAT = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    //摄像头权限
    public static final String[] PERMISSION_CAMERA = {
            Manifest.permission.CAMERA
    };

    //存储地址权限
    public static final String[] PERMISSION_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    //相机存储权限
    public static final String[] PERMISSION_CAMERA_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE
            };

    //定位权限
    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    //存储定位权限
    public static final String[] PERMISSION_LOCATION_STORAGE = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * 开启全局申请权限 方法
     */
    public static void request(Context context,String[] PermissionList, final PermissionRequestResultListener listener){
        // The context is cast to FragmentActivity, so any other Context type throws
        // ClassCastException. The listener must be non-null because the result callback calls it
        // directly.
        PermissionX.init((FragmentActivity)context)
                .permissions(PermissionList)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    // Left empty, so no rationale is shown to the user before the request or after
                    // a first denial.
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NotNull List<String> deniedList, boolean beforeRequest) {
                        //说明理由的回调，就是第一次拒绝的时候，再次请求权限之前会进行回调
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    // Fires for permissions that can no longer be requested in-app; the dialog
                    // lists exactly those denied entries, and its positive button leads to the
                    // app's settings page.
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NotNull List<String> deniedList) {
                        //再次请求之前转发到应用设置页面的回调，表示用户再次拒绝了所有权限
                        scope.showForwardToSettingsDialog(new CustomizeRationaleDialog(context,"您需要去应用程序设置当中手动开启权限",deniedList,"设置","取消"));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NotNull List<String> grantedList, @NotNull List<String> deniedList) {
                        //请求如果成功那么allGranted为true，deniedList将会为空，如果不成功那么deniedList将会包含请求失败的权限
                        if (allGranted) {
                            // Only a full grant counts as success. If even one permission of the
                            // array is denied, onDenied is called with no detail of which one; for
                            // example, camera granted but storage refused gives onDenied.
                            listener.onGranted();
                        } else {
                            listener.onDenied();
                        }
                    }
                });
    }


    /**
     * fragment 使用开启全局申请权限 方法
     */
    public static void request(Fragment fragment, String[] PermissionList, final PermissionRequestResultListener listener){
        // Same flow as the activity variant, but PermissionX is attached to the fragment, and the
        // explain-reason callback is likewise empty.
        PermissionX.init(fragment)
                .permissions(PermissionList)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NotNull List<String> deniedList, boolean beforeRequest) {
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NotNull List<String> deniedList) {
                        // fragment.getContext() supplies the dialog's context, so the fragment
                        // must still be attached when this callback fires.
                        scope.showForwardToSettingsDialog(new CustomizeRationaleDialog(fragment.getContext(),"您需要去应用程序设置当中手动开启权限",deniedList,"设置","取消"));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NotNull List<String> grantedList, @NotNull List<String> deniedList) {
                        //请求如果成功那么allGranted为true，deniedList将会为空，如果不成功那么deniedList将会包含请求失败的权限
                        if (allGranted) {
                            listener.onGranted();
                        } else {
                            listener.onDenied();
                        }
                    }
                });
    }

}
