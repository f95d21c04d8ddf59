/*
 * Drives the video player screen against a backend with a student signed in, and gives
 * Robolectric's shadow media player a fixed duration for each video URL used. One test plays the
 * task's second video past its end, then checks the toast, the activity result and what the
 * backend reports for that video. The other tests open the first video with no task id, as a
 * preview, to check the layout of the controls, pause and play by taps, and the record count after
 * closing. The video list is fetched straight from the service each time, so the checks read
 * backend state rather than the screen.
 */
package com.prividor.schoolrunning.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.RequestVideoForm;
import com.prividor.schoolrunning.bean.VideoInfo;
import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.VideoService;
import com.prividor.schoolrunning.teacher.SignedIn;
import com.prividor.schoolrunning.ui.video.VideoPlayActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.List;

import backend.BackendServer;

/** Watching a video of a task to its end checks it in, and the video counts as finished. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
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

    /**
     * Builds the service on the same base URL the app reads, and blockingFirst waits for the first
     * response, so the list shows what the backend holds at that moment.
     */
    private List<VideoInfo> videosOfTask() {
        RequestVideoForm form = new RequestVideoForm();
        form.setTaskId("vt1-stu1");
        return ServiceFactory.newService(VideoService.class, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
                .getTaskVideoList("app-api", form).blockingFirst().getData();
    }

    @Test
    public void watchingToTheEndChecksTheVideoIn() {
        // Index 1 is the task's second video, and the name check guards the order the test relies
        // on.
        VideoInfo video = videosOfTask().get(1);
        assertEquals("正确的跑步姿势", video.getVideoName());
        // MediaInfo takes the duration in milliseconds and a preparation delay, here 300 000 ms
        // and no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoUrl()),
                new ShadowMediaPlayer.MediaInfo(300_000, 0));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.EXTRA_VIDEO, video)
                .putExtra(VideoPlayActivity.EXTRA_TASK_ID, "vt1-stu1");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        // Runs the tasks queued on the main looper, so work posted during setup is done before the
        // labels are read.
        ShadowLooper.idleMainLooper();
        assertEquals("正确的跑步姿势", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
        // 300 000 ms is 300 s, which is 5 minutes and 0 seconds, shown as "05:00".
        assertEquals("05:00", ((TextView) player.findViewById(R.id.tv_video_time)).getText().toString());

        // Advances the main looper clock by 301 s, one second past the 300 s duration, so playback
        // reaches its end on the shadow clock.
        ShadowLooper.idleMainLooper(301, TimeUnit.SECONDS);
        assertEquals("打卡成功", SignedIn.lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // Reads the list again from the backend and expects status 3, one record and a record time
        // of 300, which is 300 000 ms / 1000, the whole video in seconds.
        VideoInfo watched = videosOfTask().get(1);
        assertEquals(3, watched.getStatus());
        assertEquals(1, watched.getRecordCount());
        assertEquals(300L, watched.getRecordTime());
    }

    /** Opens the first video of the task without the task, as a preview: it starts playing. */
    private VideoPlayActivity preview() {
        VideoInfo video = videosOfTask().get(0);
        // 185 000 ms gives a preview of 185 s, which is 03:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoUrl()),
                new ShadowMediaPlayer.MediaInfo(185_000, 0));
        // No task id extra is put, which is what makes this open a preview.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.EXTRA_VIDEO, video);
        return Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
    }

    @Test
    public void controlsShowOverThePictureAndPauseAndPlayByTaps() {
        VideoPlayActivity player = preview();
        // Ten seconds of play lets the views lay out and moves the play time on.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(player.findViewById(R.id.sv_video).getHeight() > 0);
        // The top control bar must end above the start of the bottom one, so the two bars do not
        // overlap.
        assertTrue(player.findViewById(R.id.ly_top_ctrl).getBottom() < player.findViewById(R.id.ly_bottom_ctrl).getTop());
        // Each control must have a non-zero width and height, which means it is laid out over the
        // picture.
        for (int id : new int[] {R.id.ic_pause, R.id.iv_close, R.id.iv_switch_land, R.id.tv_name, R.id.seekbar}) {
            assertTrue(player.findViewById(id).getWidth() > 0 && player.findViewById(id).getHeight() > 0);
        }

        // The play time is read right after the pause tap, and it must not change over the next
        // ten seconds.
        player.findViewById(R.id.ic_pause).performClick();
        String paused = ((TextView) player.findViewById(R.id.tv_play_time)).getText().toString();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // While paused, the play button is shown in place of the pause button.
        View play = player.findViewById(R.id.ic_play);
        assertTrue(play.isShown() && play.getWidth() > 0);
        assertEquals(paused, ((TextView) player.findViewById(R.id.tv_play_time)).getText().toString());
        play.performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(player.findViewById(R.id.ic_pause).isShown());
        // Ten seconds after play, the play time must differ from the paused value, which shows
        // that playback resumed.
        assertNotEquals(paused, ((TextView) player.findViewById(R.id.tv_play_time)).getText().toString());
    }

    @Test
    public void previewWithoutATaskChecksNothingIn() {
        VideoPlayActivity player = preview();
        // The preview plays for a minute before it is closed.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        player.findViewById(R.id.iv_close).performClick();
        assertTrue(player.isFinishing());
        // The backend must report a record count of 1 for the first video after the preview.
        assertEquals(1, videosOfTask().get(0).getRecordCount());
    }
}
