/*
 * Door-opening handler that reuses its parent's whitelist, looked up with MileviaQrEvent.class,
 * but replaces its parent's match entirely. A result containing the open-door URL contributes its
 * "doorInfo" query parameter as JSON; any other result is parsed as JSON whole. The parsed
 * QRCodeVo either triggers an "unknown code" dialog when it has no device id or an HTTP open
 * request. The request's callbacks pick the success dialog, the failure dialog, or the activity's
 * own error check.
 */
package com.xy.domes.dtopendoor.QrEvent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.http.resp.INewHttpResponse;
import com.brarevio.urhttp.GsonUtils;
import com.brarevio.urhttp.bean.UWError;
import com.google.gson.JsonSyntaxException;
import com.xy.domes.dtopendoor.OpenDoorReq;
import com.xy.domes.dtopendoor.R;
import com.xy.domes.dtopendoor.beans.QRCodeVo;
import com.xy.domes.dtopendoor.utils.OpenDoorUtils;
import com.xy.domes.dtopendoor.whitelist.WhiteListMatcher;
import com.xy.domes.zxinglibrary.android.CaptureActivityHandler;

/**
 * 扫码处理——开门
 */
public class GCCMSAQrEvent extends MileviaQrEvent {

    public GCCMSAQrEvent(BaseActivity context, CaptureActivityHandler handler) {
        super(context, handler);
    }

    @Override
    public boolean match(String result) {
        if (TextUtils.isEmpty(result)) return false;
        if (!WhiteListMatcher.match(MileviaQrEvent.class, result)) {
            return false;
        }
        String json = result;
        if (result.contains(HttpConstant.OPEN_DOOR_URL)) {
            // Only the "doorInfo" parameter is kept; the rest of the URL is discarded before
            // parsing.
            json = OpenDoorUtils.getUrlParameter(result).get("doorInfo");
        }
        return appOpenDoorJson(json);
    }

    private boolean appOpenDoorJson(String result) {
        try {
            QRCodeVo qrCode = GsonUtils.getGson().fromJson(result, QRCodeVo.class);
            // A null parse result declines the code, letting the next handler in the pool try it.
            if (qrCode == null) {
                return false;
            }
            // A code with an empty device id is still claimed (returns true) after the unknown
            // dialog, so no later handler sees it.
            if (TextUtils.isEmpty(qrCode.getDid())) {
                showUnknownDialog();
            } else {
                appOpenDoor(qrCode.getDid(), qrCode.getOpr(), qrCode.getPid());
            }
            return true;
        } catch (JsonSyntaxException e) {
            // Text that is not valid JSON for QRCodeVo is declined rather than reported.
            return false;
        }
    }

    private void appOpenDoor(String deviceId, String opr, String pid) {
        // The request is sent through the hosting activity with String as the response type;
        // onResponse ignores the body and shows success for any reply.
        getContext().http(OpenDoorReq.getInstance().appOpenDoor(deviceId, opr, pid), String.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object ret) {
                showOpenSuccessDialog();
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                // Error code 257 is handed to the activity's checkError instead of the failure
                // dialog; every other code shows the failure dialog. Both branches return true.
                if (uwError.getCode() == 257) {
                    getContext().checkError(uwError);
                } else {
                    showOpenFailDialog();
                }
                return true;
            }
        });

    }

    /**
     * The back button restarts camera preview and decoding so the user can scan again; a null
     * handler leaves the scanner stopped.
     */
    private void showUnknownDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.dont_scan_title));
        builder.setMessage(getContext().getString(R.string.dont_scan_message));
        builder.setNegativeButton(getContext().getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getHandler() != null) {
                    getHandler().restartPreviewAndDecode();
                }
            }
        }).create().show();
    }
}
