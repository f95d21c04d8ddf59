package com.prividor.schoolrunning.work;

import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.rules.ExternalResource;

import backend.BackendServer;
import backend.State;
import backend.WorkStore;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test rule: starts the backend replacement on a free local port, points the app's settings at it
 * and runs the app's Rx calls in line, so a screen has its answer when its looper is idled.
 */
public class WorkServer extends ExternalResource {
    public BackendServer server;
    public State state;

    @Override
    protected void before() throws Throwable {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        state = State.load(State.defaultDataFile());
        server = new BackendServer(state).start(0);
        SPUtil.saveSeverUrl(server.url());
        SPUtil.saveBaseUrl(HttpUrlManager.MODULE_RUN_CODE, server.url() + "run/");
        SPUtil.saveTenantId("1");
    }

    @Override
    protected void after() {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public WorkStore store() {
        return WorkStore.of(state);
    }

    /** Signs the seeded student in and stores the session as the app's login would. */
    public void signInStudent(String id) {
        for (State.Student s : state.tenantById("1").students) {
            if (s.id.equals(id)) {
                store(state.signIn(s, "1", false), 1, s.id);
                return;
            }
        }
        throw new IllegalArgumentException(id);
    }

    public void signInTeacher(String id) {
        for (State.Teacher t : state.tenantById("1").teachers) {
            if (t.id.equals(id)) {
                store(state.signIn(t, "1", true), t.userType, t.id);
                return;
            }
        }
        throw new IllegalArgumentException(id);
    }

    private static void store(State.Session session, int userType, String bindingId) {
        SPUtil.saveToken(session.token);
        SPUtil.saveModuleToken(HttpUrlManager.MODULE_RUN_CODE, session.token);
        SPUtil.saveUserType(userType);
        SPUtil.saveBindingId(bindingId);
    }
}
