/*
 * Shows the user's orders in six status tabs, for one of two order kinds chosen from a drop-down
 * under the title. Each kind has its own ViewPager. isselectBuild shows the pager for currentType,
 * gives it a fresh FragmentPagerAdapter of OrderFragmentList pages, and attaches the tab strip to
 * it. Tapping the title opens a popup with two radio buttons; a click on either sets currentType
 * and the title text, then rebuilds the pager. The activity registers with EventBus in initViews
 * and unregisters in onDestroy, and a refresh-flagged EventMessage rebuilds the pages.
 */
package com.xy.domes.app.ui.order;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.we.tablayout.WeTabLayout;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dtbase.widgets.BackgroundDarkPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private ImageView orderSwichDownUpIcon;
    private WeTabLayout orderTab;
    private ViewPager viewpager;
    private ViewPager viewPager2;
    /**
     * Parallel to states: tab position i shows tabs[i] and loads orders of state states[i], so
     * both arrays must keep the same length and order.
     */
    final String[] tabs = new String[]{"全部", "待支付", "待使用", "使用中", "已完成", "已取消"};
    final Integer[] states = new Integer[]{0, 1, 2, 3, 4, 5};
    private BackgroundDarkPopupWindow popupWindow;
    private RadioButton radio1;
    private RadioButton radio2;
    /**
     * Popup content inflated once in initViews; its radio buttons keep their listeners across
     * every popup shown.
     */
    private View view;
    /**
     * Either 1 or 2; selects which pager is shown and is passed to every order page created.
     */
    private int currentType = 1;
    /**
     * Tracks whether currentType is 1, and only decides which radio button starts checked when the
     * popup opens.
     */
    private boolean isSelectBuildOrder = true;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.my_order_activity;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        orderSwichDownUpIcon = (ImageView) findViewById(R.id.order_swich_down_up_icon);
        orderTab = (WeTabLayout) findViewById(R.id.order_tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewPager2 = (ViewPager) findViewById(R.id.viewpager2);
        orderTab.setTabContainerGravity(Gravity.CENTER);
        orderTab.setIndicatorResId(R.mipmap.order_indicator_icon);
        orderTab.setIndicatorHeight(10);
        viewpager.setOffscreenPageLimit(1);
        viewPager2.setOffscreenPageLimit(1);

        // Inflated without a parent, so the popup window supplies its layout.
        view = LayoutInflater.from(this).inflate(R.layout.poptop_lyaout, null);
        radio1 = (RadioButton) view.findViewById(R.id.radio1);

        radio2 = (RadioButton) view.findViewById(R.id.radio2);

        setLister();
        isselectBuild();

    }


    /**
     * A new adapter is set on every call, so a type switch or refresh message rebuilds the visible
     * pages, and only the current page is resumed. A currentType other than 1 or 2 leaves both
     * pagers unchanged.
     */
    private void isselectBuild() {
        if (currentType == 1) {
            viewpager.setVisibility(View.VISIBLE);
            viewPager2.setVisibility(View.GONE);
            viewpager.setAdapter(
                    new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        @Override
                        public Fragment getItem(int position) {
                            // getItem reads currentType when each page is created, which in this
                            // branch is 1.
                            return OrderFragmentList.newInstance(states[position], currentType);
                        }

                        @Override
                        public int getCount() {
                            return tabs.length;
                        }
                    }
            );

            orderTab.attachToViewPager(viewpager, tabs);

        } else if (currentType == 2) {

            viewpager.setVisibility(View.GONE);
            viewPager2.setVisibility(View.VISIBLE);
            viewPager2.setAdapter(
                    new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        @Override
                        public Fragment getItem(int position) {
                            // Same page factory as the first pager, but this branch runs only when
                            // currentType is 2.
                            return OrderFragmentList.newInstance(states[position], currentType);
                        }

                        @Override
                        public int getCount() {
                            return tabs.length;
                        }
                    }
            );

            orderTab.attachToViewPager(viewPager2, tabs);

        }


    }


    private void showTopWindow() {
        radio1.setChecked(isSelectBuildOrder);
        radio2.setChecked(!isSelectBuildOrder);

        // A new window is built on every tap of the title, wrapping the same inflated view, full
        // width and 50dp tall.
        popupWindow = new BackgroundDarkPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpTopx(this, 50));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        popupWindow.setDarkStyle(-1);
        // Semi-transparent black dims the area below the title bar while the popup is open.
        popupWindow.setDarkColor(Color.parseColor("#a0000000"));
        popupWindow.resetDarkPosition();
        popupWindow.darkBelow(rlTitleBar);
        // The drop-down opens under the title bar, shifted right by half of the bar's right edge.
        popupWindow.showAsDropDown(rlTitleBar, rlTitleBar.getRight() / 2, 0);


    }

    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        title.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
    }

    /**
     * OrderDetailsActivity posts a refresh-flagged message after a successful cancel; rebuilding
     * the pager here makes the order lists reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        if (message.isRefreshHome()) {
            //刷新数据
            isselectBuild();
        }


    }


    @Override
    public void onClick(View view) {
        if (view == titleLeftImage) {
            finish();
        } else if (view == title) {
            showTopWindow();
        } else if (view == radio1) {
            // The radio buttons exist only inside the popup, so showTopWindow has already created
            // popupWindow by the time these clicks arrive.
            popupWindow.dismiss();
            currentType = 1;
            isSelectBuildOrder = true;
            title.setText("会议室订单");
            isselectBuild();

        } else if (view == radio2) {
            popupWindow.dismiss();
            currentType = 2;
            isSelectBuildOrder = false;
            title.setText("场地订单");
            isselectBuild();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


}
