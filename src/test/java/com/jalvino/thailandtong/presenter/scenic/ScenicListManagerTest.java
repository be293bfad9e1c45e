/*
 * Loads scenic lists through ScenicListManager from a local server started fresh for each test.
 * Each load hands the manager a country id and a city id, then idles the main looper until the
 * manager's callback fills the answer field. The test checks that only scenics of the requested
 * city come back, that the manager advances its page after a load, and that resetting the page
 * restarts the list for another city.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;
import android.os.Looper;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scenic lists from the API server replacement, filtered by city and paged. */
@RunWith(RobolectricTestRunner.class)
public class ScenicListManagerTest {
    private ApiServer server;
    /**
     * Written by the manager's callback on the main looper; load resets it first so a stale answer
     * can't pass.
     */
    private SenicListBean answer;

    @Before
    public void setUp() throws Exception {
        BaseComponetContext.setApplication(RuntimeEnvironment.getApplication());
        SharedPreference.setUserInfo(null); // a guest: no token the new server doesn't know
        // Port 0 gives each test its own server, whose address is published below before any
        // request.
        server = ApiServer.start(0);
        System.setProperty("api.host", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps this test's address from reaching the next test.
        System.clearProperty("api.host");
    }

    private List<ScenicBean> load(ScenicListManager manager, SingleCountryBean country, int cityId) throws InterruptedException {
        answer = null;
        manager.getScenicListData(country, cityId, "", null, null);
        // Polls for up to 500 × 20 ms = 10 s, then the assertion below fails if nothing came.
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer);
        return answer.getResult().getScenics();
    }

    @Test
    public void listIsFilteredByCityAndPaged() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScenicListManager manager = new ScenicListManager(activity);
        manager.setIGetScenicListData((country, list) -> answer = list);
        SingleCountryBean china = new SingleCountryBean();
        // 5695 and 5707 are the country ids the local server answers for these cities.
        china.setId(5695);

        List<ScenicBean> beijing = load(manager, china, 101);
        assertTrue(beijing.size() > 1);
        for (ScenicBean scenic : beijing) {
            assertEquals(101, scenic.getCity_id());
        }
        // A load that returned results leaves the page at 2, so the next call asks for page 2.
        assertEquals(2, manager.getPage());
        // Page 2 is empty, so all city-101 scenics fit on page 1.
        assertTrue(load(manager, china, 101).isEmpty());

        SingleCountryBean thailand = new SingleCountryBean();
        thailand.setId(5707);
        // The page carries over between calls, so it goes back to 1 before another city.
        manager.setPage(1);
        List<ScenicBean> bangkok = load(manager, thailand, 201);
        assertTrue(bangkok.size() > 1);
        for (ScenicBean scenic : bangkok) {
            assertEquals(201, scenic.getCity_id());
        }
        manager.setPage(1);
        List<ScenicBean> chiangMai = load(manager, thailand, 202);
        // City 202 has exactly one scenic in the server's data.
        assertEquals(1, chiangMai.size());
        assertEquals(202, chiangMai.get(0).getCity_id());
    }
}
