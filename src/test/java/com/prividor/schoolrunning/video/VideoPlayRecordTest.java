/*
 * Before each test a backend server starts with a student signed in, and after each test it stops.
 * The test opens the play-record screen for one video of a task and checks that the listed rows
 * include a duration text and a success text. The video and the task id reach the activity only
 * through its extras.
 */
package com.prividor.schoolrunning.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.VideoInfo;
import com.prividor.schoolrunning.teacher.SignedIn;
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

/** The check-ins of one video of a student's task. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayRecordTest {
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
    public void checkInsOfAVideoAreListed() {
        VideoInfo video = new VideoInfo();
        video.setId("v1");
        video.setVideoName("跑前热身操");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayRecordActivity.class)
                .putExtra(VideoPlayRecordActivity.EXTRA_VIDEO, video)
                .putExtra(VideoPlayRecordActivity.EXTRA_TASK_ID, "vt1-stu1");
        // setup() drives the activity through create, start and resume before any of its views are
        // read.
        VideoPlayRecordActivity records = Robolectric.buildActivity(VideoPlayRecordActivity.class, open).setup().get();
        // The texts are compared whole, so "打卡时长：03:05" must appear as one text, with minutes and
        // seconds each padded to two digits.
        List<String> shown = SignedIn.texts(SignedIn.laidOut(records.findViewById(R.id.rv)));
        // On failure, each assertion prints every text that was found.
        assertTrue(shown.toString(), shown.contains("打卡时长：03:05"));
        assertTrue(shown.toString(), shown.contains("打卡成功"));
    }
}
