/*
 * Shows the user's tenants as swipeable pages, one MyEnterPriseFragment per entry, with a
 * current/total counter. initViews sets up the pager and starts the tenant request. On code 1,
 * onSuccess stores the list, attaches the adapter and sets the counter to the first page. The page
 * listener and the adapter both read the shared data field, so it must be set before the adapter
 * is attached.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MyEnterPriseListBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ZoomOutPageTransformer;
import com.xy.domes.dtbase.widgets.PhotoViewPager;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.List;

public class MyEnterPriseActivity extends BaseActivity implements View.OnClickListener,  Server_Response.OnGetSeverLister{
    private ImageView finishBack;
    private PhotoViewPager pagerview;
    private TextView indcatorTv;
    /**
     * Null until the tenant request returns code 1; the adapter and the page listener both read
     * it.
     */
    private List<MyEnterPriseListBean.DataBean> data;

    private ViewPager.OnPageChangeListener changeListener = new
            ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // Shows the one-based position over the total; for example, selecting index 1
                    // of 3 tenants gives "2/3". Pages exist only after data is set, so data is not
                    // null here.
                    indcatorTv.setText((position + 1) + "/" + data.size());
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

    @Override
    public int loadWindowLayout() {
        this.setFullBar();
        return R.layout.my_enter_prise_activity;
    }


    @Override
    public void initViews() {
        finishBack = findViewById(R.id.finish_back);
        pagerview = findViewById(R.id.pagerview);
        indcatorTv = findViewById(R.id.indcator_tv);
        finishBack.setOnClickListener(this);
        // Page 0 is selected before any adapter exists, so onSuccess writes the counter for the
        // first page.
        pagerview.setCurrentItem(0);
        pagerview.setPageMargin(20);
        pagerview.setPageTransformer(true, new ZoomOutPageTransformer());
        pagerview.addOnPageChangeListener(changeListener);
        NetUtils.getTenantList(new MyEnterPriseListBean(),this,this);
    }

    @Override
    public void onClick(View v) {
        if (v == finishBack) {
            this.finish();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof  MyEnterPriseListBean){
            MyEnterPriseListBean bean = (MyEnterPriseListBean) object;
            if (bean.getCode()==1){
                data=bean.getData();
                pagerview.setAdapter(new MorePagerAdapter(getSupportFragmentManager()));
                // A limit equal to the list size keeps every tenant page alive, so pages are not
                // rebuilt while swiping.
                pagerview.setOffscreenPageLimit(data.size());
                indcatorTv.setText("1/" + data.size());
            }
        }
    }

    @Override
    public void onFaire(String error) {

    }

    /**
     * Builds one fragment per tenant entry from data by position, and getCount follows the current
     * size of that list.
     */
    final class MorePagerAdapter extends FragmentPagerAdapter {
        public MorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {

            return MyEnterPriseFragment.newInstance(data.get(position));
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
