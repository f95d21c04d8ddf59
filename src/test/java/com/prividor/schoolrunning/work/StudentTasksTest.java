/*
 * Robolectric tests that sign a seeded student in through the WorkServer rule, open the run-type-1
 * task list and check which task names it lists. They then tap the rules link of one row and build
 * the rule screen from the intent that tap started. The static rows helper is also used by
 * TaskRecordsTest to read a screen's list after its answers arrive.
 */
package com.prividor.schoolrunning.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.HomeWorkRule;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.ui.studentTrain.StudentHomeWorkListActivity;
import com.prividor.schoolrunning.ui.studentTrain.StudentHomeWorkRuleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A student sees the tasks of their class and a task's rules. */
@RunWith(RobolectricTestRunner.class)
public class StudentTasksTest {
    @Rule
    public WorkServer work = new WorkServer();

    /**
     * Idles the main looper first so answers already posted there reach the adapter, then returns
     * the adapter's data from R.id.rv; a screen whose list is not a BaseQuickAdapter fails with a
     * ClassCastException.
     */
    static List<?> rows(android.app.Activity activity) {
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.findViewById(R.id.rv);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void studentSeesTheTasksOfTheirClassAndTheirRules() {
        // The session goes into the app's settings here, so it has to be stored before the screen
        // below is built and makes its request.
        work.signInStudent("stu1");
        Intent intent = new Intent().putExtra("runType", 1).putExtra("title", "跑步任务");
        StudentHomeWorkListActivity list = Robolectric
                .buildActivity(StudentHomeWorkListActivity.class, intent).setup().get();
        List<String> names = new ArrayList<>();
        // Names are collected in adapter order, so an index in this list is also the row's adapter
        // position.
        for (Object row : rows(list)) {
            names.add(((PublishTask) row).getTaskname());
        }
        // the tasks of run type 1 of the student's class; not the competition, not another class's task
        assertTrue(names.containsAll(List.of("十月耐力跑", "东操场打卡跑")));
        assertFalse(names.contains("秋季长跑竞赛"));
        assertFalse(names.contains("软件工程晨跑"));

        // A RecyclerView binds no view holders until it is measured and laid out; 4000 px of
        // height lets every row of this short list be bound, so the lookup below finds a holder.
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // If the task were missing, indexOf would give -1, no holder would exist and the test
        // would end with a NullPointerException.
        View row = rv.findViewHolderForAdapterPosition(names.indexOf("十月耐力跑")).itemView;
        row.findViewById(R.id.tv_running_rule).performClick();
        // Takes the intent the click started off Robolectric's queue; it is null if the click
        // started nothing.
        Intent rules = shadowOf(list).getNextStartedActivity();
        assertEquals(StudentHomeWorkRuleActivity.class.getName(), rules.getComponent().getClassName());

        // The intent from the list is passed on unchanged, so the rule screen gets exactly the
        // extras the list put in it.
        StudentHomeWorkRuleActivity ruleScreen = Robolectric
                .buildActivity(StudentHomeWorkRuleActivity.class, rules).setup().get();
        List<String> ruleNames = new ArrayList<>();
        for (Object rule : rows(ruleScreen)) {
            ruleNames.add(((HomeWorkRule) rule).getHomeworkRuleName());
        }
        // Comparing with a whole list checks the order of the rules and that no other rule is
        // shown.
        assertEquals(List.of("男生按距离计分", "女生按距离计分"), ruleNames);
        // the tip above the rules shows once rules are there
        View tip = ruleScreen.findViewById(R.id.tv_rule_tip);
        // The visibility is read from the tip's parent rather than from the tip itself.
        assertEquals(View.VISIBLE, ((View) tip.getParent()).getVisibility());
    }
}
