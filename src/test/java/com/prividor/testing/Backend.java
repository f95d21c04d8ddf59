package com.prividor.testing;

import android.os.Looper;

import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import backend.BackendServer;
import backend.State;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test support: the backend replacement (stubs/server) on a free port of 127.0.0.1 with its seed
 * data, the app's server URL setting pointing at it, and Retrofit calls made at once on the calling
 * thread. Answers still reach the app through the main looper: {@link #idle()} delivers them.
 *
 * <pre>@Rule public final Backend backend = new Backend();</pre>
 */
public final class Backend extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(State.load(State.defaultDataFile())).start(0);
        SPUtil.saveSeverUrl(server.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /** Runs everything queued on the main looper now (answers, posted UI work). */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
