/*
 * Drives the home screen: a location label, a grid of tiles that each open a feature screen after
 * a login check, a notice title, and a two-tab pager of activities and news built from the
 * home-page reply. getCurrentBuild is the shared reload: it shows the stored park name and
 * requests home data. onResume, pull-to-refresh and the activity page after an enrollment all call
 * it. Replies for home data, the current park and the app version all arrive in onSuccess and are
 * told apart by type. A location fix requests the current park. That reply stores the park id and
 * name and then calls getCurrentBuild again.
 */
package com.xy.domes.app.ui.home_fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.we.tablayout.WeTabLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.CurrBuildingBeanResult;
import com.xy.domes.app.bean.JumpTo;
import com.xy.domes.app.bean.UpdateVersonInfoBean;
import com.xy.domes.app.bean.homeBean;
import com.xy.domes.app.policy.PrivacyUtils;
import com.xy.domes.app.ui.activity.MyAdressLocationActivity;
import com.xy.domes.app.ui.activity.NoticeListActivity;
import com.xy.domes.app.ui.feedback.FeedBackListActivity;
import com.xy.domes.app.ui.invitation.VisitorInvitationActivity;
import com.xy.domes.app.ui.mine.MyEnterPriseActivity;
import com.xy.domes.app.ui.office.MeetingRoomListActivity;
import com.xy.domes.app.ui.office.OfficeSpaceActivity;
import com.xy.domes.app.ui.office.PlaceActivity;
import com.xy.domes.app.ui.report_repair.RepartListActivity;
import com.xy.domes.app.ui.service_provider.ServiceAllActivity;
import com.xy.domes.app.updata_apk.AppUtils;
import com.xy.domes.app.updata_apk.Updata_Dialog;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dtbase.permissions.PermissionContants;
import com.xy.domes.dtbase.permissions.PermissionRequestResultListener;
import com.xy.domes.dtbase.widgets.WrapContentHeightViewPager;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;
import com.xy.domes.dtlocationmap.LocationManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class homeFragment extends BaseFragment implements View.OnClickListener, Server_Response.OnGetSeverLister, OnRefreshListener, LocationManager.OnLocationListener {
    private LinearLayout gps_rl;
    private TextView tvGps;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout homeOfficeSpaceRl;
    private LinearLayout homeMeetRoomRl;
    private LinearLayout homeActivitySiteRl;
    private LinearLayout homeVisitroInvitationRl;
    private LinearLayout homeReportAboutRl;
    private LinearLayout homeFeedBackRl;
    private LinearLayout homeServiceProviderRl;
    private LinearLayout homeMineBuinessRl;
    private TextView homeAnnouncementTitle;
    private LinearLayout notice_rl; //公告

    private WeTabLayout orderTab;
    private WrapContentHeightViewPager viewpager;

    /**
     * Tab labels whose length also sets the pager's page count. Their order must match the order
     * pages are added in onSuccess, and the positions 0 and 1 the child pages register.
     */
    final String[] tabs = {"活动", "新闻"};
    /**
     * Latest successful home-page data; each reply replaces it and supplies both child pages.
     */
    private homeBean.DataBean data;
    /**
     * Notices from the latest home reply; only the first one's title is shown.
     */
    private List<homeBean.DataBean.NoticeBean> notice;

    public int REFRESH_HOME = 1;


    @Override
    public void initViews(View view) {
        gps_rl = (LinearLayout) view.findViewById(R.id.gps_rl);
        tvGps = (TextView) view.findViewById(R.id.tv_gps);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);

        /*-----------------------------以下是菜单功能-------------*/
        homeOfficeSpaceRl = (LinearLayout) view.findViewById(R.id.home_office_space_rl);
        homeMeetRoomRl = (LinearLayout) view.findViewById(R.id.home_meet_room_rl);
        homeActivitySiteRl = (LinearLayout) view.findViewById(R.id.home_activity_site_rl);
        homeVisitroInvitationRl = (LinearLayout) view.findViewById(R.id.home_visitro_invitation_rl);
        homeReportAboutRl = (LinearLayout) view.findViewById(R.id.home_report_about_rl);
        homeFeedBackRl = (LinearLayout) view.findViewById(R.id.home_feed_back_rl);
        homeServiceProviderRl = (LinearLayout) view.findViewById(R.id.home_service_provider_rl);
        homeMineBuinessRl = (LinearLayout) view.findViewById(R.id.home_mine_buiness_rl);
        homeAnnouncementTitle = (TextView) view.findViewById(R.id.home_announcement_title);
        notice_rl = (LinearLayout) view.findViewById(R.id.notice_rl);
        /*-----------------------------以上是菜单功能-------------*/

        /*----------------------------以下是tab配置和viewpager ---------------------*/
        orderTab = (WeTabLayout) view.findViewById(R.id.order_tab);
        viewpager = (WrapContentHeightViewPager) view.findViewById(R.id.viewpager);

        orderTab.setIndicatorResId(R.mipmap.tab_bottom_line_icon);//设置指示器
        orderTab.setTabContainerGravity(Gravity.LEFT);
        orderTab.setIndicatorHeight(15);

        setLister();

        // The version request and the permission check run only inside the callback passed to
        // PrivacyUtils.check, version first.
        PrivacyUtils.check(getContext(),()->{
            UpdataInfoVerson();
            checkPermission();
        });

    }

    /**
     * The reply is handled by the UpdateVersonInfoBean branch of onSuccess.
     */
    private void UpdataInfoVerson() {
        NetUtils.appVersonInfo(new UpdateVersonInfoBean(),this,getContext());

    }

    /**
     * Child pages call this from initViews with their own index, handing their root view to the
     * pager.
     */
    public void setChildObjectForPosition(View view, int position) {
        viewpager.setObjectForPosition(view, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, but only when logged in. Pull-to-refresh calls getCurrentBuild
        // without this check.
        if (islogin())getCurrentBuild();
    }

    @Override
    public void onDestroy() {
        // Stops the location updates started in checkPermission before the fragment is torn down.
        LocationManager.get().stop();
        super.onDestroy();
    }

    public void getCurrentBuild() {
        // buildParkName is written by onSuccess from the current-park reply, so the label follows
        // the latest stored park.
        String buildParkName = (String) SPUtils.get(getContext(), "buildParkName", "");
        // 园区名称为空时默认显示北京市
        tvGps.setText(TextUtils.isEmpty(buildParkName) ? "北京市" : buildParkName);
        // The home request is sent on every call, and each successful reply rebuilds the tab
        // pages.
        NetUtils.getHomePage(new homeBean(), this, getContext());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getCurrentBuild();
    }

    public void checkPermission() { //检查权限
        // Guests get neither the permission prompt nor location updates.
        if (!islogin()) return;
        PermissionContants.request(this, PermissionContants.PERMISSION_LOCATION, new PermissionRequestResultListener() {
            @Override
            public void onGranted() {
                // This fragment is the location listener, so each fix reaches onLocationSuccess.
                LocationManager.get().start(getContext(), homeFragment.this);
            }

            @Override
            public void onDenied() {
                tostShow("定位权限是首页服务功能根据设备位置来分配数据,请到设置中打开此权限！");
            }
        });
    }

    private void setLister() {
        homeOfficeSpaceRl.setOnClickListener(this);
        homeMeetRoomRl.setOnClickListener(this);
        homeActivitySiteRl.setOnClickListener(this);
        homeVisitroInvitationRl.setOnClickListener(this);
        homeReportAboutRl.setOnClickListener(this);
        homeFeedBackRl.setOnClickListener(this);
        homeServiceProviderRl.setOnClickListener(this);
        homeAnnouncementTitle.setOnClickListener(this);
        homeMineBuinessRl.setOnClickListener(this);
        gps_rl.setOnClickListener(this);
        notice_rl.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The listener field is assigned when the fragment is constructed, so it already exists
        // when setLister registers it.
        viewpager.addOnPageChangeListener(listener);
    }

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            //当页面发生改变时
            viewpager.resetHeight(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setTabData(List<Fragment> tablist) {
        // The child fragment manager makes this fragment the parent of each page, which their
        // getParentFragment casts rely on.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns prebuilt pages. getCount comes from tabs.length, so tablist needs at
                // least two entries, which onSuccess always adds.
                return tablist.get(i);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        orderTab.attachToViewPager(viewpager, tabs);
    }


    @Override
    public int loadWindowLayout() {
        return R.layout.home_fragment;
    }

    @Override
    public void onClick(View view) {
        if (view == homeOfficeSpaceRl) {
            // Each tile first calls JumpTo.login with the current login state and stops if it
            // returns false.
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(OfficeSpaceActivity.class);//办公空间

        } else if (view == homeMeetRoomRl) {
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(MeetingRoomListActivity.class);//会议室

        } else if (view == homeActivitySiteRl) {
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(PlaceActivity.class);//活动场地

        } else if (view == gps_rl) {
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(MyAdressLocationActivity.class); //地址列表

        } else if (view == homeVisitroInvitationRl) {
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(VisitorInvitationActivity.class);//访客邀请

        } else if (view == homeReportAboutRl) {
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(RepartListActivity.class);

        } else if (view == homeFeedBackRl) {
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(FeedBackListActivity.class);

        } else if (view == homeServiceProviderRl) {
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(ServiceAllActivity.class);//服务商

        } else if (view == homeMineBuinessRl) {
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(MyEnterPriseActivity.class);//我的企业

        } else if (view == homeAnnouncementTitle || view == notice_rl) {//公告
            if (!JumpTo.login(getContext(), islogin())) return;
            startActivity(NoticeListActivity.class);//公告
        }

    }

    @Override
    public void onSuccess(Object o) {
        // The refresh spinner is stopped for every reply type, including the version and park
        // replies.
        refreshLayout.finishRefresh();
        //成功获取数据
        if (o instanceof homeBean) {
            // A new page list is built for each home reply, so every reload installs fresh pages
            // and a new adapter.
            List<Fragment> tabFragment = new ArrayList<>();
            homeBean mbean = (homeBean) o;
            if (mbean.getCode() == 1) {
                data = mbean.getData();
                notice = data.getNotice();
                // With no notices, the title keeps whatever text it had before.
                if (notice.size() != 0)
                    homeAnnouncementTitle.setText(notice.get(0).getTitle());
                // Activity is added first and news second, matching the tabs order and the
                // positions the pages register.
                tabFragment.add(homeActivityFragment.newInstance(data));
                tabFragment.add(homeNewsFragment.newInstance(data));
                setTabData(tabFragment);
            }
        } else if (o instanceof CurrBuildingBeanResult) {
            CurrBuildingBeanResult mbean = (CurrBuildingBeanResult) o;
            if (mbean.getCode() == 1) {
                CurrBuildingBeanResult.DataBean data = mbean.getData();
                // Saves the park id and name, then getCurrentBuild shows the new name and reloads
                // home data for it.
                SPUtils.put(getContext(), "buildParkId", data.getBuildParkId()); //buildParkId存储
                SPUtils.put(getContext(), "buildParkName", data.getBuildParkName());//buildParkName存储
                getCurrentBuild();
            } else if (mbean.getCode() == 1600) {
                SPUtils.put(getContext(), "buildParkName", "北京市");
                tvGps.setText("北京市");
                tostShow(mbean.getMessage());
            } else {
                tostShow(mbean.getMessage());
            }
        }else if (o instanceof UpdateVersonInfoBean){
            UpdateVersonInfoBean updateVersonInfoBean= (UpdateVersonInfoBean) o;
            UpdateVersonInfoBean.DataBean versionInfo = updateVersonInfoBean.getData();
            long versionCode = AppUtils.getVersionCode(getContext());
            // The server's version id is compared with the installed version code. For example, 12
            // against an installed 11 shows the update dialog, but 11 against 11 does not.
            if (versionInfo.getVersionId()>versionCode){
                new Updata_Dialog(getContext(),versionInfo.getUpdateUrl(),versionInfo.getUpdateContext()).show();
            }
        }
    }

    @Override
    public void onFaire(String error) {
        // On failure, the spinner is stopped and the error is shown; the pager keeps its previous
        // pages.
        refreshLayout.finishRefresh();
        tostShow(error);
    }

    @Override
    public void onLocationSuccess(String address, String city, double latitude, double longitude) { //定位到某个地点
        // typeId为1时按经纬度查询当前园区
        if (!islogin())return;
        // Skipped for guests. Longitude goes before latitude, and each is converted with new
        // BigDecimal(double), which keeps the double's exact binary value. The reply is handled by
        // the CurrBuildingBeanResult branch of onSuccess.
        NetUtils.getCurrBuilding(1, null, new BigDecimal(longitude), new BigDecimal(latitude), new CurrBuildingBeanResult(), this, getContext());
    }
}
