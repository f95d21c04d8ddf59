/*
 * Opens the student's classwork list and the screens reached from a row: the test times, the rule
 * groups with their expandable condition rows, and the record screen, where a start is refused.
 * openList, position and row are static so ClassworkRunTest can reuse them. Lists are measured and
 * laid out at 480 by 8000 px, so every row is bound to a view holder before
 * findViewHolderForAdapterPosition reads it; for a position with no bound holder, that call
 * returns null.
 */
package com.prividor.schoolrunning.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.bean.RuleGroup;
import com.prividor.schoolrunning.bean.SeatWorkTestTime;
import com.prividor.schoolrunning.ui.seatwork.SeatWorkRecordActivity;
import com.prividor.schoolrunning.ui.seatwork.SeatWorkRuleActivity;
import com.prividor.schoolrunning.ui.seatwork.SeatWorkTestTimeActivity;
import com.prividor.schoolrunning.ui.seatwork.StudentSeatWorkListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The student's classwork, its test times and rules, and a start outside the test time. */
@RunWith(RobolectricTestRunner.class)
public class ClassworkTest {
    @Rule
    public WorkServer work = new WorkServer();

    /** The classwork list, laid out tall enough that every row has its views. */
    static StudentSeatWorkListActivity openList() {
        // setup() followed by an idle lets the list data arrive before the layout pass.
        StudentSeatWorkListActivity list = Robolectric.buildActivity(StudentSeatWorkListActivity.class)
                .setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Exact measure specs force the 480 by 8000 size whatever the list would ask for.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return list;
    }

    /**
     * Searches the adapter data by classwork name, so every item must be a PublishTask. If nothing
     * matches, the test fails with the name as its message.
     */
    static int position(StudentSeatWorkListActivity list, String name) {
        List<?> rows = StudentTasksTest.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(((PublishTask) rows.get(i)).getClassworkName())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Only valid after openList's layout; an unbound position gives a null holder, and this throws
     * a NullPointerException.
     */
    static View row(StudentSeatWorkListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a rule row from left to right, each cell beside the one before it. */
    private static List<String> line(RecyclerView rv, int position) {
        // Every child is cast to TextView, so each cell must be one. Each cell after the first
        // must share the first cell's top and start at or past the previous cell's right edge,
        // which means the row reads left to right on one line.
        ViewGroup row = (ViewGroup) rv.findViewHolderForAdapterPosition(position).itemView;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View cell = row.getChildAt(i);
            if (i > 0) {
                assertEquals(row.getChildAt(0).getTop(), cell.getTop());
                assertTrue(cell.getLeft() >= row.getChildAt(i - 1).getRight());
            }
            texts.add(((TextView) cell).getText().toString());
        }
        return texts;
    }

    @Test
    public void classworkListTestTimesAndRules() {
        work.signInStudent("stu1");
        StudentSeatWorkListActivity list = openList();
        // Both classworks must be listed; the Thursday lookup is made only so that it fails if
        // that row is absent.
        int tuesday = position(list, "周二体育课1000米");
        position(list, "周四体育课测试");

        // The test-time link opens the test-time screen from the intent that the tap started.
        row(list, tuesday).findViewById(R.id.tv_train_time).performClick();
        Intent times = shadowOf(list).getNextStartedActivity();
        SeatWorkTestTimeActivity timeScreen = Robolectric.buildActivity(SeatWorkTestTimeActivity.class, times)
                .setup().get();
        String year = String.valueOf(LocalDate.now().getYear());
        List<?> rows = StudentTasksTest.rows(timeScreen);
        boolean today = false;
        for (Object o : rows) {
            SeatWorkTestTime t = (SeatWorkTestTime) o;
            // Each row's year must be the current year, and one row must equal today's date as
            // LocalDate.toString gives it, which is yyyy-MM-dd.
            assertEquals(year, t.getTestYear()); // the test time of last year is not listed
            // The |= operator keeps today true once any row has matched.
            today |= t.getTestYearMonthDay().equals(LocalDate.now().toString());
        }
        assertTrue(today);

        row(list, tuesday).findViewById(R.id.tv_running_rule).performClick();
        Intent rules = shadowOf(list).getNextStartedActivity();
        SeatWorkRuleActivity ruleScreen = Robolectric.buildActivity(SeatWorkRuleActivity.class, rules)
                .setup().get();
        List<?> groups = StudentTasksTest.rows(ruleScreen);
        assertEquals(2, groups.size());
        assertEquals("1000米男生", ((RuleGroup) groups.get(0)).getClassworkRuleName());

        // a group opens to its column titles and conditions, and closes again
        RecyclerView rv = ruleScreen.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Adapter positions count header views first, so the first group is at
        // getHeaderLayoutCount(). Adapter position first + n is data item n.
        int first = adapter.getHeaderLayoutCount();
        // Tapping the first group expands it: the data grows from 2 items to 6, with the column
        // titles at data item 1.
        rv.findViewHolderForAdapterPosition(first).itemView.performClick();
        assertEquals(6, adapter.getData().size());
        assertEquals("序号", ((com.prividor.schoolrunning.bean.Rule) adapter.getData().get(1)).getSeq());
        assertEquals("210", ((com.prividor.schoolrunning.bean.Rule) adapter.getData().get(2)).getRangeStart());
        // Lays the list out again so the rows just inserted get view holders before line reads
        // them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        // first + 1 is data item 1, the column-title row, and first + 3 is data item 3, a
        // condition row.
        assertEquals(List.of("序号", "判断符起", "范围值起", "条件符", "判断符止", "范围值止", "得分"), line(rv, first + 1));
        assertEquals(List.of("2", ">", "210", "&&", "<=", "270", "80"), line(rv, first + 3));
        // A second tap collapses the group, and the data goes back to the 2 groups.
        rv.findViewHolderForAdapterPosition(first).itemView.performClick();
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void startIsRefusedOutsideTheTestTime() {
        work.signInStudent("stu1");
        StudentSeatWorkListActivity list = openList();
        int thursday = position(list, "周四体育课测试");
        row(list, thursday).performClick();
        Intent records = shadowOf(list).getNextStartedActivity();
        SeatWorkRecordActivity screen = Robolectric.buildActivity(SeatWorkRecordActivity.class, records)
                .setup().get();
        ShadowLooper.idleMainLooper();
        // Start must be refused for the Thursday classwork: the toast text shows, no activity
        // starts and the screen stays open.
        screen.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        // The toast carries a custom view, so its text is read from title_tv inside that view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv);
        assertEquals("当前时段未开放跑步，请联系任课老师发起测试", toast.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
