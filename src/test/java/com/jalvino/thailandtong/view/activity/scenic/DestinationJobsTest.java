package com.jalvino.thailandtong.view.activity.scenic;

import android.content.Context;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.discover.GoodListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.findText;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.HomeJobSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching destinations, a deep link, a city's page with its map and
 * packages, and the city's listen channel; and a search that finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationJobsTest extends AppJobTest {

    @Test
    public void searchFindsAScenicAndOpensIt() {
        SearchCountryActivity search = openSearch();
        search(search, "颐和园");
        waitForText(search.findViewById(R.id.layout_scenic), "颐和园");

        tapText(search.findViewById(R.id.layout_scenic), "颐和园");
        assertEquals("3001", openNext(ScenicIntroActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void searchThatFindsNothingSaysSo() {
        SearchCountryActivity search = openSearch();
        search(search, "火星");
        waitUntil("the answer", () -> "搜索没有结果".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(search.findViewById(R.id.layout_scenic).isShown());
    }

    @Test
    public void deepLinkOpensTheCityListenChannel() {
        launchApp();
        ActivityEvent link = new ActivityEvent("open", "WebActivity");
        link.setParam1("");
        link.setParam2("travelguide://fm/story?city_id=101&country_id=5695");
        EventBus.getDefault().post(link);
        CityListenActivity channel = openNext(CityListenActivity.class);

        waitForText(channel.findViewById(R.id.tv_title), "北京之声");
        waitForText(decor(channel), "南锣鼓巷的前世今生");
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cityPageShowsItsScenicsOnAMapAndItsPackage() {
        ScenicStategyActiviy city = openBeijingPage();
        waitForText(decor(city), "北京城市通票");
        assertEquals(1, findText(city.findViewById(R.id.table_layout), "景区"::equals).getLineCount());

        // the scenic row's name column is laid out between the picture and the price, the price under the play button
        waitForText(decor(city), "颐和园 Summer Palace");
        assertTrue(findText(decor(city), "颐和园 Summer Palace"::equals).getWidth() > 0);
        View row = (View) findText(decor(city), "颐和园 Summer Palace"::equals).getParent().getParent();
        assertTrue(row.findViewById(R.id.pay_num_layout).getTop() >= row.findViewById(R.id.player_item).getBottom());

        ViewGroup list = (ViewGroup) city.findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).hasOnClickListeners()) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
        }
        DiscriptionMapActivity map = openNext(DiscriptionMapActivity.class);
        assertEquals("北京", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        idleFor(1000);
        LatLng center = ((MapView) map.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
        assertEquals(40.0, center.latitude, 0.5);
        assertEquals(116.3, center.longitude, 0.5);

        click(city, R.id.tv_see_scenic_list);
        GoodListActivity pkg = openNext(GoodListActivity.class);
        waitForText(decor(pkg), "Summer Palace");
        assertEquals("北京城市通票", ((TextView) pkg.findViewById(R.id.tv_title)).getText().toString());
    }

    // The domestic city page's "[选择城市]" opens the city list; the chosen city's scenics are listed.
    @Test
    public void cityPageSwitchesToTheChosenCity() {
        ScenicStategyActiviy city = openBeijingPage();
        // the list's own channel row: the strategy tab beside it names 颐和园 before the city's scenics arrive
        waitForText(decor(city), "北京之声");
        CitySelectActivity select = openCityList(city);
        waitForText(decor(select), "西安");
        tapText(decor(select), "西安");
        shadowOf(city).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitForText(decor(city), "陕西历史博物馆");
        assertFalse(visibleTexts(decor(city)).contains("颐和园"));

        // the chosen city is in the history row when the city list is opened again
        CitySelectActivity again = openCityList(city);
        assertEquals(Arrays.asList("西安"), historyOf(again));

        // the located city (北京, from the location setting) is chosen but not recorded
        waitUntil("the located city", () -> "北京".equals(((TextView) again.findViewById(R.id.tv_city_name)).getText().toString()));
        again.findViewById(R.id.ll_location_city).performClick();
        shadowOf(city).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        waitForText(decor(city), "北京之声");
        assertEquals(Arrays.asList("西安"), historyOf(openCityList(city)));
    }

    // With location off, the 定位 row leads to the location settings; back from them with location
    // on, the row shows the located city.
    @Test
    public void cityListLocatesOnReturnFromTheLocationSettings() {
        ScenicStategyActiviy city = openBeijingPage();
        waitForText(decor(city), "颐和园");
        ShadowLocationManager location = shadowOf((LocationManager) city.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CitySelectActivity select = openCityList(city);
        waitForText(decor(select), "西安");
        assertEquals(select.getString(R.string.scr_location_off), ((TextView) select.findViewById(R.id.tv_city_name)).getText().toString());

        select.findViewById(R.id.ll_location_city).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        ShadowActivity.IntentForResult settings = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(select).receiveResult(settings.intent, 0, null);
        assertEquals("定位中...", ((TextView) select.findViewById(R.id.tv_city_name)).getText().toString());
        waitUntil("the located city", () -> "北京".equals(((TextView) select.findViewById(R.id.tv_city_name)).getText().toString()));
        select.findViewById(R.id.ll_location_city).performClick();
        assertTrue(shadowOf(select).getResultIntent().getStringExtra("cityBean").contains("北京"));
    }

    // The city list, once closed, lets go of the location service.
    @Test
    public void aClosedCityListLetsGoOfTheLocationService() {
        ScenicStategyActiviy city = openBeijingPage();
        waitForText(decor(city), "颐和园");
        tapText(decor(city), "[选择城市]");
        ActivityController<CitySelectActivity> select = Robolectric.buildActivity(CitySelectActivity.class, nextStarted(CitySelectActivity.class)).setup();
        waitForText(decor(select.get()), "西安");
        waitUntil("the located city", () -> "北京".equals(((TextView) select.get().findViewById(R.id.tv_city_name)).getText().toString()));
        select.pause().stop().destroy();
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            assertNotSame(CitySelectActivity.class, connection.getClass().getEnclosingClass());
        }
    }

    private static CitySelectActivity openCityList(ScenicStategyActiviy city) {
        tapText(decor(city), "[选择城市]");
        return openNext(CitySelectActivity.class);
    }

    private static List<String> historyOf(CitySelectActivity list) {
        waitUntil("the history row", () -> findText(decor(list), "历史"::equals) != null);
        View history = findText(decor(list), "历史"::equals);
        while (history.findViewById(R.id.gv_list) == null) {
            history = (View) history.getParent();
        }
        idleFor(100);
        return visibleTexts(history.findViewById(R.id.gv_list));
    }

    @Test
    public void cityListenChannelFiltersByCategory() {
        ScenicStategyActiviy city = openBeijingPage();
        waitForText(decor(city), "北京之声");
        tapText(decor(city), "北京之声");
        CityListenActivity channel = openNext(CityListenActivity.class);
        waitForText(decor(channel), "颐和园的长廊彩画");

        tapText(decor(channel), "历史人文");
        waitUntil("the history audios", () -> !visibleTexts(decor(channel)).toString().contains("颐和园的长廊彩画"));
        tapText(decor(channel), "城市之声");
        waitForText(decor(channel), "南锣鼓巷的前世今生");
    }

    private static ScenicStategyActiviy openBeijingPage() {
        MainActivity main = launchApp();
        waitForText(decor(main), "颐和园");
        click(main, R.id.tv_scenic_list);
        return openNext(ScenicStategyActiviy.class);
    }

    private static SearchCountryActivity openSearch() {
        MainActivity main = launchApp();
        click(main, R.id.rl_search);
        SearchCountryActivity search = openNext(SearchCountryActivity.class);
        waitForText(decor(search), "热门搜索");
        return search;
    }

    /** Types the keyword and presses the keyboard's enter key. */
    private static void search(SearchCountryActivity search, String keyword) {
        EditText input = (EditText) search.findViewById(R.id.autotext);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
