/*
 * Edits a seeded running area from the area list. The edit dialog must open already filled in,
 * refuse a blank name, and on confirm save the new name and the chosen college. The result is
 * checked both in the redrawn list and in the server's stored area ra2 through TeacherStore, so
 * the test covers the saved data as well as the screen refresh.
 */
package com.prividor.schoolrunning.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.runningArea.RunningAreaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import backend.TeacherStore;

/** A running area of the school is renamed and filed under a college. */
@RunWith(RobolectricTestRunner.class)
public class RunningAreaTest {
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
    public void areaIsRenamedAndFiled() {
        RunningAreaActivity areas = Robolectric.buildActivity(RunningAreaActivity.class).setup().get();
        RecyclerView rv = areas.findViewById(R.id.rv);
        SignedIn.rowWith(rv, "西校区环线").findViewById(R.id.tv_edit).performClick();
        // The edit dialog is a DialogFragment that is added asynchronously, so the looper must run
        // before it can be found by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) areas.getSupportFragmentManager().findFragmentByTag("__SaveRunningArea");
        View form = dialog.requireView();
        EditText name = form.findViewById(R.id.et_running_area);
        assertEquals("西校区环线", name.getText().toString());

        // A single space must be rejected just like an empty name.
        name.setText(" ");
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("跑区名称不能为空", SignedIn.lastToast());

        name.setText("西校区大环线");
        form.findViewById(R.id.ll_college).performClick();
        SignedIn.choose(areas, "__ChooseCollege", "计算机学院");
        form.findViewById(R.id.tv_confirm).performClick();
        // Lets the save and the list reload finish before the list is searched again.
        ShadowLooper.idleMainLooper();

        assertNotNull(SignedIn.rowWith(rv, "西校区大环线"));
        // The backend's seeded ids are ra2 for 西校区环线 and c2 for 计算机学院.
        TeacherStore.RunningArea saved = TeacherStore.of(server.state()).runningArea("ra2");
        assertEquals("西校区大环线", saved.runningAreaName);
        assertEquals("c2", saved.collegeId);
    }
}
