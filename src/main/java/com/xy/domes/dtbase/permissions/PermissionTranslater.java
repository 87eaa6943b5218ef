/*
 * Turns a list of Android permission names into display labels, one per permission group, keeping
 * the order in which each label first appears.
 */
package com.xy.domes.dtbase.permissions;

import android.Manifest;
import android.content.Context;

import com.xy.domes.dtbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 把权限名翻译成给用户看的权限组名称(同组只列一次)
 */
public class PermissionTranslater {

    /**
     * The location pair and the storage pair each map to a single label. Unknown permissions pass
     * through as their raw name. A null entry throws NullPointerException at the string switch.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> texts = new ArrayList<>();
        for (String permission : permissions) {
            String text;
            switch (permission) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    text = context.getString(R.string.permission_location);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    text = context.getString(R.string.permission_storage);
                    break;
                case Manifest.permission.CAMERA:
                    text = context.getString(R.string.permission_camera);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    text = context.getString(R.string.permission_microphone);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    text = context.getString(R.string.permission_phone);
                    break;
                default:
                    text = permission;
            }
            // Drops labels already collected. For example, [FINE_LOCATION, COARSE_LOCATION,
            // CAMERA] becomes [location, camera].
            if (!texts.contains(text)) {
                texts.add(text);
            }
        }
        return texts;
    }
}
