/*
 * Shows a static about screen: the title comes from a string resource, the version label is built
 * from the app's version name, and the only interaction is the back image, which closes the
 * activity.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.utils.AppUtils;
import com.xy.domes.app.R;
import com.xy.domes.dtbase.base.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView version_name;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.about_us_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        rightTv = findViewById(R.id.right_tv);
        version_name = findViewById(R.id.version_name);

        titleLeftImage.setOnClickListener(this);
        title.setText(getString(R.string.setting_about_us_str));
        // The label is the literal prefix plus whatever AppUtils.getVersionName returns, so a
        // version name of 2.1.0 shows as Version 2.1.0.
        version_name.setText("Version "+ AppUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        if(v==titleLeftImage){
            finish();
        }
    }
}
