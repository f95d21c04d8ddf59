package com.prividor.schoolrunning.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.service.LocationService;
import com.prividor.schoolrunning.ui.RunningTActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.RunStore;
import backend.State;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared setup of the run tests: the backend replacement on a free port, the signed-in seeded
 * student in the app's settings, Rx on the calling thread, and a run screen started the way the
 * running tab starts it, bound to its location service, fed fixes through the platform's
 * location manager.
 */
abstract class RunTestSupport {
    /** 0.0001 degree of latitude, about 11 m. */
    static final double STEP = 0.0001;
    static final double LAT = 30.27400;
    static final double LNG = 120.15500;

    BackendServer server;
    RunStore store;
    Application app;
    ActivityController<RunningTActivity> run;
    ServiceController<LocationService> service;
    private long fixTime = 1_700_000_000_000L;

    @Before
    public void startServer() throws Exception {
        // each test starts with an empty phone: the app keeps its database open in a static
        java.lang.reflect.Field db = com.prividor.schoolrunning.db.AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new BackendServer(State.load(State.defaultDataFile())).start(0);
        State state = server.state();
        store = RunStore.of(state);
        app = RuntimeEnvironment.getApplication();
        State.Student student = state.studentByCode(state.tenantById("1"), "2023001");
        State.Session session = state.signIn(student, "1", false);
        SPUtil.saveSeverUrl(server.url());
        SPUtil.saveBaseUrl("run", server.url() + "run/");
        SPUtil.saveToken(session.token);
        SPUtil.saveTenantId("1");
        SPUtil.saveUserType(1);
        SPUtil.saveBindingId(student.id);
        SPUtil.saveNickName(student.nickname);
        SPUtil.savePlayVoice(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() {
        if (service != null) {
            service.destroy();
        }
        try {
            server.stop();
        } catch (IllegalStateException alreadyStopped) {
            // a test stopped it to take the app offline
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The task as the student's task list returns it. */
    PublishTask task(String id) {
        JsonObject task = store.task(id);
        return new Gson().fromJson(task, PublishTask.class);
    }

    /** The records uploaded in this test (a seeded record has no client id). */
    List<JsonObject> uploads() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.records()) {
            if (r.has("clientId")) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * Opens the run screen with the task (extra homeWorkTask, as the running tab passes it); the
     * location service it starts and binds is created once the screen exists.
     */
    RunningTActivity openRun(PublishTask task) {
        Intent intent = new Intent(app, RunningTActivity.class).putExtra("homeWorkTask", task);
        service = Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationService.class), service.get().mBinder);
        run = Robolectric.buildActivity(RunningTActivity.class, intent).setup();
        service.create().startCommand(0, 1);
        idle(Duration.ofMillis(100));
        return run.get();
    }

    /**
     * Walks up to the start line (four fixes), starts, then one fix every 3 s, each about 11 m
     * further north.
     */
    RunningTActivity runNorth(PublishTask task, int fixes) {
        RunningTActivity activity = openRun(task);
        for (int i = 3; i >= 0; i--) {
            fix(LAT - i * STEP, LNG);
        }
        start(activity);
        for (int i = 1; i <= fixes; i++) {
            fix(LAT + i * STEP, LNG);
        }
        return activity;
    }

    /** Taps start and waits out the 3-2-1 countdown. */
    void start(RunningTActivity activity) {
        click(activity, com.prividor.schoolrunning.R.id.btn_running);
        idle(Duration.ofSeconds(4));
    }

    /** One fix 3 s after the previous one, delivered by the platform as a GPS fix. */
    void fix(double lat, double lng) {
        idle(Duration.ofSeconds(3));
        fixTime += 3000;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setSpeed(3.5f);
        location.setTime(fixTime);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        idle(Duration.ofMillis(10));
    }

    /** Holds the pause button for a second: the run pauses. */
    void holdPause(RunningTActivity activity) {
        View button = activity.findViewById(com.prividor.schoolrunning.R.id.btn_stop_running);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(Duration.ofMillis(1100));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1100, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle(Duration.ofMillis(10));
    }

    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void idle(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** A pace shown as m'ss'' in seconds; its seconds stay under 60. */
    static int paceSeconds(String pace) {
        String[] parts = pace.split("'");
        org.junit.Assert.assertTrue(pace, Integer.parseInt(parts[1]) < 60);
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(AMap map) throws Exception {
        Field field = AMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        return (List<Marker>) field.get(map);
    }
}
