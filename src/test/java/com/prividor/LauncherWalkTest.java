/*
 * Walks through the app under Robolectric against the Backend rule's server, the way a user goes
 * from the launcher. grid drives the start screen's first-run dialog and the login form to the
 * module grid, and tile opens one module from it; each test then checks one screen that module
 * reaches. A click only records the intent it starts, so tap clicks, lets the backend answer, and
 * follow builds the recorded screen through launch. launch keeps each controller in started, and
 * closeScreens tears those screens down after every test.
 */
package com.prividor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.common.base.OnWebListener;
import com.prividor.common.start.ModuleActivity;
import com.prividor.common.start.StartActivity;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.ModuleInfo;
import com.prividor.schoolrunning.ui.MainActivity;
import com.prividor.schoolrunning.ui.fragment.HomeFragment;
import com.prividor.schoolrunning.ui.fragment.MyFragment;
import com.prividor.schoolrunning.ui.fragment.RunningFragment;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.skiprope.MatchDisplayActivity;
import com.prividor.tc.ui.TCLoginActivity;
import com.prividor.testing.Backend;
import com.prividor.testing.Screen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each area's job reached from the launcher: start, login, module grid, then the real intents. */
@RunWith(RobolectricTestRunner.class)
public class LauncherWalkTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Controllers of every screen opened through launch, in opening order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            // Screens that are already destroyed are left alone, so their lifecycle is not driven
            // a second time.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private Activity launch(Intent intent) {
        try {
            // The class comes from the intent's component name; a missing class fails the test,
            // and a class that is not an Activity throws from asSubclass.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume; the idle after it lets the screen's first
            // requests get their answers before anything is checked.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            started.add(c);
            Backend.idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the given one started last. */
    private Activity follow(Activity from) {
        // The intent is taken off the shadow's record, so a later call does not return it again;
        // null means the click started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return launch(next);
    }

    /** Clicks the view and opens the screen it starts. */
    private Activity tap(Activity on, View view) {
        view.performClick();
        Backend.idle();
        return follow(on);
    }

    /** From the launcher: agree to the first-run dialog, log in on the login screen, reach the grid. */
    private Activity grid(boolean teacher) {
        Activity start = launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        // The first-run dialog is the latest one shown; tapping agree lets the start screen go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Advances the main looper's clock by three seconds so work posted with a delay up to that
        // long runs; follow then expects the login screen to have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = follow(start);
        assertEquals(TCLoginActivity.class, login.getClass());
        ((TextView) login.findViewById(R.id.et_school)).setText("示范大学");
        if (teacher) {
            // The teacher role is chosen before the credentials are typed.
            login.findViewById(R.id.rb_teacher).performClick();
        }
        ((TextView) login.findViewById(R.id.et_user)).setText(teacher ? "teacher01" : "2023001");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Backend.idle();
        Activity grid = follow(login);
        assertEquals(ModuleActivity.class, grid.getClass());
        return grid;
    }

    /** Opens the grid tile of the module with the given code. */
    private Activity tile(Activity grid, String code) {
        RecyclerView rv = grid.findViewById(R.id.rv);
        // The grid's adapter holds ModuleInfo rows; the tile is found by its code rather than its
        // position, so the order of modules does not matter.
        List<?> modules = ((com.prividor.common.adapter.ModuleAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < modules.size(); i++) {
            if (code.equals(((ModuleInfo) modules.get(i)).getCode())) {
                // Only rows already laid out have a view holder; a tile outside the laid-out rows
                // would give null here.
                return tap(grid, rv.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        throw new AssertionError("no tile " + code);
    }

    private static View page(Activity activity, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the type; requireView throws if its view is not
        // created.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static List<String> texts(Activity screen) {
        return Screen.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void settingsFromTheGridShowItsRows() {
        Activity grid = grid(false);
        // On the grid, the title bar's image_bt_back button opens the settings screen.
        Activity set = tap(grid, grid.findViewById(R.id.image_bt_back));
        List<String> rows = texts(set);
        assertTrue(rows.toString(), rows.contains(set.getString(R.string.set_item_version)));
        assertTrue(rows.contains(set.getString(R.string.logout)));
    }

    @Test
    public void eduTileLoadsTheModulePage() {
        Activity edu = tile(grid(false), "edu");
        String url = shadowOf((WebView) edu.findViewById(R.id.sView_url)).getLastLoadedUrl();
        // The page must come from the fake server and equal the H5 base address stored for "edu".
        assertTrue(url, url.startsWith(backend.server().url()));
        assertEquals(SPUtil.getH5BaseUrl("edu"), url);
    }

    @Test
    public void runTileListsTheTasksOnTheRunningTab() {
        Activity main = tile(grid(false), "run");
        assertEquals(MainActivity.class, main.getClass());
        // Selects the running tab before its fragment is looked up.
        main.findViewById(R.id.ll_running).performClick();
        Backend.idle();
        View running = page(main, RunningFragment.class);
        // A run type is picked first; the name chooser is then only read and closed, with null as
        // the pick.
        choose(main, running, R.id.ll_home_work_type, "__ChooseRunType", "跑步任务");
        List<String> tasks = choose(main, running, R.id.ll_home_work_name, "__ChooseHomeWorkName", null);
        assertTrue(tasks.toString(), tasks.contains("限时夜跑任务"));
    }

    /** Opens a chooser of the running tab and picks the row with the given label, or closes it. */
    private static List<String> choose(Activity main, View page, int field, String tag, String pick) {
        page.findViewById(field).performClick();
        Backend.idle();
        // The chooser is found by its fragment tag; a wrong tag gives null and the test fails on
        // the next line.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView rows = dialog.requireDialog().findViewById(R.id.rv);
        List<String> labels = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out, so labels holds the visible rows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            labels.add(row.getText().toString());
            // A click does not end the loop, so every visible label is still collected.
            if (row.getText().toString().equals(pick)) {
                row.performClick();
            }
        }
        if (pick == null) {
            dialog.dismiss();
        }
        Backend.idle();
        return labels;
    }

    @Test
    public void teacherReachesTheTaskList() {
        Activity main = tile(grid(true), "run");
        // Teacher and student both reach the task list from the same home row and expect the same
        // task title from the fake server.
        Activity tasks = tap(main, page(main, HomeFragment.class).findViewById(R.id.ll_body_test_plan));
        assertTrue(texts(tasks).toString(), texts(tasks).contains("5公里跑步任务"));
    }

    @Test
    public void studentReachesTheirTaskList() {
        Activity main = tile(grid(false), "run");
        Activity tasks = tap(main, page(main, HomeFragment.class).findViewById(R.id.ll_body_test_plan));
        assertTrue(texts(tasks).toString(), texts(tasks).contains("5公里跑步任务"));
    }

    @Test
    public void myTabOpensTheUserInfo() {
        Activity main = tile(grid(false), "run");
        main.findViewById(R.id.ll_my).performClick();
        Backend.idle();
        Activity info = tap(main, page(main, MyFragment.class).findViewById(R.id.ll_user_info));
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void tcTileShowsTheStudentCode() {
        Activity home = tile(grid(false), "tc");
        RecyclerView rv = home.findViewById(R.id.rv);
        // The first row of the tc home opens the code screen, which must show the user name typed
        // at login.
        Activity code = tap(home, rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("2023001", ((TextView) code.findViewById(R.id.tv_student_code)).getText().toString());
    }

    @Test
    public void skipropeTileOpensTheMatch() {
        Activity host = tile(grid(true), "skiprope");
        // The object the page script sees as PriviDorAndroid is called directly, as the page
        // itself would.
        WebView web = host.findViewById(R.id.sView_url);
        ((OnWebListener) shadowOf(web).getJavascriptInterface("PriviDorAndroid")).skippMatch();
        // The match screen is looked up among intents started anywhere in the application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchDisplayActivity.class.getName(), next.getComponent().getClassName());
    }
}
