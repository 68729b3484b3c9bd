/*
 * Checks that opening UserHome with the fine-location permission granted starts
 * LocationTrackingService, and that the service listens for GPS fixes only while it exists. The
 * intent UserHome hands to startService is caught from the shadow application and used to build
 * the service, so the service under test is the one the screen actually asked for. The test then
 * checks the GPS request the service registers and confirms that destroying the service removes
 * its listener.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.location.LocationRequest;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;

import app.ui3.LocationTrackingService;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A fresh shadow is fetched on each call, so the GPS request and listener checks always see
     * the current state of the application's LocationManager.
     */
    private ShadowLocationManager locations() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void userHomeStartsTheServiceWhichTakesGpsUpdatesUntilItStops() {
        // Granted before the activity is built, because UserHome only starts the service when the
        // permission is already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(UserHome.class, new Intent(app, UserHome.class)).setup();
        ShadowApplication shadowApp = shadowOf(app);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(LocationTrackingService.class.getName(), started.getComponent().getClassName());

        // create() followed by startCommand(0, 1) runs onCreate and then onStartCommand with no
        // flags and start id 1, which is the same order a real start would follow.
        ServiceController<LocationTrackingService> service =
                Robolectric.buildService(LocationTrackingService.class, started).create().startCommand(0, 1);
        // Exactly one GPS request must be registered, asking for fixes every 10 ms and at least
        // every 10 metres.
        List<LocationRequest> requests = locations().getLocationRequests(LocationManager.GPS_PROVIDER);
        assertEquals(1, requests.size());
        assertEquals(10, requests.get(0).getIntervalMillis());
        assertEquals(10f, requests.get(0).getMinUpdateDistanceMeters(), 0f);
        // The service object itself must be the only GPS listener, so it receives the fixes
        // directly.
        assertEquals(List.of(service.get()), locations().getLocationUpdateListeners(LocationManager.GPS_PROVIDER));

        // destroy() runs onDestroy, which has to unregister the listener, or the list checked
        // below would still hold the service.
        service.destroy();
        assertTrue(locations().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
