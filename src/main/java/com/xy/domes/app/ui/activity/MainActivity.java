/*
 * Hosts two tabs, a home fragment and a mine fragment, in R.id.fragment_content, plus a scan
 * button that opens BlueOpenDoorActivity. initViews wires the bottom-bar views to onClick, builds
 * both fragments, then simulates a tap on the home tab, so the first screen goes through the same
 * path as a user tap. onClick and onNewIntent mark one tab selected and pass its fragment to
 * switchContent, which tracks the visible one in mCurrentFragment. The activity stays registered
 * with EventBus from initViews until onDestroy.
 */
package com.xy.domes.app.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.JumpTo;
import com.xy.domes.app.opendoor.BlueOpenDoorActivity;
import com.xy.domes.app.ui.home_fragment.homeFragment;
import com.xy.domes.app.ui.home_fragment.mineFragment;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_home_bottom;//底部切换部分
    private TextView tv_home_square; //首页
    private ImageView btn_scan;//扫码开门
    private TextView tv_home_me;//我的

    private homeFragment homeFragment;
    private mineFragment mineFragment;

    /**
     * Fragment now shown; null until the first switchContent call, and compared by identity to
     * skip switching to the visible tab.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Uptime in milliseconds of the last back press that showed the exit hint; it starts at 0.
     */
    private long clickTime;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {

        EventBus.getDefault().register(this);

        rl_home_bottom = findViewById(R.id.rl_home_bottom);
        tv_home_square = findViewById(R.id.tv_home_square);
        btn_scan = findViewById(R.id.btn_scan);
        tv_home_me = findViewById(R.id.tv_home_me);

        setLister();


        // Fragments must exist before the simulated tap below, or switchContent would get null and
        // return without showing anything.
        initFragments();

        tv_home_square.performClick();


    }

    private void setLister() {
        tv_home_square.setOnClickListener(this);
        tv_home_me.setOnClickListener(this);
        btn_scan.setOnClickListener(this);
    }

    private void initFragments() {

        homeFragment = new homeFragment();
        mineFragment = new mineFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tv_home_square.setSelected(true);
        tv_home_me.setSelected(false);
        switchContent(homeFragment);
        // checkPermission runs even when home was already visible and switchContent returned
        // early.
        homeFragment.checkPermission();
    }

    /**
     * fragment 切换
     *
     * @param to
     */
    private void switchContent(BaseFragment to) {
        if (to == null || mCurrentFragment == to) {
            return;
        }


        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            transaction.hide(mCurrentFragment);
        }

        if (to.isAdded()) {
            transaction.show(to);
        } else {
            // A fragment already held under this class's simple-name tag is removed before adding,
            // so the container keeps only the instance stored in the field.
            Fragment findFragment = getSupportFragmentManager()
                    .findFragmentByTag(to.getClass().getSimpleName());

            if (findFragment != null) {
                transaction.remove(findFragment);
            }
            transaction.add(R.id.fragment_content, to, to.getClass()
                    .getSimpleName());


        }
        transaction.commit();
        // commit schedules the transaction rather than running it at once; recording the target
        // now lets a quick second tap be filtered by the identity check above.
        mCurrentFragment = to;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_home_square) {//首页
            tv_home_square.setSelected(true);
            tv_home_me.setSelected(false);
            switchContent(homeFragment);
        } else if (v == tv_home_me) {//我的
            tv_home_square.setSelected(false);
            tv_home_me.setSelected(true);
            switchContent(mineFragment);
        } else if (v == btn_scan) {//蓝牙开门
            scan();
        }


    }

    private void scan() {
        Intent intent = new Intent(MainActivity.this, BlueOpenDoorActivity.class);

        // BlueOpenDoorActivity starts only when JumpTo.login returns true for the state from
        // islogin().
        if (JumpTo.login(this, islogin())) {

            startActivity(intent);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 1500 ms after the recorded one only stores the time, shows the
        // hint and returns false without reaching super. Example: presses at uptime 10000 and
        // 10800 give 10000 - 0 > 1500, so the hint, then 800, so super.onKeyDown runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (SystemClock.uptimeMillis() - clickTime) > 1500) {
            clickTime = SystemClock.uptimeMillis();
            Toast.makeText(MainActivity.this, "再次点击退出", Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage eventMessage) {

    }
}
