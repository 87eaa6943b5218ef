/*
 * Renders the activity list from the home-page data passed in at creation, in a RecyclerView that
 * does not scroll on its own. When the adapter reports a tapped activity id, it sends an
 * enrollment request. initViews registers the root view with the parent homeFragment under
 * position 0, before the list is built. After a successful enrollment, it asks the parent to
 * reload the home data.
 */
package com.xy.domes.app.ui.home_fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.homeActivticesAdapter;
import com.xy.domes.app.bean.ActivitySingupBean;
import com.xy.domes.app.bean.homeBean;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

public class homeActivityFragment extends BaseFragment implements homeActivticesAdapter.CallBackActivityId, Server_Response.OnGetSeverLister {
    private RecyclerView recyclerview;
    private static homeActivityFragment fragment;

    private homeBean.DataBean dataBean;

    /**
     * The bean is stored as a Serializable under "data", the key initViews reads back.
     */
    public static Fragment newInstance(homeBean.DataBean bean) {
        fragment = new homeActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The parent is cast to homeFragment, so this page works only when hosted there. Position 0
     * matches its place as the first entry in the parent's tab list.
     */
    @Override
    public void initViews(View view) {
        ((homeFragment) getParentFragment()).setChildObjectForPosition(view, 0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            dataBean = (homeBean.DataBean) arguments.getSerializable("data");
        }
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滚动
            }
        };
        recyclerview.setLayoutManager(manager);

        setActivicesAdapter();
    }

    private void setActivicesAdapter() {
        // An empty activity list shows the placeholder, but the adapter is still attached.
        if (dataBean.getActivity().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }

        homeActivticesAdapter adpter = new homeActivticesAdapter(getContext());
        // Registering this fragment as the callback sends each tap on an activity to
        // getActivityId.
        adpter.setCallBackActivityId(this);
        adpter.setList(dataBean.getActivity());
        adpter.notifyDataSetChanged();
        recyclerview.setAdapter(adpter);
    }

    @Override
    public int loadWindowLayout() {
        return R.layout.home_recyclerview_fragment;
    }

    /**
     * Enrollment request for the tapped id; the reply is handled in onSuccess or onFaire.
     */
    @Override
    public void getActivityId(int activityId) {
        NetUtils.activity_enroll(activityId, new ActivitySingupBean(), this, getContext());
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof ActivitySingupBean) {
            ActivitySingupBean mbean = (ActivitySingupBean) o;
            // After enrollment succeeds, the parent's getCurrentBuild requests fresh home data.
            // Its reply rebuilds both tab pages, so this page is replaced with updated data.
            if (mbean.getCode() == 1) {
                tostShow("报名成功");
                ((homeFragment) getParentFragment()).getCurrentBuild();

            } else {
                tostShow(mbean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }
}
