/*
 * Drives the teacher's task-publishing screen from start to finish against the local backend
 * started in setUp. First, publishing with nothing filled in is refused. Then the test fills in
 * the name, class, check-in type, area, QR check method, speeds and deadline, and publishes. The
 * area picker runs as its own activity, and its result intent is handed back to the publish screen
 * by hand with receiveResult. The test then reads the teacher's task list, signs in as a student
 * of the class and queries the student task API directly, so each step depends on server state
 * left by the steps before it.
 */
package com.prividor.schoolrunning.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.bean.RequestTaskForm;
import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.HomeWorkService;
import com.prividor.schoolrunning.ui.runningArea.RunningAreaActivity;
import com.prividor.schoolrunning.ui.teacharTrain.PublishHomeWorkActivity;
import com.prividor.schoolrunning.ui.teacharTrain.TeacherHomeWorkListActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A teacher publishes a check-in task to a class and finds it in the lists. */
@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest {
    /**
     * A fresh backend for each test: it is built from the seeded data file in setUp and stopped in
     * tearDown, so every test starts from the same data.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Order matters: server() points the app's stored URLs at the new server before teacher()
        // stores the session token that this server issued.
        server = SignedIn.server();
        SignedIn.teacher(server);
    }

    @After
    public void tearDown() {
        // Stops the server and resets the Rx scheduler hooks that server() replaced with
        // trampoline schedulers.
        SignedIn.stop(server);
    }

    @Test
    public void checkInTaskWithAreaAndQrCodeIsPublishedToTheClass() {
        // runType 1 with editState 0 and no homeWork extra opens the screen for a new task, unlike
        // the editState 1 used in TimeLimitTest.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishHomeWorkActivity.class)
                .putExtra("runType", 1).putExtra("editState", 0);
        PublishHomeWorkActivity publish = Robolectric.buildActivity(PublishHomeWorkActivity.class, open).setup().get();

        // With every field empty, the name check is the first one reported.
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("计划名称不能为空", SignedIn.lastToast());

        ((EditText) publish.findViewById(R.id.et_home_work_name)).setText("十一月打卡跑");
        publish.findViewById(R.id.ll_grade_class).performClick();
        // Each selection dialog is a DialogFragment found by its tag, and choose() clicks the row
        // whose texts include the exact label.
        SignedIn.choose(publish, "__ChooseGradeClass", "2023级体育教育1班");
        publish.findViewById(R.id.rb_running_sign).performClick();

        // the area comes from the school's area list
        publish.findViewById(R.id.ll_running_area).performClick();
        // Tapping the area row starts RunningAreaActivity for a result; the intent is captured
        // here rather than being run.
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(RunningAreaActivity.class.getName(), started.intent.getComponent().getClassName());
        RunningAreaActivity areas = Robolectric.buildActivity(RunningAreaActivity.class, started.intent).setup().get();
        // Picking a row finishes the area screen with a result intent, which receiveResult then
        // passes to the publish screen as if the picker had returned.
        SignedIn.rowWith(areas.findViewById(R.id.rv), "东操场").performClick();
        assertTrue(areas.isFinishing());
        shadowOf(publish).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        // The label joins the area name with its check-in point count from the seeded data, 3 for
        // 东操场.
        assertEquals("东操场 (打卡点数量：3)", ((TextView) publish.findViewById(R.id.tv_running_area)).getText().toString());

        publish.findViewById(R.id.ll_run_check_method).performClick();
        // This QR-scan choice is what the server later reports as check-in method 4.
        SignedIn.choose(publish, "__ChooseCheckMethod", "扫二维码");
        ((EditText) publish.findViewById(R.id.et_target_max_speed)).setText("6");
        ((EditText) publish.findViewById(R.id.et_target_min_speed)).setText("1");
        ((TextView) publish.findViewById(R.id.tv_finish_time)).setText("2099-12-31");
        // The first tap on tv_publish is still recorded by the app's double-tap guard; clearing it
        // lets this second tap through instead of having it dropped.
        SignedIn.nextClick();
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("任务发布成功", SignedIn.lastToast());
        assertTrue(publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // The list is opened fresh, so the new row can only come from the server, not from the
        // finished publish screen.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), TeacherHomeWorkListActivity.class)
                .putExtra("runType", 1).putExtra("title", "任务");
        TeacherHomeWorkListActivity tasks = Robolectric.buildActivity(TeacherHomeWorkListActivity.class, list).setup().get();
        RecyclerView rv = tasks.findViewById(R.id.rv);
        // If no row shows the name, rowWith gives null and texts(null) gives an empty list, so the
        // next assertion fails and prints the empty row.
        List<String> row = SignedIn.texts(SignedIn.rowWith(rv, "十一月打卡跑"));
        assertTrue(row.toString(), row.contains("东操场"));
        assertTrue(row.toString(), row.contains("2023级体育教育1班"));

        // the class's student finds it in their own task list
        SignedIn.student(server, "2023001");
        RequestTaskForm form = new RequestTaskForm();
        form.setRunType(1);
        form.setPageNo(1);
        form.setPageSize(50);
        // The student's list is read through the app-api service directly, with a page size of 50
        // expected to cover all of the student's tasks.
        List<PublishTask> mine = ServiceFactory.newService(HomeWorkService.class,
                        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
                .selectStudentTaskPage("app-api", form).blockingFirst().getData().getList();
        List<String> names = new ArrayList<>();
        for (PublishTask t : mine) {
            names.add(t.getTaskname());
        }
        assertTrue(names.toString(), names.contains("十一月打卡跑"));
        // names was filled in the same order as mine, so its index picks out the matching task.
        PublishTask published = mine.get(names.indexOf("十一月打卡跑"));
        assertNotNull(published.getId());
        assertEquals(Integer.valueOf(4), published.getCheckInMethod());
    }
}
