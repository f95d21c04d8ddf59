/*
 * Opens the score list screen, whose view pager holds one fragment per tab, and reads each tab's
 * rows as student name, task name and score. A signed-in student must see their own task in tab 1
 * and exactly two rows in tab 2. A signed-in teacher opens one student's task from tab 1 and picks
 * a score in a dialog, which the backend must then store as that task's score.
 */
package com.prividor.schoolrunning.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishHomeworkTask;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.ui.score.StudentTrainScoreActivity;
import com.prividor.schoolrunning.ui.score.TrainScoreListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Scores per tab, and a teacher's score is stored. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    @Rule
    public WorkServer work = new WorkServer();

    /**
     * Tabs are numbered from 1 and pager items from 0, so tab 2 is pager item 1. Fragments are
     * matched by "arg_tab", and because getInt defaults to 0, a fragment without the key never
     * matches.
     */
    private static Fragment page(TrainScoreListActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.vp_content);
        pager.setCurrentItem(tab - 1);
        ShadowLooper.idleMainLooper();
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("arg_tab") == tab)
                .findFirst().get();
    }

    /**
     * Reads the adapter data, not the row views. A score that was never set prints as "null"
     * through string concatenation.
     */
    private static List<String> scores(Fragment page) {
        RecyclerView rv = page.requireView().findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            PublishHomeworkTask t = (PublishHomeworkTask) o;
            rows.add(t.getStudentName() + " " + t.getTaskname() + " " + t.getTaskScore());
        }
        return rows;
    }

    @Test
    public void studentSeesOwnScoresPerTab() {
        work.signInStudent("stu1");
        TrainScoreListActivity screen = Robolectric.buildActivity(TrainScoreListActivity.class).setup().get();
        // Tab 1 is only checked for containing this row, while tab 2 must hold exactly these two
        // rows in this order.
        assertTrue(scores(page(screen, 1)).contains("张三 十月耐力跑 null"));
        assertEquals(List.of("张三 春季长跑竞赛 null", "张三 秋季长跑竞赛 85"), scores(page(screen, 2)));
    }

    @Test
    public void teacherScoresAStudentTask() {
        work.signInTeacher("tea1");
        TrainScoreListActivity screen = Robolectric.buildActivity(TrainScoreListActivity.class).setup().get();
        Fragment tasks = page(screen, 1);
        List<String> rows = scores(tasks);
        assertTrue(rows.contains("李四 软件工程晨跑 null"));
        // The row's data index is used below as its adapter position.
        int index = rows.indexOf("张三 十月耐力跑 null");

        RecyclerView rv = tasks.requireView().findViewById(R.id.rv);
        // The list is laid out 8000 px tall so the row at that index has a view holder to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        rv.findViewHolderForAdapterPosition(index).itemView.performClick();
        // The tap starts the scoring screen with the task as a parcelable "homeWork" extra, and
        // its id must be hw1-stu1.
        Intent open = shadowOf(screen).getNextStartedActivity();
        PublishTask task = open.getParcelableExtra("homeWork");
        assertEquals("hw1-stu1", task.getId());

        StudentTrainScoreActivity scoring = Robolectric.buildActivity(StudentTrainScoreActivity.class, open)
                .setup().get();
        // The scoring screen must list 10 rows.
        assertEquals(10, StudentTasksTest.rows(scoring).size());
        // The title's right button opens the score dialog, which is found by its "__ChooseScore"
        // tag.
        scoring.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) scoring.getSupportFragmentManager()
                .findFragmentByTag("__ChooseScore");
        // the score list runs from 100 down to 0; pick "80"
        RecyclerView choices = dialog.getDialog().findViewById(R.id.rv);
        // At 20000 px tall, all 101 choices can be bound. Counting down from 100 in steps of one,
        // position 20 is 100 - 20 = 80.
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 480, 20000);
        choices.findViewHolderForAdapterPosition(20).itemView.performClick();
        ShadowLooper.idleMainLooper();

        // Picking a score sets RESULT_OK, and the store then holds "80" as the taskScore of
        // hw1-stu1.
        assertEquals(Activity.RESULT_OK, shadowOf(scoring).getResultCode());
        assertEquals("80", backend.WorkStore.text(work.store().studentTask("hw1-stu1"), "taskScore"));
    }
}
