/*
 * Hosts a QR-scan fragment and a BLE-open fragment in one container and picks the first fragment
 * and the header from an integer type read from the launching intent. initLayout finds the views,
 * creates new fragments, adopts any fragments the fragment manager restored, and then applies the
 * type. Every switch goes through changeFragment, which hides the current fragment and then adds
 * or shows the target. A newly added fragment gets the intent extras merged into its arguments,
 * and the two tab labels' selected state is kept in step with mCurrentFragment.
 */
package com.xy.domes.app.opendoor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.xy.domes.app.R;
import com.xy.domes.dtopendoor.BleOpenFragment;
import com.xy.domes.dtopendoor.QrOpenFragment;

public class ScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The values are distinct powers of two, but the code only ever compares them with ==, never
     * as bit flags.
     */
    public static final int TYPE_QR = 2;
    public static final int TYPE_BLE = 4;
    public static final int TYPE_BOTH = 8;
    public static final int TYPE_ACTIVITY  = 16;
    public static final int TYPE_CANON = 32;

    TextView mScanOpenQr;
    TextView mScanOpenBle;
    TextView mHeadTitle;
    LinearLayout mScanOpenLl;

    protected Fragment mCurrentFragment;
    protected QrOpenFragment mQrOpenFragment;
    protected BleOpenFragment mBleOpenFragment;
    //switch between qr open door and canon
    private int mType = TYPE_QR;
    private String mTypeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initLayout();
    }

    public void initLayout() {
        //two entries: open door or charging
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mScanOpenQr = (TextView) findViewById(R.id.scan_open_qr);
        mScanOpenBle = (TextView) findViewById(R.id.scan_open_ble);
        mScanOpenLl = (LinearLayout) findViewById(R.id.scan_open_ll);


        findViewById(R.id.scan_open_qr_layout).setOnClickListener(this);
        findViewById(R.id.scan_open_ble_layout).setOnClickListener(this);
        createFragments();
        //restored after a recreate: keep the fragments the manager brought back, the shown one current
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof QrOpenFragment) mQrOpenFragment = (QrOpenFragment) f;
            if (f instanceof BleOpenFragment) mBleOpenFragment = (BleOpenFragment) f;
            // At this point mCurrentFragment is still null, so nothing is hidden and the already
            // added restored fragment is simply shown; initByTpye below may still switch away from
            // it.
            if ((f == mQrOpenFragment || f == mBleOpenFragment) && !f.isHidden()) changeFragment(f);
        }

        //type extra may come as a string or an int
        mTypeString = getIntent().getStringExtra("type");
        if (null == mTypeString){
            mType = getIntent().getIntExtra("type", ScanActivity.TYPE_BOTH);
        }else{
            try {
                // For example, the string "4" gives TYPE_BLE, while a non-numeric string falls
                // back to TYPE_BOTH, as does a missing int extra.
                mType = Integer.valueOf(mTypeString);
            }catch (Exception e){
                mType = ScanActivity.TYPE_BOTH;
            }
        }

        // A type of 3 becomes TYPE_CANON and is written back to the intent as an int, so fragments
        // that later copy the extras see 32 rather than 3.
        if(mType == 3){
            mType = ScanActivity.TYPE_CANON;
            getIntent().putExtra("type",ScanActivity.TYPE_CANON);
        }
        initByTpye();
    }

    protected void createFragments(){
        mQrOpenFragment = new QrOpenFragment();
        mBleOpenFragment = new BleOpenFragment();
    }

    private void initByTpye(){
        // TYPE_BLE and TYPE_BOTH keep the tab row visible and the other cases hide it. A value
        // outside the five constants matches no case, so the header keeps its layout text and
        // nothing is shown unless a restored fragment was.
        switch (mType){
            //扫码开门
            case ScanActivity.TYPE_QR:{
                mHeadTitle.setText(R.string.qrcode);
                mScanOpenLl.setVisibility(View.GONE);

                switchFragment(mQrOpenFragment);
            }
                break;
            case ScanActivity.TYPE_BLE:{
                mHeadTitle.setText(R.string.scan_open_ble);
                mScanOpenLl.setVisibility(View.VISIBLE);
                switchFragment(mBleOpenFragment);
            }
                break;
            case ScanActivity.TYPE_BOTH:{
                mHeadTitle.setText(R.string.scan_open_title_both);
                mScanOpenLl.setVisibility(View.VISIBLE);
                switchFragment(mQrOpenFragment);
            }
                break;
            case ScanActivity.TYPE_ACTIVITY:{
                mHeadTitle.setText(R.string.activity_enter);
                mScanOpenLl.setVisibility(View.GONE);
                switchFragment(mQrOpenFragment);
            }
                break;
            //扫码充电
            case ScanActivity.TYPE_CANON:{
                mHeadTitle.setText(R.string.scan_canon_title);
                mScanOpenLl.setVisibility(View.GONE);
                switchFragment(mQrOpenFragment);
            }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.scan_open_qr_layout) {
            onQrClick();
        } else if (id == R.id.scan_open_ble_layout) {
            onBleClick();
        }
    }

    public void onQrClick(){
        switchFragment(mQrOpenFragment);
    }

    public void onBleClick(){
        switchFragment(mBleOpenFragment);
    }

    /**
     * Skips a switch to the fragment already current; unlike a direct changeFragment call, this
     * also skips the tab label refresh.
     */
    private void switchFragment(Fragment fragment){
        if(mCurrentFragment == fragment)
            return;
        changeFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK moves to the BLE fragment; any other code or result is
        // ignored.
        switch (requestCode){
            case 1:
                if (resultCode == RESULT_OK){
                    changeFragment(mBleOpenFragment);
                }
                break;
        }
    }

    public void changeFragment(Fragment to){
        if(mCurrentFragment != to){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(mCurrentFragment != null && mCurrentFragment.isAdded()){
                transaction.hide(mCurrentFragment);
            }
            // Extras override arguments with the same key. With no prior arguments the fragment
            // receives the extras bundle itself, and with no extras its arguments stay as they
            // were.
            if(!to.isAdded()){
                Bundle arguments = to.getArguments();
                Bundle extras = getIntent().getExtras();
                if (null == arguments){
                   arguments = extras;
                }else if (null != extras){
                    arguments.putAll(extras);
                }
                to.setArguments(arguments);
                transaction.add(R.id.scan_content,to);
            }else{
                transaction.show(to);
            }
            // commitAllowingStateLoss lets this run even after state is saved; the transaction is
            // applied later, but mCurrentFragment is updated at once so repeated calls treat the
            // target as current.
            transaction.commitAllowingStateLoss();
            mCurrentFragment = to;
        }
        // This runs even when no switch happened, so a call with the current fragment refreshes
        // the tabs; a fragment that is neither of the two leaves both labels unselected.
        if(mCurrentFragment == mQrOpenFragment){
            mScanOpenQr.setSelected(true);
            mScanOpenBle.setSelected(false);
        }else if (mCurrentFragment == mBleOpenFragment){
            mScanOpenQr.setSelected(false);
            mScanOpenBle.setSelected(true);
        }else{
            mScanOpenQr.setSelected(false);
            mScanOpenBle.setSelected(false);
        }
    }

}
