/*
 * Form for inviting a visitor. The address comes back as an EventBus EventMessage after
 * InvitationSelectAdressActivity is opened with type 1. The date, start and end values come from
 * Utils.initTimePickerYear and are reported to onTimeSelect with type 1, 2 or 3. The start picker
 * needs a date and the end picker needs a start. addInvitation checks the fields in a fixed order
 * and toasts the first one missing, otherwise it sends through NetUtils, and onSuccess parses the
 * JSON reply and closes the screen on code 1.
 */
package com.xy.domes.app.ui.invitation;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.TLog;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationNewVistorActivity extends BaseActivity implements View.OnClickListener, Utils.TimerPickerCallBackType, Server_Response.OnGetSeverLister {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView tv1;
    private EditText invitationEtPeople;
    private TextView tv2;
    private EditText invitationEtPeoplePhone;
    private RelativeLayout meetAdressRl;
    private TextView tv3;
    private ImageView rightBack1;
    private TextView invitationAdress;
    private TextView tv4;
    private EditText etMatterNeedAttention;
    private RelativeLayout meetDateRl;
    private ImageView rightBack2;
    private TextView meetDateTv;
    private RelativeLayout meetStartDateRl;
    private ImageView rightBack3;
    private RelativeLayout meetEndDateRl;
    private ImageView rightBack4;
    private Button invitationSendBtn;
    private TextView meetStartTimeTv;
    private TextView meetEndDateTime;
    /**
     * An empty string means "not chosen yet"; onClick and addInvitation test these three with
     * TextUtils.isEmpty.
     */
    private String currentDay = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * A value of 0 means no address has been chosen; only the EventBus handler sets it.
     */
    private int buildId;
    private String buildName;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.invitation_new_vistor_activity;
    }

    @Override
    public void initViews() {
        // Registration has to be in place before the address screen posts its EventMessage, or the
        // choice is never received. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        tv1 = (TextView) findViewById(R.id.tv1);
        invitationEtPeople = (EditText) findViewById(R.id.invitation_et_people);
        tv2 = (TextView) findViewById(R.id.tv2);
        invitationEtPeoplePhone = (EditText) findViewById(R.id.invitation_et_people_phone);
        meetAdressRl = (RelativeLayout) findViewById(R.id.meet_adress_rl);
        tv3 = (TextView) findViewById(R.id.tv3);
        rightBack1 = (ImageView) findViewById(R.id.right_back1);
        invitationAdress = (TextView) findViewById(R.id.invitation_adress);
        tv4 = (TextView) findViewById(R.id.tv4);
        etMatterNeedAttention = (EditText) findViewById(R.id.et_matter_need_attention);
        meetDateRl = (RelativeLayout) findViewById(R.id.meet_date_rl);
        rightBack2 = (ImageView) findViewById(R.id.right_back2);
        meetDateTv = (TextView) findViewById(R.id.meet_date_tv);
        meetStartDateRl = (RelativeLayout) findViewById(R.id.meet_start_date_rl);
        rightBack3 = (ImageView) findViewById(R.id.right_back3);
        meetEndDateRl = (RelativeLayout) findViewById(R.id.meet_end_date_rl);
        rightBack4 = (ImageView) findViewById(R.id.right_back4);
        invitationSendBtn = (Button) findViewById(R.id.invitation_send_btn);
        meetStartTimeTv = (TextView) findViewById(R.id.meet_start_time_tv);
        meetEndDateTime = (TextView) findViewById(R.id.meet_end_date_time);
        title.setText(getString(R.string.inivtation_new_vistior_str));
        setLister();
    }

    private void setLister() {
        meetAdressRl.setOnClickListener(this);
        meetDateRl.setOnClickListener(this);
        meetStartDateRl.setOnClickListener(this);
        meetEndDateRl.setOnClickListener(this);
        invitationSendBtn.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
    }

    private void addInvitation() {
        // Only the first failing check is toasted. For example, with a name entered but the phone
        // empty, the phone prompt shows and nothing later is checked or sent.
        if (TextUtils.isEmpty(invitationEtPeople.getText().toString())) {
            tostShow("请填写受邀人的姓名");
        } else if (TextUtils.isEmpty(invitationEtPeoplePhone.getText().toString())) {
            tostShow("请填写受邀人手机号");
        }  else if (buildId == 0) {
            tostShow("请选择地点");
        }else if (TextUtils.isEmpty(etMatterNeedAttention.getText().toString())) {
            tostShow("请填写注意事项");
        } else if (TextUtils.isEmpty(currentDay)) {
            tostShow("请选择会面日期");
        } else if (TextUtils.isEmpty(startTime)) {
            tostShow("请选择开始时间");
        } else if (TextUtils.isEmpty(endTime)) {
            tostShow("请选择结束时间");
        } else {
            // The text fields are read again at send time, so edits made after any earlier failed
            // attempt are included.
            NetUtils.addInvitation(invitationEtPeople.getText().toString(), invitationEtPeoplePhone.getText().toString(),
                    buildId, buildName, etMatterNeedAttention.getText().toString(), currentDay, startTime, endTime, null, this, this);
        }


    }

    @Override
    public void onClick(View v) {
        if (v == meetAdressRl) {
            // The selected building returns through the EventBus handler below, not as an activity
            // result.
            startActivity(InvitationSelectAdressActivity.class,"type",1);
        } else if (v == meetDateRl) {
            // Tag 1 marks the date picker, and the chosen value comes back through onTimeSelect
            // with type 1.
            Utils.initTimePickerYear(this, meetDateTv, 1, this);
        } else if (v == meetStartDateRl) {
            if (TextUtils.isEmpty(currentDay)) {
                tostShow("请选择会面日期");
                return;
            }
            // The start picker is seeded with the chosen date and reports with type 2; it cannot
            // open until a date exists.
            Utils.initTimePickerYear(this, 2, currentDay, meetStartTimeTv, this);
        } else if (v == meetEndDateRl) {
            if (TextUtils.isEmpty(startTime)) {
                tostShow("请选择会面开始时间");
                return;
            }
            // The end picker is seeded with startTime and reports with type 3, so a start has to
            // be picked first.
            Utils.initTimePickerYear(this, 3, startTime, meetEndDateTime, this);
        } else if (v == invitationSendBtn) {
            addInvitation();
        } else if (v == titleLeftImage) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        invitationAdress.setText(message.getCurrBuildName());
        buildId = message.getCurrBuildId();
        buildName = message.getCurrBuildName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTimeSelect(String currentTime, int type) {
        TLog.e("获取到的type" + type + currentTime);
        if (type == 1) {
            currentDay = currentTime;
        } else if (type == 2) {
            startTime = currentTime;
        } else if (type == 3) {
            endTime = currentTime;
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof String) {
            String string = (String) object;
            // The reply arrives as a raw JSON string and is parsed with fastjson. Code 1 toasts
            // success and closes the form, and any other code toasts the server's message.
            JSONObject jsonObject = (JSONObject) JSON.parse(string);
            Integer code = jsonObject.getInteger("code");
            String message = jsonObject.getString("message");
            if (code == 1) {
                tostShow("成功发出邀请");
                finish();
            } else {
                tostShow(message);
            }

        }
    }

    @Override
    public void onFaire(String e) {
        // The network failure text is shown directly, and the form stays open for another try.
        tostShow(e);
    }
}
