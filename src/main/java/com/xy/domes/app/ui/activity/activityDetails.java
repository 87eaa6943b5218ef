/*
 * Shows one activity's details and lets the user enrol in it. initViews reads the activity id from
 * the launching intent, binds the views, prepares the WebView and sends the details request.
 * onSuccess receives both the details reply and the enrolment reply and tells them apart by bean
 * type. The details reply fills the header, renders the HTML body, and sets the status button and
 * the bottom enrol bar. It also caches the enrolled count and the capacity, which onClick checks
 * before sending an enrolment request.
 */
package com.xy.domes.app.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.ActivitySingupBean;
import com.xy.domes.app.bean.activityDetailsBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.utils.HtmlFormat;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

public class activityDetails extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView activitytime;
    private ImageView activityDetailsIv;
    private LinearLayout activityBaseMoudle;
    private TextView activityDetailsNameTitleTv;
    private TextView detailsAdress;
    private TextView activitySutitileTv;
    private WebView webview;
    private Button sing_up;
    /**
     * Taken from the "activity_id" intent extra. It is 0 when the extra is absent, and that 0 is
     * still sent with the details and enrolment requests.
     */
    private int activityId;
    private LinearLayout bottom_sing_up_rl;
    private TextView sing_up_tv;
    /**
     * This and maxNumber are filled only by a successful details reply. Until then both stay null,
     * and onClick skips its capacity check.
     */
    private Integer activityEnrollMemberSum;
    private Integer maxNumber;


    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.activity_details;
    }

    @Override
    public void initViews() {
        activityId = getIntent().getIntExtra("activity_id", 0);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        activitytime = findViewById(R.id.activity_times);
        activityDetailsIv = findViewById(R.id.activity_details_iv);
        activityBaseMoudle = findViewById(R.id.activity_base_moudle);
        activityDetailsNameTitleTv = findViewById(R.id.activity_details_name_title_tv);
        detailsAdress = findViewById(R.id.details_adress);
        activitySutitileTv = findViewById(R.id.activity_sutitile_tv);
        sing_up = findViewById(R.id.sing_up);
        sing_up_tv = findViewById(R.id.sing_up_tv);
        bottom_sing_up_rl = findViewById(R.id.bottom_sing_up_rl);
        webview = findViewById(R.id.webview);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Text autosizing is used only from KitKat on; older devices fall back to the
        // single-column layout algorithm.
        webview.getSettings().setLayoutAlgorithm(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING : WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Listeners are attached here, before any reply arrives. Registering a click listener also
        // marks the view clickable, so the later setClickable(false) calls in onSuccess stick only
        // because they run after this.
        setLister();
        // The fresh bean's type is what onSuccess checks with instanceof to route this reply.
        NetUtils.getActivityDeatails(activityId, new activityDetailsBean(), this, this);
    }

    @Override
    public void onSuccess(Object success) {
        if (success instanceof activityDetailsBean) {
            activityDetailsBean  bean=(activityDetailsBean)success;
            // Code 1401 clears stored preferences and opens login. Any other code leaves the
            // screen unfilled and shows no message.
            if (bean.getCode()==1) {
                activityDetailsBean.DataBean data = bean.getData();
                Boolean isEnroll = data.getIsEnroll();
                Boolean isFull = data.getIsFull();
                activityDetailsBean.DataBean.ActivityBean activity = bean.getData().getActivity();
                ShowImageUtils.getInstance().loadImage(activityDetails.this,activity.getImage(),
                        activityDetailsIv);
                Integer status = activity.getStatus();
                detailsAdress.setText(activity.getBuildingName());
                activityDetailsNameTitleTv.setText(activity.getName());
                activitySutitileTv.setText(activity.getAddress());
                activitytime.setText(activity.getStartTime());
                activityEnrollMemberSum = activity.getActivityEnrollMemberSum();
                maxNumber = activity.getMaxNumber();
                //将内容转换成html
                webview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(activity.getContent()), "text/html", "utf-8", null);
                // The switch unboxes status, and the signup branch unboxes isSignup, isEnroll and
                // isFull, so all of them must be non-null. A status outside -1 to 3 matches no
                // case and leaves the button as laid out.
                Integer isSignup = activity.getIsSignup();
                // Deleted (-1), cancelled (0) and ended (3) share the grey style and hide the
                // enrol bar. In progress (2) only hides the bar and changes the label.
                switch (status) {
                    case -1:
                        sing_up.setBackgroundResource(R.drawable.home_btn_activitices_item_grey_bg);
                        sing_up.setText("已删除");
                        sing_up.setTextColor(getResources().getColor(R.color.color_A2A3A4));
                        bottom_sing_up_rl.setVisibility(View.GONE);
                        break;
                    case 0:
                        sing_up.setBackgroundResource(R.drawable.home_btn_activitices_item_grey_bg);
                        sing_up.setText("已取消");
                        sing_up.setTextColor(getResources().getColor(R.color.color_A2A3A4));
                        bottom_sing_up_rl.setVisibility(View.GONE);
                        break;
                    case 1:
                        sing_up.setText("即将开始");
                        sing_up.setTextColor(getResources().getColor(R.color.white));
                        //是否可以报名 1:可以报名，0:不可以报名
                        if (isSignup == 0) {
                            // An isSignup value other than 0 or 1 leaves the bar visible with its
                            // layout text and clickability.
                            bottom_sing_up_rl.setVisibility(View.GONE);
                        } else if (isSignup == 1) {
                            //是否已报名
                            if (isEnroll) {
                                // When the user is already enrolled, the bar stays visible but
                                // taps on it are ignored.
                                sing_up_tv.setText("已报名");
                                bottom_sing_up_rl.setClickable(false);
                            } else {
                                //活动报名是否是满员，true:是,false:不是
                                if (isFull) {
                                    // A full activity is the only case that also swaps the bar to
                                    // the disabled background, besides blocking taps.
                                    sing_up_tv.setText("报名已达上限");
                                    bottom_sing_up_rl.setClickable(false);
                                    bottom_sing_up_rl.setBackgroundResource(R.drawable.home_tv_sing_up_no_bg);
                                } else {
                                    sing_up_tv.setText("立即报名");
                                    bottom_sing_up_rl.setClickable(true);
                                }
                            }

                        }
                        break;
                    case 2:
                        bottom_sing_up_rl.setVisibility(View.GONE);
                        sing_up.setText("正在进行");
                        break;
                    case 3:
                        sing_up.setBackgroundResource(R.drawable.home_btn_activitices_item_grey_bg);
                        sing_up.setText("已结束");
                        sing_up.setTextColor(getResources().getColor(R.color.color_A2A3A4));
                        bottom_sing_up_rl.setVisibility(View.GONE);
                        break;
                }
            } else if(bean.getCode()==1401){
                // Preferences are cleared before the login screen opens. This screen is not
                // finished, so it stays beneath the login screen.
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }
        } else if (success instanceof ActivitySingupBean) {
            ActivitySingupBean activitySingupBean = (ActivitySingupBean) success;
            // A successful enrolment updates the bar the same way as the already-enrolled branch,
            // without refetching details. The cached enrolled count is therefore not increased,
            // and the unclickable bar blocks a second tap.
            if (activitySingupBean.getCode() == 1) {
                sing_up_tv.setText("已报名");
                bottom_sing_up_rl.setClickable(false);
                tostShow("报名成功");
            } else {
                tostShow(activitySingupBean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String s) {
        // Failures from either the details request or the enrolment request arrive here as text.
        tostShow(s);
    }

    private void activitySinup() {
        NetUtils.activity_enroll(activityId, new ActivitySingupBean(), this, this);
    }

    private void setLister() {
        title.setText(getString(R.string.activity_details_str));
        titleLeftImage.setOnClickListener(this);
        bottom_sing_up_rl.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == titleLeftImage) {
            this.finish();
        } else if (view == bottom_sing_up_rl) {
            // This guard uses the counts from the last details reply. With 20 enrolled and a limit
            // of 20, 20 >= 20 shows the limit toast and no request is sent; with 19 enrolled, the
            // request goes out. If either count is missing, the request is sent and the server
            // decides.
            if (activityEnrollMemberSum != null && maxNumber != null) {
                if (activityEnrollMemberSum >= maxNumber) {
                    tostShow("报名人数已达上限不能继续报名！");
                } else {
                    activitySinup();
                }
            } else {
                activitySinup();
            }
        }
    }


}
