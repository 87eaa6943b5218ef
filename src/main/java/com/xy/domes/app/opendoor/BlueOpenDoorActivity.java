/*
 * Screen that makes the status bar transparent and shows the blue_open_door_activity layout.
 * Tapping the scan area opens QrOpenDoorActivity, and a BleOpenFragment is hosted in
 * fragment_container.
 */
package com.xy.domes.app.opendoor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.xy.domes.app.R;
import com.xy.domes.dtbase.utils.StatusBarUtil;
import com.xy.domes.dtopendoor.BleOpenFragment;

public class BlueOpenDoorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarFullTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.blue_open_door_activity);
        findViewById(R.id.scan_open_qr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BlueOpenDoorActivity.this, QrOpenDoorActivity.class));
            }
        });
        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new BleOpenFragment()).commit();
        }
    }
}
