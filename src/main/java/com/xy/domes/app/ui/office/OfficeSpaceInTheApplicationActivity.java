/*
 * Shows an office space passed in through the launching intent and collects a move-in application
 * for it. initViews reads the serialized space under the key "data", binds the views, wires the
 * clicks, then fills the banner, thumbnail, name and address from that space. The date picker
 * reports back through onTimeSelect, which stores the chosen day in currentDay. The confirm button
 * checks that day and the text fields, then posts the lead through NetUtils with this activity as
 * the response listener. onSuccess closes the screen only when the server answers with code 1, and
 * onFaire shows the error text.
 */
package com.xy.domes.app.ui.office;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.OfficeSpaceResultBean;
import com.xy.domes.app.bean.TagBean;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dtbase.widgets.MyScrollViewLister;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 写字楼> 入驻申请
 */

public class OfficeSpaceInTheApplicationActivity extends BaseActivity implements View.OnClickListener, Utils.TimerPickerCallBack, Server_Response.OnGetSeverLister {

    private MyScrollViewLister myScrllview;
    private Banner meetRoomDetailsIv;
    private ImageView ivBackFinish;
    private View view;
    private ImageView imageLittleIv;
    private TextView areaName;
    private TextView areaAdress;
    private TextView selectTime;
    private EditText etDateNum;
    private EditText etPeopleNum;
    private EditText etCommpay;
    private EditText etContanctName;
    private EditText etPhoneNum;
    private EditText remarkEt;
    private Button comfimBtn;
    /**
     * Space being applied for; set once in initViews from the intent extra and read again when the
     * request is sent, for its id and name.
     */
    private OfficeSpaceResultBean.DataBean data;
    /**
     * Image entries parsed from the space's picUrl; stays null when picUrl is empty, and then the
     * banner gets no adapter.
     */
    private List<TagBean> tagBeans;
    /**
     * 入驻日期
     */
    private String currentDay = "";

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.office_sapce_in_the_application;
    }

    @Override
    public void initViews() {
        // Read before anything else because setData, called at the end of this method, uses this
        // field.
        data = (OfficeSpaceResultBean.DataBean) getIntent().getSerializableExtra("data");
        myScrllview = (MyScrollViewLister) findViewById(R.id.my_scrllview);
        meetRoomDetailsIv = (Banner) findViewById(R.id.meet_room_details_iv);
        ivBackFinish = (ImageView) findViewById(R.id.iv_back_finish);
        view = (View) findViewById(R.id.view);
        imageLittleIv = (ImageView) findViewById(R.id.image_little_iv);
        areaName = (TextView) findViewById(R.id.area_name);
        areaAdress = (TextView) findViewById(R.id.area_adress);
        selectTime = (TextView) findViewById(R.id.select_time);
        etDateNum = (EditText) findViewById(R.id.et_date_num);
        etPeopleNum = (EditText) findViewById(R.id.et_people_num);
        etCommpay = (EditText) findViewById(R.id.et_commpay);
        etContanctName = (EditText) findViewById(R.id.et_contanct_name);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        remarkEt = (EditText) findViewById(R.id.remark_et);
        comfimBtn = (Button) findViewById(R.id.comfim_btn);
        setLister();
        setData();
    }

    private void setLister() {
        ivBackFinish.setOnClickListener(this);
        comfimBtn.setOnClickListener(this);
        selectTime.setOnClickListener(this);
    }

    private void setData() {
        String picUrl = data.getPicUrl();
        if (!TextUtils.isEmpty(picUrl)) {
            // picUrl holds a list of image entries, parsed here into TagBean objects; each entry's
            // URL feeds one banner page.
            tagBeans = TxtTool.GsonTypeOf(picUrl);
            meetRoomDetailsIv.setAdapter(new BannerImageAdapter<TagBean>(tagBeans) {
                @Override
                public void onBindView(BannerImageHolder holder, TagBean data, int position, int size) {
                    //图片加载自己实现
                    ShowImageUtils.getInstance().loadImage(OfficeSpaceInTheApplicationActivity.this, data.getUrl(), holder.imageView);
                }
            });
            // Banner pages advance every 5000 ms, that is every five seconds.
            meetRoomDetailsIv.setLoopTime(5000);
            // Thumbnail reuses the first banner image; an empty list leaves it unset rather than
            // calling get(0).
            if (tagBeans.size() != 0) {
                ShowImageUtils.getInstance().loadRoundImage(this, tagBeans.get(0).getUrl(), imageLittleIv);
            }
        }
        areaName.setText(data.getName());
        areaAdress.setText(data.getAddr());
    }

    /**
     * Value sent as the demand field; rebuilt on each confirm tap that passes every check.
     */
    private String demandContent;

    /**
     * Checks run in form order and stop at the first failure with a toast, so one problem is
     * reported per tap. The date is checked through currentDay, which only onTimeSelect fills, so
     * no typed text can satisfy it.
     */
    private void comfirmRequest() {
        if (TextUtils.isEmpty(currentDay)) {
            tostShow("请选择入驻日期");
            return;
        }
        if (TextUtils.isEmpty(etDateNum.getText().toString())) {
            tostShow("请输入租期时长月效");
            return;
        }
        if (TextUtils.isEmpty(etPeopleNum.getText().toString())) {
            tostShow("请输入入驻人数");
            return;
        }
        if(TextUtils.isEmpty(etCommpay.getText().toString())) {
            tostShow("请输入入驻企业");
            return;
        }
        if (TextUtils.isEmpty(etContanctName.getText().toString())) {
            tostShow("请输入联系人姓名");
            return;
        }
        if(TextUtils.isEmpty(etPhoneNum.getText().toString())) {
            tostShow("请输入联系人手机号");
            return;
        }
        // Format check comes after the emptiness check, so an empty field gets the more specific
        // prompt.
        if (!Utils.matchPhone(etPhoneNum.getText().toString())) {
            tostShow("请输入正确的手机号");
            return;
        }
        // Remark is optional: with company "Acme" and remark "parking" the demand is
        // "Acme|parking"; with no remark it is just "Acme".
        if (!TextUtils.isEmpty(remarkEt.getText().toString())) {
            demandContent = etCommpay.getText().toString() + "|" + remarkEt.getText().toString();
        } else {
            demandContent = etCommpay.getText().toString();
        }
        // This activity is passed twice, as the context and as the listener that later receives
        // onSuccess or onFaire.
        NetUtils.crmLeadAdd(data.getId(),data.getName(), demandContent,
                etPeopleNum.getText().toString(), currentDay, etDateNum.getText().toString(),
                etContanctName.getText().toString(),
                etPhoneNum.getText().toString(), null, this, this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBackFinish) {
            finish();
        } else if (v == comfimBtn) {
            comfirmRequest();
        } else if (v == selectTime) {
            // The picked date arrives later through onTimeSelect, not as a return value.
            Utils.initTimePickerYear2(this, selectTime, this);
        }
    }

    @Override
    public void onTimeSelect(String currentTime) {
        this.currentDay = currentTime;
    }

    @Override
    public void onSuccess(Object obj) {
        // Only string responses are handled; a response of any other type is ignored without
        // feedback.
        if (obj instanceof String) {
            JSONObject jsonObject = JSON.parseObject((String) obj);
            Integer code = jsonObject.getInteger("code");
            String message = jsonObject.getString("message");
            // Code 1 means accepted, so the screen closes after the toast; any other code shows
            // the server's message and keeps the form open for another try.
            if (code == 1) {
                tostShow("提交申请成功！");
                finish();
            } else {
                tostShow(message);
            }
        }
    }


    @Override
    public void onFaire(String error) {
        tostShow(error);
    }
}
