/*
 * A student is signed in to file an exemption request through the service. Then a teacher is
 * signed in and opens the approval screen, whose view pager holds one fragment per tab. For each
 * tab index, the helper moves the pager, finds the fragment whose arguments carry that index, and
 * reads its adapter data as lines of student name, task name and reason. The new request must be
 * the only row of tab 0, and tabs 1 and 2 must each hold exactly one other request.
 */
package com.prividor.schoolrunning.work;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.common.global.APP;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.ApprovalInfo;
import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.ExemptionTestService;
import com.prividor.schoolrunning.ui.applyFor.ApprovalListActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The teacher's exemption tabs list the requests by state, a new request among the pending. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {
    @Rule
    public WorkServer work = new WorkServer();

    @Test
    public void tabsListTheRequestsByState() {
        work.signInStudent("stu1");
        ApprovalInfo form = new ApprovalInfo();
        form.setTaskId("hw1-stu1");
        form.setApplyForType(1);
        form.setStudentId("stu1");
        form.setReason("发烧");
        ExemptionTestService service = ServiceFactory.newService(ExemptionTestService.class,
                SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE));
        // Code 0 from the service must come back before the test switches to the teacher.
        assertEquals(0, service.applyFor(APP.getRunTagApi(), form).blockingFirst().getCode());

        work.signInTeacher("tea1");
        ApprovalListActivity screen = Robolectric.buildActivity(ApprovalListActivity.class).setup().get();
        // Runs the work posted during setup so the first tab can fill its list.
        ShadowLooper.idleMainLooper();
        ViewPager pager = screen.findViewById(R.id.vp_content);
        assertEquals(List.of("张三 十月耐力跑 发烧"), tab(screen, pager, 0));
        assertEquals(List.of("李四 软件工程晨跑 心脏不适，附医院证明"), tab(screen, pager, 1));
        assertEquals(List.of("张三 东操场打卡跑 脚踝扭伤"), tab(screen, pager, 2));
    }

    /** The rows of one tab: student, task and reason. */
    private static List<String> tab(ApprovalListActivity screen, ViewPager pager, int index) {
        // Selecting the page and idling the looper lets the pager attach that tab's fragment, and
        // lets its data load, before the fragment is looked up.
        pager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        // Fragments are matched by their "arg_tab" argument, not by their order in the fragment
        // manager. The default of -1 keeps a fragment without that key from matching tab 0.
        Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("arg_tab", -1) == index)
                .findFirst().get();
        RecyclerView rv = page.requireView().findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        // Reads the adapter data rather than the row views, so rows that are not laid out still
        // count.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            ApprovalInfo a = (ApprovalInfo) o;
            rows.add(a.getStudentName() + " " + a.getTaskname() + " " + a.getReason());
        }
        return rows;
    }
}
