/*
 * Shows a payment-success screen with the paid amount read from shared preferences under
 * "pay_amount", falling back to "0.00" when none is stored. The title back icon and the back
 * button both just finish the activity.
 */
package com.xy.domes.app.ui.office;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.utils.SPUtils;

/**
 * 支付成功
 */
public class PaySuccessMeetRoomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Amount text as stored, shown after a ￥ sign; loaded in initViews before setLister uses it.
     */
    private String pay_amount;
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private ImageView paySuccessHeadIv;
    private TextView paySucessAmount;
    private Button paySuccessBackBtn;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.pay_success_meet_room_activity;
    }

    @Override
    public void initViews() {
        pay_amount = (String) SPUtils.get(this, "pay_amount", "0.00");
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        paySuccessHeadIv = (ImageView) findViewById(R.id.pay_success_head_iv);
        paySucessAmount = (TextView) findViewById(R.id.pay_sucess_amount);
        paySuccessBackBtn = (Button) findViewById(R.id.pay_success_back_btn);
        // Runs after every view lookup, since setLister also writes the amount and title into
        // those views.
        setLister();
    }

    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        paySuccessBackBtn.setOnClickListener(this);
        // With nothing stored, the label reads "￥0.00".
        paySucessAmount.setText("￥" + pay_amount);
        title.setText(getString(R.string.pay_success_str));
    }

    @Override
    public void onClick(View view) {
        if (view == titleLeftImage) {
            finish();
        } else if (view == paySuccessBackBtn) {
            finish();
        }
    }
}
