/*
 * Seeds two kept runs for student stu1 through the Room DAO, then opens LocalRunRecordActivity for
 * run type 1. The list is forced through layout so its rows exist as child views. One row is
 * opened, which must start RunDetailActivity with the same task name. That row is then deleted
 * with confirmation, and the remaining row is uploaded with confirmation. After each step the
 * adapter's data and the database must agree, and the server must receive only the run that was
 * not deleted.
 */
package com.prividor.schoolrunning.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.ConfigSpeed;
import com.prividor.schoolrunning.bean.RunningRecordForm;
import com.prividor.schoolrunning.bean.RunningRecordInfo;
import com.prividor.schoolrunning.bean.StepNumber;
import com.prividor.schoolrunning.db.AppDatabase;
import com.prividor.schoolrunning.db.RunningRecordDao;
import com.prividor.schoolrunning.ui.studentTrain.LocalRunRecordActivity;
import com.prividor.schoolrunning.ui.studentTrain.RunDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Runs kept on the phone: listed, sent again, deleted, opened. */
@RunWith(RobolectricTestRunner.class)
public class LocalRunRecordActivityTest extends RunTestSupport {

    /**
     * Builds a complete run. Play time is metres/3, so 1200 gives 400 and 900 gives 300. The
     * single speed split covers the whole distance, and the step list is set to an empty list.
     */
    private RunningRecordForm keptRun(String name, int metres) {
        RunningRecordForm form = new RunningRecordForm();
        form.setStudentId("stu1");
        form.setTaskId("task-1");
        form.setTaskName(name);
        form.setRunType(1);
        form.setPlayDistance(metres);
        form.setPlayTime(metres / 3);
        form.setPlayStartTime("2024-05-01 07:00:00");
        form.setPlayEndTime("2024-05-01 07:10:00");
        form.setTrackDotList("30.274,120.155;30.275,120.155;");
        ConfigSpeed split = new ConfigSpeed();
        split.setPlayDistance(metres);
        split.setPlayTime(metres / 3);
        form.setInfoConfigSpeedList(new ArrayList<>(java.util.List.of(split)));
        form.setInfoStepNumberList(new ArrayList<StepNumber>());
        return form;
    }

    private static RecyclerView list(LocalRunRecordActivity activity) {
        // RecyclerView creates row views only during layout. Measuring exactly at 720x1280 and
        // laying out makes getChildAt return the rows.
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    private static int rows(RecyclerView rv) {
        // Counts rows from the adapter's data list, not from child views, so removed items are
        // reflected at once.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static void confirm() {
        // Takes the most recently shown dialog, which must be an androidx AlertDialog, presses its
        // positive button, and runs the work that follows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keptRunsAreListedOpenedSentAgainAndDeleted() {
        RunningRecordDao dao = AppDatabase.Companion.getDatabase(app).runningRecordDao();
        dao.insertRunningRecord(keptRun("晨跑", 1200));
        dao.insertRunningRecord(keptRun("夜跑", 900));

        LocalRunRecordActivity activity = Robolectric.buildActivity(LocalRunRecordActivity.class,
                new Intent(app, LocalRunRecordActivity.class).putExtra("runType", 1)).setup().get();
        RecyclerView rv = list(activity);
        assertEquals(2, rows(rv));

        View first = rv.getChildAt(0);
        // Row order is not assumed. The name is read from the view and compared with the detail
        // extra.
        String name = ((TextView) first.findViewById(R.id.tv_plan_name)).getText().toString();
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunDetailActivity.class.getName(), detail.getComponent().getClassName());
        RunningRecordInfo info = detail.getExtras().getParcelable("record");
        assertEquals(name, info.getTaskname());

        // The delete tap shows a confirmation dialog. Idling lets it appear before confirm() looks
        // for it.
        first.findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        confirm();
        // The list is laid out again so the remaining row is present as a child view.
        rv = list(activity);
        assertEquals(1, rows(rv));
        assertEquals(1, dao.getRunningRecordByStudentId("stu1").size());

        // The name of the remaining row is kept to match it against the uploaded payload.
        String left = ((TextView) rv.getChildAt(0).findViewById(R.id.tv_plan_name)).getText().toString();
        rv.getChildAt(0).findViewById(R.id.tv_upload).performClick();
        ShadowLooper.idleMainLooper();
        confirm();
        assertEquals(0, rows(list(activity)));
        assertTrue(dao.getRunningRecordByStudentId("stu1").isEmpty());
        assertEquals(1, uploads().size());
        // Exactly one upload arrives, and its taskName is that of the row left in the list, so the
        // deleted run was never sent.
        assertEquals(left, uploads().get(0).get("taskName").getAsString());
    }
}
