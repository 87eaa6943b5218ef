/*
 * Requests runtime permissions for an Activity and reports the outcome through a callback held on
 * one shared instance. Each apply method stores its callback, checks every permission, and either
 * asks the system with request code 0 or calls the callback at once, when nothing needs asking or
 * the device is below API 23. applyPermissionResult wraps a no-argument action in a callback that
 * runs it only when every result is granted. The static grantResults array is shared by both paths
 * and replaced on each call on API 23 and above.
 */
package com.brarevio.alwaysnbbusinessbase.jbInterceper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限管理
 */
public class PermissionManager {
    /**
     * Holds only the most recent callback; each apply call replaces it.
     */
    private PermissionResult permissionResult;
    private static PermissionManager instance;
    /**
     * Passed to callbacks that run without a system request; starts as one granted entry and keeps
     * whatever array the last call set.
     */
    public static  int[] grantResults = {PackageManager.PERMISSION_GRANTED};

    public PermissionResult getPermissionResult() {
        return permissionResult;
    }

    public void setPermissionResult(PermissionResult permissionResult) {
        this.permissionResult = permissionResult;
    }

    public interface PermissionResult {
        /**
         * 获取权限回调函数
         *
         * @param requestCode  申请权限时的请求码
         * @param permissions  申请的权限
         * @param grantResults 授权结果
         */
        void permissionResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface PermissionResultAftre {
        /**
         * 拥有权限后执行的回调
         */
        void aftre();
    }


    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 申请组权限 权限
     *
     * @param permissions      要申请的权限
     * @param permissionResult 权限申请回调，申请权限的结果
     */
    public void applyPermission(Activity activity, String[] permissions, PermissionResult permissionResult) {
        instance.permissionResult = permissionResult;
        //6.0 需要申请
        if (Build.VERSION.SDK_INT >= 23) {
            // Counts granted permissions; the system is asked only when at least one is missing,
            // and an empty array calls back at once.
            int count = 0;
            for (int i = 0; i < permissions.length; i++) {
                int state = checkPermission(permissions, activity,i);
                if (state == PackageManager.PERMISSION_GRANTED) {
                    count += 1;
                }
            }
            // A new int array holds zeros, the value of PERMISSION_GRANTED, so the immediate
            // callback reports every permission as granted.
            grantResults = new int[permissions.length] ;
            if(count!=permissions.length){
                ActivityCompat.requestPermissions(
                        activity,
                        permissions,
                        0
                );
            } else {
                permissionResult.permissionResult(0, permissions, grantResults);
            }
        } else {
            // Below API 23 permissions are granted at install, so the callback receives the
            // current shared array.
            permissionResult.permissionResult(0, permissions, grantResults);
        }
    }

    private static int checkPermission(String[] permissions, Activity activity, int i) {
        return ContextCompat.checkSelfPermission(activity, permissions[i]);
    }


    public static void applyPermissionResult(Activity activity, String[] permissions,  final PermissionResultAftre after){
        PermissionResult permissionResult = new PermissionResult() {
            @Override
            public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {
                boolean allGranted = true;
                for(int grantResult:grantResults){
                    if(grantResult!=PackageManager.PERMISSION_GRANTED){
                        allGranted = false;
                        break;
                    }
                }
                if(allGranted){
                    if(after!=null){
                        after.aftre();
                    }
                }

            }
        };
        getInstance().permissionResult = permissionResult;
        //6.0 需要申请
        if (Build.VERSION.SDK_INT >= 23) {
            int state = -1;
            // Stops at the first permission not granted; with an empty array, state stays -1 and a
            // request is still made.
            for (int i = 0; i < permissions.length; i++) {
                state = checkPermission(permissions, activity,i);
                if (state != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }
            grantResults = new int[permissions.length] ;
            if(state!=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(
                        activity,
                        permissions,
                        0
                );
            } else {
                permissionResult.permissionResult(0, permissions, grantResults);
            }
        } else {
            permissionResult.permissionResult(0, permissions, grantResults);
        }
    }
}
