/*
 * Robolectric tests of the travel tools reached from the mine page. One long scenario stays on the
 * same ToolActivity and opens weather, translation, currency, the full map, place search and route
 * planning in turn. The results of place search are handed back to the map by hand, and the number
 * of markers is read through reflection. A second test checks that an empty word gets a toast and
 * no translation.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.text;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel tools of the mine page: my-location map, weather, translation, currency, full map and route. */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest extends AppJobTest {

    @Test
    public void toolsShowWeatherTranslateConvertAndPlanARoute() throws Exception {
        ToolActivity tool = openTools();
        final MapView map = (MapView) tool.findViewById(R.id.map_view);
        // Waits until the map camera settles within 1e-6 degrees of the fixed position the test
        // environment reports as the current location.
        waitUntil("map on my location", () -> {
            LatLng target = map.getMap().getCameraPosition().target;
            return target != null && Math.abs(target.latitude - 39.916345) < 1e-6 && Math.abs(target.longitude - 116.397155) < 1e-6;
        });

        click(tool, R.id.ll_weather);
        final WeatherActivity weather = openNext(WeatherActivity.class);
        waitUntil("weather shown", () -> text(weather, R.id.tv_temperature).length() > 0);
        assertEquals("北京", text(weather, R.id.tv_city_name));

        click(tool, R.id.ll_translate);
        final TranslateActivity translate = openNext(TranslateActivity.class);
        ((EditText) translate.findViewById(R.id.et_input_text)).setText("你好");
        click(translate, R.id.tv_translate);
        waitUntil("translation shown", () -> text(translate, R.id.tv_trans_result).equals("สวัสดี"));
        // The first successful translation adds exactly one history row.
        assertEquals(1, ((ListView) translate.findViewById(R.id.lv_history)).getAdapter().getCount());
        ((EditText) translate.findViewById(R.id.et_input_text)).setText("火车站");
        click(translate, R.id.tv_translate);
        // String.valueOf turns a missing toast into "null", so the check fails quietly until the
        // refusal toast appears.
        waitUntil("translation refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("暂不支持翻译"));
        // A refused word also clears the earlier result, so "สวัสดี" does not remain on screen.
        assertEquals("", text(translate, R.id.tv_trans_result));

        click(tool, R.id.ll_money);
        final MoneyActivity money = openNext(MoneyActivity.class);
        ((EditText) money.findViewById(R.id.et_money)).setText(".");
        click(money, R.id.tv_exchange);
        assertEquals(money.getString(R.string.tools_money_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.et_money)).setText("100");
        click(money, R.id.tv_exchange);
        waitUntil("amount converted", () -> text(money, R.id.tv_money_result).endsWith("泰铢"));
        assertTrue(text(money, R.id.tv_rate).startsWith("1 人民币 = "));

        click(tool, R.id.tv_use_now);
        MapAcitvity full = openNext(MapAcitvity.class);
        // Two picks in a row check that the second place replaces the first: the camera goes to
        // the second place and only one end marker remains.
        pickPlace(full, "清迈");
        pickPlace(full, "曼谷");
        assertEquals("曼谷", text(full, R.id.tv_search));
        AMap fullMap = ((MapView) full.findViewById(R.id.map_view)).getMap();
        assertEquals(13.7563, fullMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(100.5018, fullMap.getCameraPosition().target.longitude, 1e-6);
        // AMap has no public list of markers here, so the test reads its private "markers" field
        // by reflection. This requires that field to exist.
        Field markers = AMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        assertEquals("one end marker", 1, ((List<?>) markers.get(fullMap)).size());

        click(full, R.id.tv_route);
        final PlanPathActivity plan = openNext(PlanPathActivity.class);
        assertEquals("曼谷", text(plan, R.id.et_end_point));
        click(plan, R.id.tv_confirm);
        waitUntil("route drawn", () -> text(plan, R.id.tv_distance).length() > 0);
    }

    @Test
    public void anEmptyWordIsNotTranslated() {
        ToolActivity tool = openTools();
        click(tool, R.id.ll_translate);
        TranslateActivity translate = openNext(TranslateActivity.class);
        click(translate, R.id.tv_translate);
        assertEquals(translate.getString(R.string.tools_translate_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(translate, R.id.tv_trans_result));
    }

    private static void pickPlace(MapAcitvity full, String keyword) {
        click(full, R.id.tv_search);
        final MapSearchActivity search = openNext(MapSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        click(search, R.id.tv_search);
        final ListView results = (ListView) search.findViewById(R.id.lv_result);
        waitUntil("places found", () -> results.getAdapter().getCount() > 0);
        // Picks the last result row.
        shadowOf(results).performItemClick(results.getAdapter().getCount() - 1);
        // An intent naming MapSearchActivity lets Robolectric match it to the pending request and
        // recover its request code. The search screen's result code and data are then delivered to
        // the map, because Robolectric does not pass results between activities by itself.
        Intent picked = new Intent(search, MapSearchActivity.class);
        shadowOf(full).receiveResult(picked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static ToolActivity openTools() {
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_tool);
        return openNext(ToolActivity.class);
    }
}
