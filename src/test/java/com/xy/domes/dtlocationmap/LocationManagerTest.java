package com.xy.domes.dtlocationmap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    /** No fix yet when the page goes (indoors): stop() ends the wait for one. */
    @Test
    public void stopEndsTheWaitForAFix() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLocationManager system = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        system.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        LocationManager.get().start(app, (address, city, latitude, longitude) -> fail());
        assertFalse(system.getLocationUpdateListeners().isEmpty());
        LocationManager.get().stop();
        assertTrue(system.getLocationUpdateListeners().isEmpty());
    }
}
