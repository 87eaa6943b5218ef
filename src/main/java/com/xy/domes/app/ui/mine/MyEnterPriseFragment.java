/*
 * Shows one tenant company passed in as a serialized model: its logo and name and, when it has
 * buildings, a stored current community name followed by one small grey text row per building
 * name. newInstance packs the model into the arguments and initViews unpacks it, binds the views
 * and fills the rows through settabContent. A tap anywhere on the root layout opens the company
 * details screen, but only for admin members.
 */
package com.xy.domes.app.ui.mine;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MyEnterPriseListBean;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

public class MyEnterPriseFragment extends BaseFragment implements View.OnClickListener {
    private ImageView companyLogo;
    private TextView companyName;
    private TextView currentCommunityName;
    private LinearLayout communitysContent;
    private MyEnterPriseListBean.DataBean model;
    private List<MyEnterPriseListBean.DataBean.BuildExternalVOsBean> buildExternalVOs;
    private LinearLayout rootLayout;
    private Integer memberIsAdmin;
    private TextView current_community_tv;

    /**
     * Stores the model in the arguments bundle under "data". initViews reads it back from there,
     * so the fragment has to be built through this method or there is nothing to read.
     */
    public static MyEnterPriseFragment newInstance(MyEnterPriseListBean.DataBean model) {
        MyEnterPriseFragment fragment = new MyEnterPriseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        model = (MyEnterPriseListBean.DataBean) getArguments().getSerializable("data");
        companyLogo = rootView.findViewById(R.id.company_logo);
        companyName = rootView.findViewById(R.id.company_name);
        currentCommunityName = rootView.findViewById(R.id.current_community_name);
        communitysContent = rootView.findViewById(R.id.communitys_content);
        rootLayout = rootView.findViewById(R.id.root_layout);
        current_community_tv = rootView.findViewById(R.id.current_community_tv);
        rootLayout.setOnClickListener(this);
        buildExternalVOs = model.getBuildExternalVOs();
        memberIsAdmin = model.getMemberIsAdmin();

        ShowImageUtils.getInstance().loadImage(getContext(), model.getTenantLogo(), companyLogo);
        companyName.setText(model.getTenantName());
        // The current-community label and the building rows appear only when the tenant has at
        // least one building. With a null or empty list, the label keeps its layout visibility and
        // no rows are added.
        if (buildExternalVOs != null && buildExternalVOs.size() != 0) {
            current_community_tv.setVisibility(View.VISIBLE);
            // The community name shown comes from the stored preference "buildParkName",
            // defaulting to an empty string, not from this tenant's model.
            String buildParkName = (String) SPUtils.get(getContext(), "buildParkName", "");
            currentCommunityName.setText(buildParkName);
            settabContent();
        }
    }

    private void settabContent() {
        // Clearing first keeps rows from doubling if this runs again on the same container.
        communitysContent.removeAllViews();//先移除所有的
        for (int i = 0; i < buildExternalVOs.size(); i++) {
            final TextView tv = new TextView(getContext());
            String currBuildName = buildExternalVOs.get(i).getCurrBuildName();
            tv.setText(currBuildName);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding here are raw pixel values, not dp; only the text size is given
            // in sp.
            lp.setMargins(60, 0, 0, 0);//四个参数按顺序分别是左上右下
            tv.setLayoutParams(lp);
            tv.setPadding(20, 0, 20, 35);
            tv.setTextColor(getResources().getColor(R.color.color_ABABAB));
            communitysContent.addView(tv);
        }

    }

    @Override
    public int loadWindowLayout() {
        return R.layout.my_enter_prise_fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == rootLayout) {
            // Only a member whose memberIsAdmin equals 1 opens the company details screen, passing
            // the tenant id under "id"; for anyone else the tap does nothing.
            if (memberIsAdmin==1){
                startActivity(CommpanyDetilsActivity.class,"id",model.getTenantId());
            }

        }
    }
}
