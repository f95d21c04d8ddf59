/*
 * Robolectric tests of the My tab for a seeded student and a seeded teacher. Each test signs in,
 * builds MainActivity and opens the tab through openMyPage, which clicks the tab row and drains
 * the looper so the page's data is loaded. The tests then read the profile and totals texts and
 * click tiles, checking through the opened helper which activity each tile starts. The student and
 * the teacher see different tiles and a different number of service rows.
 */
package com.prividor.schoolrunning.runmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.RunStatistics;
import com.prividor.schoolrunning.ui.MainActivity;
import com.prividor.schoolrunning.ui.RunHonorActivity;
import com.prividor.schoolrunning.ui.applyFor.ApprovalListActivity;
import com.prividor.schoolrunning.ui.fragment.MyFragment;
import com.prividor.schoolrunning.ui.statistics.RunRecordActivity;
import com.prividor.schoolrunning.ui.statistics.RunStatisticsActivity;
import com.prividor.schoolrunning.ui.userInfo.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The My page shows the profile and the student's totals, and its tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private RunMainSession session;

    @Before
    public void setUp() throws Exception {
        session = new RunMainSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Opening the tab through its row, not by reading the fragment directly, matters because the
     * totals are loaded when the page is first shown.
     */
    private View openMyPage(MainActivity activity) {
        activity.findViewById(R.id.ll_my).performClick();
        ShadowLooper.idleMainLooper();
        return RunMainSession.page(activity, MyFragment.class);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String opened(MainActivity activity, View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // If the click started nothing, getNextStartedActivity returns null and this line throws,
        // failing the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void studentSeesTotalsAndTiles() {
        session.signInStudent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openMyPage(activity);
        assertEquals("张三", text(page, R.id.tv_username));
        assertEquals("学生", text(page, R.id.tv_user_type));
        assertEquals("示范大学", text(page, R.id.tv_school));
        // three seeded runs: 1200 m + 1000 m + 3000 m in 480 s + 420 s + 1200 s
        assertEquals("16", text(page, R.id.tv_record_count));
        // The distance text carries three decimals.
        assertEquals("9.100", text(page, R.id.tv_complete_distance));
        // The time text carries two decimals.
        assertEquals("1.03", text(page, R.id.tv_complete_time));

        page.findViewById(R.id.ll_student_running_info).performClick();
        // The intent is read without draining the looper, so this tile starts its screen directly
        // inside the click.
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record screen receives the totals as a RunStatistics parcelable whose total matches
        // the count shown on the page.
        assertEquals(16, ((RunStatistics) record.getParcelableExtra("runStatistics")).getNumberTotal());
        assertEquals(RunHonorActivity.class.getName(), opened(activity, page.findViewById(R.id.ll_check)));

        RecyclerView services = page.findViewById(R.id.rv);
        // A student gets five service rows; the teacher test expects three.
        assertEquals(5, services.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which opens the user info screen.
        assertEquals(UserInfoActivity.class.getName(), opened(activity, services.getChildAt(0)));
    }

    @Test
    public void teacherSeesStatisticsAndApprovals() {
        session.signInTeacher();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openMyPage(activity);
        assertEquals("教职工", text(page, R.id.tv_user_type));
        // The student's totals block is hidden for staff, who get a statistics tile instead.
        assertEquals(View.GONE, page.findViewById(R.id.ll_student_running_info).getVisibility());
        assertEquals(RunStatisticsActivity.class.getName(),
                opened(activity, page.findViewById(R.id.ll_teacher_running_info)));
        // The same ll_check tile opens approvals for staff but the honor screen for a student.
        assertEquals(ApprovalListActivity.class.getName(), opened(activity, page.findViewById(R.id.ll_check)));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
