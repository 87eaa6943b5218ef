/*
 * Shows one notice, whose id comes from the "id" intent extra. initViews sets up the views and
 * WebView layout, shows the saved building or park name, and requests the details. onSuccess fills
 * the title, publisher and time and renders the HTML body in the WebView.
 */
package com.xy.domes.app.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.NoticeDetailsResultBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.utils.HtmlFormat;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

/*公告详情*/
public class NoticeDetailsActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView pubName;
    private TextView gpsAdress;
    private TextView pubTime;
    private WebView webview;
    private TextView titleName;


    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.notice_details_activity;
    }

    @Override
    public void initViews() {

        // A missing extra gives 0, which is still sent to the server as the notice id.
        int noticeId = getIntent().getIntExtra("id", 0);

        String buildParkName = (String) SPUtils.get(NoticeDetailsActivity.this, "buildParkName", "");

        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        pubName = (TextView) findViewById(R.id.pub_name);
        gpsAdress = (TextView) findViewById(R.id.gps_adress);
        pubTime = (TextView) findViewById(R.id.pub_time);
        webview = (WebView) findViewById(R.id.webview);
        titleName = (TextView) findViewById(R.id.title_name);

        title.setText("公告详情");
        titleLeftImage.setOnClickListener(this);
        WebSettings webSettings = webview.getSettings();
        //设置自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        // The location line shows the building or park saved in SPUtils, not a value from the
        // notice response.
        gpsAdress.setText(buildParkName);

        // From KitKat on, text is resized to fit with TEXT_AUTOSIZING; older versions fall back to
        // SINGLE_COLUMN layout.
        if(Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.KITKAT){
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else
        { webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        // The request goes out after the WebView settings are applied, so the content is laid out
        // with them when it loads.
        NetUtils.noticeDetails(noticeId,new NoticeDetailsResultBean(),
                NoticeDetailsActivity.this,NoticeDetailsActivity.this);
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof NoticeDetailsResultBean) {

            NoticeDetailsResultBean noticeDetailsResultBean = (NoticeDetailsResultBean) response;
            if (noticeDetailsResultBean.getCode() == 1) {
                NoticeDetailsResultBean.DataBean data = noticeDetailsResultBean.getData();

                titleName.setText(data.getTitle());

                pubName.setText(data.getPubName());

                pubTime.setText(data.getPubTime());

                // With a null base URL, relative links or images in the content have nothing to
                // resolve against. The body passes through HtmlFormat.getNewContent before
                // loading.
                webview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(data.getContent()),
                        "text/html",  "utf-8",null);


            } else if (noticeDetailsResultBean.getCode() == 1401) {

                //跳转到登录页面
                SPUtils.clear(NoticeDetailsActivity.this);

                startActivity(LoginActivity.class);

            } else {
                tostShow(noticeDetailsResultBean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String msg) {

        tostShow(msg);

    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        }
    }
}
