/*
 * String names for stored settings, grouped by feature: user profile and push state, Bluetooth,
 * meeting room, short rent, guide, verification dialog, and environment and log settings. Most
 * values repeat their constant name as text, so a stored key can be matched back to its constant
 * by eye. The exceptions are MEETING_ROOM_PEOPLE, the two meeting-room workstage keys, and the
 * cookie and environment file names.
 */
package com.brarevio.alwaysnbbusinessbase.constant;

public class FileConstant {
	
	//内存中保存用户信息
	public static final String USER_INFO = "USER_INFO";
	/**
	 * 用户信息缓存Key值集合
	 */
	public static final String USER_INFO_UID = "USER_INFO_UID";								//用户ID
	public static final String USER_INFO_REALNAME = "USER_INFO_REALNAME";					//用户名称
	public static final String USER_INFO_HEAD_IMAGE_URL = "USER_INFO_HEAD_IMAGE_URL";		//用户头像
	public static final String USER_INFO_BACKROUND_IMG_URL = "USER_INFO_BACKROUND_IMG_URL";	//用户动态页面封面
	public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";						//用户手机号
	public static final String USER_INFO_COMPLETE = "USER_INFO_COMPLETE";					//用户是否完善信息
	public static final String USER_INFO_ISLOGIN = "USER_INFO_ISLOGIN";						//用户是否登陆
	public static final String USER_INFO_PHONE_CODE = "USER_INFO_PHONE_CODE";				//手机号校验CODE
	public static final String USER_INFO_ENTERTYPE = "USER_INFO_ENTERTYPE";					//用户登陆验证方式
	/**
	 * Deprecated, so the compiler warns wherever the token key is still used; the key string
	 * itself is unchanged.
	 */
	@Deprecated
	public static final String USER_INFO_TOKEN = "USER_INFO_TOKEN";							//用户登陆凭证
	public static final String USER_INFO_XIAOMI_TOKEN = "USER_INFO_XIAOMI_TOKEN";			//用户小米PUSH令牌
	public static final String USER_INFO_PUSH_COUNT = "USER_INFO_PUSH_COUNT";				//用户推送消息数目
	public static final String USER_INFO_PUSH_MESSAGE = "USER_INFO_PUSH_MESSAGE";			//是否有新的推送消息
	public static final String USER_INFO_PUSH_DYNAMICS = "USER_INFO_PUSH_DYNAMICS";			//是否有新的动态消息
	/** 缓存的Key值 */
	public static final String USER_BLUETOOTH = "USER_BLUETOOTH";
	/** true为首次开启 false为非首次开启 */
	public static final String USER_BLUETOOTH_OPENED = "USER_BLUETOOTH_OPENED";
	public static final String USER_BLUETOOTH_LOG = "USER_BLUETOOTH_LOG";
	
	/**
	 * 会议室信息缓存Key值集合
	 */
	public static final String MEETING_ROOM_CITY = "MEETING_ROOM_CITY";
	public static final String MEETING_ROOM_INFO = "MEETING_ROOM_INFO";
	/**
	 * Its value is lowercase and differs from the constant name, so searching stored data for the
	 * constant name will not find it.
	 */
	@Deprecated
	public static final String MEETING_ROOM_PEOPLE = "meet_room_people";
	/**
	 * These two values carry no feature prefix; any lookup has to use exactly "ID" and "NAME".
	 */
	public static final String MEETING_ROOM_WORKSTAGE_ID = "ID";
	public static final String MEETING_ROOM_WORKSTAGE_NAME = "NAME";
	
	/**
	 * 星空短租信息缓存Key值集合
	 */
	public static final String RENT_STATION_CITY = "RENT_STATION_CITY";
	public static final String RENT_STATION_CITY_CODE = "RENT_STATION_CITY_CODE";
	
	/**
	 * 指南更新信息缓存key值
	 */
	public static final String GUIDE_VERSION = "GUIDE_VERSION";
	
	/**
	 * 缓存的Key值 | 信芝麻验证
	 */
	public static final String ZHIMA_DIALOG = "ZHIMA_DIALOG";
	public static final String ZHIMA_ISSHOW = "ZHIMA_ISSHOW";
	
	/**
	 * 配置文件信息
	 */
	public static final String LOG_FILENAME = "LOG_FILENAME";
	/**
	 * Same text as UWCookieManager.COOKIE_FILENAME, so code opening preferences under either
	 * constant reaches one file.
	 */
	public static final String COOKIE_FILENAME = "CookieFile";
	/**
	 * Like the cookie entry, this value is a file name rather than a key inside a file.
	 */
	public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";

	public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";
	public static final String ENVIRONMENT_LOGS_TIME = "ENVIRONMENT_LOGS_TIME";
	public static final String ENVIRONMENT_LOGS_VALUE = "ENVIRONMENT_LOGS_VALUE";
	
	public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";
	public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";
	public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";
	public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";
	
	public static final String LOG_SHOW = "LOG_SHOW";



}
