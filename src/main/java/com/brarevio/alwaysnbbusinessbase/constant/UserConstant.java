/*
 * Result and request codes for user features. Each is USER (0x200) plus a hex offset, with its
 * decimal value in the trailing comment. Extending Constant lets callers reach the shared bases
 * through this class as well.
 */
package com.brarevio.alwaysnbbusinessbase.constant;

public class UserConstant extends Constant {


    //被注册或者是密码错误
    public static final int REGISTER_OR_PSW_SUCCESS = USER + 0X003; // 515
    public static final int REGISTER_OR_PSW_FAILD = USER + 0X004; // 516

    public static final int LOGIN_SUCCESS = USER + 0X005; // 517
    public static final int LOGIN_FAILD = USER + 0X006; // 518
    public static final int LOGIN_RESULT = USER + 0X007; // 519


    public static final int USER_INFO_SUCCESS = USER + 0X00A; // 522
    public static final int USER_INFO_FAILD = USER + 0X00B; // 523

    public static final int USER_OPEN_DOOR_SUCCESS = USER + 0X00C; // 524
    public static final int USER_OPEN_DOOR_FAILD = USER + 0X00D; // 525

    public static final int UPLOAD_SUCCESS = USER + 0X00E; // 526
    public static final int UPLOAD_FILED = USER + 0X00F; // 527

    public static final int LOGIN_ISOLD_RESULT = USER + 0X010; // 528

    public static final int CHECK_VERSION_SUCCESS = USER + 0X011; // 529
    public static final int CHECK_VERSION_FILED = USER + 0X012; // 530

    public static final int USE_PERFECT = USER + 0X013; // 531

    public static final int CAMERA_SUCCESS = USER + 0X014; // 532
    public static final int PHOTO_SUCCESS = USER + 0X015; // 533
    public static final int UPLOAD_HEADER = USER + 0X016; // 534
    public static final int UPLOAD_BACKGROUD_IMG = USER + 0X017; // 535
    public static final int UPLOAD_CREATE_NEWS_IMAGE = USER + 0X018; // 536
    public static final int GET_RONG_TONKEN = USER + 0X019; // 537
    public static final int UPDATE_APP_STATR_INSTALL_TEXT = USER + 0X01A; // 538
    public static final int UPDATE_APP_STATR_PROGRESS = USER + 0X01B; // 539

    public static final int UPDATE_APP_STATR_LOADING = USER + 0X01D; // 541
    public static final int UPDATE_APP_STATR_DEFAULT = USER + 0X01E; // 542

    /**点击退出登录*/
    public static final int USER_LOGOUT_RESULT = USER + 0X01F; // 543
    public static final int USER_RELOAD_TO_HOME = USER + 0X020; // 544

    public static final int UPLOAD_FACE_IMAGE = USER + 0X021; // 545

	/**
	 * 跳转识别扫描身份详情
	 */
	public static final int REQUEST_SCAN_PHOTO = USER + 0X022; //546
	/**
	 * 选择身份识别的图片
	 */
	public static final int REQUEST_SELECT_PHOTO = USER + 0X023; // 547


    /**
     * Derived, not written out: 0x200 + 0x01B + 1 = 0x21C (540), the one value skipped between
     * PROGRESS (539) and LOADING (541).
     */
    public static final int UPDATE_APP_STATR_INSTALL = UPDATE_APP_STATR_PROGRESS + 1;





    public static final String user_default_head_url = "http://www.51zxw.net/bbs/UploadFile/2013-4/201341122335711220.jpg";
    public static final String user_default_head_name = "优客用户";


    /**
     * Has the same value, 544, as USER_RELOAD_TO_HOME, so a receiver comparing codes alone cannot
     * tell the two apart.
     */
    public static final int CHOOSE_COUNTRY_ACTIVITY = USER_RELOAD_TO_HOME;//选择国家

    /**
     * 0x090 is 144. It is not built from USER and lies below ERROR's 0x100, outside every block
     * Constant defines.
     */
    public static final int GO_CONVERSATION_RESULT_FISTT = 0X090; // 144


}
