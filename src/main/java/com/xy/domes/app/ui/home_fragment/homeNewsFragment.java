/*
 * Renders the news list from the home-page data passed in at creation, in a RecyclerView that does
 * not scroll on its own, and shows the empty placeholder when there is no news. Like the activity
 * page, initViews registers the root view with the parent homeFragment, here under position 1, its
 * place as the second tab.
 */
package com.xy.domes.app.ui.home_fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.homeNewsAdapter;
import com.xy.domes.app.bean.homeBean;
import com.xy.domes.dtbase.base.BaseFragment;

public class homeNewsFragment extends BaseFragment {
    private RecyclerView recyclerview;

    private int status;
    private static homeNewsFragment fragment;

    private homeBean.DataBean dataBean;

    /**
     * The bean is stored under "data", the key initViews reads back.
     */
    public static Fragment newInstance(homeBean.DataBean bean) {
        fragment = new homeNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * The parent cast requires this page to be hosted by homeFragment through its child fragment
     * manager.
     */
    @Override
    public void initViews(View view) {
        ((homeFragment) getParentFragment()).setChildObjectForPosition(view, 1);
        Bundle arguments = getArguments();
        if (arguments!=null){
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

        setNewSAdapter();
    }

    private void setNewSAdapter() {
        // The placeholder is decided first, and the adapter is attached either way, so an empty
        // news list still has an adapter.
        if (dataBean.getNews().size()==0){
            show_no_Dataimg();
        }else {
            hide_no_Dataimg();
        }
        homeNewsAdapter adapter = new homeNewsAdapter(getContext());
        adapter.setList(dataBean.getNews());
        adapter.notifyDataSetChanged();
        recyclerview.setAdapter(adapter);
    }

    @Override
    public int loadWindowLayout() {
        return R.layout.home_recyclerview_fragment;
    }
}
