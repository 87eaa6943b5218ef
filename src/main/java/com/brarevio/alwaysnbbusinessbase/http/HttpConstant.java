/*
 * Holds the server base address fields, relative endpoint paths and a helper that builds a
 * door-unlock key from a string array. The four base fields start out null and nothing in this
 * class assigns them, so anything built from them before they are set begins with the text "null".
 * Most paths have no leading slash, but BOOK_A_TOUR and the two door paths do, so their joined
 * form depends on how the base ends.
 */
package com.brarevio.alwaysnbbusinessbase.http;

import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;

/***
 * api网络请求链接路径
 */

public class HttpConstant {
    public static String UW_BASE_URL;
    public static String UW_AUTH_BASE_URL;
    public static String UW_WEB_BASE_URL;
    public static String imgUrl;

    public static String COMPANY_PORTRAIT = "companyPortrait/portrait?id=";      //企业肖像
    public static String WORKSTAGE_DETAIL_2 = "leaseWorkStage/workStageDetail_2?workStageId=";      //实物详情
    public static String COMPANY_ACCOUNT = "company/companyAccount?companyId=";      //个人中心公司名称
    public static String CANCEL_PROTOCOL = "leaseRefund/getAgreement";     //取消协议页面
    public static String WORKSTAGE_COMMENTS = "leaseWorkStage/workStageComments?workStageId=";
    public static String UW_FEEDBACK_URL = "feedback/create";  //意见反馈
    //预约看房模块
    public static String BOOK_A_TOUR = "/workstageVisit/create";       //预约一个来访
    public static String ORDER_PRE_DETAIL = "workstageVisit/detail";
    public static String ORDER_VISIT_DETAL = "workstageVisit/bookingDetail";
    //扫码开门
    public static String OPEN_DOOR_URL = "/qrcode/unlock";
    public static String OPEN_DOOR_MILEVIA = "/qrcode/unlock/01/";
    //会员中心
    public static String UW_MEMBER_VIP = "member/vip";
    //长租办公
    public static String UW_LONG_RENT_DESK_CONTRACT = "leaseContract/contractPreview"; //合同预览

    /**
     * Joins the two strings as they are, adding no separator: a base of "B/" with "member/vip"
     * gives "B/member/vip".
     */
    public static String urlWithBase(String other) {
        return UW_BASE_URL + other;
    }

    /**
     * Builds the key from elements 1, 2 and then 0, so {"a","b","c"} gives "bca". Any elements
     * after index 2 are ignored.
     */
    public static String buildOpenDoorKey(String[] timeStamp) {
        String key;
        if (timeStamp != null && timeStamp.length >= 3) {
            key = timeStamp[1] + timeStamp[2] + timeStamp[0];
        } else {
            // A null array or one with fewer than three elements gives a null key and an error
            // log.
            key = null;
            LogUtils.e("请配置 OPEN_DOOR_KEY");
        }
        return key;
    }


}
