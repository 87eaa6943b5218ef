/*
 * Shows one service provider's details, either from an application bean passed in the intent or
 * from a details request by provider id. When the "id" extra is absent (read as 0), the page is
 * filled at once from the "data" bean. In that case the confirm button, shown only for audit
 * status 0, withdraws the application. Otherwise providerDetails is requested and onSuccess fills
 * the same views from the reply. Both paths hide the introduction, web address and WeChat rows
 * when their values are empty, and a successful withdrawal closes the page.
 */
package com.xy.domes.app.ui.service_provider;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.ProvideApllayDetailsBean;
import com.xy.domes.app.bean.ProviderDetailsResultBean;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.utils.HtmlFormat;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.List;

/***
 * 说明：申请后的详情
 */
public class ServiceDetailsActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {
    private LinearLayout rlTitleBar, service_introduction_rl;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private ImageView orMeetRoomItemIv;
    private TextView orderMeetRoomBuildName;
    private TextView eventTypeTv;
    private TextView serviceCounmmcontyTv;
    private TextView serviceIntroduceTv;
    private TextView name;
    private TextView phone;
    private TextView emailTv;
    private Button createComfrimBtn;
    private WebView webview;
    private Button create_comfrim_btn;
    /**
     * Application passed in the intent; the id-0 path and the withdrawal request both read from
     * it.
     */
    private ProvideApllayDetailsBean.DataBean dataBean;
    private TextView wetPublicNum;
    private LinearLayout publicNetRl;
    private TextView publicNetTv;
    private LinearLayout wetPublicNumRl;
    private ImageView wetCoreCodeIv;
    private LinearLayout serviceIntroductionRl;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.service_details_activity;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // 0 is the default when no "id" extra is given, which is how ServiceAllActivity opens this
        // page with only a "data" bundle.
        int id = intent.getIntExtra("id", 0);
        dataBean = (ProvideApllayDetailsBean.DataBean) getIntent().getSerializableExtra("data");


