/*
 * Receives WeChat payment results. It extends plain Activity rather than BaseActivity, so onCreate
 * builds the SDK handle itself. onResp logs every response but acts only on payment results. A
 * cancel or a general error shows a toast and closes the screen. Success posts a home-refresh
 * event on the default EventBus, opens PaySuccessMeetRoomActivity and then closes.
 */
package com.xy.domes.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.dtApp;
import com.xy.domes.app.ui.office.PaySuccessMeetRoomActivity;
import com.xy.domes.dtbase.utils.TLog;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        api = WXAPIFactory.createWXAPI(this, dtApp.APP_ID);
        // handleIntent returns false for intents that carry no SDK callback, and those close the
        // activity immediately.
        if (!api.handleIntent(getIntent(), this)) finish(); // 不是微信的回调: 关闭
    }
    
    
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent consistent with the callback being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    
    
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    	TLog.e("---***-----微信支付--错误----------***"+resp.errCode);

        // Responses of any other type are only logged above.
        if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this,"您取消了操作",Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_COMM:
                    // The error text comes from the SDK response as is.
                    Toast.makeText(this,resp.errStr,Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_OK:

                    // The event is posted before the success screen starts, so any subscriber
                    // registered on the default bus can refresh home data while this activity is
                    // still finishing.
                    EventMessage message = new EventMessage();
                    message.setRefreshHome(true);
                    EventBus.getDefault().post(message);

                    startActivity(new Intent(this, PaySuccessMeetRoomActivity.class));
                    Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    	
    }
}
