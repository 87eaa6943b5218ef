/*
 * Two-outcome callback for a permission request: all granted, or not.
 */
package com.xy.domes.dtbase.permissions;

/**
 * 权限申请结果回调
 */
public  interface PermissionRequestResultListener {
   public  void onGranted();//授权成功
   public  void onDenied();//授权失败
}
