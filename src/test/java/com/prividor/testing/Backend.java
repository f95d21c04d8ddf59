package com.prividor.testing;

import android.os.Looper;

import com.prividor.schoolrunning.http.retrofit.ChargeSpotNetwork;
import com.prividor.schoolrunning.http.retrofit.SigningInterceptor;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.State;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;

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
        // Robolectric creates the Application for every test while the JVM keeps the network's
        // shared client builder, so APP.onCreate's signing interceptor piles up: keep the one this
        // test's APP added.
        List<Interceptor> interceptors = ChargeSpotNetwork.clientBuilder().interceptors();
        List<Interceptor> signing = interceptors.stream().filter(i -> i instanceof SigningInterceptor).collect(Collectors.toList());
        interceptors.removeAll(signing.subList(0, Math.max(0, signing.size() - 1)));
        server = new BackendServer(State.load(State.defaultDataFile())).start(0);
        SPUtil.saveSeverUrl(server.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        ChargeSpotNetwork.clientBuilder().interceptors().removeIf(i -> i instanceof SigningInterceptor);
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
