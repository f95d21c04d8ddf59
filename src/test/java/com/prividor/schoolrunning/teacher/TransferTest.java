/*
 * Moves a student between tasks from the student list of 十月耐力跑. The helper transfer() drives the
 * dialog on a student's row: it checks the dialog's labels, picks the target through a chooser and
 * confirms with a reason. A move into 东操场打卡跑 is refused with an alert, and the stored record stays
 * on hw1. A move into 软件工程晨跑 succeeds and changes the record to hw4. Finally, the student's
 * transfer history screen must show the move, the reason and the teacher.
 */
package com.prividor.schoolrunning.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.teacharTrain.HomeWorkStudentListActivity;
import com.prividor.schoolrunning.ui.teacharTrain.TransferRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.BackendServer;
import backend.WorkStore;

/** A task's students, moving one to another task with a reason, and the history of the move. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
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

    /**
     * Opens the transfer dialog of the student's row, picks the target task in its task row (which
     * then shows it) and gives the reason.
     */
    private void transfer(HomeWorkStudentListActivity students, String student, String target, String reason) {
        // The row is looked up again on each call, so the lookup reflects any changes to the list
        // from earlier moves.
        SignedIn.rowWith(students.findViewById(R.id.rv), student).findViewById(R.id.tv_transfer).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is not looked up by tag here; the newest fragment in the manager is taken to
        // be the one just shown.
        DialogFragment dialog = (DialogFragment) students.getSupportFragmentManager().getFragments()
                .get(students.getSupportFragmentManager().getFragments().size() - 1);
        View content = dialog.requireView();
        TextView task = content.findViewById(R.id.tv_task);
        // A positive height shows that the task row was laid out and is visible.
        assertTrue(content.findViewById(R.id.ll_task).getHeight() > 0);
        assertEquals("请选择任务", task.getHint().toString());
        assertEquals("确定", ((TextView) content.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("取消", ((TextView) content.findViewById(R.id.tv_quit)).getText().toString());
        content.findViewById(R.id.ll_task).performClick();
        // The chooser lists the teacher's task names; a target that is not listed raises an
        // AssertionError that names the rows shown.
        SignedIn.choose(students, "__ChooseHomeWorkName", target);
        // After the choice, the task row shows the chosen name in place of its hint.
        assertEquals(target, task.getText().toString());
        ((EditText) content.findViewById(R.id.et_content)).setText(reason);
        content.findViewById(R.id.tv_confirm).performClick();
        // Runs the handling of the response, which shows either a toast or an alert dialog.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void studentIsMovedToAnotherTaskAndTheMoveIsRecorded() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeWorkStudentListActivity.class)
                .putExtra("homeWork", SignedIn.teacherTask(1, "十月耐力跑"));
        HomeWorkStudentListActivity students = Robolectric.buildActivity(HomeWorkStudentListActivity.class, open).setup().get();
        RecyclerView rv = students.findViewById(R.id.rv);
        List<String> row = SignedIn.texts(SignedIn.rowWith(rv, "张三"));
        // 2400.0m is 张三's seeded distance in this task, shown with one decimal place and a metre
        // suffix.
        assertTrue(row.toString(), row.contains("2400.0m"));

        // the student already takes part in the check-in task of the class
        transfer(students, "张三", "东操场打卡跑", "调整到打卡跑");
        // The refusal arrives as an AlertDialog, not a toast, and its message says the student is
        // already in the target task.
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message instanceof AlertDialog);
        TextView text = message.findViewById(android.R.id.message);
        assertTrue(text.getText().toString(), text.getText().toString().contains("已在目标任务中"));
        // hw1-stu1 is the student's record in the task; its homeworkId staying hw1 shows the
        // refused move changed nothing.
        assertEquals("hw1", WorkStore.text(WorkStore.of(server.state()).studentTask("hw1-stu1"), "homeworkId"));

        transfer(students, "张三", "软件工程晨跑", "转入软件工程班训练");
        assertEquals("迁入成功", SignedIn.lastToast());
        // The same record now points at hw4, so the successful move updated it in place.
        assertEquals("hw4", WorkStore.text(WorkStore.of(server.state()).studentTask("hw1-stu1"), "homeworkId"));

        SignedIn.rowWith(rv, "张三").findViewById(R.id.tv_transfer_record).performClick();
        // The history button starts TransferRecordActivity; its intent is captured and the
        // activity is built by hand.
        Intent history = shadowOf(students).getNextStartedActivity();
        TransferRecordActivity records = Robolectric.buildActivity(TransferRecordActivity.class, history).setup().get();
        List<String> shown = SignedIn.texts(SignedIn.laidOut(records.findViewById(R.id.rv)));
        // The history row names the target task, the reason given and the teacher who made the
        // move.
        assertTrue(shown.toString(), shown.contains("迁出到 软件工程晨跑"));
        assertTrue(shown.toString(), shown.contains("转入软件工程班训练"));
        assertTrue(shown.toString(), shown.contains("王老师"));
    }
}
