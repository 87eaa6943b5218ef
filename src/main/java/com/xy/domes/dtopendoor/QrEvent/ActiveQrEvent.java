/*
 * Recognises scan results that are JSON objects with both "type" and "activityId" keys and claims
 * them when type is 1, passing the activity ID on and returning true so a pool stops offering the
 * result to later handlers. Malformed JSON is logged and counts as no match. The dialog helper
 * gives one confirm button that finishes the hosting activity.
 */
package com.xy.domes.dtopendoor.QrEvent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.xy.domes.dtopendoor.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码处理——策略/规则/办法
 */
public class ActiveQrEvent implements QrEvent {
    private static final String TAG = ActiveQrEvent.class.getSimpleName();
    private BaseActivity mContext;

    public ActiveQrEvent(BaseActivity context) {
        mContext = context;
    }

    @Override
    public boolean match(String result) {
        if (TextUtils.isEmpty(result)) return false;
        // The substring test only pre-filters: the words may also occur inside values, so the text
        // must still parse as a JSON object before it is claimed.
        if (result.contains("type") && result.contains("activityId")) {
            try {
                JSONObject json = new JSONObject(result);
                // optInt yields 0 when "type" is missing or not numeric, so such results fall
                // through to return false.
                int type = json.optInt("type");
                if (type == 1) {
                    isCanEntrance(json.optString("activityId"));
                    return true;
                }
            } catch (JSONException e) {
                // A parse failure is only logged; control reaches the final return false and the
                // next handler gets the result.
                LogUtils.e(TAG, e);
            }
        }
        return false;
    }

    private void parseEntrance(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        int code = json.optInt("code");
        String name = json.optString("name");
        if (code == 2) {
            if (TextUtils.isEmpty(name)) {
                showDialogActivity(mContext.getString(R.string.scan_set_activity_title), mContext.getString(R.string.scan_set_activity_message));
            } else {
                showDialogActivity(mContext.getString(R.string.scan_set_activity_title1), mContext.getString(R.string.scan_set_activity_message1, name));
            }
        } else if (code == 1) {
            if (TextUtils.isEmpty(name)) {
                showDialogActivity(mContext.getString(R.string.scan_set_activity_title2), mContext.getString(R.string.scan_set_activity_message2));
            } else {
                showDialogActivity(mContext.getString(R.string.scan_set_activity_title3), mContext.getString(R.string.scan_set_activity_message1, name));
            }
        }
    }

    /**
     * The single positive button finishes the activity, so acknowledging the message closes the
     * scanning screen rather than resuming the scan.
     */
    private void showDialogActivity(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.finish();
            }
        }).create().show();
    }

    private void isCanEntrance(String activityId) {
    }

}
