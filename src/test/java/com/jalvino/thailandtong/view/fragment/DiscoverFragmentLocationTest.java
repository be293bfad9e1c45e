/*
 * Checks that the discover fragment takes its location from the location.latitude and
 * location.longitude system properties. The map must be centred there at zoom 18. The full-map
 * screen it starts must get the same coordinates as lat and lng extras. setUp sets the properties
 * before the fragment is created, and tearDown clears them so later tests don't inherit them.
 */
package com.jalvino.thailandtong.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.bratetra.basecomponet.BaseComponetContext;
import com.jalvino.thailandtong.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentLocationTest {

    @Before
    public void setUp() {
        // Gives BaseComponetContext the test application before the fragment is built.
        BaseComponetContext.setApplication(RuntimeEnvironment.getApplication());
        System.setProperty("location.latitude", "13.7563");
        System.setProperty("location.longitude", "100.5018");
    }

    @After
    public void tearDown() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void mapAndFullMapShowTheLocationFromTheSettings() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DiscoverFragment fragment = new DiscoverFragment();
        // commitNow attaches the fragment synchronously. Idling the main looper then runs what it
        // posted, so the camera is set before it is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        MapView mapView = (MapView) fragment.getView().findViewById(R.id.map_view);
        CameraPosition camera = mapView.getMap().getCameraPosition();
        // The 1e-9 tolerance allows only floating-point noise, so the coordinates must come from
        // the properties unchanged.
        assertEquals(13.7563, camera.target.latitude, 1e-9);
        assertEquals(100.5018, camera.target.longitude, 1e-9);
        assertEquals(18f, camera.zoom, 0f);

        fragment.getView().findViewById(R.id.tv_use_now).performClick();
        Intent fullMap = shadowOf(activity).getNextStartedActivity();
        assertNotNull(fullMap);
        // With 0 as the default, a missing extra fails the comparison.
        assertEquals(13.7563, fullMap.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(100.5018, fullMap.getDoubleExtra("lng", 0), 1e-9);
    }
}
