/*
 * Robolectric tests that sign in a seeded student or teacher through RunMainSession, build
 * MainActivity and check the HomeFragment page's header text and where each tile leads. Each test
 * gets a new session in setUp and stops it in tearDown, and signs in before building the activity.
 * The tap helper clicks a tile, drains the main looper and returns the next started intent. That
 * intent is null when the click showed a dialog instead of starting a screen, which is how the
 * unsent-records prompt is detected.
 */
package com.prividor.schoolrunning.runmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prividor.common.global.APP;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.RunningRecordForm;
import com.prividor.schoolrunning.db.AppDatabase;
import com.prividor.schoolrunning.db.RunningRecordDao;
import com.prividor.schoolrunning.ui.MainActivity;
import com.prividor.schoolrunning.ui.applyFor.ApprovalListActivity;
import com.prividor.schoolrunning.ui.fragment.HomeFragment;
import com.prividor.schoolrunning.ui.seatwork.TeacherSeatWorkActivity;
import com.prividor.schoolrunning.ui.studentTrain.LocalRunRecordActivity;
import com.prividor.schoolrunning.ui.studentTrain.StudentHomeWorkListActivity;
import com.prividor.schoolrunning.ui.teacharTrain.TeacherHomeWorkListActivity;
import com.prividor.schoolrunning.ui.video.StudentVideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home page shows the refreshed profile and sends each tile to its screen by role. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * A new session per test; it holds the backend server and the Rx scheduler overrides until
     * tearDown stops it.
     */
    private RunMainSession session;

    @Before
    public void setUp() throws Exception {
        // The constructor switches the Rx schedulers to trampoline and starts the backend on a
        // free port, so any startup failure fails the test before it runs.
        session = new RunMainSession();
    }

    @After
    public void tearDown() {
        // Stopping resets the Rx plugins, so later tests do not inherit the trampoline schedulers.
        session.stop();
    }

    private View home(MainActivity activity) {
        // page throws an AssertionError if no HomeFragment is attached to the activity.
        return RunMainSession.page(activity, HomeFragment.class);
    }

    private static String text(View page, int id) {
        // The cast assumes the id names a TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Intent tap(MainActivity activity, View page, int id) {
        page.findViewById(id).performClick();
        // Draining the looper runs work the click posted, so a screen started from a posted task
        // is also seen.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the intent it returns, and gives null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void studentTilesAndTheUnsentRecordsPrompt() {
        session.signInStudent();
        RunningRecordDao dao = AppDatabase.Companion.getDatabase(APP.getContext()).runningRecordDao();
        // Clears any local record left under these same arguments, so the first tap of the task
        // tile finds nothing unsent and opens the list directly.
        dao.deleteByStudentId("stu1", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = home(activity);
        // the header comes from the profile the server returned
        assertEquals("张三", text(page, R.id.tv_username));
        assertEquals("身份：学生", text(page, R.id.tv_user_type));
        assertEquals("学院：体育学院", text(page, R.id.tv_grade));
        // For a student the exemption tile is hidden; the teacher test shows it opening approvals.
        assertEquals(View.GONE, page.findViewById(R.id.ll_check_exemption_test).getVisibility());

        Intent tasks = tap(activity, page, R.id.ll_body_test_plan);
        assertEquals(StudentHomeWorkListActivity.class.getName(), tasks.getComponent().getClassName());
        // The list is told its run type through the runType extra, with -1 as the default if it
        // were missing.
        assertEquals(1, tasks.getIntExtra("runType", -1));
        assertEquals("跑步任务", tasks.getStringExtra("title"));
        assertEquals(StudentVideoListActivity.class.getName(),
                tap(activity, page, R.id.ll_running_video).getComponent().getClassName());

        // a run of this type kept on the device is offered for upload first
        RunningRecordForm unsent = new RunningRecordForm();
        unsent.setStudentId("stu1");
        unsent.setRunType(1);
        dao.insertRunningRecord(unsent);
        // The tap now starts nothing, because the stored record makes the page show a dialog
        // first.
        assertEquals(null, tap(activity, page, R.id.ll_body_test_plan));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Confirming the dialog opens the local record screen for the same run type instead of the
        // task list.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent local = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalRunRecordActivity.class.getName(), local.getComponent().getClassName());
        assertEquals(1, local.getIntExtra("runType", -1));
        // a competition has no unsent run, so it goes straight to the list
        assertEquals(2, tap(activity, page, R.id.ll_sport_competition).getIntExtra("runType", -1));
        // Removes the inserted record again.
        dao.deleteByStudentId("stu1", 1);
    }

    @Test
    public void teacherTilesOpenTheStaffScreens() {
        // The teacher is signed in before the activity is built, so the page loads the staff
        // profile.
        session.signInTeacher();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = home(activity);
        assertEquals("王老师", text(page, R.id.tv_username));
        assertEquals("身份：教职工", text(page, R.id.tv_user_type));

        Intent tasks = tap(activity, page, R.id.ll_body_test_plan);
        assertEquals(TeacherHomeWorkListActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(1, tasks.getIntExtra("runType", -1));
        // For staff, the exemption tile opens the approval list.
        assertEquals(ApprovalListActivity.class.getName(),
                tap(activity, page, R.id.ll_check_exemption_test).getComponent().getClassName());
        // classroom training is a web page that gets the run module's session as JSON
        Intent classwork = tap(activity, page, R.id.ll_class_train);
        assertEquals(TeacherSeatWorkActivity.class.getName(), classwork.getComponent().getClassName());
        // Only the presence of an "accessToken" key in the title extra is checked, not its value.
        assertTrue(classwork.getStringExtra("title").contains("\"accessToken\""));
    }
}
