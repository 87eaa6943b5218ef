/*
 * Shows repair reports in five swipeable tabs, one per status, with a back button and a button
 * that opens NewCreateRepartActivity. initViews binds the views and styles the tab strip, then
 * wires the click handlers and builds the pager. Each page is a RepartListFragment created for the
 * status at its position. The pager adapter's count and the tab strip's titles both come from the
 * tabs array, so the two stay the same length.
 */
package com.xy.domes.app.ui.report_repair;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.we.tablayout.WeTabLayout;

import com.xy.domes.app.R;
import com.xy.domes.dtbase.base.BaseActivity;

public class RepartListActivity extends BaseActivity implements View.OnClickListener {
    final String[] tabs = new String[]{"全部", "待处理", "处理中", "已处理", "已关闭"};
    /**
     * Parallel to tabs: the page at position i is created with states[i]. So the first tab (all)
     * sends 4, which the fragment treats as unfiltered, and the second tab (pending) sends 0.
     * Reordering one array without the other would put the wrong list under a tab label.
     */
    final Integer[] states = new Integer[]{4, 0, 1, 2, 3};
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private WeTabLayout orderTab;
    private ViewPager viewpager;
    private Button invitationBtn;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.reparr_list_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        orderTab = (WeTabLayout) findViewById(R.id.order_tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        invitationBtn = (Button) findViewById(R.id.invitation_btn);

        orderTab.setTabContainerGravity(Gravity.CENTER);
        orderTab.setIndicatorResId(R.mipmap.order_indicator_icon);
        title.setText(getString(R.string.repart_str));
        orderTab.setIndicatorHeight(10);

        viewpager.setOffscreenPageLimit(1);
        setLister();
        setViewpaget();
    }

    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        invitationBtn.setOnClickListener(this);
    }

    private void setViewpaget() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed. Each
        // fragment refreshes in onResume, so a page reloads when it becomes current, even if it
        // was kept alive as an offscreen page.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                return RepartListFragment.newInstance(states[position]);
            }

            @Override
            public int getCount() {

                return tabs.length;
            }


        });

        orderTab.attachToViewPager(viewpager, tabs);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initViews, so only those two
        // views react to clicks.
        if (v == titleLeftImage) {
            finish();

        } else if (v == invitationBtn) {
            startActivity(NewCreateRepartActivity.class);

        }
    }
}
