/*
 * Shows a chip-style picker whose content depends on the integer "type" extra: 1 loads the current
 * building list, 2 and 3 load dictionary entries for codes 10010 and 10011, and 4 loads the tenant
 * list. initViews sets the title and header text and sends one request with this activity as
 * listener. onSuccess then checks the returned bean's class, builds a SelectAdressInvitaionAdapter
 * with the same type and attaches it. When the adapter reports a choice through sendEvent, the
 * EventMessage is posted on the default EventBus and the screen closes, so the choice leaves by
 * event rather than by an activity result.
 */
package com.xy.domes.app.ui.invitation;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.SelectAdressInvitaionAdapter;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.EventypeResultBean;
import com.xy.domes.app.bean.MyEnterPriseListBean;
import com.xy.domes.app.bean.SelectBuildResultBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvitationSelectAdressActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister, SelectAdressInvitaionAdapter.ListerCallBack {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView reyclerView;
    /**
     * Picker mode read from the intent in initViews and passed to every adapter built in
     * onSuccess; any value other than 1 to 4 sends no request and leaves the title and list unset.
     */
    private int type;
    private TextView type_tv;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.initation_select_adress_activity;
    }

    @Override
    public void initViews() {
        type = getIntent().getIntExtra("type", 0);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        reyclerView = (RecyclerView) findViewById(R.id.reyclerView);
        type_tv = (TextView) findViewById(R.id.type_tv);
        titleLeftImage.setOnClickListener(this);
        // Lays chips out up to three per row, with every position centred because the gravity
        // resolver returns CENTER regardless of index.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager
                .newBuilder(this)
                .setOrientation(1)
                .setMaxViewsInRow(3)
                .setGravityResolver(position -> Gravity.CENTER)
                .build();
        reyclerView.setLayoutManager(chipsLayoutManager);
        if (type == 1) {
            title.setText("选择办公地点");
            type_tv.setText(getString(R.string.invitation_all_office_adress_str));
            // This activity is passed both as the response listener and as the final argument; the
            // class of the empty bean is what onSuccess later tests to pick its branch.
            NetUtils.getCurrBuildingList(new SelectBuildResultBean(), this, this);
        } else if (type == 2) {
            title.setText("选择事件类型");
            type_tv.setText("全部事件类型");
            // Types 2 and 3 share the same request and result bean and differ only in the
            // dictionary code, so both land in the EventypeResultBean branch, and the stored type
            // tells the adapter which mode it is showing.
            NetUtils.merchantDict(10010, new EventypeResultBean(), this, this);
        } else if (type == 3) {
            title.setText("选择服务类型");
            type_tv.setText("全部服务类型");
            NetUtils.merchantDict(10011, new EventypeResultBean(), this, this);
        } else if (type == 4) {
            title.setText("选择企业");
            type_tv.setText("全部企业选择");
            NetUtils.getTenantList(new MyEnterPriseListBean(), this, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        }
    }


    @Override
    public void onSuccess(Object object) {
        if (object instanceof SelectBuildResultBean) {
            SelectBuildResultBean resultBean = (SelectBuildResultBean) object;
            // Code 1 means the list is usable; each response builds a fresh adapter that replaces
            // any earlier one on the RecyclerView.
            if (resultBean.getCode() == 1) {
                List<SelectBuildResultBean.DataBean> data = resultBean.getData();
                SelectAdressInvitaionAdapter selectAdressInvitaionAdapter = new SelectAdressInvitaionAdapter(InvitationSelectAdressActivity.this, type);
                selectAdressInvitaionAdapter.setListAdress(data);
                selectAdressInvitaionAdapter.setCallBackLister(this);
                reyclerView.setAdapter(selectAdressInvitaionAdapter);
            } else if (resultBean.getCode() == 1401) {
                SPUtils.clear(InvitationSelectAdressActivity.this);
                startActivity(LoginActivity.class);
            }
        } else if (object instanceof EventypeResultBean) {
            EventypeResultBean resultBean = (EventypeResultBean) object;
            if (resultBean.getCode() == 1) {
                List<EventypeResultBean.DataBean> data = resultBean.getData();
                SelectAdressInvitaionAdapter selectAdressInvitaionAdapter = new SelectAdressInvitaionAdapter(InvitationSelectAdressActivity.this, type);
                selectAdressInvitaionAdapter.setEventList(data);
                selectAdressInvitaionAdapter.setCallBackLister(this);
                reyclerView.setAdapter(selectAdressInvitaionAdapter);

            } else if (resultBean.getCode() == 1401) {
                SPUtils.clear(InvitationSelectAdressActivity.this);
                startActivity(LoginActivity.class);
            }

        } else if (object instanceof MyEnterPriseListBean) {
            MyEnterPriseListBean resultBean = (MyEnterPriseListBean) object;
            // The tenant branch acts only on code 1; any other code leaves the list empty with no
            // message or login redirect.
            if (resultBean.getCode() == 1 ) {
                List<MyEnterPriseListBean.DataBean> data = resultBean.getData();
                SelectAdressInvitaionAdapter selectAdressInvitaionAdapter = new SelectAdressInvitaionAdapter(InvitationSelectAdressActivity.this, type);
                selectAdressInvitaionAdapter.setTentandList(data);
                selectAdressInvitaionAdapter.setCallBackLister(this);
                reyclerView.setAdapter(selectAdressInvitaionAdapter);
            }
        }

    }

    @Override
    public void onFaire(String error) {
        // A transport failure only shows the error text; the list stays empty and no retry is
        // made.
        tostShow(error);
    }

    @Override
    public void sendEvent(EventMessage eventMessage) {
        EventBus.getDefault().post(eventMessage);
        finish();
    }
}
