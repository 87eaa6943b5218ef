/*
 * ScanActivity variant that supplies the JB QR and Bluetooth fragments through createFragments and
 * its own layout through getLayoutResID.
 */
package com.xy.domes.app.opendoor;

import com.xy.domes.app.R;

public class JBOpenDoorActivity extends ScanActivity {

    @Override
    protected void createFragments() {
        mQrOpenFragment = new JBQrOpenFragment();
        mBleOpenFragment = new JBBleOpenFragment();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.jb_activity_open_door;
    }
}
