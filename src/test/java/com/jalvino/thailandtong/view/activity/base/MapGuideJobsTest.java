package com.jalvino.thailandtong.view.activity.base;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 75: navigate to a scenic with an installed map app. No screen, event or link of the app opens
 * MapGuideActivity, so the test opens it as a detail screen would, with the scenic it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGuideJobsTest {

    @Test
    public void theScenicIsOnTheMapAndAMissingMapAppIsReported() {
        ScenicDetailBean scenic = new ScenicDetailBean();
        scenic.setName("颐和园");
        scenic.setLat(39.9999);
        scenic.setLng(116.2755);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapGuideActivity.class);
        intent.putExtra("scenicDetailBean", scenic);
        MapGuideActivity guide = Robolectric.buildActivity(MapGuideActivity.class, intent).setup().get();

        assertEquals("颐和园", ((TextView) guide.findViewById(R.id.tv_scenic_name)).getText().toString());
        LatLng target = ((MapView) guide.findViewById(R.id.iv_location_pic)).getMap().getCameraPosition().target;
        assertEquals(39.9999, target.latitude, 1e-9);
        assertEquals(116.2755, target.longitude, 1e-9);

        click(guide, R.id.tv_guide);
        PopupWindow maps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(maps.isShowing());
        click(maps.getContentView(), R.id.tv_gd);
        assertEquals("您还未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertTrue(!maps.isShowing());
    }
}
