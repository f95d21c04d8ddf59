/*
 * Opens the teacher's video library with one video id passed in as already chosen. It checks that
 * this video's row is absent while another row is present, then ticks all rows, unticks one and
 * confirms. The chosen videos come back as a serializable list in the result intent, which is read
 * through the activity's shadow.
 */
package com.prividor.schoolrunning.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.VideoInfo;
import com.prividor.schoolrunning.teacher.SignedIn;
import com.prividor.schoolrunning.ui.video.VideoSelectListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The video library leaves out the videos already chosen and hands back the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectListTest {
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
    @SuppressWarnings("unchecked")
    public void chosenVideosAreLeftOutAndTickedOnesReturned() {
        // putStringArrayListExtra takes an ArrayList, so the fixed List.of is copied into one.
        ArrayList<String> chosen = new ArrayList<>(List.of("v1"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoSelectListActivity.class)
                .putStringArrayListExtra(VideoSelectListActivity.EXTRA_CHOSEN_IDS, chosen);
        VideoSelectListActivity library = Robolectric.buildActivity(VideoSelectListActivity.class, open).setup().get();
        RecyclerView rv = library.findViewById(R.id.rv);
        // rowWith returning null means that no row shows that name.
        assertNull(SignedIn.rowWith(rv, "跑前热身操"));
        assertNotNull(SignedIn.rowWith(rv, "正确的跑步姿势"));

        // Check-all ticks every listed row, and the confirm label shows the count, "确定(3)".
        library.findViewById(R.id.iv_check_all).performClick();
        assertEquals("确定(3)", ((TextView) library.findViewById(R.id.tv_sure)).getText().toString());
        // Tapping the select icon of a ticked row unticks it, which leaves two rows ticked.
        SignedIn.rowWith(rv, "跑后拉伸").findViewById(R.id.iv_select).performClick();
        library.findViewById(R.id.tv_sure).performClick();

        ArrayList<VideoInfo> picked = (ArrayList<VideoInfo>) shadowOf(library).getResultIntent()
                .getSerializableExtra(VideoSelectListActivity.EXTRA_CHOSEN);
        // The two rows still ticked come back in list order, v2 first and then v4.
        assertEquals(2, picked.size());
        assertEquals("v2", picked.get(0).getId());
        assertEquals("v4", picked.get(1).getId());
    }
}
