/*
 * Centered prompt dialog with a title, content text and up to two buttons, sized to 80% of the
 * screen width. init inflates the layout, keeps the views in protected fields for subclasses,
 * hides the title and lets the close frame cancel the dialog. Callers then fill in the content and
 * call the button text setters, which also reveal the buttons. Button listeners are whatever the
 * caller supplies, so closing the dialog after a button tap is up to them.
 */
package com.brarevio.alwaysnbbusinessbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.utils.ScreenUtils;

public class UWPromptDialog extends Dialog {

    /**
     * Static and shared by every instance; the constructor passes it to Dialog.
     */
    protected static int theme = R.style.Dialog;
    protected Window window;
    protected Context context;
    protected TextView mUwPromptTitle;
    protected TextView mUwPromptContent;
    protected TextView mUwPromptNegative;
    protected TextView mUwPromptPositive;
    protected LinearLayout mUwPromptButtonLayout;
    protected RelativeLayout mUwRootLayout;
    protected FrameLayout mUwPromptCancel;
    protected RelativeLayout mUwPromptContentLayout;

    public UWPromptDialog(Context context) {
        super(context, theme);
        this.context = context;
        init();
    }

    public TextView getTitle(){
        return mUwPromptTitle;
    }

    @Override
    public void setTitle(CharSequence title) {
        mUwPromptTitle.setVisibility(View.VISIBLE);
        mUwPromptTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mUwPromptTitle.setVisibility(View.VISIBLE);
        mUwPromptTitle.setText(titleId);
    }

    public void setContent(CharSequence content){
        mUwPromptContent.setText(content);
    }

    /**
     * The int overload resolves a string resource id rather than printing the number.
     */
    public void setContent(int contentId){
        mUwPromptContent.setText(contentId);
    }

    /**
     * Public and called from the constructor. If a subclass overrides it, the override runs before
     * that subclass's own field initializers.
     */
    public void init() {
        setContentView(R.layout.uw_prompt_bg);
        mUwPromptTitle = (TextView) findViewById(R.id.uw_prompt_title);
        mUwPromptContent = (TextView) findViewById(R.id.uw_prompt_content);

        mUwPromptNegative = (TextView) findViewById(R.id.uw_prompt_negative);
        mUwPromptPositive = (TextView) findViewById(R.id.uw_prompt_positive);

        mUwPromptButtonLayout = (LinearLayout) findViewById(R.id.uw_prompt_button_layout);
        mUwRootLayout = (RelativeLayout) findViewById(R.id.uw_root_layout);
        mUwPromptCancel = (FrameLayout) findViewById(R.id.uw_prompt_cancel);

        mUwPromptContentLayout = (RelativeLayout)findViewById(R.id.uw_prompt_content_layout);
        windowDeploy();
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Stays hidden until one of the setTitle overloads runs.
        mUwPromptTitle.setVisibility(View.GONE);

        // Only the close frame cancels explicitly; taps outside the window cancel through
        // setCanceledOnTouchOutside above.
        mUwPromptCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }


    public void windowDeploy() {
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The final width is 80% of the ScreenUtils screen width, truncated to int; for example, a
        // 1080-pixel screen gives 864. This overwrites the MATCH_PARENT value assigned just
        // before.
        wl.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }



    /**
     * Takes a drawable resource id and leaves visibility as it is; only the text setters make a
     * button visible.
     */
    public void setUwPromptNegativeBackground(int drawable) {
        mUwPromptNegative.setBackgroundResource(drawable);
    }

    public void setUwPromptPositiveBackground(int drawable) {
        mUwPromptPositive.setBackgroundResource(drawable);
    }

    /**
     * Setting the text is what makes the negative button visible; this overload treats its
     * argument as a string resource id.
     */
    public void setUwPromptNegativeText(int uwPromptNegativeText) {
        mUwPromptNegative.setText(uwPromptNegativeText);
        mUwPromptNegative.setVisibility(View.VISIBLE);
    }

    public void setUwPromptPositiveText(int uwPromptPositiveText) {
        mUwPromptPositive.setText(uwPromptPositiveText);
        mUwPromptPositive.setVisibility(View.VISIBLE);
    }

    public void setUwPromptNegativeText(String uwPromptNegativeText) {
        mUwPromptNegative.setText(uwPromptNegativeText);
        mUwPromptNegative.setVisibility(View.VISIBLE);
    }

    public void setUwPromptPositiveText(String uwPromptPositiveText) {
        mUwPromptPositive.setText(uwPromptPositiveText);
        mUwPromptPositive.setVisibility(View.VISIBLE);
    }

    public void setUwPromptContentLayoutBackground(int res) {
        mUwPromptContentLayout.setBackgroundResource(res);
    }

    /**
     * Replaces any earlier listener. Nothing here dismisses the dialog, so the listener must call
     * dismiss or cancel itself if the dialog should close.
     */
    public void setUwPromptNegativeListener(View.OnClickListener onClickListener){
        mUwPromptNegative.setOnClickListener(onClickListener);
    }

    public void setUwPromptPositiveListener(View.OnClickListener onClickListener){
        mUwPromptPositive.setOnClickListener(onClickListener);
    }
}
