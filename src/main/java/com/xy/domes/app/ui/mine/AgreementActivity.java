/*
 * Shows one of three agreement texts, picked by the integer extra agrement. Types 1 and 3 load a
 * bundled HTML page into the WebView and hide the text view, while type 2 reads a raw text
 * resource into mContent for the plain text view. Any other value, including the default 0 when
 * the extra is missing, takes no branch, so the title stays as the layout has it.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView content;
    private WebView webview;
    private String mContent;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.agreement_activity;
    }

    @Override
    public void initViews() {
        int type=getIntent().getIntExtra("agrement",0);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        rightTv = findViewById(R.id.right_tv);
        content = findViewById(R.id.content);
        webview = findViewById(R.id.webview);
        switch (type) {
            case 1:  // 隐私政策
                webview.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                title.setText(getString(R.string.office_meet_room_dt_office_agerement_str));
                webview.loadUrl("file:///android_asset/web/privacyPolicy.html");
                // This second title assignment replaces the one set just above, so type 1 ends up
                // showing the privacy title.
                title.setText(getString(R.string.setting_pricate_str));
                break;
            case 2: // 用户协议
                try {
                    mContent= TxtTool.readTxt(this,R.raw.user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                title.setText(getString(R.string.setting_user_agarment));
                break;
            case 3: // 会议室协议
                webview.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                title.setText(getString(R.string.office_meet_room_dt_office_agerement_str));
                webview.loadUrl("file:///android_asset/web/agree.html");
                break;
        }
        // Runs for every type, but only type 2 fills mContent; for types 1 and 3 the text view is
        // already hidden.
        content.setText(mContent);
        titleLeftImage.setOnClickListener(v -> {
            finish();
        });
    }
}
