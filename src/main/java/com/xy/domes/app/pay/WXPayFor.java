/*
 * Starts a WeChat Pay request from order data returned by the server. bulidWXOrder registers the
 * app and copies the order fields into the static WXPayModel. Only if WeChat is installed does it
 * call wxPay, which reads those fields back into a PayReq and sends it.
 */
package com.xy.domes.app.pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.domes.app.bean.WetPayInfo;
import com.xy.domes.app.dtApp;

public class WXPayFor {
    private static WXPayFor instance;
    private Activity mContext;

    private IWXAPI msgApi;

    public WXPayFor(Activity context) {
        mContext = context;
    }

    public static WXPayFor getInstance(Activity context) {
        if (instance == null) {
            instance = new WXPayFor(context);
        }
        return instance;
    }

    public void bulidWXOrder(WetPayInfo.DataBean response) {
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp(dtApp.APP_ID);
        WXPayModel.APP_ID = response.getAppid();
        WXPayModel.PARTNER_ID = response.getPartnerid();
        WXPayModel.PREPAY_ID = response.getPrepayid();
        WXPayModel.PACKAGE = response.getPackageX();
        WXPayModel.NONCESTR = response.getNoncestr();
        WXPayModel.TIME_STAMP = response.getTimestamp();
        WXPayModel.SIGN = response.getSign();
        // If WeChat is missing, a toast is shown and no request is sent, but the fields above have
        // already been stored.
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            wxPay();
        }


    }

    public void wxPay() {
        // msgApi is set only by bulidWXOrder, so calling wxPay before it does nothing.
        if (msgApi != null) {
            PayReq req = new PayReq();
            // The app id comes from dtApp.APP_ID, the same id registered above, not from the
            // response value kept in WXPayModel.APP_ID.
            req.appId = dtApp.APP_ID;
            req.partnerId = WXPayModel.PARTNER_ID;
            req.prepayId = WXPayModel.PREPAY_ID;
            req.packageValue = WXPayModel.PACKAGE;
            req.nonceStr = WXPayModel.NONCESTR;
            req.timeStamp = WXPayModel.TIME_STAMP;
            req.sign = WXPayModel.SIGN;
            msgApi.sendReq(req);
        }
    }
}
