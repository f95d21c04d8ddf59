/*
 * Opens the teacher's video task list after a teacher sign-in and checks one task row. A row click
 * starts the student list with id "vt1", and delete confirmed through the dialog's positive button
 * removes the row once the main looper has run.
 */
package com.prividor.schoolrunning.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.teacher.SignedIn;
import com.prividor.schoolrunning.ui.video.TeacherVideoListActivity;
import com.prividor.schoolrunning.ui.video.TeacherVideoStudentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.BackendServer;

/** The teacher's video tasks as the home tile opens them; a row leads to its students; delete. */
@RunWith(RobolectricTestRunner.class)
public class TeacherVideoListTest {
    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignedIn.server();
        SignedIn.teacher(server);
    }

    @After
    public void tearDown() {
        SignedIn.stop(server);
    }

    @Test
    public void videoTasksAreListedOpenedAndDeleted() {
        TeacherVideoListActivity list = Robolectric.buildActivity(TeacherVideoListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // The row shows the video count "2个", the class, and a completion of "0.00%".
        List<String> row = SignedIn.texts(SignedIn.rowWith(rv, "十月跑步技巧学习"));
        assertTrue(row.toString(), row.contains("2个"));
        assertTrue(row.toString(), row.contains("2023级体育教育1班"));
        assertTrue(row.toString(), row.contains("0.00%"));

        SignedIn.rowWith(rv, "十月跑步技巧学习").performClick();
        // The student list receives the task id "vt1" through EXTRA_ID.
        Intent students = shadowOf(list).getNextStartedActivity();
        assertEquals(TeacherVideoStudentListActivity.class.getName(), students.getComponent().getClassName());
        assertEquals("vt1", students.getStringExtra(TeacherVideoStudentListActivity.EXTRA_ID));

        // Delete asks for confirmation first. The row disappears only after the main looper runs
        // the queued work, and rowWith then returns null.
        SignedIn.rowWith(rv, "十月跑步技巧学习").findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(SignedIn.rowWith(rv, "十月跑步技巧学习"));
    }
}
