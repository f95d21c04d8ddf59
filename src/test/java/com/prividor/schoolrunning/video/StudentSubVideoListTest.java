/*
 * Opens a student's task video list with task id "vt1-stu1" after a student sign-in. It checks the
 * watched and unwatched rows' texts, then reads the intents their play and record buttons start.
 * setUp and tearDown start and stop the backend around each test.
 */
package com.prividor.schoolrunning.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.VideoInfo;
import com.prividor.schoolrunning.teacher.SignedIn;
import com.prividor.schoolrunning.ui.video.StudentSubVideoListActivity;
import com.prividor.schoolrunning.ui.video.VideoPlayActivity;
import com.prividor.schoolrunning.ui.video.VideoPlayRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** The videos of a student's task, how far each was watched, and where play and records lead. */
@RunWith(RobolectricTestRunner.class)
public class StudentSubVideoListTest {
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
    public void videosShowTheirStatusAndOpenPlayerAndRecords() {
        // The task id arrives only as this extra; the list is loaded for it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentSubVideoListActivity.class)
                .putExtra(StudentSubVideoListActivity.EXTRA_TASK_ID, "vt1-stu1");
        StudentSubVideoListActivity videos = Robolectric.buildActivity(StudentSubVideoListActivity.class, open).setup().get();
        RecyclerView rv = videos.findViewById(R.id.rv);
        // The finished video's row shows its status, its size as "大小：12.5MB" and its duration as
        // "时长：03:05".
        List<String> done = SignedIn.texts(SignedIn.rowWith(rv, "跑前热身操"));
        assertTrue(done.toString(), done.contains("已完成") && done.contains("大小：12.5MB") && done.contains("时长：03:05"));
        assertTrue(SignedIn.texts(SignedIn.rowWith(rv, "正确的跑步姿势")).contains("未观看"));

        // Play is started for result and carries the task id and the chosen video as a
        // serializable VideoInfo, here with id "v2".
        SignedIn.rowWith(rv, "正确的跑步姿势").findViewById(R.id.tv_play).performClick();
        Intent play = shadowOf(videos).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vt1-stu1", play.getStringExtra(VideoPlayActivity.EXTRA_TASK_ID));
        assertEquals("v2", ((VideoInfo) play.getSerializableExtra(VideoPlayActivity.EXTRA_VIDEO)).getId());

        // The record button uses a plain start rather than a start for result.
        SignedIn.rowWith(rv, "跑前热身操").findViewById(R.id.tv_play_record).performClick();
        Intent records = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayRecordActivity.class.getName(), records.getComponent().getClassName());
    }
}
