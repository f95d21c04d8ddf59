/*
 * Opens the student's video task list after a student sign-in. It checks one task's progress,
 * status and school, and that a row click starts the sub-list with the student's task id.
 */
package com.prividor.schoolrunning.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.teacher.SignedIn;
import com.prividor.schoolrunning.ui.video.StudentSubVideoListActivity;
import com.prividor.schoolrunning.ui.video.StudentVideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** The student's own video tasks as the home tile opens them; a row leads to its videos. */
@RunWith(RobolectricTestRunner.class)
public class StudentVideoListTest {
    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignedIn.server();
        SignedIn.student(server, "2023001");
    }

    @After
    public void tearDown() {
        SignedIn.stop(server);
    }

    @Test
    public void ownVideoTasksAreListedWithProgress() {
        StudentVideoListActivity list = Robolectric.buildActivity(StudentVideoListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // "1/2" is the watched count over the task's video count, and the task is still "未完成".
        List<String> row = SignedIn.texts(SignedIn.rowWith(rv, "十月跑步技巧学习"));
        assertTrue(row.toString(), row.contains("1/2"));
        assertTrue(row.toString(), row.contains("未完成"));
        assertTrue(row.toString(), row.contains("示范大学"));

        SignedIn.rowWith(rv, "十月跑步技巧学习").performClick();
        // The row opens the sub-list for result with "vt1-stu1", the same id that
        // StudentSubVideoListTest opens with.
        Intent videos = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(StudentSubVideoListActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("vt1-stu1", videos.getStringExtra(StudentSubVideoListActivity.EXTRA_TASK_ID));
    }
}
