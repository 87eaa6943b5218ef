/*
 * The "mine" tab screen, which shows the member's profile and opens the account-related screens.
 * On every resume it reads the tenant id and name from SPUtils when logged in, then shows either
 * the profile block or the login prompt. It then requests the member profile through NetUtils,
 * with this fragment as the callback. onSuccess fills the avatar, nickname and phone, sends code
 * 1401 to setNoLogin, or toasts the server message. Each menu row goes through onClick, and most
 * rows open their screen only after JumpTo.login lets them through.
 */
package com.xy.domes.app.ui.home_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.JumpTo;
import com.xy.domes.app.bean.Mine_Information_Bean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.ui.mine.ContanctUsActivity;
import com.xy.domes.app.ui.mine.EnterpriseServiceActivity;
import com.xy.domes.app.ui.mine.IntoFaceActivity;
import com.xy.domes.app.ui.mine.MyActivity;
import com.xy.domes.app.ui.mine.MyStaffManagerActivity;
import com.xy.domes.app.ui.mine.PersonActivity;
import com.xy.domes.app.ui.mine.SettingActivity;
import com.xy.domes.app.ui.mine.SwitchCompanyActivity;
import com.xy.domes.app.ui.order.MyOrderActivity;
import com.xy.domes.app.ui.vouchers.MyVouchersListActivity;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

