/*
 * With a teacher signed in against a backend that setUp starts and tearDown stops, the publish
 * form is first refused for an empty name, then for having no video. Two videos are picked in the
 * library screen, whose result is delivered back by hand. The form is then published, and a
 * student of the class is signed in to see the new task.
 */
package com.prividor.schoolrunning.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.teacher.SignedIn;
import com.prividor.schoolrunning.ui.video.PublishVideoActivity;
import com.prividor.schoolrunning.ui.video.StudentVideoListActivity;
import com.prividor.schoolrunning.ui.video.VideoSelectListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.BackendServer;

/** A teacher publishes library videos to a class; the form is refused while incomplete. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {
    /**
     * Created per test in setUp and passed to SignedIn.stop in tearDown.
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
    public void videosArePublishedToTheClass() {
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        // With nothing filled in, the first refusal is the empty task name.
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("作业名称不能为空", SignedIn.lastToast());

        ((EditText) publish.findViewById(R.id.et_home_work_name)).setText("拉伸与呼吸");
        publish.findViewById(R.id.ll_grade_class).performClick();
        SignedIn.choose(publish, "__ChooseGradeClass", "2023级软件工程1班");
        ((TextView) publish.findViewById(R.id.tv_finish_time)).setText("2099-06-30");
        publish.findViewById(R.id.tv_publish).performClick();
        // Name, class and finish date are filled, so the only thing left to refuse is the missing
        // video.
        assertEquals("请选择视频", SignedIn.lastToast());

        RecyclerView grid = SignedIn.laidOut(publish.findViewById(R.id.add_videos));
        // The first cell of the add_videos grid holds the add button, and the grid is laid out
        // before its children are read.
        grid.getChildAt(0).findViewById(R.id.rl_add).performClick();
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        // Robolectric only records the started intent, so the library screen is built from it by
        // hand.
        VideoSelectListActivity library = Robolectric.buildActivity(VideoSelectListActivity.class, started.intent).setup().get();
        RecyclerView rv = library.findViewById(R.id.rv);
        SignedIn.rowWith(rv, "跑后拉伸").findViewById(R.id.iv_select).performClick();
        SignedIn.rowWith(rv, "耐力跑呼吸技巧").findViewById(R.id.iv_select).performClick();
        library.findViewById(R.id.tv_sure).performClick();
        // The library's result intent is handed back as RESULT_OK, as the system would deliver it.
        shadowOf(publish).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        List<String> chosen = SignedIn.texts(SignedIn.laidOut(grid));
        assertTrue(chosen.toString(), chosen.contains("跑后拉伸") && chosen.contains("耐力跑呼吸技巧"));

        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("发布成功", SignedIn.lastToast());
        assertTrue(publish.isFinishing());

        // the class's student now has it
        SignedIn.student(server, "2023002");
        // Student 2023002's list shows the new task as "0/2": neither of the two published videos
        // has been watched.
        StudentVideoListActivity mine = Robolectric.buildActivity(StudentVideoListActivity.class).setup().get();
        List<String> row = SignedIn.texts(SignedIn.rowWith(mine.findViewById(R.id.rv), "拉伸与呼吸"));
        assertTrue(row.toString(), row.contains("0/2"));
    }
}
