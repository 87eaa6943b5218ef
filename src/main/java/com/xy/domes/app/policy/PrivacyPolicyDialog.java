/*
 * Non-cancelable dialog that shows the privacy policy text with four tappable agreement links.
 * Accepting stores consent through PrivacyUtils.agree, notifies the listener and closes. Declining
 * opens PrivacyProtectDialog with the same listener and closes, and that dialog can reopen this
 * one, so the two alternate until the user accepts or the app exits. A null listener is simply
 * passed on and not notified.
 */
package com.xy.domes.app.policy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarevio.alwaysnbbusinessbase.utils.DensityUtil;
import com.brarevio.alwaysnbbusinessbase.utils.ScreenUtils;
import com.xy.domes.app.R;
import com.xy.domes.app.ui.mine.AgreementActivity;
import com.xy.domes.app.utils.NativeJumpTo;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvNo;
    private TextView mTvYes;
    private OnPrivacyAccessListener mListener;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.dialog2);
        init(context);
    }

    /**
     * Returns this so the call can be chained before show(), as PrivacyUtils does.
     */
    public PrivacyPolicyDialog setOnPrivacyAccessListener(OnPrivacyAccessListener listener) {
        mListener = listener;
        return this;
    }

    private void init(Context context) {
        // mContext must be set before windowDeploy, which converts dp to px with it.
        mContext = context;
        setContentView(R.layout.dialog_privacy_policy);
        windowDeploy();
        // With cancelling off, Back and outside taps cannot close the dialog, so it can only be
        // left through the two buttons.
        setCancelable(false);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.privacy_policy);

        mTvContent = findViewById(R.id.tv_content);
        mTvContent.setText(R.string.privacy_policy_content);
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        mTvNo = findViewById(R.id.tv_no);
        mTvNo.setText(R.string.privacy_policy_no);
        mTvNo.setOnClickListener(this);

        mTvYes = findViewById(R.id.tv_yes);
        mTvYes.setText(R.string.privacy_policy_yes);
        mTvYes.setOnClickListener(this);

        setAgreementLinks();
    }

    /**
     * 窗体位置
     */
    private void windowDeploy() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Leaves a 27dp margin on each side: on a 1080px-wide screen where 27dp is 81px, the
        // dialog is 918px wide.
        params.width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(mContext, 27) * 2; // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    /**
     * 为协议文字设置可点击的链接
     */
    private void setAgreementLinks() {
        String contentStr = mContext.getString(R.string.privacy_policy_content);
        SpannableStringBuilder style = new SpannableStringBuilder(contentStr);
        // The phrase 阅读DT办公 is six characters long, so adding 6 starts the link right after it,
        // and the link spans the next six characters. If the phrase sits at index 10, the link
        // covers 16 to 22. The phrase must be present in the string resource.
        int start = contentStr.indexOf("阅读DT办公") + 6;
        int end = start + 6;
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The first and third links open AgreementActivity with 2 under the key agrement.
                // The second and fourth pass 1.
                NativeJumpTo.JumpTo(mContext, AgreementActivity.class, "agrement", 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4b84dd"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This link covers the six characters just before 并确定 and ends where that phrase begins.
        // The phrase must appear at index 6 or later, or setSpan throws an
        // IndexOutOfBoundsException.
        start = contentStr.indexOf("并确定");
        end = start;
        start = end - 6;
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NativeJumpTo.JumpTo(mContext, AgreementActivity.class, "agrement", 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4b84dd"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same rule as the first link, counted from 同意DT办公, which is also six characters long.
        start = contentStr.indexOf("同意DT办公") + 6;
        end = start + 6;
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NativeJumpTo.JumpTo(mContext, AgreementActivity.class, "agrement", 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4b84dd"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same rule as the second link, ending where ，请点击 begins.
        start = contentStr.indexOf("，请点击");
        end = start;
        start = end - 6;
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NativeJumpTo.JumpTo(mContext, AgreementActivity.class, "agrement", 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4b84dd"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A zero, fully transparent highlight keeps a tapped link from getting a colored
        // background.
        mTvContent.setHighlightColor(0);
        mTvContent.setText(style);
        // LinkMovementMethod makes the ClickableSpans respond to taps. Because it is a subclass of
        // ScrollingMovementMethod, it keeps the scrolling that init set up.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_no) {
            // The protect dialog casts mContext to Activity, so this path needs an Activity
            // context.
            PrivacyUtils.showProtectDialog(mContext, mListener);
            dismiss();
        } else if (v.getId() == R.id.tv_yes) {
            // Consent is stored before the listener runs, so a later PrivacyUtils.check passes
            // straight through.
            PrivacyUtils.agree(mContext);
            if (mListener != null) {
                mListener.onAccess();
            }
            dismiss();
        }
    }


}
