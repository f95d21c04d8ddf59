/*
 * Opens the publish screen in edit mode for the seeded task 十月耐力跑, loaded from the teacher's task
 * list, and switches its time limit on. Publishing without start and end times is refused. With
 * padded times the task is updated, and the saved task, read back from the server, has the limit
 * flag, the trimmed times and its original distance of 3000.
 */
package com.prividor.schoolrunning.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.ui.teacharTrain.PublishHomeWorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Editing a task changes only its time limit. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitTest {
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
    public void timeLimitIsSwitchedOnWithItsWindow() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishHomeWorkActivity.class)
                .putExtra("runType", 1).putExtra("editState", 1).putExtra("homeWork", SignedIn.teacherTask(1, "十月耐力跑"));
        PublishHomeWorkActivity edit = Robolectric.buildActivity(PublishHomeWorkActivity.class, open).setup().get();
        assertFalse(edit.findViewById(R.id.et_home_work_name).isEnabled());
        assertEquals("十月耐力跑", ((TextView) edit.findViewById(R.id.et_home_work_name)).getText().toString());

        edit.findViewById(R.id.rb_home_work_limit_state_on).performClick();
        edit.findViewById(R.id.tv_publish).performClick();
        assertEquals("起始时间和结束不能为空", SignedIn.lastToast());

        ((TextView) edit.findViewById(R.id.tv_start_time)).setText("  07:00  ");
        ((TextView) edit.findViewById(R.id.tv_end_time)).setText("  09:30  ");
        // Clears the double-tap guard so this second publish tap is not dropped.
        SignedIn.nextClick();
        edit.findViewById(R.id.tv_publish).performClick();
        assertEquals("任务更新成功", SignedIn.lastToast());
        assertTrue(edit.isFinishing());

        PublishTask saved = SignedIn.teacherTask(1, "十月耐力跑");
        assertEquals(Integer.valueOf(1), saved.getTimeLimit());
        assertEquals("07:00", saved.getTimeLimitStart());
        assertEquals("09:30", saved.getTimeLimitEnd());
        // The distance was not edited, so it must come back unchanged; the delta of 0 demands
        // exact equality.
        assertEquals(3000f, saved.getTaskDistance(), 0f);
    }
}
