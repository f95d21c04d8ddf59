/*
 * Opens the student picker with one student already chosen, passed as a parcelable list under
 * chooseStudentList, and checks that this student does not appear among the rows. Picking another
 * student updates the count on the confirm button. Confirming finishes the screen with RESULT_OK
 * and a result intent that holds only the newly picked student, under the same key.
 */
package com.prividor.schoolrunning.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.StudentInfo;
import com.prividor.schoolrunning.ui.video.StudentSelectListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.BackendServer;

/** Picking the students of a "指定" task, the ones already chosen left out. */
@RunWith(RobolectricTestRunner.class)
public class StudentSelectTest {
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
    public void chosenStudentsAreLeftOutAndPickedOnesReturned() {
        // stu1 is the seeded id of 张三, so this entry stands for a student who is already in the
        // task.
        StudentInfo chosen = new StudentInfo();
        chosen.setId("stu1");
        chosen.setStudentName("张三");
        ArrayList<StudentInfo> list = new ArrayList<>();
        list.add(chosen);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentSelectListActivity.class)
                .putParcelableArrayListExtra("chooseStudentList", list);
        StudentSelectListActivity select = Robolectric.buildActivity(StudentSelectListActivity.class, open).setup().get();
        RecyclerView rv = select.findViewById(R.id.rv);
        // rowWith returns null when no laid-out row shows the text, which is how absence is
        // checked; only rows that fit the 4000-pixel layout pass are searched.
        assertNull(SignedIn.rowWith(rv, "张三"));

        // The tap goes to the row's selection icon, which is what toggles the pick.
        SignedIn.rowWith(rv, "李四").findViewById(R.id.iv_select).performClick();
        // The confirm label counts the picks, here one.
        assertEquals("确定(1)", ((TextView) select.findViewById(R.id.tv_sure)).getText().toString());
        select.findViewById(R.id.tv_sure).performClick();

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result holds only the new pick, stu2, and not the student that was passed in.
        ArrayList<StudentInfo> picked = shadowOf(select).getResultIntent().getParcelableArrayListExtra("chooseStudentList");
        assertEquals(1, picked.size());
        assertEquals("stu2", picked.get(0).getId());
    }
}
