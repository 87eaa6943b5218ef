/*
 * Receives WeChat Open SDK callbacks for login and sharing. initViews creates the SDK handle and
 * passes it the launching intent; BaseActivity calls initViews only after it has built the content
 * view. onNewIntent passes any later intent to the same handle, which calls back onReq or onResp.
 * onResp logs the result and then calls finish on every path, so the screen lives for a single
 * callback.
 */
package com.xy.domes.app.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.domes.app.R;
import com.xy.domes.app.dtApp;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.TLog;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	
    /**
     * Created in initViews, which BaseActivity.onCreate calls before any new intent can arrive, so
     * onNewIntent can use it without a null check.
     */
    private IWXAPI api;
    
    @Override
    public void initViews() {
        api = WXAPIFactory.createWXAPI(this, dtApp.APP_ID);
        // handleIntent returns false when the intent carries no SDK callback, and the activity
        // then closes at once.
        if (!api.handleIntent(getIntent(), this)) finish(); // 不是微信的回调: 关闭
    }


    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this callback rather than
        // the one that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    
    
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    	TLog.d("resp.errCode = " + resp.errCode);
    	TLog.d("resp.errStr = " + resp.errStr);
       
        // Every type and error code ends in finish; the inner switches only separate login and
        // share results.
        switch (resp.getType()) {
        case  ConstantsAPI.COMMAND_SENDAUTH: // 登录
        	switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            default:
                finish();
                break;
            }
            
            break;
        case  ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: // 分享
           
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    break;
                default:
                    break;
            }
            finish();
            break;
        default:
            finish();
            break;
        }
    	
    }


	/**
	 * BaseActivity inflates this layout beneath its no-data overlay.
	 */
	@Override
	public int loadWindowLayout() {
		return R.layout.wxentry_activity;
	}


    
    
}
