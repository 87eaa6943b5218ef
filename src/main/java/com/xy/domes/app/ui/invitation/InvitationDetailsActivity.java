/*
 * Shows one invitation's details. It reads "id" from the intent and requests that record through
 * NetUtils, with this activity as the callback. On code 1, onSuccess stores the data and setData
 * fills every field. Code 1401 clears SPUtils and opens the login screen. The sign code and the QR
 * image, decoded from a base64 string after a comma, appear only when the status is 1.
 */
package com.xy.domes.app.ui.invitation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.InvitationDetailsResultBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

public class InvitationDetailsActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView invtationDetailsStatus;
    private TextView invitaionAdressTv;
    private TextView invitationMainPeopleTv;
    private TextView invitationMainPeoplePhoneNum;
    private TextView invitationPeopleName;
    private TextView invitationPeoplePhoneNum;
    private TextView invitationPeopleNum;
    private TextView invitationAdressTv;
    private TextView invitationResonStr;
    private TextView invitationMeetDateTv;
    private TextView invitationStartTimeTv;
    private TextView invitationEndTimeTv;
    private LinearLayout core_rl;
    private TextView invitaion_code_tv;
    private ImageView invitation_core_iv;
    /**
     * Set only in onSuccess on code 1, just before setData reads it, so setData must not run
     * before a successful reply.
     */
    private InvitationDetailsResultBean.DataBean data;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.invitation_details_activity;
    }

    @Override
    public void initViews() {
        // Defaults to 0 when the caller gave no "id" extra, and is sent to the server unchanged.
        int id = getIntent().getIntExtra("id",0);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        invtationDetailsStatus = (TextView) findViewById(R.id.invtation_details_status);
        invitaionAdressTv = (TextView) findViewById(R.id.invitaion_adress_tv);
        invitationMainPeopleTv = (TextView) findViewById(R.id.invitation_main_people_tv);
        invitationMainPeoplePhoneNum = (TextView) findViewById(R.id.invitation_main_people_phone_num);
        invitationPeopleName = (TextView) findViewById(R.id.invitation_people_name);
        invitationPeoplePhoneNum = (TextView) findViewById(R.id.invitation_people_phone_num);
        invitationPeopleNum = (TextView) findViewById(R.id.invitation_people_num);
        invitationAdressTv = (TextView) findViewById(R.id.invitation_adress_tv);
        invitationResonStr = (TextView) findViewById(R.id.invitation_reson_str);
        invitationMeetDateTv = (TextView) findViewById(R.id.invitation_meet_date_tv);
        invitationStartTimeTv = (TextView) findViewById(R.id.invitation_start_time_tv);
        invitationEndTimeTv = (TextView) findViewById(R.id.invitation_end_time_tv);
        core_rl = (LinearLayout) findViewById(R.id.core_rl);
        invitaion_code_tv = (TextView) findViewById(R.id.invitaion_code_tv);
        invitation_core_iv = (ImageView) findViewById(R.id.invitation_core_iv);
        title.setText("邀请详情");
        titleLeftImage.setOnClickListener(this);

        // The request is issued from initViews, so it runs once per activity creation.
        NetUtils.invitationDetail(id,new InvitationDetailsResultBean(), this, this);
    }

    @Override
    public void onClick( View v) {
        if (v == titleLeftImage) {
            finish();
        }
    }

    private void setData(){
        invitationMainPeopleTv.setText(data.getMemberName());
        invitationMainPeoplePhoneNum.setText(data.getMemberMobile());
        invitationPeopleName.setText(data.getVisitorName());
        invitationPeoplePhoneNum.setText(data.getVisitorMobile());
        // Appending "" turns the number into text. Passing a bare int to setText would be taken as
        // a string resource id instead.
        invitationPeopleNum.setText(data.getVisitorNum() + "");
        invitaionAdressTv.setText(data.getBuildingName());
        invitationResonStr.setText( data.getReason());
        invitationMeetDateTv.setText(data.getAppointDate());
        invitationAdressTv.setText(data.getAddr());
        invitationStartTimeTv.setText(Utils.HourTime(data.getStartTime()));
        invitationEndTimeTv.setText(Utils.HourTime(data.getEndTime()));
        // The status view is passed to MeetUtils along with the status code, and the string it
        // returns becomes that view's text.
        invtationDetailsStatus.setText(MeetUtils.invitationStatus(this,data.getStatus(),invtationDetailsStatus));
        // Only status 1 reveals the code block. For any other status its visibility is left as the
        // layout defines it.
        if(data.getStatus() == 1){
            core_rl.setVisibility(View.VISIBLE);
            invitaion_code_tv.setText(data.getSignCode());
            invitation_core_iv.setImageBitmap(base64ToBitmap(data.getQrCode()));
        }
    }

    /**
     * Decodes only the part after the first comma: for an input shaped like "prefix,payload",
     * split gives ["prefix","payload"] and index 1 is decoded. Any failure is caught and null is
     * returned.
     */
    private Bitmap base64ToBitmap(String code){
        Bitmap mBitmap = null;
        byte[] decode;
        try {
             decode = Base64.decode(code.split(",")[1], Base64.DEFAULT);
             mBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  mBitmap;
    }


    @Override
    public void onSuccess(Object object) {
        if (object instanceof InvitationDetailsResultBean) {
            InvitationDetailsResultBean bean = (InvitationDetailsResultBean) object;
            int code = bean.getCode();
            if (code == 1) {
                data = bean.getData();
                setData();
            } else if (bean.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void onFaire(String e) {
        // The network failure text is shown directly.
        tostShow(e);
    }
}
