/*
 * Shows a contact screen with one row that opens a CallPhoneDialog and a back image that closes
 * the activity.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.widgets.CallPhoneDialog;

public class ContanctUsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RelativeLayout contanctRl;
    private CallPhoneDialog dialog;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.contanct_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        rightTv = findViewById(R.id.right_tv);
        contanctRl = findViewById(R.id.contanct_rl);

        titleLeftImage.setOnClickListener(this);
        contanctRl.setOnClickListener(this);

        // The dialog is built once here and reused on every tap of the contact row, and onClick
        // relies on it having been created in initViews.
        dialog = new CallPhoneDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the stored fields, so clicks from any other view
        // do nothing.
        if (v == titleLeftImage) {
            finish();
        } else if (v == contanctRl) {
            dialog.show();
        }
    }
}
