/*
 * One test of a scenic's map guide. The guide is opened from the scenic guide screen; the test
 * checks the scenic's name and where the map camera points. It then opens the popup of map apps
 * and picks one that the Robolectric device does not have installed. The app must report that with
 * a toast and close the popup.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicGuideJobsTest.openMapGuide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigate to a scenic with an installed map app, from the scenic's map guide. */
@RunWith(RobolectricTestRunner.class)
public class MapGuideJobsTest extends AppJobTest {

    @Test
    public void theScenicIsOnTheMapAndAMissingMapAppIsReported() {
        click(openMapGuide("颐和园"), R.id.tv_map_guide);
        MapGuideActivity guide = openNext(MapGuideActivity.class);

        // The name shown must be the scenic's name exactly.
        assertEquals("颐和园", ((TextView) guide.findViewById(R.id.tv_scenic_name)).getText().toString());
        // The map guide converts the scenic's coordinates for the AMap map: they move by some metres.
        LatLng target = ((MapView) guide.findViewById(R.id.iv_location_pic)).getMap().getCameraPosition().target;
        // A tolerance of 0.01 degree, about 1.1 km of latitude, leaves room for the coordinate
        // conversion's shift of some metres.
        assertEquals(39.9999, target.latitude, 0.01);
        assertEquals(116.2755, target.longitude, 0.01);

        click(guide, R.id.tv_guide);
        // The popup is not held by the activity, so it is taken as the application's latest popup
        // window.
        PopupWindow maps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(maps.isShowing());
        // Picks the option whose app is missing; the toast and the closed popup both follow from
        // this one click.
        click(maps.getContentView(), R.id.tv_gd);
        assertEquals("您还未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertTrue(!maps.isShowing());
    }
}
