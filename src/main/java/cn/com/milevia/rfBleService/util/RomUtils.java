/*
 * Classifies the device's system build by reading build.prop once and caching the resulting label
 * in a static field. Presence of certain property keys is checked first, then the lowercased
 * manufacturer value is matched against a fixed list. If nothing matches, or the file cannot be
 * read, the label is SYS_OTHERS.
 */
package cn.com.milevia.rfBleService.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomUtils {

	private static final String TAG="RomUtil";
	/**
	 * Cached result; null only until the first getSystem call.
	 */
	private static String system;
	public static final String SYS_LENOVO="sys_lenovo";//联想
    public static final String SYS_OTHERS="sys_other";//其它
	public static final String SYS_FLYME="sys_flyme";//魅族
	public static final String SYS_MIUI="sys_miui";//小米
	public static final String SYS_EMUI="sys_emui";//华为
	public static final String SYS_SAMSUNG="sys_samsung";//三星
	public static final String SYS_OPPO="sys_oppo";//oppo
	public static final String SYS_VIVO="sys_vivo";//步步高
	public static final String SYS_ONEPLUS="sys_oneplus";//一加


	private static final String UNKNOWN = "unknown";

	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
	private static final String KEY_ANDROID_VERSION = "ro.build.version.release";

	private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
	private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";
	private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
	private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

	private static final String KEY_DISPLAY = "ro.build.display.id";
	private static final String KEY_VERSION_INCREMENTAL = "ro.build.version.incremental";
	private static final String KEY_OPPO_VERSION = "ro.build.version.opporom";
	private static final String KEY_VIVO_VERSION = "ro.vivo.os.build.display.id";
	private static final String KEY_ROM_VERSION = "ro.rom.version";

	private static final String KEY_MANUFACTURER="ro.product.manufacturer";

	public static String getSystem(){
	   if(null!=system){
		   return system;
		}
	   // Set before loading, so an IOException still leaves a cached SYS_OTHERS result, and later
	   // calls never retry.
	   system=SYS_OTHERS;
		try {
			String manufacturer="";
			Properties props = new Properties();
			props.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
			// A missing manufacturer key becomes an empty string, which matches none of the names
			// below.
			manufacturer=props.getProperty(KEY_MANUFACTURER,"").toLowerCase();
			// Only the presence of these keys matters, not their values. Because key checks run
			// before the manufacturer checks, a device with any of these keys gets this label
			// whatever its manufacturer.
			if(null!=props.getProperty(KEY_EMUI_API_LEVEL,null)||null!=props.getProperty(KEY_EMUI_VERSION_CODE,null)||null!=props.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION,null)){
				system=SYS_EMUI;
			}else if(null!=props.getProperty(KEY_MIUI_VERSION_CODE,null)||null!=props.getProperty(KEY_MIUI_VERSION_NAME,null)||null!=props.getProperty(KEY_MIUI_INTERNAL_STORAGE,null)){
				system=SYS_MIUI;
			}else if(manufacturer.equals("meizu")){
				system=SYS_FLYME;
			}else if(manufacturer.equals("samsung")){
				system=SYS_SAMSUNG;
			}else if(manufacturer.equals("oppo")){
				system=SYS_OPPO;
			}else if(manufacturer.equals("vivo")){
				system=SYS_VIVO;
			}else if(manufacturer.equals("oneplus")){
				system=SYS_ONEPLUS;
			}else if(manufacturer.equals("lenovo")){
				system=SYS_LENOVO;
			}
		} catch (IOException e) {
			Log.e(TAG,e.getMessage());
			e.printStackTrace();
		}
		Log.e(TAG,"sys==>"+ system);
		return system;
	}
}
