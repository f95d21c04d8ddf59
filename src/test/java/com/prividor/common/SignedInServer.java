package com.prividor.common;

import com.prividor.schoolrunning.http.retrofit.ChargeSpotNetwork;
import com.prividor.schoolrunning.http.retrofit.SigningInterceptor;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.State;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;

/**
 * Test rule: the backend replacement on a free local port, the app's server URL pointed at it, and
 * the seeded student (2023001 of tenant 1) signed in by storing a session token in SPUtil, as the
 * login screen would. Rx work runs on the calling thread so each step finishes before the next.
 */
public class SignedInServer extends ExternalResource {
    public BackendServer server;
    public State.Session session;

    @Override
    protected void before() throws Throwable {
        // keep only the signing interceptor of this test's Application (the builder outlives it)
        List<Interceptor> interceptors = ChargeSpotNetwork.clientBuilder().interceptors();
        List<Interceptor> signing = new ArrayList<>();
        for (Interceptor i : interceptors) {
            if (i instanceof SigningInterceptor) {
                signing.add(i);
            }
        }
        interceptors.removeAll(signing.subList(0, Math.max(0, signing.size() - 1)));
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new BackendServer(State.load(State.defaultDataFile())).start(0);
        SPUtil.saveSeverUrl(server.url());
        State state = server.state();
        State.Tenant tenant = state.tenantById("1");
        State.Student student = state.studentByCode(tenant, "2023001");
        session = state.signIn(student, tenant.id, false);
        SPUtil.saveTenantId(tenant.id);
        SPUtil.saveToken(session.token);
        SPUtil.saveUserId(student.userId);
        SPUtil.saveUserType(1);
    }

    @Override
    protected void after() {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
