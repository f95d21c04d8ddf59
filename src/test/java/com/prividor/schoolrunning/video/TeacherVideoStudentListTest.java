/*
 * Opens the student progress list of task "vt1" after a teacher sign-in, checks one student's
 * progress row, then searches another name and checks that the first row is gone. setUp and
 * tearDown start and stop the backend around each test.
 */
package com.prividor.schoolrunning.video;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.teacher.SignedIn;
import com.prividor.schoolrunning.ui.video.TeacherVideoStudentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** How far each student of a video task has got. */
@RunWith(RobolectricTestRunner.class)
public class TeacherVideoStudentListTest {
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
    public void studentsShowTheirProgress() {
        // The task id and title are both passed as extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeacherVideoStudentListActivity.class)
                .putExtra(TeacherVideoStudentListActivity.EXTRA_ID, "vt1")
                .putExtra(TeacherVideoStudentListActivity.EXTRA_TITLE, "十月跑步技巧学习");
        TeacherVideoStudentListActivity students = Robolectric.buildActivity(TeacherVideoStudentListActivity.class, open).setup().get();
        RecyclerView rv = students.findViewById(R.id.rv);
        // The student's row shows "1/2" videos, the status "未完成" and the time "03:05".
        List<String> row = SignedIn.texts(SignedIn.rowWith(rv, "张三"));
        assertTrue(row.toString(), row.contains("1/2"));
        assertTrue(row.toString(), row.contains("未完成"));
        assertTrue(row.toString(), row.contains("03:05"));

        EditText search = students.findViewById(R.id.et_search_layout_search);
        // Typing alone does not filter the list. The IME search action runs the search, after
        // which the non-matching student's row is gone.
        search.setText("李四");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertNull(SignedIn.rowWith(rv, "张三"));
    }
}
