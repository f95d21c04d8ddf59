package com.prividor.schoolrunning.runmain;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.utils.SPUtil;

import backend.BackendServer;
import backend.State;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test support for the running module's main screen: the backend replacement on a free port, and
 * a seeded account stored in the settings as the login screen would store it. Network calls run
 * on the calling thread, so a tap has its answer on screen when it returns.
 */
final class RunMainSession {
    final BackendServer server;

    RunMainSession() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new BackendServer(State.load(State.defaultDataFile())).start(0);
        SPUtil.saveSeverUrl(server.url());
        SPUtil.saveBaseUrl(HttpUrlManager.MODULE_RUN_CODE, server.url() + "run/");
    }

    /** The seeded student 张三 (stu1, class k1). */
    void signInStudent() {
        State.Tenant tenant = server.state().tenantById("1");
        store(server.state().signIn(server.state().studentByCode(tenant, "2023001"), tenant.id, false), 1, "stu1");
    }

    /** The seeded teacher 王老师 (tea1). */
    void signInTeacher() {
        State.Tenant tenant = server.state().tenantById("1");
        store(server.state().signIn(server.state().teacherByUsername(tenant, "teacher01"), tenant.id, true), 2, "tea1");
    }

    private void store(State.Session session, int userType, String bindingId) {
        SPUtil.saveTenantId(session.account.tenantId);
        SPUtil.saveToken(session.token);
        SPUtil.saveModuleToken(HttpUrlManager.MODULE_RUN_CODE, session.token);
        SPUtil.saveUserId(session.account.person.userId);
        SPUtil.saveUserType(userType);
        SPUtil.saveBindingId(bindingId);
    }

    /** The view of the page (tab fragment) of the given class. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    void stop() {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
