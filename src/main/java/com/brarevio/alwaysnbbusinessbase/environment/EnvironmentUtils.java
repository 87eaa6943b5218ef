/*
 * Keeps the environment list and the active choice. getAllEnvironment concatenates the in-memory
 * presets from initEnvironments with a JSON list parsed from preferences, and add writes that
 * merged list back without the presets. change pushes one environment's URLs into HttpConstant and
 * HttpSettings and stores its base URL as current. index and getCurrentEnvironment find the
 * current entry by matching the stored base URL case-insensitively. Presets live only in memory,
 * so initEnvironments must be called on each start before the lists are read, or the presets are
 * missing.
 */
package com.brarevio.alwaysnbbusinessbase.environment;

import android.content.Context;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;
import com.brarevio.urhttp.GsonUtils;
import com.brarevio.urhttp.HttpSettings;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import static com.brarevio.alwaysnbbusinessbase.environment.EnvironmentConstant.ENVIRONMENT_CURR;
import static com.brarevio.alwaysnbbusinessbase.environment.EnvironmentConstant.ENVIRONMENT_FILENAME;
import static com.brarevio.alwaysnbbusinessbase.environment.EnvironmentConstant.ENVIRONMENT_URLS;

public class EnvironmentUtils {

    /**
     * Public and mutable; add depends on its contents to strip the presets before saving.
     */
    public static List<EnvironmentVo> initEnvironments = new ArrayList<>();

    /**
     * Replaces any earlier presets with exactly these two, in this order.
     */
    public static void initEnvironments(EnvironmentVo dev, EnvironmentVo report) {
        initEnvironments.clear();
        initEnvironments.add(dev);
        initEnvironments.add(report);
    }

    public static List<EnvironmentVo> getAllEnvironment(Context context) {
        String environmentJsons = (String) SPUtils.get(context, ENVIRONMENT_FILENAME, ENVIRONMENT_URLS, "");
        List<EnvironmentVo> environmentVoList = new ArrayList<>();
        // Gson returns null for the empty default string, which the null check below handles.
        List<EnvironmentVo> list = GsonUtils.getGson().fromJson(environmentJsons, new TypeToken<List<EnvironmentVo>>() {
        }.getType());
        // Presets come first, so with two set they sit at indices 0 and 1 and saved items follow.
        environmentVoList.addAll(initEnvironments);
        if (list != null) {
            environmentVoList.addAll(list);
        }
        return environmentVoList;
    }

    public static void change(Context context, EnvironmentVo environmentVo) {
        if (environmentVo == null || TextUtils.isEmpty(environmentVo.getUwBaseUrl())) {
            return;
        }

        // Only the base and auth URLs reach HttpSettings; the web and image URLs are kept in
        // HttpConstant alone.
        HttpConstant.UW_BASE_URL = environmentVo.getUwBaseUrl();
        HttpConstant.UW_WEB_BASE_URL = environmentVo.getUwWebBaseUrl();
        HttpConstant.UW_AUTH_BASE_URL = environmentVo.getUwAuthBaseUrl();
        HttpConstant.imgUrl = environmentVo.getImgUrl();

        HttpSettings.getInstance().setBaseUrl(HttpConstant.UW_BASE_URL)
                .setAuthUrl(HttpConstant.UW_AUTH_BASE_URL);

        // Only the base URL is stored, so the current entry is later identified by base URL alone.
        SPUtils.put(context, ENVIRONMENT_FILENAME, ENVIRONMENT_CURR, environmentVo.getUwBaseUrl());
    }

    public static int index(Context context) {
        List<EnvironmentVo> environmentVos = getAllEnvironment(context);
        String environmentUrlCurr = (String) SPUtils.get(context, ENVIRONMENT_FILENAME,
                ENVIRONMENT_CURR, "");
        return getIndex(environmentVos, environmentUrlCurr);
    }

    public static EnvironmentVo getCurrentEnvironment(Context context) {
        List<EnvironmentVo> environmentVos = getAllEnvironment(context);
        if (environmentVos == null || environmentVos.isEmpty()) {
            return null;
        }
        String environmentUrlCurr = (String) SPUtils.get(context, ENVIRONMENT_FILENAME
                , ENVIRONMENT_CURR, "");

        int index = getIndex(environmentVos, environmentUrlCurr);
        return index != -1 ? environmentVos.get(index) : null;
    }

    public static void add(Context context, EnvironmentVo environmentVo) {
        if (environmentVo == null)
            return;

        List<EnvironmentVo> environmentVos = getAllEnvironment(context);
        if (environmentVos == null) {
            environmentVos = new ArrayList<>();
        }

        // Example: with presets A and B and a saved item C, adding an item whose base URL matches
        // C's apart from case replaces C at index 2; an unmatched URL is appended.
        int index = getIndex(environmentVos, environmentVo.getUwBaseUrl());
        if (index < 0) {
            environmentVos.add(environmentVo);
        } else {
            environmentVos.set(index, environmentVo);
        }
        // removeAll uses EnvironmentVo.equals, which compares the four URLs and ignores the name.
        // A saved item with the same URLs as a preset is therefore dropped too, while an item that
        // replaced a preset by base URL but differs elsewhere is kept.
        environmentVos.removeAll(initEnvironments);

        SPUtils.put(context, ENVIRONMENT_FILENAME, ENVIRONMENT_URLS, GsonUtils.getGson()
                .toJson(environmentVos));
    }


    /**
     * Same case-insensitive first-match search on the base URL as in EnvironmentActivity; returns
     * -1 for a null list, an empty url or no match.
     */
    private static int getIndex(List<EnvironmentVo> environmentVos, String url) {
        if (environmentVos != null && !TextUtils.isEmpty(url)) {
            for (int i = 0; i < environmentVos.size(); i++) {
                if (url.equalsIgnoreCase(environmentVos.get(i).getUwBaseUrl()))
                    return i;
            }
        }
        return -1;
    }
}
