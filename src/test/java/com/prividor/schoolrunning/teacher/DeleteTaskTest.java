/*
 * Robolectric test that signs in a teacher through the SignedIn helpers, opens the teacher task
 * list for run type 1 and deletes one task through its confirmation dialog. It then checks the
 * list rows and the backend's WorkStore. Only the confirmed task's row and its student task record
 * are gone; another task and another student task stay.
 */
package com.prividor.schoolrunning.teacher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.teacharTrain.TeacherHomeWorkListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import backend.WorkStore;

/** Deleting a task after the confirmation takes it out of the list and from its students. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTaskTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the backend; the teacher sign-in that follows stores the account before any
        // activity is built.
        server = SignedIn.server();
        SignedIn.teacher(server);
    }

    @After
    public void tearDown() {
        // Stops the server after each test.
        SignedIn.stop(server);
    }

    @Test
    public void confirmedDeleteRemovesTheTask() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeacherHomeWorkListActivity.class)
                .putExtra("runType", 1).putExtra("title", "任务");
        TeacherHomeWorkListActivity tasks = Robolectric.buildActivity(TeacherHomeWorkListActivity.class, open).setup().get();
        RecyclerView rv = tasks.findViewById(R.id.rv);
        // The row is present before the delete, so its absence afterwards comes from the delete.
        assertNotNull(SignedIn.rowWith(rv, "软件工程晨跑"));

        SignedIn.rowWith(rv, "软件工程晨跑").findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button performs the delete; draining the looper lets the list refresh
        // before the rows are checked.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(SignedIn.rowWith(rv, "软件工程晨跑"));
        // Another task's row remains, so only the chosen task was removed.
        assertNotNull(SignedIn.rowWith(rv, "十月耐力跑"));
        WorkStore work = WorkStore.of(server.state());
        // The student task keyed hw4-stu2 is gone from the backend, while hw1-stu1 is kept.
        assertNull(work.studentTask("hw4-stu2"));
        assertNotNull(work.studentTask("hw1-stu1"));
    }
}
