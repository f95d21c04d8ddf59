/*
 * Robolectric tests of the Running tab. Each test signs in through RunMainSession, and
 * openRunningTab builds MainActivity, clicks the Running tab and stores the activity and page view
 * that every other helper reads. A run type and a task are chosen through two dialog choosers,
 * found by fragment tag: type first, then task. The start button is then tapped, and the test
 * checks either the custom toast text or the RunningTActivity intent and its task parcelable. The
 * student test edits a task's time window in the backend's in-memory store before opening the tab,
 * so the page loads the changed window.
 */
package com.prividor.schoolrunning.runmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prividor.common.global.APP;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.ui.MainActivity;
import com.prividor.schoolrunning.ui.RunningTActivity;
import com.prividor.schoolrunning.ui.fragment.RunningFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.RunStore;

/**
 * The running tab shows this year's totals, lists the tasks of a run type, refuses a start
 * outside a task's time window and for staff, and opens the run screen with the chosen task.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningFragmentTest {
    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private RunMainSession session;
    /**
     * Set only by openRunningTab; text, tap and chooser need it to have run first.
     */
    private MainActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        session = new RunMainSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private void openRunningTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_running).performClick();
        ShadowLooper.idleMainLooper();
        // Fails with an AssertionError if no RunningFragment is attached.
        page = RunMainSession.page(activity, RunningFragment.class);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The rows of the open chooser (by its tag); picks the row with the given label, or closes it. */
    private List<String> chooser(String tag, String pick) {
        // requireDialog throws if the chooser with this tag is not showing.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView rows = dialog.requireDialog().findViewById(R.id.rv);
        List<String> labels = new ArrayList<>();
        TextView chosen = null;
        // Only attached child rows are read, so the labels are the rows the RecyclerView has laid
        // out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            labels.add(row.getText().toString());
            if (row.getText().toString().equals(pick)) {
                chosen = row;
            }
        }
        // A non-null pick must match one of the labels, because chosen is clicked without a null
        // check.
        if (pick != null) {
            chosen.performClick();
        } else {
            // With a null pick the chooser is just closed, which lets a caller inspect the offered
            // labels without choosing.
            dialog.dismiss();
        }
        ShadowLooper.idleMainLooper();
        return labels;
    }

    private void pick(String type, String task) {
        // The type is chosen before the task chooser is opened, so the task chooser is filled from
        // the chosen type.
        tap(R.id.ll_home_work_type);
        chooser("__ChooseRunType", type);
        tap(R.id.ll_home_work_name);
        chooser("__ChooseHomeWorkName", task);
    }

    private static String latestToast() {
        // The toast uses a custom view, so its message is read from the title_tv inside that view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void studentPicksATaskAndStartsIt() {
        session.signInStudent();
        // the night run's window lies ahead of now (or, late in the evening, behind it)
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: at 14:xx the window is 15:00 to 16:00; at 23:xx the modulo gives 00:00 to
        // 01:00.
        String start = String.format("%02d:00", (hour + 1) % 24);
        String end = String.format("%02d:00", (hour + 2) % 24);
        // Mutates the JsonObject tasks held by the backend state before openRunningTab, so the
        // page receives the new window when it loads.
        for (JsonObject task : RunStore.of(session.server.state()).tasks()) {
            if (task.get("id").getAsString().equals("mt-2")) {
                task.addProperty("timeLimitStart", start);
                task.addProperty("timeLimitEnd", end);
            }
        }
        openRunningTab();
        // The same seeded totals as on the My page: 16 runs and 9.100.
        assertEquals("16", text(R.id.tv_all_run_count));
        assertEquals("9.100", text(R.id.tv_all_complete));

        // a competition already run is not offered again
        tap(R.id.ll_home_work_type);
        chooser("__ChooseRunType", "竞赛");
        tap(R.id.ll_home_work_name);
        // A null pick closes the chooser, and only one competition task is offered.
        assertEquals(List.of("春季长跑竞赛"), chooser("__ChooseHomeWorkName", null));

        pick("跑步任务", "限时夜跑任务");
        assertEquals("限时夜跑任务", text(R.id.tv_home_work_name));
        assertEquals("未完成", text(R.id.tv_complete_type));
        tap(R.id.bt_running);
        // The refusal toast quotes the window built above, and no run screen is started.
        assertEquals("该任务跑步时限为" + start + " - " + end, latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(R.id.ll_home_work_name);
        // The chooser lists both tasks; picking the morning task shows it as already completed.
        assertTrue(chooser("__ChooseHomeWorkName", "晨跑打卡任务").containsAll(List.of("限时夜跑任务", "晨跑打卡任务")));
        assertEquals("已完成", text(R.id.tv_complete_type));
        Application app = (Application) APP.getContext();
        // Location and activity-recognition permissions are granted and GPS is enabled through the
        // shadows before the second start tap.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(R.id.bt_running);
        Intent run = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunningTActivity.class.getName(), run.getComponent().getClassName());
        // The run screen receives the chosen task as a PublishTask parcelable under homeWorkTask.
        PublishTask task = run.getParcelableExtra("homeWorkTask");
        assertEquals("mt-1", task.getId());
        assertEquals("晨跑打卡任务", task.getTaskname());
    }

    @Test
    public void staffMayNotStartARun() {
        session.signInTeacher();
        openRunningTab();
        pick("跑步任务", "晨跑打卡任务");
        tap(R.id.bt_running);
        // For staff the start is refused with a toast, whichever task is chosen, and nothing is
        // started.
        assertEquals("老师用户暂不支持跑步", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
