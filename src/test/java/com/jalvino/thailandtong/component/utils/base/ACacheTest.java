/*
 * Checks that a cached object is read back while its lifetime lasts and reads as null once it has
 * passed, using a real sleep.
 */
package com.jalvino.thailandtong.component.utils.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratetra.basecomponet.BaseComponetContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Before
    public void setUp() {
        // Each test gets a fresh Robolectric application, so it is given to BaseComponetContext
        // before any cache call.
        BaseComponetContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valueIsReturnedBeforeExpiryAndGoneAfter() throws Exception {
        ArrayList<String> cities = new ArrayList<>();
        cities.add("Bangkok");
        // The last argument is the lifetime; with 1, the 1100 ms sleep below outlasts it.
        ACache.get().put("http://host/api/cities", cities, 1);

        assertEquals(cities, ACache.get().getAsObject("http://host/api/cities"));

        Thread.sleep(1100);
        assertNull(ACache.get().getAsObject("http://host/api/cities"));
    }
}
