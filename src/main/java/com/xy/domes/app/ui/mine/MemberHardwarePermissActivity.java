/*
 * Edits a member's hardware access permissions, grouped by building. initViews reads the member
 * and tenant ids from the intent and merchantId from SPUtils, then requests manualAuth. The first
 * building's permissions are listed, with the building name as the title. Tapping the title opens
 * a picker over every loaded building, which returns the chosen building's list through
 * callPerList. Each switch toggled in the adapter reaches CallBackDate, which remembers that
 * switch and sends editManualMemberAuth. A rejected edit sets the remembered switch back to 0.
 */
package com.xy.domes.app.ui.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.MemberPermissonAdapter;
import com.xy.domes.app.bean.MemBerPermissResultBean;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.utils.PickerViewSelectUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.widgets.SwitchButton;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberHardwarePermissActivity extends BaseActivity implements Server_Response.OnGetSeverLister
        , View.OnClickListener,
        PickerViewSelectUtils.CallBillPermissList, MemberPermissonAdapter.CallBackItemData {
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView recyclerview;
    private int merchantid;
    private MemberPermissonAdapter adapter;
    /**
     * Starts empty and is given to the adapter before any data arrives; later it is replaced by
     * reference with the chosen building's list.
     */
    private List<MemBerPermissResultBean.DataBean.MemberAuthInfosBean> list = new ArrayList<>();
    /**
     * Every building from the last successful load; the title picker reads it to offer choices.
     */
    private List<MemBerPermissResultBean.DataBean> data;
    /**
     * The switch last toggled, kept so the edit reply, which carries no item reference, can reset
     * that switch.
     */
    private SwitchButton switchButton;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.member_hardwar_list_permiss;
    }

    @Override
    public void initViews() {
        int id = getIntent().getIntExtra("id", 0);
        int tenantId = getIntent().getIntExtra("tenantId", 0);
        getIntent().getStringExtra("name");
        // The merchant id is read from SPUtils storage, with 0 as the default.
        merchantid = (Integer) SPUtils.get(this, "merchantId", 0);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        title.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberPermissonAdapter(this);
        adapter.setCallBackItemData(this);
        adapter.setList(list);
        recyclerview.setAdapter(adapter);

        NetUtils.manualAuth(merchantid, tenantId, id, new MemBerPermissResultBean(), this, this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(Object object) {
        if (object instanceof MemBerPermissResultBean) {
            MemBerPermissResultBean memBerPermissResultBean = (MemBerPermissResultBean) object;
            if (memBerPermissResultBean.getCode() == 1) {
                data = memBerPermissResultBean.getData();
                // An empty result keeps the empty list and the layout's default title.
                if (data.size() == 0) {
                    return;
                }
                MemBerPermissResultBean.DataBean dataBean = data.get(0);
                title.setText(dataBean.getBuildName());
                list = dataBean.getMemberAuthInfos();
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            } else {
                // A load rejected with any code other than 1 closes the screen and shows the
                // server message.
                finish();
                tostShow(memBerPermissResultBean.getMessage());
            }
        } else if (object instanceof registerBean) {
            registerBean bean = (registerBean) object;
            // A successful edit changes nothing, because the switch already shows the new state. A
            // rejection sets the last remembered switch to status 0 and redraws the list.
            if (bean.getCode() != 1) {
                switchButton.setStatus(0);
                adapter.notifyDataSetChanged();
                tostShow(bean.getMessage());

            }
        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        } else if (v == title) {
            // The title is marked as selected while the building picker is shown, and the picker
            // sets the chosen building in it.
            title.setSelected(true);
            PickerViewSelectUtils.MypermssionList(this, title, data, this);
        }
    }

    @Override
    public void callPerList(List<MemBerPermissResultBean.DataBean.MemberAuthInfosBean> memberAuthInfos) {
        // The field is updated too, so it keeps pointing at the list the adapter shows.
        list = memberAuthInfos;
        adapter.setList(memberAuthInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void CallBackDate(MemBerPermissResultBean.DataBean.MemberAuthInfosBean bean, SwitchButton switchButton) {
        this.switchButton = switchButton;
        // The edited item is sent as it is; the reply comes back as a registerBean in onSuccess.
        NetUtils.editManualMemberAuth(bean, new registerBean(), this, this);
    }
}