        rlTitleBar = (LinearLayout) this.findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) this.findViewById(R.id.title_left_image);
        title = (TextView) this.findViewById(R.id.title);
        rightTv = (TextView) this.findViewById(R.id.right_tv);

        orMeetRoomItemIv = (ImageView) this.findViewById(R.id.or_meet_room_item_iv);
        orderMeetRoomBuildName = (TextView) this.findViewById(R.id.order_meet_room_build_name);
        eventTypeTv = (TextView) this.findViewById(R.id.event_type_tv);
        serviceCounmmcontyTv = (TextView) this.findViewById(R.id.service_counmmconty_tv);
        serviceIntroduceTv = (TextView) this.findViewById(R.id.service_introduce_tv);
        name = (TextView) this.findViewById(R.id.name);
        phone = (TextView) this.findViewById(R.id.phone);
        emailTv = (TextView) this.findViewById(R.id.email_tv);


        create_comfrim_btn = (Button) this.findViewById(R.id.create_comfrim_btn);
        webview = (WebView) this.findViewById(R.id.webview);
        service_introduction_rl = (LinearLayout) this.findViewById(R.id.service_introduction_rl);
        // Fits the HTML description to the WebView width. The layout algorithm below depends on
        // API level: text autosizing from KitKat on, single column before it.
        webview.getSettings().setLoadWithOverviewMode(true);
        publicNetRl = (LinearLayout) this.findViewById(R.id.public_net_rl);
        publicNetTv = (TextView) this.findViewById(R.id.public_net_tv);
        wetPublicNumRl = (LinearLayout) this.findViewById(R.id.wet_public_num_rl);
        wetPublicNum = (TextView) this.findViewById(R.id.wet_public_num);
        wetCoreCodeIv = (ImageView) this.findViewById(R.id.wet_core_code_iv);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        title.setText(getString(R.string.sercice_details_str));
        titleLeftImage.setOnClickListener(this);
        create_comfrim_btn.setOnClickListener(this);

        if (id == 0) {//申请按钮进来的
            // The withdraw button shows only for audit status 0; status 1 applications also open
            // here, but without it.
            create_comfrim_btn.setVisibility(dataBean.getAuditStatus() == 0 ? View.VISIBLE : View.GONE);
            ShowImageUtils.getInstance().loadRoundImage(this, dataBean.getLogo(), orMeetRoomItemIv);
            orderMeetRoomBuildName.setText(dataBean.getName());
            StringBuffer stringBuffer = new StringBuffer();
            // Category names are joined with an ASCII comma after each one, trailing comma
            // included, so ["A", "B"] gives "A,B,".
            for (int j = 0; j < dataBean.getCates().size(); j++) {
                String serviceName = dataBean.getCates().get(j).getServiceName() + ",";
                stringBuffer.append(serviceName);
            }
            eventTypeTv.setText(stringBuffer.toString());
            // This path shows "全部社区" for allScope 1 and leaves the field blank otherwise; building
            // names appear only in the fetched path.
            serviceCounmmcontyTv.setText((dataBean.getAllScope() == 1 ? "全部社区" : ""));
            serviceIntroduceTv.setText(dataBean.getRemark());
            // Non-empty HTML goes through HtmlFormat.getNewContent and is loaded with no base URL;
            // empty content hides the whole introduction section.
            if (!dataBean.getServiceContent().equals("")) {
                webview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(dataBean.getServiceContent()), "text/html", "utf-8", null);

            } else {
                service_introduction_rl.setVisibility(View.GONE);
            }


            phone.setText(dataBean.getTel());
            emailTv.setText(dataBean.getEmail());
            name.setText(dataBean.getLinkman());

            if (!TextUtils.isEmpty(dataBean.getNetAddr())) {
                // Leading spaces pad the address text away from its label.
                publicNetTv.setText("   " + dataBean.getNetAddr());
            } else {
                publicNetRl.setVisibility(View.GONE);
            }

            // The QR-code image view is never hidden: an empty logo just leaves it unloaded, while
            // an empty WeChat id hides its row.
            if (!TextUtils.isEmpty(dataBean.getWxLogo())) {
                ShowImageUtils.getInstance().loadImage(this, dataBean.getWxLogo(), wetCoreCodeIv);
            }

            if (!TextUtils.isEmpty(dataBean.getWxCode())) {
                wetPublicNum.setText(dataBean.getWxCode());
            } else {
                wetPublicNumRl.setVisibility(View.GONE);
            }


        } else {
            // Fetches by provider id; the ProviderDetailsResultBean branch of onSuccess handles
            // the reply.
            NetUtils.providerDetails(id, new ProviderDetailsResultBean(), ServiceDetailsActivity.this, this);
        }
    }

    @Override
    public void onSuccess(Object tag) {
        // Replies to both the details request and the withdrawal request arrive here and are told
        // apart by tag type.
        if (tag instanceof ProviderDetailsResultBean) {//服务商详情
            ProviderDetailsResultBean resultListBean = (ProviderDetailsResultBean) tag;
            if (resultListBean.getCode() == 1) {
                ProviderDetailsResultBean.DataBean result = resultListBean.getData();
                ShowImageUtils.getInstance().loadRoundImage(this, result.getLogo(), orMeetRoomItemIv);
                orderMeetRoomBuildName.setText(result.getName());
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < result.getCates().size(); j++) {
                    // Here the separator is a full-width comma, again with one after the last
                    // name.
                    String serviceName = result.getCates().get(j).getServiceName() + "，";
                    stringBuffer.append(serviceName);
                }

                List<ProviderDetailsResultBean.DataBean.ScopeBean> scopes = result.getScope();
                StringBuffer serviceContent = new StringBuffer();
                // Builds the community text from the scope buildings, skipping empty names and
                // adding a space after each, so scopes "X", "", "Y" give "X Y ".
                for (int j = 0; j < scopes.size(); j++) {
                    if (!scopes.get(j).getBuildingName().equals("")) {
                        serviceContent.append(scopes.get(j).getBuildingName() + " ");
                    }
                }


                if (!result.getServiceContent().equals("")) {
                    webview.loadDataWithBaseURL(null, HtmlFormat.getNewContent(result.getServiceContent()), "text/html", "utf-8", null);

                } else {
                    service_introduction_rl.setVisibility(View.GONE);
                }

                eventTypeTv.setText(stringBuffer.toString());
                // allScope 1 shows "全部社区" instead of the collected building names.
                serviceCounmmcontyTv.setText((result.getAllScope() == 1 ? "全部社区" : serviceContent.toString()));

                serviceIntroduceTv.setText(result.getRemark());
                phone.setText(result.getTel());
                emailTv.setText(result.getEmail());
                name.setText(result.getLinkman());

                if (!TextUtils.isEmpty(result.getNetAddr())) {
                    publicNetTv.setText("  " + result.getNetAddr());
                } else {
                    publicNetRl.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(result.getWxLogo())) {
                    ShowImageUtils.getInstance().loadImage(this, result.getWxLogo(), wetCoreCodeIv);
                }

                if (!TextUtils.isEmpty(result.getWxCode())) {
                    wetPublicNum.setText(result.getWxCode());
                } else {
                    wetPublicNumRl.setVisibility(View.GONE);
                }


            }

        } else if (tag instanceof registerBean) {//撤销申请
            registerBean resultBean = (registerBean) tag;
            // The server message is shown either way, but the page closes only on code 1.
            if (resultBean.getCode() == 1) {
                tostShow(resultBean.getMessage());
                finish();
            } else {
                tostShow(resultBean.getMessage());
            }

        }
    }

    private void applyRevocat() {
        // Withdraws the application identified by the id of the intent's bean.
        NetUtils.applyRevocat(dataBean.getId(), new registerBean(), ServiceDetailsActivity.this, this);
    }


    @Override
    public void onFaire(String error) {
        tostShow(error);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        } else if (v == create_comfrim_btn) {
            applyRevocat();
        }
    }


}
