/*
 * Gathers static helpers: parsing a URL's query string into a map with optional value
 * substitution, looking up the key OpenDoorConstants gives for a stored key type, converting time
 * text to a long, and OpenDoorSp, which persists data as JSON. OpenDoorSp keeps three separate
 * JSON values under the name "USER_BLUETOOTH": the BluetoothVo2 model, the list of doors already
 * opened, and the list of OpenDoorLogVo records. Each list is changed by reading the whole stored
 * list, modifying it and writing all of it back.
 */
package com.xy.domes.dtopendoor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.base.ApplicationConfig;
import com.brarevio.alwaysnbbusinessbase.utils.StringUtils;
import com.brarevio.urhttp.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.xy.domes.dthttp.utils.SPUtils;
import com.xy.domes.dtopendoor.OpenDoorConstants;
import com.xy.domes.dtopendoor.beans.BluetoothVo2;
import com.xy.domes.dtopendoor.beans.OpenDoorLogVo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class OpenDoorUtils {
    public OpenDoorUtils() {
    }

    public static HashMap<String, String> getUrlParameter(String str) {
        return getUrlParameter(str, null, null);
    }

    public static HashMap<String, String> getUrlParameter(String str, String[] realName
            , String[] replaceName) {
        // The same map object is returned on every path, so callers never get null; a null or
        // empty input, or one without '?', gives an empty map.
        HashMap<String, String> hashMap = new HashMap();
        if (TextUtils.isEmpty(str)) {
            return hashMap;
        } else {
            if (str.indexOf("?") != -1 && str.indexOf("?") < str.length()) {
                // Only text after the first '?' is parsed; e.g. "p?a=1&b=x%20y" yields {a=1, b=x
                // y}.
                str = str.substring(str.indexOf("?") + 1);
                String[] strArr = str.split("&");
                if (strArr != null && strArr.length != 0) {
                    for (int i = 0; i < strArr.length; ++i) {
                        // A pair needs text after '=': "a=" splits to just ["a"] and is skipped,
                        // and in "a=b=c" only "b" is kept as the value.
                        String[] pair = strArr[i].split("=");
                        if (pair != null && pair.length > 1) {
                            boolean isReplace = false;

                            try {
                                String value = URLDecoder.decode(pair[1], "UTF-8");
                                // Values listed in realName are swapped for the entry at the same index in replaceName
                                if (StringUtils.inArrays(realName, value) && realName != null
                                        && (replaceName != null) && realName.length == replaceName.length) {
                                    isReplace = true;
                                }

                                // A repeated key keeps the value of its last occurrence, since put
                                // overwrites.
                                hashMap.put(pair[0], isReplace ? replaceName[StringUtils.arraysIndexOf(realName, value)] : value);
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                // A malformed escape such as a lone '%' makes URLDecoder throw
                                // IllegalArgumentException; that pair is dropped and parsing
                                // continues with the next one.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            return hashMap;
        }
    }

    public static String getKey(Context context) {
        // A missing "device_key_type" entry falls back to type 0.
        int keyType = (Integer) SPUtils.get(context, "device_key_type", 0);
        return OpenDoorConstants.getOpenDoorKey(keyType);
    }

    public static OpenDoorSp getSp() {
        // Each call builds a new OpenDoorSp on the context from ApplicationConfig; the instance
        // holds no other state.
        return new OpenDoorSp(ApplicationConfig.getInstance().getContext());
    }

    public static class OpenDoorSp {
        private final Context mContext;

        OpenDoorSp(Context context) {
            mContext = context;
        }

        /**
         * Returns null when nothing is stored (Gson gives null for an empty string), when parsing
         * fails or on any other exception.
         */
        public BluetoothVo2 getBluetoothVo() {
            BluetoothVo2 vo = null;
            try {
                String json = (String) com.brarevio.alwaysnbbusinessbase.utils.SPUtils.get(mContext,
                        "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                vo = GsonUtils.getGson().fromJson(json, BluetoothVo2.class);
            } catch (Exception ignored) {
            }
            return vo;
        }

        public void setBluetoothVo(BluetoothVo2 model) {
            if (model == null) {
                return;
            }
            BluetoothVo2 bluetoothVo = getBluetoothVo();
            // The condition reduces to "nothing stored or stored model differs", so a model equal
            // by BluetoothVo2.equals is not rewritten.
            if (bluetoothVo != null && !bluetoothVo.equals(model) || bluetoothVo == null) {
                try {
                    com.brarevio.alwaysnbbusinessbase.utils.SPUtils.put(mContext, "USER_BLUETOOTH",
                            "USER_BLUETOOTH", GsonUtils.getGson().toJson(model));
                } catch (Exception ignored) {
                }
            }
        }

        private boolean doorInList(ArrayList<BluetoothVo2.DataBean> list,
                                   BluetoothVo2.DataBean model) {
            if (list != null && !list.isEmpty()) {
                for (BluetoothVo2.DataBean bean : list) {
                    // Doors are matched only by MAC address; other fields of the beans are
                    // ignored.
                    if (bean.getMacAddr().equals(model.getMacAddr())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 保存已经开过门的设备
         */
        public void addBleOpenedDoor(BluetoothVo2.DataBean model) {
            if (model == null) {
                return;
            }
            // getBleOpenedDoorList returns null when nothing has been stored yet, hence the new
            // list.
            ArrayList<BluetoothVo2.DataBean> list = getBleOpenedDoorList();
            if (list == null) {
                list = new ArrayList<>();
            }
            // The first bean saved for a MAC address is kept, and later ones with that address
            // leave the stored list untouched.
            if (doorInList(list, model)) {
                return;
            }
            list.add(model);
            com.brarevio.alwaysnbbusinessbase.utils.SPUtils.put(mContext, "USER_BLUETOOTH",
                    "USER_BLUETOOTH_OPENED", GsonUtils.getGson().toJson(list));
        }

        public ArrayList<BluetoothVo2.DataBean> getBleOpenedDoorList() {
            String json = (String) com.brarevio.alwaysnbbusinessbase.utils.SPUtils.get(mContext,
                    "USER_BLUETOOTH", "USER_BLUETOOTH_OPENED", "");
            // The TypeToken gives Gson the generic element type that a plain class literal cannot
            // carry.
            return GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<BluetoothVo2.DataBean>>() {
            }.getType());
        }

        /**
         * 保存所有操作记录
         */
        public void saveOpenDoorLog(ArrayList<OpenDoorLogVo> list) {
            try {
                // Replaces the whole stored log with this list; serialisation or write errors are
                // swallowed silently.
                com.brarevio.alwaysnbbusinessbase.utils.SPUtils.put(mContext, "USER_BLUETOOTH",
                        "USER_BLUETOOTH_LOG", GsonUtils.getGson().toJson(list));
            } catch (Exception ignored) {
            }
        }

        /**
         * 添加单条操作记录
         */
        public void addOpenDoorLog(OpenDoorLogVo model) {
            // getOpenDoorLogVo never returns null, so the add works on an empty store; records are
            // appended without any duplicate check.
            ArrayList<OpenDoorLogVo> list = getOpenDoorLogVo();
            list.add(model);
            saveOpenDoorLog(list);
        }

        public void removeOpenDoorLog() {
            // Afterwards getOpenDoorLogVo reads the default empty string and returns an empty
            // list.
            com.brarevio.alwaysnbbusinessbase.utils.SPUtils.remove(mContext, "USER_BLUETOOTH", "USER_BLUETOOTH_LOG");
        }

        /**
         * 获取所有操作记录
         */
        public ArrayList<OpenDoorLogVo> getOpenDoorLogVo() {
            try {
                String json = (String) com.brarevio.alwaysnbbusinessbase.utils.SPUtils.get(mContext,
                        "USER_BLUETOOTH", "USER_BLUETOOTH_LOG", "");
                ArrayList<OpenDoorLogVo> list = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<OpenDoorLogVo>>() {
                }.getType());
                // An unsaved log reads as an empty string, for which Gson returns null, so that
                // case becomes an empty list.
                return list != null ? list : new ArrayList<OpenDoorLogVo>();
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
    }

    public static long getTimeForYYMMDD5(String date) {
        // SimpleDateFormat uses the default time zone, so the same text can give different values
        // on devices set to different zones.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long result = 0;
        try {
            result = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            try {
                // Text that does not match the pattern is tried as a plain number taken as the
                // result directly, e.g. "12345" returns 12345; if that also fails the result stays
                // 0.
                result = Long.valueOf(date);
            } catch (Exception ignore) {
            }
        }
        return result;
    }
}
