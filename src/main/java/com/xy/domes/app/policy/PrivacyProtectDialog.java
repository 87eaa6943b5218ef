/*
 * Second non-cancelable dialog, shown after the privacy policy is declined; it reuses the policy
 * layout with its own texts. Declining here dismisses it and exits through ActivityManger.
 * Accepting reopens PrivacyPolicyDialog with the same listener, so the listener travels unchanged
 * between the two dialogs.
 */
package com.xy.domes.app.policy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.utils.DensityUtil;
import com.brarevio.alwaysnbbusinessbase.utils.ScreenUtils;
import com.xy.domes.app.R;
import com.xy.domes.dtbase.utils.ActivityManger;

public class PrivacyProtectDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvNo;
    private TextView mTvYes;
    private OnPrivacyAccessListener mListener;

    public PrivacyProtectDialog(Context context) {
        super(context, R.style.dialog2);
        init(context);
    }

    public PrivacyProtectDialog setOnPrivacyAccessListener(OnPrivacyAccessListener listener) {
        mListener = listener;
        return this;
    }

    private void init(Context context) {
        // Must come before windowDeploy, which uses mContext. The cast throws ClassCastException
        // unless the context is an Activity.
        mContext = (Activity) context;
        setContentView(R.layout.dialog_privacy_policy);
        windowDeploy();
        // Back and outside taps cannot close it, leaving only the two buttons.
        setCancelable(false);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.privacy_protect);

        mTvContent = findViewById(R.id.tv_content);
        mTvContent.setText(R.string.privacy_protect_content);
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        mTvNo = findViewById(R.id.tv_no);
        mTvNo.setText(R.string.privacy_protect_no);
        mTvNo.setOnClickListener(this);

        mTvYes = findViewById(R.id.tv_yes);
        mTvYes.setText(R.string.privacy_protect_yes);
        mTvYes.setOnClickListener(this);
    }

    /**
     * 窗体位置
     */
    private void windowDeploy() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Same 27dp side margins as PrivacyPolicyDialog.
        params.width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(mContext, 27) * 2; // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_no) {
            // The dialog is closed first, then ActivityManger.exit is called. No consent is stored
            // on this path.
            dismiss();
            ActivityManger.getInstance().exit();
        } else if (v.getId() == R.id.tv_yes) {
            // The new policy dialog is shown before this one is dismissed. Consent is stored only
            // if the user accepts there.
            PrivacyUtils.showPolicyDialog(mContext, mListener);
            dismiss();
        }
    }
}
