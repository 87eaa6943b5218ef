package com.xy.domes.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy.domes.app.R;

import java.util.ArrayList;
import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** What the list tests share: two tabs of a paged list at once, and whether a list was told of new rows. */
public final class ListSteps {

    /** On the tabbed list on top, the first tab loads its next page while the second refreshes; the first then shows all its rows. */
    public static void loadMoreWhileNextTabRefreshes(int rows) throws Exception {
        // Only fragments that implement OnLoadMoreListener are kept, in the fragment manager's
        // order. With fewer than two of them, get(1) below throws.
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) AppStart.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof OnLoadMoreListener) {
                tabs.add(f);
            }
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) tabs.get(0).getView().findViewById(R.id.recyclerview)).getAdapter();
        // The observer is registered before either call, so a notification sent while the page
        // loads is still seen.
        boolean[] told = told(adapter);
        ((OnLoadMoreListener) tabs.get(0)).onLoadMore(null);
        ((OnRefreshListener) tabs.get(1)).onRefresh(null);
        AppStart.settle(2000);
        assertEquals(rows, adapter.getItemCount());
        // onChanged fires only for a whole-list notification. Range notifications such as an
        // insert go to other observer methods, which this observer leaves empty.
        assertTrue("the list was not told of the next page", told[0]);
    }

    /** Its first element turns true once the adapter is told that its rows changed. */
    public static boolean[] told(RecyclerView.Adapter<?> adapter) {
        // A one-element array lets the anonymous observer write a flag that the caller can read.
        boolean[] told = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        return told;
    }
}
