/*
 * Lets the user view and change one staff member's admin flag and three usage permissions. The
 * member arrives as a serialized StaffListResultBean.DataBean.ResultBean in the intent extra data.
 * setData shows the avatar, name and admin state from it, and getPerssionInfo asks the server for
 * the permission flags. Each switch flip sends its own request, and onSuccess tells the replies
 * apart by result class: PermissonInfoBean sets the three switches, ActivitySingupBean answers the
 * admin change, and registerBean answers a permission change.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.ActivitySingupBean;
import com.xy.domes.app.bean.PermissonInfoBean;
import com.xy.domes.app.bean.StaffListResultBean;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.widgets.OnSwitchListener;
import com.xy.domes.dtbase.widgets.SwitchButton;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

public class EditorPermissonActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener, OnSwitchListener {
    private RelativeLayout mangerRl;
    private RelativeLayout userInfoRl;

    private ImageView finishBack;
    private ImageView headerIv;
    private TextView staffNiceName;
    private TextView mangerIcon;
    private SwitchButton switchBtnManger;
    private TextView persisonTitle;

    /**
     * This field is required: setData and every request read it without a null check, so the
     * activity must be started with the data extra.
     */
    private StaffListResultBean.DataBean.ResultBean resultBean;
    private SwitchButton meetRoomSwitchBtn;
    private SwitchButton perisson_coupon_switch_btn;
    private SwitchButton printSwitchBtn;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.editor_permisson_activity;
    }

    @Override
    public void initViews() {
        resultBean = (StaffListResultBean.DataBean.ResultBean)getIntent().getSerializableExtra("data");
        finishBack = findViewById(R.id.finish_back);
        userInfoRl = findViewById(R.id.userInfo_rl);
        headerIv = findViewById(R.id.header_iv);
        staffNiceName = findViewById(R.id.staff_nice_name);
        mangerIcon = findViewById(R.id.manger_icon);
        mangerRl = findViewById(R.id.manger_rl);
        switchBtnManger = findViewById(R.id.switch_btn_manger);
        persisonTitle = findViewById(R.id.persison_title);
        meetRoomSwitchBtn = findViewById(R.id.meet_room_switch_btn);
        printSwitchBtn = findViewById(R.id.print_switch_btn);
        perisson_coupon_switch_btn = findViewById(R.id.perisson_coupon_switch_btn);

        perisson_coupon_switch_btn.setOnSwitchListener(this);
        switchBtnManger.setOnSwitchListener(this);
        meetRoomSwitchBtn.setOnSwitchListener(this);
        printSwitchBtn.setOnSwitchListener(this);
        finishBack.setOnClickListener(this);
        setData();
        getPerssionInfo();
    }

    private void setData(){
        ShowImageUtils.getInstance().loadCircleImage(this,resultBean.getHeadImage(),headerIv);
        staffNiceName.setText(resultBean.getRealName());
        // Only an isAdmin of exactly 1 shows the admin badge, and INVISIBLE keeps the badge's
        // space in the layout instead of collapsing it.
        mangerIcon.setVisibility((resultBean.getIsAdmin() == 1?View.VISIBLE:View.INVISIBLE));
        switchBtnManger.setStatus(resultBean.getIsAdmin());
    }


    private void getPerssionInfo(){
        // The member, tenant and merchant ids all come from the passed member, and the reply is a
        // PermissonInfoBean that onSuccess handles.
        NetUtils.authinfo(resultBean.getMerchantId(),resultBean.getTenantId(),resultBean.getId(),new PermissonInfoBean(),this,this);
    }

    @Override
    public void onSuccess(Object result) {
        if(result instanceof ActivitySingupBean){
            ActivitySingupBean  singUpBean = (ActivitySingupBean) result;
            // Both change replies show the same fixed toast on code 1 and the server message
            // otherwise.
            if(singUpBean.getCode()==1){
                tostShow("操作成功");
            }else{
                tostShow(singUpBean.getMessage());
            }
        } else if (result instanceof PermissonInfoBean) {
            PermissonInfoBean infoBean = (PermissonInfoBean) result;
            if (infoBean.getCode() == 1) {
                // Each flag from the admin section goes straight to setStatus on its switch, the
                // same way switchBtnManger receives isAdmin.
                PermissonInfoBean.DataBean.AdminBean data = infoBean.getData().getAdmin();
                meetRoomSwitchBtn.setStatus(data.getIsUsageFree());
                perisson_coupon_switch_btn.setStatus(data.getIsUsageCoupon());
                printSwitchBtn.setStatus(data.getIsUsagePrinter());
            } else {
                tostShow(infoBean.getMessage());
            }
        }else if(result instanceof registerBean){
            registerBean bean = (registerBean) result;
            if (bean.getCode() == 1) {
               tostShow("操作成功");
            } else {
                tostShow(bean.getMessage());
            }
        }

    }

    @Override
    public void onFaire(String message) {
        tostShow(message);
    }

    @Override
    public void onClick(View v) {
        if (v == finishBack) {
            finish();
        }
    }

    /**
     * 1同意，0不同意
     */
    @Override
    public void onSwitchChange(int id, boolean status) {
        // The switch's view id picks the request. The admin switch passes the boolean itself to
        // editMemberAdmin. The other three pass 1 or 0 to setMemberAuth in one of three slots and
        // leave the other two null, with printer first, meeting room second and coupon third. For
        // example, turning the print switch on sends (id, tenantId, 1, null, null).
        switch (id){
            case R.id.switch_btn_manger:
                NetUtils.editMemberAdmin(resultBean.getId(),status,resultBean.getTenantId(),new ActivitySingupBean(),this,this);
                break;
            case R.id.meet_room_switch_btn:
                NetUtils.setMemberAuth(resultBean.getId(),resultBean.getTenantId(),null,status?1:0,null,new registerBean(),this,this);
                break;
            case R.id.perisson_coupon_switch_btn:
                NetUtils.setMemberAuth(resultBean.getId(),resultBean.getTenantId(),null,null,status?1:0,new registerBean(),this,this);
                break;
            case R.id.print_switch_btn:
                NetUtils.setMemberAuth(resultBean.getId(),resultBean.getTenantId(),status?1:0,null,null,new registerBean(),this,this);
                break;
        }
    }
}
