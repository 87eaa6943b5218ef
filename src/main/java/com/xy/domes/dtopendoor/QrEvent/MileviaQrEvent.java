/*
 * Claims whitelisted results that contain the OPEN_DOOR_MILEVIA address, takes the device id from
 * the final path segment, and sends a scan-to-open request with the stored member id. The class
 * registers itself as the request's listener. onSuccess maps a QrOpenBean code of 1 to the success
 * dialog and any other code to the failure dialog. onFaire shows the failure message as a toast.
 */
package com.xy.domes.dtopendoor.QrEvent;

import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;
import com.xy.domes.dtopendoor.beans.QrOpenBean;
import com.xy.domes.dtopendoor.whitelist.WhiteListMatcher;
import com.xy.domes.zxinglibrary.android.CaptureActivityHandler;

/**
 * 扫码处理——投入一个改变者
 */
public class MileviaQrEvent extends OpenDoorQrEvent implements Server_Response.OnGetSeverLister {

    public MileviaQrEvent(BaseActivity context, CaptureActivityHandler handler) {
        super(context, handler);
    }

    @Override
    public boolean match(String result) {
        LogUtils.e("进入到扫描的事件" + result);
        if(TextUtils.isEmpty(result)) return false;
        if (!WhiteListMatcher.match(MileviaQrEvent.class, result)) return false;
        if(result.contains(HttpConstant.OPEN_DOOR_MILEVIA)){
            LogUtils.e("sssMj+++OPEN_DOOR_MILEVIA");
            // The id is the text after the last slash with any query string cut off; for example
            // ".../d/AB12?k=v" gives "AB12", and a result with no slash keeps the whole string.
            String did = result.substring(result.lastIndexOf("/")+1);
            int index =did.indexOf("?") ;
            if(index != -1){
                did = did.substring(0,index);
            }
            LogUtils.e(did);
            checkMilevia(did);
            return true;
        }
        return false;
    }

    private void checkMilevia(String did) {
        // The member id is read from preferences as a String defaulting to "0" and parsed to an
        // int; a non-numeric stored value makes Integer.valueOf throw NumberFormatException.
        NetUtils.scanOpenDoor(did, Integer.valueOf((String) SPUtils.get(getContext(), "memberId", "0")),1,new QrOpenBean(), this, getContext());
    }

    @Override
    public void onSuccess(Object object) {
        // Results of any other type are ignored, so no dialog appears for them.
        if (object instanceof QrOpenBean) {
            QrOpenBean bean = (QrOpenBean) object;
            if (bean.getCode() == 1) {
                showOpenSuccessDialog();
            } else {
                showOpenFailDialog();
            }
        }
    }

    @Override
    public void onFaire(String massage) {
        ToastUtil.show(getContext(), massage);
    }
}
