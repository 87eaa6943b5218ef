/*
 * Hosts a tab strip over a ViewPager, with one invitationListFragment per tab, each created with
 * the state code at the same index in states; the button opens InvitationNewVistorActivity and the
 * back image finishes the screen.
 */
package com.xy.domes.app.ui.invitation;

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

public class VisitorInvitationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private WeTabLayout orderTab;
    private ViewPager viewpager;
    /**
     * tabs and states are parallel arrays: tab i lists invitations for states[i], so "全部" at index
     * 0 maps to 5 and index 1 maps to 0. Both must keep the same length, since getCount uses
     * tabs.length while getItem indexes states.
     */
    final String[] tabs = {"全部", "待接受", "待签到", "已签到", "已完成", "已过期"};
    final Integer[] states = {5, 0, 1, 2, 3, 4};
    private Button invitationBtn;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.visitor_invitaiton_activity;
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
        orderTab.setIndicatorHeight(10);
        // Keeps one page on each side of the current one alive while swiping.
        viewpager.setOffscreenPageLimit(1);
        title.setText(getString(R.string.invitation_vivstior_str));
        setLister();
        setViewpaget();
    }

    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        invitationBtn.setOnClickListener(this);
    }

    private void setViewpaget() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches onResume, which
        // is where each list fragment triggers its auto-refresh, so moving to a tab reloads that
        // tab.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return invitationListFragment.newInstance(states[position]);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        // The tabs array supplies the labels, in the same order as the pages the adapter creates.
        orderTab.attachToViewPager(viewpager, tabs);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {//返回
            finish();
        } else if (v == invitationBtn) {
            startActivity(InvitationNewVistorActivity.class);
        }
    }
}
