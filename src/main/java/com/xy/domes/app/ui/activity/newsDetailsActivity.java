/*
 * Shows one news item. initViews reads the item id from the intent, binds the views, sets the
 * title and requests the details. onSuccess fills the image, title, publisher, time and HTML body
 * from a code 1 reply. A 1401 reply clears stored preferences and opens the login screen, and any
 * other code changes nothing.
 */
package com.xy.domes.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.newsDetailsBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.utils.HtmlFormat;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

public class newsDetailsActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private ImageView newsDetailsIv;
    private TextView newsDetailsTitle;
    private TextView newsDetilsPubname;
    private TextView newsDetailsTime;
    private WebView webview;
    /**
     * Taken from the "news_id" extra; it is 0 when the extra is absent and is still sent.
     */
    private int news_id;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.new_details_activity;
    }

    @Override
    public void initViews() {
        news_id = this.getIntent().getIntExtra("news_id", 0);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        newsDetailsIv = findViewById(R.id.news_details_iv);
        newsDetailsTitle = findViewById(R.id.news_details_title);
        newsDetilsPubname = findViewById(R.id.news_detils_pubname);
        newsDetailsTime = findViewById(R.id.news_details_time);
        // Unlike the activity details screen, the WebView keeps its default settings here. Content
        // is later loaded with a null base URL, so relative links in it resolve against no host.
        webview = findViewById(R.id.webview);
        titleLeftImage.setOnClickListener(this);
        title.setText("资讯详情");
        getNewsDetils();
    }

    private void getNewsDetils() {
        NetUtils.getNewsDetails(news_id, new newsDetailsBean(), this, this);
    }

    @Override
    public void onSuccess(Object success) {
        if (success instanceof newsDetailsBean) {
            newsDetailsBean newsDetailsBean = (newsDetailsBean) success;
            if (newsDetailsBean.getCode() == 1) {
                // The image uses the rounded loader, unlike the plain loader on the activity
                // details screen.
                ShowImageUtils.getInstance().loadRoundImage(this, newsDetailsBean.getData().getImage(), newsDetailsIv);
                newsDetailsTitle.setText(newsDetailsBean.getData().getTitle());
                newsDetilsPubname.setText(newsDetailsBean.getData().getPubName());
                newsDetailsTime.setText(newsDetailsBean.getData().getPubTime());
                //将内容转换成html
                webview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(newsDetailsBean.getData().getContent()), "text/html", "utf-8", null);
            } else if (newsDetailsBean.getCode() == 1401) {
                // Preferences are cleared before login opens. This screen is not finished and
                // remains beneath the login screen.
                SPUtils.clear(newsDetailsActivity.this);
                startActivity(LoginActivity.class);
            }
        }

    }

    @Override
    public void onFaire(String s) {
        // Network failures are only shown as text, and the views keep their layout defaults.
        tostShow(s);
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow has a listener, so no other view reaches this method.
        if (view == titleLeftImage) {
            this.finish();
        }
    }
}
