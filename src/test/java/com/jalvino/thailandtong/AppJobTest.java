/*
 * Base for job tests: JUnit runs the class hooks once around all tests of a subclass, so they
 * share one server, and the stored user is cleared before each test so no test inherits a login.
 */
package com.jalvino.thailandtong;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;

/** A job test: the API server replacement runs for the test class, and each test starts as a guest. */
public abstract class AppJobTest {

    @BeforeClass
    public static void startApiServer() throws IOException {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopApiServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void asAGuest() {
        SharedPreference.setUserInfo(null);
    }
}
