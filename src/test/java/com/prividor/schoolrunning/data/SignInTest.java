/*
 * Starts a BackendServer loaded from the default state file and stores its URL as the app's server
 * URL. Each test also registers itself on the default EventBus so that events the app posts are
 * collected. Requests go through StudentService built from that stored URL. The tenant id must be
 * saved before logging in, and the access token before asking for the user profile. A token the
 * server does not know makes the profile request fail with HTTP 401 and posts exactly one event.
 */
package com.prividor.schoolrunning.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prividor.schoolrunning.bean.EdwinEvent;
import com.prividor.schoolrunning.bean.LoginResult;
import com.prividor.schoolrunning.bean.ModuleInfo;
import com.prividor.schoolrunning.bean.RequestLoginForm;
import com.prividor.schoolrunning.bean.User;
import com.prividor.schoolrunning.http.Result;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.StudentService;
import com.prividor.schoolrunning.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.State;
import retrofit2.HttpException;

/** Tenant lookup, student sign-in and the signed requests after it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private BackendServer server;
    /**
     * Events received on the default bus during one test. A fresh test instance starts with an
     * empty list.
     */
    private final List<EdwinEvent<?>> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The server URL is read back from the running server, not written into the test.
        server = new BackendServer(State.load(State.defaultDataFile())).start(0);
        SPUtil.saveSeverUrl(server.url());
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // Unregisters before stopping, so the default bus holds no reference to this test instance
        // in the next test.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(EdwinEvent<?> event) {
        events.add(event);
    }

    private StudentService service() {
        // Builds a new service for each request from the server URL stored at setup.
        return ServiceFactory.newService(StudentService.class, SPUtil.getSeverUrl());
    }

    private Result<LoginResult> login(String code, String password) {
        RequestLoginForm form = new RequestLoginForm();
        form.setUsername(code);
        form.setUserPwd(password);
        // blockingFirst waits on the test thread for the first emission. An HTTP failure is
        // rethrown here as retrofit's HttpException, as the 401 case shows.
        return service().login(form).blockingFirst();
    }

    @Test
    public void studentSignsInAndReadsProfileWithTheStoredToken() {
        Result<String> tenant = service().getID("示范大学").blockingFirst();
        assertEquals(0, tenant.getCode());
        // The tenant id from the school lookup is saved before login; wrongPasswordIsRefused
        // follows the same order.
        SPUtil.saveTenantId(tenant.getData());

        Result<LoginResult> result = login("2023001", "123456");
        assertEquals(0, result.getCode());
        SPUtil.saveToken(result.getData().getAccessToken());
        ModuleInfo run = result.getData().getModules().get(0);
        assertEquals("run", run.getCode());
        // The run module's API base URL points at the local server, so later run calls reach the
        // test backend.
        assertTrue(run.getApiBaseUrl().startsWith(server.url()));

        Result<User> user = service().getUserInfo().blockingFirst();
        assertEquals(0, user.getCode());
        assertEquals("stu1", user.getData().getBindingId());
        assertEquals("体育学院", user.getData().getCollege().getCollegeName());
        // A successful sign-in and profile read post no event.
        assertTrue(events.isEmpty());

        // a token the server no longer knows ends the session in the app
        SPUtil.saveToken("stale");
        try {
            service().getUserInfo().blockingFirst();
            fail("expected 401");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        assertEquals(1, events.size());
        // The 401 response produces exactly one event, and that event has code 200.
        assertEquals(200, events.get(0).getEventCode());
    }

    @Test
    public void wrongPasswordIsRefused() {
        SPUtil.saveTenantId(service().getID("示范大学").blockingFirst().getData());
        Result<LoginResult> result = login("2023001", "wrong");
        // A wrong password comes back as a normal response with a nonzero code and no data, not as
        // an HTTP error.
        assertNotEquals(0, result.getCode());
        assertEquals(null, result.getData());
    }

    @Test
    public void unknownSchoolHasNoTenant() {
        Result<String> tenant = service().getID("没有这所学校").blockingFirst();
        assertNotEquals(0, tenant.getCode());
        assertEquals(null, tenant.getData());
    }
}
