/*
 * Shows office spaces grouped by city, with one tab and one pager page per city. First it requests
 * the city list. On success it puts an "all" entry with an empty city code at the front, builds
 * the tab titles from the same list, and then builds a pager that creates an
 * OfficeSpaceFragmentList for each entry's city code. Tab i and page i always refer to the same
 * entry in data.
 */
package com.xy.domes.app.ui.office;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.we.tablayout.WeTabLayout;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.SpaceListCityCodeBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class OfficeSpaceActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private WeTabLayout orderTab;
    private ViewPager viewpager;
    /**
     * Holds the city entries from the response, with the added "all" entry at index 0. Index i
     * supplies both the page's city code and, through tabs, its title.
     */
    private List<SpaceListCityCodeBean.DataBean> data;
    /**
     * Holds the tab titles in the same order as data. It is filled once per successful response.
     */
    private List<String>tabs=new ArrayList<>();

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.office_space_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.offic_space_str));
        titleLeftImage.setOnClickListener(this);
        orderTab = (WeTabLayout) findViewById(R.id.order_tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        orderTab.setIndicatorResId(R.drawable.tab_botto_icon);
        orderTab.setTabContainerGravity(Gravity.LEFT);
        orderTab.setIndicatorHeight(15);
        // The request is sent last, after the tab layout is set up, because the response calls
        // setTabData, which attaches the tabs.
        getSpaceListCode();
    }

    private void setTabData() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created on demand from the city code at that position, so position 0
                // passes the empty code of the "all" entry.
                return OfficeSpaceFragmentList.newInstance(data.get(position).getCityCode());
            }

            @Override
            public int getCount() {
                return data.size();
            }
        });
        // Attaching happens after the adapter is set, so the tab count matches the page count from
        // data.
        orderTab.attachToViewPager(viewpager,tabs);
    }

    private void getSpaceListCode() {
        NetUtils.buildingListCity(new SpaceListCityCodeBean(),this,this);
    }

    @Override
    public void onClick(View v) {
        if (v==titleLeftImage){
            finish();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof SpaceListCityCodeBean){
            SpaceListCityCodeBean spaceListResultBean= (SpaceListCityCodeBean) object;
            if (spaceListResultBean.getCode()==1){
                data=spaceListResultBean.getData();
                // leading "all" tab with an empty city code
                SpaceListCityCodeBean.DataBean bean=new SpaceListCityCodeBean.DataBean();
                bean.setCityCode("");bean.setCityName("全部");
                // The entry is inserted at index 0 so it becomes the first tab. For example, a
                // response with 3 cities gives 4 entries and 4 titles, and page 0 loads with an
                // empty city code.
                data.add(0,bean);
                for (SpaceListCityCodeBean.DataBean dataBean:data){
                    tabs.add(dataBean.getCityName());
                }
                if (data.size()!=0) setTabData();
            }else if (spaceListResultBean.getCode()==1401){
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void onFaire(String error) {
      tostShow(error);
    }
}
