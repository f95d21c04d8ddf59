/*
 * Robolectric tests of a teacher's task matching rules against the backend started by SignedIn.
 * The first test reorders rules and adds one through the library screen, driving the for-result
 * round trip by hand. It then removes a rule, saves, and reads the saved order back from WorkStore
 * via savedRules. The second test creates a rule in PublishRuleActivity: an out-of-range minimum
 * count is refused, and a valid one is stored in the backend.
 */
package com.prividor.schoolrunning.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.teacharTrain.HomeWorkRuleActivity;
import com.prividor.schoolrunning.ui.teacharTrain.PublishRuleActivity;
import com.prividor.schoolrunning.ui.teacharTrain.SelectHomeWorkRuleListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.WorkStore;

/** The matching rules of a task are reordered, added from the library, removed and saved; a rule is made. */
@RunWith(RobolectricTestRunner.class)
public class MatchingRulesTest {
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
     * Collects the backend's matching rules for one task, sorts them by seq ascending and returns
     * their rule ids in that order.
     */
    private List<String> savedRules(String homeworkId) {
        List<WorkStore.MatchingRule> list = new ArrayList<>();
        for (WorkStore.MatchingRule m : WorkStore.of(server.state()).matchingRules) {
            if (m.homeworkId.equals(homeworkId)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> a.seq - b.seq);
        List<String> ids = new ArrayList<>();
        for (WorkStore.MatchingRule m : list) {
            ids.add(m.homeworkRuleId);
        }
        return ids;
    }

    /**
     * Taps the add button, records the for-result intent in out[0], and builds the library with
     * that intent so it gets the extras the rules screen sent. The one-element array lets the
     * caller later deliver the library's result against the same request.
     */
    private SelectHomeWorkRuleListActivity openLibrary(HomeWorkRuleActivity rules, ShadowActivity.IntentForResult[] out) {
        rules.findViewById(R.id.btn_sure).performClick();
        out[0] = shadowOf(rules).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SelectHomeWorkRuleListActivity.class, out[0].intent).setup().get();
    }

    @Test
    public void rulesAreOrderedAddedRemovedAndSaved() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeWorkRuleActivity.class)
                .putExtra("homeWork", SignedIn.teacherTask(1, "十月耐力跑"));
        HomeWorkRuleActivity rules = Robolectric.buildActivity(HomeWorkRuleActivity.class, open).setup().get();
        RecyclerView rv = rules.findViewById(R.id.rv);
        // laidOut and texts give the row labels in display order, so list indexes compare screen
        // positions.
        List<String> shown = SignedIn.texts(SignedIn.laidOut(rv));
        // The list's text is the failure message, showing the actual order if the check fails.
        assertTrue(shown.toString(), shown.indexOf("男生按距离计分") < shown.indexOf("女生按距离计分"));

        // Moving the female rule up puts it above the male rule.
        SignedIn.rowWith(rv, "女生按距离计分").findViewById(R.id.btn_up).performClick();
        shown = SignedIn.texts(SignedIn.laidOut(rv));
        assertTrue(shown.toString(), shown.indexOf("女生按距离计分") < shown.indexOf("男生按距离计分"));

        // the library offers only the rules not chosen yet
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        SelectHomeWorkRuleListActivity library = openLibrary(rules, started);
        RecyclerView offered = library.findViewById(R.id.rv);
        // The library leaves out the rule already on the task.
        assertNull(SignedIn.rowWith(offered, "男生按距离计分"));
        SignedIn.rowWith(offered, "按时间计分").findViewById(R.id.iv_select).performClick();
        library.findViewById(R.id.tv_sure).performClick();
        // receiveResult hands the library's result intent back to the rules screen as if the
        // library had finished with RESULT_OK.
        shadowOf(rules).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        assertNotNull(SignedIn.rowWith(rv, "按时间计分"));

        // a rule just picked is not offered again
        SelectHomeWorkRuleListActivity again = openLibrary(rules, started);
        // A rule only picked, not yet saved, is also left out of a freshly opened library.
        assertNull(SignedIn.rowWith(again.findViewById(R.id.rv), "按时间计分"));

        SignedIn.rowWith(rv, "男生按距离计分").findViewById(R.id.btn_delete).performClick();
        // Saving finishes the screen, and the backend then holds hw1's rules in the new order
        // minus the removed one.
        rules.findViewById(R.id.tv_right).performClick();
        assertTrue(rules.isFinishing());
        assertEquals(List.of("rule2", "rule3"), savedRules("hw1"));
    }

    @Test
    public void ruleIsCreatedInTheLibrary() throws InterruptedException {
        PublishRuleActivity create = Robolectric.buildActivity(PublishRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishRuleActivity.class).putExtra("editState", 0)).setup().get();
        ((EditText) create.findViewById(R.id.et_rule_name)).setText("女生按次数计分");
        ((EditText) create.findViewById(R.id.et_scaleConversion)).setText("1");
        ((EditText) create.findViewById(R.id.et_scaleScore)).setText("5");
        // a count past the integer range is refused on the screen, which stays open
        ((EditText) create.findViewById(R.id.et_minNumber)).setText("10000000000");
        // The overflowing count is refused with a toast and the screen stays open.
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入正确的最低次数", SignedIn.lastToast());
        assertFalse(create.isFinishing());
        Thread.sleep(1000); // past the double-tap guard
        ((EditText) create.findViewById(R.id.et_minNumber)).setText("10");
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("创建成功", SignedIn.lastToast());
        // A valid count publishes the rule and the screen finishes.
        assertTrue(create.isFinishing());

        boolean found = false;
        for (WorkStore.Rule r : WorkStore.of(server.state()).rules) {
            // The OR-assignment over all rules sets found if any stored rule has this name, a
            // minNumber of 10 and sex 1.
            found |= r.homeworkRuleName.equals("女生按次数计分") && r.minNumber == 10 && r.sex == 1;
        }
        assertTrue(found);
    }
}
