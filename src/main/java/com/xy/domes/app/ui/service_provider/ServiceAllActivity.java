/*
 * Lists service providers under two filters, a community (building) filter and a two-level type
 * filter, and lets the user open their own provider application. initViews fires three independent
 * requests, and onSuccess tells each reply apart by the bean type of its tag. The building reply
 * and the type reply each get an "all" entry with code 0 put first, so the first picker row means
 * no filter. Picker callbacks turn a chosen 0 into an empty string, store the chosen positions,
 * and request the provider list again with both filter values.
 */
package com.xy.domes.app.ui.service_provider;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.ServiceAllAdapter;
import com.xy.domes.app.bean.ProvideApllayDetailsBean;
import com.xy.domes.app.bean.SerciceProviderListResultBean;
import com.xy.domes.app.bean.ServiceBuildListResultBean;
import com.xy.domes.app.bean.ServiceTypeAllListResultBean;
import com.xy.domes.app.utils.PickerViewSelectUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.ArrayList;
import java.util.List;

/***
 * 说明：所有服务商
 */

public class ServiceAllActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister, PickerViewSelectUtils.CallBackServiceCode {
    private ImageView finishBack;
    private Button applyBtn;
    private TextView selecAllCommunityTv, selectAllTypeTv;
    private RecyclerView recyclerview;
    private ImageView no_data_bg;
    /**
     * Building choices for the community picker. It stays empty until the building reply arrives;
     * after that, index 0 is the added "全部社区" entry with id 0.
     */
    private List<ServiceBuildListResultBean.DataBean> list = new ArrayList<>();
    /**
     * Picker positions from the last choice, so each picker reopens on it; all start at 0, the
     * "all" rows.
     */
    private int selectedBuildPosition = 0;
    private int selectedTypeFirstPosition = 0;
    private int selectedTypeSecondPosition = 0;
    /**
     * Filter values sent with every provider-list request. An empty string stands for the "all"
     * choice, and both are still unset for the first request made in initViews.
     */
    private String ServiceCode, buildIds;
    /**
     * Two-level type tree for the type picker, taken from the type reply and null until it
     * arrives.
     */
    private List<ServiceTypeAllListResultBean.DataBean> data;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.service_all_activity;
    }

    @Override
    public void initViews() {
        finishBack = (ImageView) this.findViewById(R.id.finish_back);
        applyBtn = (Button) this.findViewById(R.id.apply_btn);
        selecAllCommunityTv = (TextView) this.findViewById(R.id.selec_all_community_tv);
        selectAllTypeTv = (TextView) this.findViewById(R.id.select_all_type_tv);
        recyclerview = (RecyclerView) this.findViewById(R.id.recyclerview);
        no_data_bg = (ImageView) this.findViewById(R.id.no_data_bg);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        setLister();

        // The three requests run independently, so their replies can reach onSuccess in any order.
        serviceProvicerList();
        buildingList();
        providerTypeList();

    }

    /***
     * 说明： 楼宇列表
     */
    private void buildingList() {
        NetUtils.buildingList(new ServiceBuildListResultBean(), ServiceAllActivity.this, this);
    }

    /***
     * 说明：服务商列表
     */
    private void serviceProvicerList() {
        // Sends the current type code and building filter; called at start and again after every
        // picker choice.
        NetUtils.serviceProvicerList(ServiceCode, this.buildIds, new SerciceProviderListResultBean(), ServiceAllActivity.this, this);
    }

    /***
     * 说明：所有服务商分类
     */
    private void providerTypeList() {
        NetUtils.providerTypeList(new ServiceTypeAllListResultBean(), ServiceAllActivity.this, this);
    }

    /***
     * 说明：服务商申请详情
     */
    private void providerApplyDetails() {
        NetUtils.applyDetails(new ProvideApllayDetailsBean(), ServiceAllActivity.this, this);
    }

    private void setLister() {
        finishBack.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        selecAllCommunityTv.setOnClickListener(this);
        selectAllTypeTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == finishBack) {
            finish();
        } else if (v == applyBtn) {
            providerApplyDetails();
        } else if (v == selecAllCommunityTv) {
            // Only one of the two filter labels is marked selected at a time, so the tab whose
            // picker is open is the highlighted one.
            selecAllCommunityTv.setSelected(true);
            selectAllTypeTv.setSelected(false);
            PickerViewSelectUtils.selectBulidList(selectedBuildPosition, this, selecAllCommunityTv, list, this);


        } else if (v == selectAllTypeTv) {
            selecAllCommunityTv.setSelected(false);
            selectAllTypeTv.setSelected(true);
            PickerViewSelectUtils.selectAllType(selectedTypeFirstPosition, selectedTypeSecondPosition, this, selectAllTypeTv, data, this);
        }
    }

    @Override
    public void onSuccess(Object tag) {
        // Every reply comes back through this one method, so the branch is picked by the bean type
        // of tag; a reply with a code other than 1 changes nothing here.
        if (tag instanceof ServiceBuildListResultBean) {//楼宇
            ServiceBuildListResultBean resultListBean = (ServiceBuildListResultBean) tag;
            if (resultListBean.getCode() == 1) {
                List<ServiceBuildListResultBean.DataBean> mlist = resultListBean.getData();
                ServiceBuildListResultBean.DataBean bean = new ServiceBuildListResultBean.DataBean();
                bean.setId(0);
                bean.setName("全部社区");
                // Putting the id-0 row first makes picker position 0 the no-filter choice, and
                // getBuildIds maps its "0" to an empty filter.
                this.list.add(0, bean);
                this.list.addAll(mlist);
            }
        } else if (tag instanceof ServiceTypeAllListResultBean) {//服务商分类
            ServiceTypeAllListResultBean resultListBean = (ServiceTypeAllListResultBean) tag;
            if (resultListBean.getCode() == 1) {

                data = resultListBean.getData();
                List<ServiceTypeAllListResultBean.DataBean.ChildBean> list = new ArrayList<>();
                ServiceTypeAllListResultBean.DataBean bean = new ServiceTypeAllListResultBean.DataBean();
                bean.setDictCode("0");
                bean.setDictName("全部类型");
                bean.setChild(list);
                // A parent row with code "0" and an empty child list goes first. The loop then
                // gives every parent, the new one included, a "全部类型" child with code "0" at index
                // 0. For a reply [A{a1, a2}] the tree becomes [全部类型{全部类型}, A{全部类型, a1, a2}], so
                // every column offers "all".
                this.data.add(0, bean);
                for (int i = 0; i < this.data.size(); i++) {
                    ServiceTypeAllListResultBean.DataBean.ChildBean childBean = new ServiceTypeAllListResultBean.DataBean.ChildBean();
                    childBean.setDictCode("0");
                    childBean.setDictName("全部类型");

                    this.data.get(i).getChild().add(0, childBean);
                }
            }
        } else if (tag instanceof SerciceProviderListResultBean) {//服务商
            SerciceProviderListResultBean resultListBean = (SerciceProviderListResultBean) tag;
            if (resultListBean.getCode() == 1) {
                List<SerciceProviderListResultBean.DataBean.ResultBean> mlist = resultListBean.getData().getResult();
                // An empty result shows the no-data image, and the adapter is still replaced so
                // old rows are cleared.
                if (mlist.size() == 0) {
                    no_data_bg.setVisibility(View.VISIBLE);
                } else {
                    no_data_bg.setVisibility(View.GONE);
                }
                ServiceAllAdapter adapter = new ServiceAllAdapter(this, mlist);
                recyclerview.setAdapter(adapter);
            }
        } else if (tag instanceof ProvideApllayDetailsBean) {//申请服务商详情
            ProvideApllayDetailsBean resultListBean = (ProvideApllayDetailsBean) tag;
            if (resultListBean.getCode() == 1) {
                ProvideApllayDetailsBean.DataBean result = resultListBean.getData();

                // With an existing application, status 0 or 1 opens the detail view with the data
                // under "data", and any other status opens the application form with the same
                // bundle. With no application the form opens without extras.
                // ServiceDetailsActivity gets no "id" here, so it renders from this bundle instead
                // of fetching.
                if (result != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", result);
                    if (result != null) {
                        if (result.getAuditStatus() == 1 || result.getAuditStatus() == 0) {
                            startActivity(ServiceDetailsActivity.class, false, bundle);
                        } else {
                            startActivity(ApplyAddServiceActicity.class, false, bundle);
                        }
                    }
                } else {
                    startActivity(ApplyAddServiceActicity.class);
                }


            }
        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }

    @Override
    public void getSericeCode(String ServiceCode, int position, int mSecondPosition) {
        selectedTypeFirstPosition = position;
        selectedTypeSecondPosition = mSecondPosition;
        // Code "0" is the added "all" row and is sent as an empty string, so the list is not
        // filtered by type.
        if (ServiceCode.equals("0")) {
            this.ServiceCode = "";
        } else {
            this.ServiceCode = ServiceCode;
        }
        serviceProvicerList();
    }

    @Override
    public void getBuildIds(String buildId, int position) {
        selectedBuildPosition = position;
        // Uses the same "0"-to-empty mapping as types; the stored position lets the picker reopen
        // on the chosen building.
        if (buildId.equals("0")) {
            this.buildIds = "";
        } else {
            this.buildIds = buildId;
        }
        serviceProvicerList();
    }


}
