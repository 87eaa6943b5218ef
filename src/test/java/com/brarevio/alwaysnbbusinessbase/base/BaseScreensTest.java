/*
 * Checks BaseActivity, BaseFragment and LoadListFragment through minimal subclasses built under
 * Robolectric. Screen records whether a permission result counted as success, Part does nothing on
 * first create, and Paged records each page number it is asked to load while returning no no-data
 * view and no HTTP observable, so tests feed it results and errors by hand.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevio.urhttp.GsonUtils;
import com.brarevio.urhttp.bean.UWError;
import com.brarevio.urhttp.bean.UWResultList;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** The base library's screens: the list of open screens, permission results, fragments and paged lists. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    public static class Screen extends BaseActivity {
        /**
         * Set only by PermissionsResultSuccess.
         */
        boolean permitted;

        @Override
        public void PermissionsResultSuccess(int requestCode) {
            permitted = true;
        }
    }

    public static class Part extends BaseFragment {
        @Override
        public void onFirstCreate() {
        }
    }

    public static class Paged extends LoadListFragment<String> {
        /**
         * Every page number passed to loadData, in call order.
         */
        final List<Integer> pages = new ArrayList<>();

        @Override
        protected void loadData(int pageNo) {
            pages.add(pageNo);
        }

        @Override
        protected View getNoDataView(LayoutInflater inflater) {
            return null;
        }

        @Override
        protected BaseListAdapter createAdapter() {
            return new BaseListAdapter<String>() {
                @Override
                public void onBindItemViewHolder(BaseHolder holder, int position) {
                }

                @Override
                public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
                    return new BaseHolder(new TextView(parent.getContext()));
                }
            };
        }

        @Override
        protected Observable getHttpObserver(int pageNo) {
            return null;
        }
    }

    @Test
    public void finishAllFinishesEveryInstanceOfAScreen() {
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();
        // Two instances of the same screen class are open at once, and both must be finishing.
        ActivitityList.getInstance().finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void emptyPermissionResultIsNoGrant() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Empty permission and result arrays must not count as success.
        screen.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertFalse(screen.permitted);
    }

    @Test
    public void hiddenFragmentLeavesTheVisibleList() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Part part = new Part();
        screen.getSupportFragmentManager().beginTransaction().add(part, "part").commitNow();
        screen.getSupportFragmentManager().beginTransaction().hide(part).commitNow();
        // Visibility follows the last hide or show, checked both ways.
        assertFalse(screen.getVisibleFragment().contains(part));
        screen.getSupportFragmentManager().beginTransaction().show(part).commitNow();
        assertTrue(screen.getVisibleFragment().contains(part));
    }

    @Test
    public void failedNextPageIsAskedAgainUnderTheShownItems() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Paged list = new Paged();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        UWResultList<List<String>> firstPage = GsonUtils.getGson().fromJson("{\"result\":[\"a\",\"b\"],\"totalPage\":3}",
                new TypeToken<UWResultList<List<String>>>() { }.getType());
        // The first page holds two items out of totalPage 3, so a further page can be asked for.
        list.responseResult(firstPage);

        list.onBottomWhenScrollIdle(list.mListView);
        list.onHttpError(new UWError(0, "timeout"));
        // After the failed load the items already shown stay, so the no-data layout remains
        // hidden.
        assertEquals(View.GONE, list.mNoDataLayout.getVisibility());
        list.onBottomWhenScrollIdle(list.mListView);
        // The first 1 is recorded before any scroll; the failed page 2 is asked for again on the
        // next scroll to the bottom rather than skipped to 3.
        assertEquals("[1, 2, 2]", list.pages.toString());
    }
}
