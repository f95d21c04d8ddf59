/*
 * Robolectric test of MainActivity's tab bar for a signed-in student. It checks the tab labels,
 * and that each tab row click moves the ViewPager to its index and shows only that tab's selected
 * icon. It also checks that the My page's record count is still empty before that tab is shown and
 * filled in after. Because the session routes network calls through trampoline schedulers, the
 * count is in place once the looper is drained.
 */
package com.prividor.schoolrunning.runmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prividor.common.global.APP;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.MainActivity;
import com.prividor.schoolrunning.ui.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The running module opens on Home, and the tab bar switches between Home, Running and My. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private RunMainSession session;

    @Before
    public void setUp() throws Exception {
        session = new RunMainSession();
        // There is only one test, so the student sign-in is done here, before any activity is
        // built.
        session.signInStudent();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void tabBarSwitchesThePages() {
        // the module grid opens the module with a bare intent
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(APP.getContext(), MainActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_home)).getText().toString());
        assertEquals("跑步", ((TextView) activity.findViewById(R.id.tv_running)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.tv_my)).getText().toString());
        // Index 0 is Home, 1 Running and 2 My, as the clicks below confirm.
        assertEquals(0, pager.getCurrentItem());
        assertIcon(activity, R.id.iv_home, R.mipmap.home_selected);

        activity.findViewById(R.id.ll_running).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertIcon(activity, R.id.iv_running, R.mipmap.running_selected);
        // Selecting Running also puts Home's icon back to the plain one, so only one tab shows a
        // selected icon.
        assertIcon(activity, R.id.iv_home, R.mipmap.home);

        // the My page loads its totals when it is first shown
        TextView count = RunMainSession.page(activity, MyFragment.class).findViewById(R.id.tv_record_count);
        assertEquals("", count.getText().toString());
        activity.findViewById(R.id.ll_my).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertIcon(activity, R.id.iv_my, R.mipmap.my_selected);
        // The count arrives from the seeded backend only after the My tab was clicked and the
        // looper drained.
        assertEquals("16", count.getText().toString());

        activity.findViewById(R.id.ll_home).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        // Going back to Home resets Running's icon as well.
        assertIcon(activity, R.id.iv_running, R.mipmap.running);
    }

    private static void assertIcon(MainActivity activity, int view, int icon) {
        ImageView image = activity.findViewById(view);
        // Compares the resource id the drawable was created from, so the check does not depend on
        // pixels.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
