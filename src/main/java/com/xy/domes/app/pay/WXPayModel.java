/*
 * Process-wide static holders for the latest WeChat Pay order fields. WXPayFor writes them and
 * reads them back, so each new order overwrites the last.
 */
package com.xy.domes.app.pay;

public class WXPayModel {
    public static String APP_ID = "";                  //开发者ID
    public static String PARTNER_ID = "";              //商户号
    public static String PREPAY_ID = "";              //预支付交易会话ID
    public static String PACKAGE = "";
    public static String NONCESTR = "";           //随机码
    public static String TIME_STAMP = "";           //时间戳
    public static String SIGN = "";
    public static String FUNCTION_NAME = "";
}
