/*
 * Shared base for door-opening handlers, holding the hosting activity and the camera decode
 * handler for subclasses through protected getters. It supplies the two outcome dialogs: success
 * reports RESULT_OK and closes the activity, while failure restarts preview and decoding so
 * scanning can continue. The handler may be null or replaced after construction.
 */
package com.xy.domes.dtopendoor.QrEvent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.xy.domes.dtopendoor.R;
import com.xy.domes.zxinglibrary.android.CaptureActivityHandler;

public abstract class OpenDoorQrEvent implements QrEvent {
    private BaseActivity mContext;
    private CaptureActivityHandler mHandler;

    /**
     * The failure dialog reads mHandler when its button is clicked, so a handler set here after
     * the dialog opens is the one restarted.
     */
    public void setHandler(CaptureActivityHandler handler) {
        mHandler = handler;
    }

    public OpenDoorQrEvent(BaseActivity context, CaptureActivityHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    protected BaseActivity getContext() {
        return mContext;
    }

    protected CaptureActivityHandler getHandler() {
        return mHandler;
    }

    protected void showOpenSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.open_the_door_success));
        builder.setMessage(mContext.getString(R.string.open_the_door_message));
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result is set before finish so the calling screen receives RESULT_OK.
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }
        }).create().show();
    }

    protected void showOpenFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.dont_open_the_door_success));
        builder.setMessage(mContext.getString(R.string.dont_open_the_door_message));
        builder.setNegativeButton(mContext.getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no handler the dialog simply closes and decoding stays paused.
                if (mHandler != null) {
                    mHandler.restartPreviewAndDecode();
                }
            }
        }).create().show();
    }

}
