/*
 * Walks the app from its launcher StartActivity through the first-run agreement, login,
 * registration with teacher review and the module grid, against the Backend rule's server under
 * Robolectric. launch builds and sets up an activity, records its controller for closeScreens, and
 * calls Backend.idle() before returning. follow opens the screen that the given one started last,
 * while nextScreen only reads that screen's class name. Both consume the started Intent they read,
 * so each step reads it once. login and register fill in the real screens' fields and tap their
 * buttons, and review acts as the signed-in teacher.
 */
package com.prividor.common.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.common.base.BaseUrlActivity;
import com.prividor.common.global.APP;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.ModuleInfo;
import com.prividor.schoolrunning.ui.userInfo.RegisterReviewActivity;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.tc.ui.TCLoginActivity;
import com.prividor.tc.ui.TCRegisterActivity;
import com.prividor.testing.Backend;
import com.prividor.testing.Screen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** From the launcher to the module grid against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static final String SCHOOL = "示范大学";

    @Rule
    public final Backend backend = new Backend();

    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Tears down each recorded screen in launch order and skips any the test already destroyed.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        Backend.idle();
        return c.get();
    }

    /** Opens the screen that the given one started last. */
    private Activity follow(Activity from) {
        // getNextStartedActivity removes the Intent it returns, so a second follow on the same
        // screen sees the next Intent or none.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        try {
            // The class is loaded from the Intent's component name and launched with that same
            // Intent, so it keeps the extras the app put in.
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null means the screen started nothing since its last read.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv)).getText().toString();
    }

    /**
     * The splash waits three seconds before opening the next screen, so the main looper's clock is
     * advanced by that much.
     */
    private static void waitSplash() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Fills in school, role, account and password on a fresh login screen and taps login. It
     * returns that screen so the caller can see what it started; a refused login leaves nothing
     * started.
     */
    private Activity login(boolean teacher, String account, String password) {
        TCLoginActivity login = launch(TCLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_school)).setText(SCHOOL);
        // The teacher radio button leads to a stored user type of 2, the student one to 1, as the
        // tests below check.
        login.findViewById(teacher ? R.id.rb_teacher : R.id.rb_student).performClick();
        ((EditText) login.findViewById(R.id.et_user)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Backend.idle();
        return login;
    }

    /** Registers a student on the register screen that the login screen's link opens. */
    private void register(String code) {
        // Goes through the login screen's link so the register screen gets the Intent the app
        // builds. The same password, 654321, is typed into both fields, and the tips box must be
        // checked before submitting.
        Activity login = launch(TCLoginActivity.class, new Intent());
        login.findViewById(R.id.tv_register).performClick();
        Activity page = follow(login);
        assertEquals(TCRegisterActivity.class, page.getClass());
        ((EditText) page.findViewById(R.id.et_student_id)).setText(code);
        ((EditText) page.findViewById(R.id.et_pwd)).setText("654321");
        ((EditText) page.findViewById(R.id.et_pwd_again)).setText("654321");
        ((CheckBox) page.findViewById(R.id.cb_tips)).setChecked(true);
        page.findViewById(R.id.btn_submit).performClick();
        Backend.idle();
        assertEquals("注册成功", toast());
    }

    /** On the signed-in teacher's review screen, approves (0) or rejects (1) the waiting registration. */
    private void review(int choice) {
        RecyclerView rv = launch(RegisterReviewActivity.class, new Intent()).findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // If more than one row is waiting, the dialog of the last one clicked is the latest,
            // and that is the one answered.
            rv.getChildAt(i).performClick(); // only a waiting row opens the choice
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        Backend.idle();
    }

    private static List<String> moduleCodes(Activity grid) {
        RecyclerView rv = grid.findViewById(R.id.rv);
        List<String> codes = new ArrayList<>();
        // The adapter's data keeps the order the tiles are shown in, so the codes are compared in
        // that order.
        for (Object m : ((com.prividor.common.adapter.ModuleAdapter) rv.getAdapter()).getData()) {
            codes.add(((ModuleInfo) m).getCode());
        }
        return codes;
    }

    @Test
    public void firstStartShowsTheAgreementAndRefusingCloses() {
        StartActivity start = launch(StartActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_security)).getText().toString().contains("《隐私政策》"));

        // Refusing finishes the start screen and leaves the agreed flag false.
        dialog.findViewById(R.id.tv_refuse).performClick();
        assertTrue(start.isFinishing());
        assertFalse(SPUtil.getShowYSZC());
    }

    @Test
    public void agreeingGoesOnToLoginAndTheLinksOpenBothPages() {
        StartActivity start = launch(StartActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView security = dialog.findViewById(R.id.tv_security);
        // The text carries two clickable spans, user agreement first and privacy policy second.
        // Each must open BaseUrlActivity showing its name and loading its URL.
        ClickableSpan[] links = ((Spanned) security.getText()).getSpans(0, security.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] pages = {{"用户协议", start.getString(R.string.url_usage)}, {"隐私政策", start.getString(R.string.url_policy_hhxd)}};
        for (int i = 0; i < 2; i++) {
            // Calling onClick runs the span's handler without a touch. The started page is then
            // opened, and its WebView's last loaded URL is read from the shadow.
            links[i].onClick(security);
            BaseUrlActivity page = (BaseUrlActivity) follow(start);
            assertTrue(Screen.texts(page.getWindow().getDecorView()).contains(pages[i][0]));
            WebView web = page.findViewById(R.id.sView_url);
            assertEquals(pages[i][1], shadowOf(web).getLastLoadedUrl());
        }

        dialog.findViewById(R.id.tv_agree).performClick();
        // The flag is stored at once. Once the splash delay passes, login is started because no
        // login is stored.
        assertTrue(SPUtil.getShowYSZC());
        waitSplash();
        assertEquals(TCLoginActivity.class.getName(), nextScreen(start));
    }

    @Test
    public void studentLoginReachesTheGridWithEveryStudentModule() {
        // The login screen itself starts the grid, so follow is applied to the screen login
        // returns.
        Activity grid = follow(login(false, "2023001", "123456"));
        assertEquals(ModuleActivity.class, grid.getClass());
        // A student gets these five modules in this order; the teacher test below expects three,
        // without tc and exam.
        assertEquals(Arrays.asList("run", "tc", "edu", "skiprope", "exam"), moduleCodes(grid));
        // what the next start logs in with
        assertEquals(SCHOOL, SPUtil.getTenantName());
        assertEquals("2023001", SPUtil.getUserCode());
        assertEquals("123456", SPUtil.getUserPwd());
        assertEquals(1, SPUtil.getUserType());
        // Besides the credentials, a session token and the seeded student's name are stored.
        assertFalse(SPUtil.getToken().isEmpty());
        assertEquals("张三", SPUtil.getUserName());
    }

    @Test
    public void teacherLoginReachesTheGridWithoutTheStudentModules() {
        Activity grid = follow(login(true, "T001", "123456")); // the staff number (工号)
        assertEquals(Arrays.asList("run", "edu", "skiprope"), moduleCodes(grid));
        assertEquals(2, SPUtil.getUserType());
        assertEquals("teacher01", SPUtil.getUserName());
    }

    @Test
    public void theRegisterLinkRegistersAStudentWhoSignsInAtOnceWhereReviewIsOff() {
        // Switching review off for tenant 1's first teacher lets a newly registered 2023003 sign
        // in at once.
        backend.server().state().tenantById("1").teachers.get(0).reviewFlag = 0;
        register("2023003");
        assertEquals(ModuleActivity.class.getName(), nextScreen(login(false, "2023003", "654321")));
    }

    @Test
    public void aRegistrationUnderReviewSignsInOnlyOnceApprovedAndARejectedOneStaysRefused() {
        // 2023003 and 2023004 are in the class of T001, whose review is switched on
        register("2023004");
        // Before approval, the login starts nothing and toasts that the account awaits review.
        assertEquals(null, nextScreen(login(false, "2023004", "654321")));
        assertEquals("账号待审核", toast());
        // Signing in as T001 stores the teacher's session, which the review screen opened next
        // relies on.
        follow(login(true, "T001", "123456"));
        review(0);
        // 2023004 is already approved, so 2023003 is the only waiting row and its dialog receives
        // the rejection.
        register("2023003");
        review(1);
        assertEquals(null, nextScreen(login(false, "2023003", "654321")));
        assertEquals("账号审核未通过", toast());
        assertEquals(ModuleActivity.class.getName(), nextScreen(login(false, "2023004", "654321")));
    }

    @Test
    public void wrongPasswordEmptyFieldAndUnknownSchoolAreRefused() {
        // A wrong password toasts, starts nothing and leaves the stored token empty.
        Activity login = login(false, "2023001", "wrong");
        assertEquals("账号或密码不正确", toast());
        assertEquals(null, nextScreen(login));
        assertEquals("", SPUtil.getToken());

        ((EditText) login.findViewById(R.id.et_pwd)).setText("");
        // An empty password is caught before any request is made, so the toast is read without
        // idling.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码！", toast());

        ((EditText) login.findViewById(R.id.et_school)).setText("无此学校");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // An unknown school is only known from the server's answer, so the backend is idled before
        // the toast is read.
        Backend.idle();
        assertEquals("未找到该学校，请检查学校名称", toast());
        assertEquals(null, nextScreen(login));
    }

    @Test
    public void leavingDuringTheSplashOpensNoOtherScreen() {
        // Marking the agreement as accepted lets the splash run without the dialog. The screen is
        // destroyed before the three seconds pass, so nothing may be started.
        SPUtil.saveShowYSZC(true);
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class, new Intent()).setup();
        c.pause().stop().destroy();
        waitSplash();
        assertNull(nextScreen(c.get()));
    }

    @Test
    public void aStoredLoginLogsInAtStart() {
        // Stores the same values a student login writes, so the start logs in by itself.
        SPUtil.saveShowYSZC(true);
        SPUtil.saveTenantName(SCHOOL);
        SPUtil.saveUserType(1);
        SPUtil.saveUserCode("2023001");
        SPUtil.saveUserPwd("123456");

        StartActivity start = launch(StartActivity.class, new Intent());
        waitSplash();
        assertEquals(ModuleActivity.class.getName(), nextScreen(start));
        // The automatic login loads the student's five modules into APP.
        assertEquals(5, APP.getModuleInfoList().size());
        assertFalse(SPUtil.getToken().isEmpty());
    }

    @Test
    public void aTileOpensItsModuleAndOneWithoutTokenToasts() {
        Activity login = login(false, "2023001", "123456");
        // Index 3 is skiprope in the student order (run, tc, edu, skiprope, exam). Clearing its
        // token before the grid opens makes that tile refuse with a toast.
        APP.getModuleInfoList().get(3).setToken(null); // skiprope: not granted
        Activity grid = follow(login);
        RecyclerView rv = grid.findViewById(R.id.rv);

        // Tile 0 is run, which opens MainActivity.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.prividor.schoolrunning.ui.MainActivity", nextScreen(grid));

        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(null, nextScreen(grid));
        assertEquals("你没有智能跳绳模块操作权限", toast());
    }

    @Test
    public void anEndedSessionAsksToLogInAgain() {
        // These ids come with a token the server holds no session for. The module list kept
        // statically in APP is emptied, so no modules from earlier steps remain.
        SPUtil.saveTenantId("1");
        SPUtil.saveUserType(1);
        SPUtil.saveUserCode("2023001");
        SPUtil.saveToken("ended-session");
        APP.setModuleInfoList(new ArrayList<>());

        Activity grid = launch(ModuleActivity.class, new Intent());
        AlertDialog conflict = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(conflict.isShowing());
        // Confirming the conflict dialog starts login and clears the stored user code, so no
        // stored login remains.
        conflict.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertEquals(TCLoginActivity.class.getName(), nextScreen(grid));
        assertEquals("", SPUtil.getUserCode());
    }
}