public class mineFragment extends BaseFragment implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private TextView mineLoginStr;
    private RelativeLayout minePersonnolInformationRl;

    private ImageView mineHeadIv;
    private TextView mineNickName;
    private TextView minePhoneNumTv;
    private RelativeLayout mineOrderRl;

    private RelativeLayout mineActivityRl;

    private RelativeLayout mineDoorPermissionRl;
    private RelativeLayout mineStaffMangerRl;
    private RelativeLayout mineCompanyServerRl;
    private RelativeLayout mineChangeUserTypeRl;
    private RelativeLayout mineContanctUsRl;
    private ImageView mine_seting;
    /**
     * Cached from SPUtils in onResume only while logged in and forwarded to the staff screen. When
     * not logged in it keeps its last value, which is 0 (and null for tenantName) before the first
     * load.
     */
    private int tenantId;
    private String tenantName;
    private RelativeLayout mine_voucher_rl;

    @Override
    public void initViews(View view) {
        mineLoginStr = (TextView) view.findViewById(R.id.mine_login_str);
        minePersonnolInformationRl = (RelativeLayout) view.findViewById(R.id.mine_personnol_information_rl);
        mineHeadIv = (ImageView) view.findViewById(R.id.mine_head_iv);
        mineNickName = (TextView) view.findViewById(R.id.mine_nick_name);
        minePhoneNumTv = (TextView) view.findViewById(R.id.mine_phone_num_tv);
        mineOrderRl = (RelativeLayout) view.findViewById(R.id.mine_order_rl);
        mineActivityRl = (RelativeLayout) view.findViewById(R.id.mine_activity_rl);
        mineDoorPermissionRl = (RelativeLayout) view.findViewById(R.id.mine_door_permission_rl);
        mineStaffMangerRl = (RelativeLayout) view.findViewById(R.id.mine_staff_manger_rl);
        mineCompanyServerRl = (RelativeLayout) view.findViewById(R.id.mine_company_server_rl);
        mineChangeUserTypeRl = (RelativeLayout) view.findViewById(R.id.mine_change_user_type_rl);
        mineContanctUsRl = (RelativeLayout) view.findViewById(R.id.mine_contanct_us_rl);
        mine_seting = (ImageView) view.findViewById(R.id.mine_seting);
        mine_voucher_rl = (RelativeLayout) view.findViewById(R.id.mine_voucher_rl);
        // Listeners are attached only after every view above has been found, because setLister
        // dereferences each field.
        setLister();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (islogin()) {

            // The keys are read exactly as stored, with 0 and "" as defaults when nothing was
            // saved; the Object result is unboxed by the cast.
            tenantId = (int) SPUtils.get(getContext(), "teanantId", 0);
            tenantName = (String) SPUtils.get(getContext(), "tenaantName", "");
        }
        // The profile block and the login prompt are exclusive: when logged in the profile shows
        // and the prompt hides, and the reverse when not.
        minePersonnolInformationRl.setVisibility(islogin() ? View.VISIBLE : View.GONE);
        mineLoginStr.setVisibility(islogin() ? View.GONE : View.VISIBLE);
        // The profile request goes out on every resume, logged in or not. A 1401 reply is then
        // routed to setNoLogin in onSuccess.
        getPersonalInformation();
    }

    private void setLister() {
        mineLoginStr.setOnClickListener(this);
        minePersonnolInformationRl.setOnClickListener(this);
        mine_seting.setOnClickListener(this);
        mineOrderRl.setOnClickListener(this);
        mineActivityRl.setOnClickListener(this);
        mineDoorPermissionRl.setOnClickListener(this);
        mineStaffMangerRl.setOnClickListener(this);
        mineCompanyServerRl.setOnClickListener(this);
        mineChangeUserTypeRl.setOnClickListener(this);
        mineContanctUsRl.setOnClickListener(this);
        mine_voucher_rl.setOnClickListener(this);
    }

    /**
     * 获取个人信息
     */
    private void getPersonalInformation() {
        // The reply comes back to onSuccess or onFaire on this fragment, where it is matched by
        // instanceof Mine_Information_Bean.
        NetUtils.getPersonalInformation(new Mine_Information_Bean(), this, getContext());
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields. The login, profile, settings and
        // contact rows open directly; the others open only when JumpTo.login returns true.
        if (v == mineLoginStr) {
            startActivity(LoginActivity.class);
        } else if (v == minePersonnolInformationRl) {
            startActivity(PersonActivity.class);
        } else if (v == mine_seting) {
            startActivity(SettingActivity.class);
        } else if (v == mineOrderRl) { //我的订单
            if (JumpTo.login(getContext(), islogin()))
                startActivity(MyOrderActivity.class);

        } else if (v == mineActivityRl) { //我的活动
            if (JumpTo.login(getContext(), islogin()))
                startActivity(MyActivity.class);
        } else if (v == mineDoorPermissionRl) { //出入权限
            if (JumpTo.login(getContext(), islogin()))
                startActivity(IntoFaceActivity.class);
        } else if (v == mineStaffMangerRl) { //员工管理
            if (JumpTo.login(getContext(), islogin()))
                startActivity(MyStaffManagerActivity.class, "id", tenantId, "strId", tenantName);
        } else if (v == mineCompanyServerRl) { //企业服务
            if (JumpTo.login(getContext(), islogin()))
                startActivity(EnterpriseServiceActivity.class);
        } else if (v == mineChangeUserTypeRl) { //切换当前用户身份
            if (JumpTo.login(getContext(), islogin()))
                startActivity(SwitchCompanyActivity.class);
        } else if (v == mineContanctUsRl) {  //联系我们
            startActivity(ContanctUsActivity.class);
        } else if (v == mine_voucher_rl) {  //我的凭证
            if (JumpTo.login(getContext(), islogin()))
                startActivity(MyVouchersListActivity.class);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof Mine_Information_Bean) {
            Mine_Information_Bean bean = (Mine_Information_Bean) object;
            // Code 1 means success. Code 1401 is handled by setNoLogin instead of a toast, and any
            // other code shows the server's message.
            if (bean.getCode() == 1) {
                Mine_Information_Bean.DataBean data = bean.getData();
                ShowImageUtils.getInstance().loadCircleImage(getContext(), data.getHeadImage(), mineHeadIv);
                mineNickName.setText(data.getMemberName());
                minePhoneNumTv.setText(data.getMobile());
            } else if (bean.getCode() == 1401) {
                setNoLogin();
            } else {
                tostShow(bean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String e) {
        // The failure text from the network layer is shown as is.
        tostShow(e);
    }

    @Override
    public int loadWindowLayout() {
        return R.layout.mine_fragment;
    }
}
