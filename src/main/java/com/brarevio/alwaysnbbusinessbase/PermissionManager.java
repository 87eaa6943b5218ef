/*
 * Requests Android runtime permissions and reports the outcome through a PermissionResult callback
 * held in a shared singleton. On API 23 and above each permission is checked first; if any is
 * missing the system dialog is opened and the callback is only stored, readable through
 * getPermissionResult, not invoked here. If all are already granted, or the API is older, the
 * callback runs at once. applyPermissionResult wraps a simple after-action in a callback that
 * fires only when every result is granted.
 */
package com.brarevio.alwaysnbbusinessbase;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManager {

    private static PermissionManager instance;
    /**
     * Replaced on each request by a zero-filled array; 0 equals PERMISSION_GRANTED, so the
     * immediate-callback paths report every permission as granted.
     */
    public static int[] grantResults = {0};

    private PermissionResult permissionResult;

    public PermissionResult getPermissionResult() {
        return permissionResult;
    }

    public void setPermissionResult(PermissionResult permissionResult) {
        this.permissionResult = permissionResult;
    }

    public static PermissionManager getInstance() {
        if (null == instance) {
            synchronized (PermissionManager.class) {
                if (null == instance) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public interface PermissionResult {
        /**
         * @param requestCode  请求对应的编号
         * @param permissions  所要请求的权限
         * @param grantResults 权限请求结果
         * @Description 系统接口回调
         */
        void permissionResult(int requestCode, String[] permissions, int[] grantResults);

        /**
         * @Description 用户拒绝权限后回调方法
         */
        void permissionRefuse();
    }

    /**
     * @param activity
     * @param requestPermission 所要申请的权限数组
     * @param permissionResult  权限申请结果回调实体
     * @Description 权限申请接口
     */
    public void applyPermission(Activity activity, String[] requestPermission,
                                PermissionResult permissionResult) {
        // Uses the static field directly, so getInstance must have run first or this assignment
        // throws.
        instance.permissionResult = permissionResult;
        if (Build.VERSION.SDK_INT >= 23) {
            // The same request code 0 is used on every call, so concurrent requests can't be told
            // apart by code.
            int REQUEST_CODE = 0; // 请求码

            int checkPermissionNum = 0;

            // Counts granted permissions; an empty array gives 0 == 0 and takes the
            // immediate-callback branch with an empty result array.
            for (int i = 0; i < requestPermission.length; i++) {
                int checkPermission = checkPermission(requestPermission, activity, i);
                if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionNum++;
                }
            }

            grantResults = new int[requestPermission.length];

            if (checkPermissionNum != requestPermission.length) {
                ActivityCompat.requestPermissions(activity, requestPermission, REQUEST_CODE); // 权限申请
            } else {
                permissionResult.permissionResult(REQUEST_CODE, requestPermission, grantResults);
            }
        } else {
            // Below API 23 permissions are granted at install, so the current grantResults is
            // passed, whatever length it last had.
            permissionResult.permissionResult(0, requestPermission, grantResults);
        }
    }

    /**
     * @param requestPermission
     * @param activity
     * @param i
     * @return int
     * @Description 单个权限检测
     */
    private static int checkPermission(String[] requestPermission, Activity activity, int i) {
        return ContextCompat.checkSelfPermission(activity, requestPermission[i]);
    }

    public interface PermissionResultAftre {
        void aftre();
    }

    public static void applyPermissionResult(Activity activity, String[] requestPermission,
                                             PermissionResultAftre after) {
        PermissionResult permissionResult = new PermissionResult() {
            @Override
            public void permissionResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
                // Any non-granted entry ends the callback silently; an empty array passes and runs
                // the after-action.
                int it = 0;
                while (it < grantResults.length) {
                    if (grantResults[it] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    it++;
                }
                if (after != null) {
                    after.aftre();
                }
            }

            @Override
            public void permissionRefuse() {

            }
        };
        // Overwrites any callback set by applyPermission, so only the latest request's callback is
        // kept.
        getInstance().permissionResult = permissionResult;
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE = 0; // 请求码
            // Starts at -1 so that with an empty array the loop never runs and the request branch
            // is taken.
            int checkPermission = -1;

            // Stops at the first missing permission; checkPermission then holds that denial, or
            // GRANTED if all passed.
            for (int i = 0; i < requestPermission.length; i++) {
                checkPermission = checkPermission(requestPermission, activity, i);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }

            grantResults = new int[requestPermission.length];

            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, requestPermission, REQUEST_CODE); // 权限申请
            } else {
                permissionResult.permissionResult(REQUEST_CODE, requestPermission, grantResults);
            }
        } else {
            permissionResult.permissionResult(0, requestPermission, grantResults);
        }
    }
}
