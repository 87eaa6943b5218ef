/*
 * Constants naming the downloaded update package and the folders it may be stored in, plus a
 * preferences key.
 */
package com.xy.domes.app.updata_apk;

import android.os.Environment;

import java.io.File;

public class CommonCons {
    public static final String SAVE_APP_NAME = "office_DT.apk";
    public static final String SAVE_APP_LOCATION = "/download";

    public static final String file = "/sdcard" + SAVE_APP_LOCATION + File.separator;
    /**
     * Resolved once, when this class is first loaded, from the public Downloads directory.
     */
    public static final String android11file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
    public static final String APP_FILE_NAME = "/sdcard" + SAVE_APP_LOCATION + File.separator;
    public static final String DOWNLOAD_APK_ID_PREFS = "download_apk_id_prefs";
}
