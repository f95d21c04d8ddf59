/*
 * Signs a student in, grants location and activity-recognition permissions, enables the GPS
 * provider, and starts a classwork run from one classwork's record screen. The location service is
 * built by hand and its binder is registered with the shadow application, so a bind from the run
 * screen reaches it. Fixes are fed to the shadow location manager while the main looper clock is
 * advanced. A held pause button and then the stop button end the run. The test then checks the
 * record stored by the backend, the record list, and the detail screen that opens from the list
 * with the same distance.
 */
package com.prividor.schoolrunning.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.SeatWorkRecord;
import com.prividor.schoolrunning.run.RunDetailActivityTest;
import com.prividor.schoolrunning.service.LocationService;
import com.prividor.schoolrunning.ui.seatwork.RunningSeatWorkActivity;
import com.prividor.schoolrunning.ui.seatwork.SeatWorkRecordActivity;
import com.prividor.schoolrunning.ui.seatwork.SeatWorkRunDetailActivity;
import com.prividor.schoolrunning.ui.seatwork.StudentSeatWorkListActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** A classwork run of fed fixes uploads a record, which shows in the records and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ClassworkRunTest {
    @Rule
    public WorkServer work = new WorkServer();
    /**
     * Kept as a field so that stopService can destroy whatever service the test built. It stays
     * null if the test failed before building one.
     */
    private ServiceController<LocationService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Advances the main looper clock by the given milliseconds and runs everything that falls due
     * by then.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Taps the list row with the given classwork name and builds the record screen from the intent
     * that the tap started. position throws an AssertionError if no row has that name.
     */
    private static SeatWorkRecordActivity openRecords(String classwork) {
        StudentSeatWorkListActivity list = ClassworkTest.openList();
        ClassworkTest.row(list, ClassworkTest.position(list, classwork)).performClick();
        Intent records = shadowOf(list).getNextStartedActivity();
        SeatWorkRecordActivity screen = Robolectric.buildActivity(SeatWorkRecordActivity.class, records)
                .setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void runUploadsARecordThatShowsInTheRecords() {
        work.signInStudent("stu1");
        // Voice prompts are switched off for the run.
        SPUtil.savePlayVoice(false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        SeatWorkRecordActivity records = openRecords("周二体育课1000米");
        // The title's right button starts a run, and the started intent must target the run screen
        // with a float "goalValue" of 1, matched within 0.001.
        records.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(records).getNextStartedActivity();
        assertEquals(RunningSeatWorkActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1f, start.getFloatExtra("goalValue", 0f), 0.001f);

        // The service is built but not yet created. The bind registration hands its mBinder to any
        // bind for LocationService, so the activity can bind to it during setup.
        service = Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationService.class), service.get().mBinder);
        RunningSeatWorkActivity run = Robolectric.buildActivity(RunningSeatWorkActivity.class, start)
                .setup().get();
        // Create, and then a start command with flags 0 and start id 1, run only after the
        // activity is set up.
        service.create().startCommand(0, 1);
        idle(4000); // the 3-2-1 countdown

        // Each fix time is 3000 ms after the last, matching the 3 s the looper advances. Latitude
        // grows by 0.0001 per fix, and elapsed realtime is taken from the shadow clock.
        long time = 1_700_000_000_000L;
        for (int i = 0; i < 12; i++) { // about 11 m north every 3 s
            idle(3000);
            time += 3000;
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.274 + i * 0.0001);
            fix.setLongitude(120.155);
            fix.setAccuracy(5f);
            fix.setSpeed(3.5f);
            fix.setTime(time);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            // A short idle lets the handlers posted for the fix run before the next one.
            idle(10);
        }

        // The pause button is held with a DOWN event, then 1100 ms on the clock, then an UP event
        // 1100 ms after the down time.
        View pause = run.findViewById(R.id.btn_stop_running);
        long now = SystemClock.uptimeMillis();
        pause.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1100);
        pause.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(10);
        // After the pause, the stop button ends the run.
        run.findViewById(R.id.btn_stop).performClick();
        ShadowLooper.idleMainLooper();

        // Ending the run starts the detail screen and finishes the run screen.
        Intent detail = shadowOf(run).getNextStartedActivity();
        assertEquals(SeatWorkRunDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(run.isFinishing());
        // Exactly one record is stored, and it belongs to classwork cw1.
        List<JsonObject> stored = work.store().run.classworkRecords();
        assertEquals(1, stored.size());
        assertEquals("cw1", stored.get(0).get("classworkTaskId").getAsString());
        int metres = stored.get(0).get("playDistance").getAsInt();
        // 12 fixes leave 11 gaps of 0.0001° latitude, about 11 m each, so at most about 122 m. The
        // check only asks for more than 100.
        assertTrue(metres > 100);

        // Reopens the records of the same classwork, where the new run must be the only row.
        SeatWorkRecordActivity after = openRecords("周二体育课1000米");
        List<?> rows = StudentTasksTest.rows(after);
        assertEquals(1, rows.size());
        RecyclerView rv = after.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Calls the adapter's item click listener directly for row 0, without tapping a laid-out
        // view.
        adapter.getOnItemClickListener().onItemClick(adapter, rv, 0);
        Intent open = shadowOf(after).getNextStartedActivity();
        assertEquals(SeatWorkRunDetailActivity.class.getName(), open.getComponent().getClassName());
        // The record passed to the detail screen must carry the same distance that the backend
        // stored.
        SeatWorkRecord record = open.getParcelableExtra("record");
        assertEquals(metres, (int) record.getPlayDistance());
        assertEquals("0", record.getScore()); // short of the classwork's 1000 m
        // The detail screen is built from the same intent, and assertMapOverFigures is checked
        // against the title's parent view and its bottom edge.
        SeatWorkRunDetailActivity shown = Robolectric.buildActivity(SeatWorkRunDetailActivity.class, open).setup().get();
        View title = shown.findViewById(R.id.nv_title);
        RunDetailActivityTest.assertMapOverFigures((View) title.getParent(), title.getBottom());
    }
}
