/*
 * Loads one tenant's details from the server, fills a summary screen with them, and routes taps on
 * its rows to related screens. initViews reads the tenant id from the intent extra id (0 when
 * absent), binds views and listeners, then calls NetUtils.tenantDetails with this activity as both
 * context and callback, so the reply lands in onSuccess or onFaire. onSuccess stores the reply's
 * data in the field data, which onClick reads for every row except back, contracts and bills.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.TenantDetailsResultBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

public class CommpanyDetilsActivity extends BaseActivity implements Server_Response.OnGetSeverLister,View.OnClickListener {

    private ImageView compayLogo;
    private TextView companyName;
    private TextView contractNum;
    private TextView myBillNum;
    private TextView staffNum;
    private TextView meetroomPackageNum;
    private TextView printerStr;
    private TextView vouchersStr;
    private TextView companyInvitateCode;
    private ImageView wetchatCodeIv;

    private RelativeLayout myContractRl;
    private RelativeLayout myBillRl;

    private RelativeLayout staffMangerRl;
    private RelativeLayout meetRoomPackageRl;
    private RelativeLayout myPrintPackageRl;
    private RelativeLayout vouchersRl;
    private ImageView wetchat_code_iv;
    private ImageView finish_back;
    /**
     * Tenant id from the launching intent; it is sent with the details request and passed
     * unchanged to the contract and bill screens.
     */
    private int id;
    /**
     * Stays null until a reply with code 1 arrives; onClick checks it before opening any row that
     * needs the tenant's own fields.
     */
    private TenantDetailsResultBean.DataBean data;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.company_details_activity;
    }

    @Override
    public void initViews() {
        id = getIntent().getIntExtra("id", 0);
        compayLogo = findViewById(R.id.compay_logo);
        companyName = findViewById(R.id.company_name);
        contractNum = findViewById(R.id.contract_num);
        myBillNum = findViewById(R.id.my_bill_num);
        staffNum = findViewById(R.id.staff_num);
        meetroomPackageNum = findViewById(R.id.meetroom_package_num);
        printerStr = findViewById(R.id.printer_str);
        vouchersStr = findViewById(R.id.vouchers_str);
        companyInvitateCode = findViewById(R.id.company_invitate_code);
        wetchat_code_iv = findViewById(R.id.wetchat_code_iv);
        finish_back = findViewById(R.id.finish_back);

        myContractRl = findViewById(R.id.my_contract_rl);
        myBillRl = findViewById(R.id.my_bill_rl);
        staffMangerRl = findViewById(R.id.staff_manger_rl);
        meetRoomPackageRl = findViewById(R.id.meet_room_package_rl);
        myPrintPackageRl = findViewById(R.id.my_print_package_rl);
        vouchersRl = findViewById(R.id.vouchers_rl);
        wetchatCodeIv = findViewById(R.id.wetchat_code_iv);
        setLister();
        getTenantDetails();
    }


    private void setLister(){
        finish_back.setOnClickListener(this);
        myContractRl.setOnClickListener(this);
        myBillRl.setOnClickListener(this);
        staffMangerRl.setOnClickListener(this);
        meetRoomPackageRl.setOnClickListener(this);
        myPrintPackageRl.setOnClickListener(this);
        vouchersRl.setOnClickListener(this);

    }

    private void getTenantDetails(){
        // onSuccess only acts on results that are TenantDetailsResultBean instances, the same type
        // handed in here.
        NetUtils.tenantDetails(id,new TenantDetailsResultBean(),this,this);
    }

    @Override
    public void onSuccess(Object result) {
        if(result instanceof TenantDetailsResultBean){
            TenantDetailsResultBean resultBean = (TenantDetailsResultBean) result;
            // Code 1 fills the screen; 1401 clears what SPUtils stores and opens LoginActivity
            // without calling finish; any other code shows the server message as a toast.
            if(resultBean.getCode()==1){
                data = resultBean.getData();
                ShowImageUtils.getInstance().loadImage(this,data.getTenantLogo(),compayLogo);
                ShowImageUtils.getInstance().loadImage(this,data.getSmallProgramCode(),wetchat_code_iv);
                companyName.setText(data.getTenantName());
                // Counts sit between fixed Chinese prefixes and suffixes joined by string
                // concatenation rather than string resources, so a contract count of 3 reads 在租3份.
                contractNum.setText("在租"+data.getContractNum()+"份");
                myBillNum.setText("待缴"+data.getBillNum()+"份");
                staffNum.setText(data.getSumMember()+"人");
                meetroomPackageNum.setText("剩余"+data.getSurplusDurationHour()+"小时");
                vouchersStr.setText(data.getCanUseCoupon()+"（元）可用");
                companyInvitateCode.setText(data.getInvitateCode());
            }else if(resultBean.getCode()==1401){
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }else{
                tostShow(resultBean.getMessage());
            }
        }

    }

    @Override
    public void onFaire(String message) {
        tostShow(message);
    }
    @Override
    public void onClick(View v) {
        if(v==finish_back){
            finish();
        }else if(v==myContractRl){
            startActivity(MyContractActivity.class,"id",id);
        }else if(v==myBillRl){
            startActivity(MyBillActivity.class,"id",id);
        }else if(data==null){//企业详情未返回，下面几项无从打开
            return;
        }else if(v==staffMangerRl){
            startActivity(MyStaffManagerActivity.class,"id",data.getTenantId(),"strId",data.getTenantName());
        }else if(v==meetRoomPackageRl){
            int tenantId = data.getTenantId();
            // The remaining hours travel as text in the strId extra, so 12 becomes "12"; prefixing
            // an empty string changes nothing further.
            String hours = String.valueOf(data.getSurplusDurationHour());
            startActivity(MeetRoomRecordActivity.class,"id",tenantId,"strId",""+hours);
        }else if(v==myPrintPackageRl){
            startActivity(PrintPackageActivity.class,"id",data.getTenantId());
        }else if(v==vouchersRl){
            startActivity(VoucherListActivity.class,"id",data.getTenantId(),"strId","coupon");
        }
    }
}
