/*
 * Robolectric tests of a student's physical-test screens, run against the UserSession rule's
 * backend state. They cover home tiles, registration, the student code, exemption applications,
 * the application list and notices. Native graphics are on so the code image holds real pixels,
 * which ZXing decodes. Stored results are checked directly in the session's state or the TcArea
 * store, which the screens write through. Private helpers tap through choice dialogs, pace
 * submits, confirm alert dialogs, find a tab's list by fragment argument and decode the code
 * bitmap.
 */
package com.prividor.tc;

import static com.prividor.schoolrunning.user.UserSession.row;
import static com.prividor.schoolrunning.user.UserSession.text;
import static com.prividor.schoolrunning.user.UserSession.type;
import static com.prividor.schoolrunning.user.UserSession.idle;
import static com.prividor.schoolrunning.user.UserSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.AddImagesInfo;
import com.prividor.schoolrunning.user.UserSession;
import com.prividor.schoolrunning.widget.AddImagesView;
import com.prividor.tc.bean.BroadCast;
import com.prividor.tc.ui.HomeStudentActivity;
import com.prividor.tc.ui.TCRegisterActivity;
import com.prividor.tc.ui.student.ApplyListActivity;
import com.prividor.tc.ui.student.ApplyListFragment;
import com.prividor.tc.ui.student.AttachmentFileActivity;
import com.prividor.tc.ui.student.NoTestRequestActivity;
import com.prividor.tc.ui.student.NoticeListFragment;
import com.prividor.tc.ui.student.StudentCodeActivity;
import com.prividor.tc.ui.student.SystemNoticeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.TcArea;

/** The physical-test module of a student. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TcModuleTest {
    @Rule
    public final UserSession session = new UserSession();

    @Test
    public void homeTilesOpenTheirScreens() {
        // Signs the seeded student in before the screen is opened, so its requests carry that
        // session.
        session.student("2023001");
        HomeStudentActivity home = session.open(HomeStudentActivity.class);
        idle();
        RecyclerView rv = home.findViewById(R.id.rv);
        // The third tile's badge text is expected to read 2.
        assertEquals("2", text(row(rv, 2), R.id.tv_news));
        // The screens are listed in tile order, so index i pairs each tile with the activity it
        // must start.
        Class<?>[] screens = {StudentCodeActivity.class, NoTestRequestActivity.class, SystemNoticeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(rv, i).performClick();
            // Each started intent is taken off the queue here, so the next loop turn reads only
            // the intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRegistrationIsStoredAndMismatchedPasswordsAreRefused() {
        // Registration is done without a prior sign-in.
        TCRegisterActivity page = session.open(TCRegisterActivity.class);
        type(page, R.id.et_student_id, "2023004");
        type(page, R.id.et_pwd, "abc123");
        // The two passwords differ only in their last character, so the first submit must be
        // refused.
        type(page, R.id.et_pwd_again, "abc124");
        ((CheckBox) page.findViewById(R.id.cb_tips)).setChecked(true);
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("密码和确认密码不一致！", toast());
        // After the refusal, nothing is stored for the new student code.
        assertNull(session.state.studentByCode(session.tenant, "2023004"));

        // Only the confirmation field is retyped; the id, the first password and the ticked box
        // keep their earlier values.
        type(page, R.id.et_pwd_again, "abc123");
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("注册成功", toast());
        assertEquals("abc123", session.state.studentByCode(session.tenant, "2023004").password);
    }

    @Test
    public void theStudentCodeIsAQrCodeThatSwitchesToABarcode() throws Exception {
        session.student("2023001");
        StudentCodeActivity page = session.open(StudentCodeActivity.class);
        assertEquals("2023001", text(page, R.id.tv_student_code));
        // Decoding the bitmap itself checks the drawn code, not just the text label above it.
        assertEquals("2023001", decode(page, BarcodeFormat.QR_CODE));

        // After the switch the same value has to decode as CODE_128, and the button then offers
        // the way back.
        page.findViewById(R.id.tv_switch_code).performClick();
        assertEquals("2023001", decode(page, BarcodeFormat.CODE_128));
        assertEquals("切换为二维码", text(page, R.id.tv_switch_code));
    }

    @Test
    public void annualAndSingleItemApplicationsAreStoredAndAnEmptyReasonIsRefused() throws Exception {
        session.student("2023001");
        // The store reads the same state the backend writes, so stored applications can be checked
        // directly.
        TcArea.Store store = TcArea.store(session.state);
        NoTestRequestActivity annual = session.open(NoTestRequestActivity.class);
        // Each pick takes the first row of the choice dialog found by the given fragment tag.
        pick(annual, R.id.view_test_type, "__ChooseTestType", 0);
        pick(annual, R.id.view_test_name, "__ChooseAnnualPlan", 0);
        pick(annual, R.id.view_apply_type, "__ChooseApplyType", 0);
        // With every choice made but no reason typed, the submit is refused.
        submit(annual);
        assertEquals("请输入申请理由", toast());

        type(annual, R.id.et_content, "膝关节术后恢复期");
        // A real 8×8 PNG in the cache directory gives the attachment a file that exists at that
        // path.
        File proof = new File(annual.getCacheDir(), "proof.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", proof);
        ((AddImagesView) annual.findViewById(R.id.addImages))
                .addAddImages(Collections.singletonList(new AddImagesInfo(proof.getPath(), "2")));
        submit(annual);
        assertEquals("免测申请成功", toast());
        // A successful application closes the screen.
        assertTrue(annual.isFinishing());
        // The last plan in the store is the one just submitted; its attachment count of 1 matches
        // the single image.
        com.google.gson.JsonObject plan = store.plans.get(store.plans.size() - 1);
        assertEquals("p2025", plan.get("projectId").getAsString());
        assertEquals("1", plan.get("attachmentsNumber").getAsString());

        // A fresh screen is opened, and the second row of each choice makes this a single-item
        // application.
        NoTestRequestActivity single = session.open(NoTestRequestActivity.class);
        pick(single, R.id.view_test_type, "__ChooseTestType", 1);
        pick(single, R.id.view_test_name, "__ChooseExemptApply", 1);
        type(single, R.id.et_content, "脚踝扭伤");
        submit(single);
        assertEquals("免测申请成功", toast());
        // The single-item application is stored with the chosen item name in physicalItems.
        assertEquals("立定跳远", store.exempts.get(store.exempts.size() - 1).get("physicalItems").getAsString());
    }

    @Test
    public void myApplicationsListBothKindsAndOneIsRevokedAndOneDeleted() {
        session.student("2023001");
        ApplyListActivity page = session.open(ApplyListActivity.class);
        idle();
        ((ViewPager) page.findViewById(R.id.vp_content)).setCurrentItem(1);
        idle();
        // Here the tab argument is the String "0"; list compares with equals, so the type must
        // match the one stored in the fragment's arguments.
        RecyclerView plans = list(page, ApplyListFragment.class, "0");
        RecyclerView singles = list(page, ApplyListFragment.class, "1");
        assertEquals(1, data(singles).size());
        assertEquals("1000米跑", text(row(singles, 0), R.id.tv_physical_item));
        assertEquals(3, data(plans).size());

        // Revoking and then confirming changes the row's state label in place; the row stays in
        // the list.
        row(plans, 0).findViewById(R.id.tv_cancel).performClick();
        confirm();
        assertEquals("已撤销", text(row(plans, 0), R.id.tv_apply_state));

        // Scrolls first so that row 2 is laid out and bound before it is read.
        plans.scrollToPosition(2);
        idle();
        assertEquals("PA202310104", text(row(plans, 2), R.id.tv_apply_code));
        row(plans, 2).findViewById(R.id.tv_delete).performClick();
        confirm();
        assertEquals(2, data(plans).size());
        // The store now holds 3 − 1 = 2 plans for this student, so the delete reached the backend
        // and not just the adapter.
        assertEquals(2, TcArea.store(session.state).plans.stream().filter(p -> p.get("studentId").getAsString().equals("2023001")).count());

        // the reviewed application has an attachment
        plans.scrollToPosition(1);
        idle();
        // Tapping a row starts the attachment screen with that application's code as the
        // "applyCode" extra.
        row(plans, 1).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals("PA202410081", open.getStringExtra("applyCode"));
        // The attachment screen is built from the started intent, so it loads the files of that
        // application code.
        AttachmentFileActivity files = session.open(AttachmentFileActivity.class, open);
        idle();
        RecyclerView rv = files.findViewById(R.id.rv);
        assertEquals("诊断证明.pdf", text(row(rv, 0), R.id.itemName));
    }

    @Test
    public void noticesAreListedByReadStateAndAConfirmedOneMoves() {
        session.student("2023001");
        SystemNoticeActivity page = session.open(SystemNoticeActivity.class);
        idle();
        ((ViewPager) page.findViewById(R.id.vp_content)).setCurrentItem(1);
        idle();
        // The notice fragments store their tab as an Integer, unlike the String tabs of the
        // application lists.
        RecyclerView unread = list(page, NoticeListFragment.class, 0);
        RecyclerView read = list(page, NoticeListFragment.class, 1);
        assertEquals(2, data(unread).size());
        assertEquals(1, data(read).size());

        assertEquals("体测安排通知", text(row(unread, 1), R.id.tv_title_name));
        assertEquals("收到", text(row(unread, 1), R.id.tv_reply));
        // Replying to the second unread notice moves it: the unread list drops from 2 to 1, and
        // the read list grows from 1 to 2 with the notice on top.
        row(unread, 1).findViewById(R.id.tv_reply).performClick();
        idle();
        assertEquals(1, data(unread).size());
        assertEquals(2, data(read).size());
        assertEquals("体测安排通知", ((BroadCast) data(read).get(0)).getBroadcastName());
    }

    /** Opens a choice and takes the row at index. */
    private static void pick(FragmentActivity page, int opener, String tag, int index) {
        // The opener shows a DialogFragment; the first idle lets the fragment be added, and the
        // second lets its list be filled before a row is tapped.
        page.findViewById(opener).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        // requireDialog throws if the fragment's dialog is not there.
        RecyclerView rv = dialog.requireDialog().findViewById(R.id.rv);
        idle();
        row(rv, index).performClick();
        idle();
    }

    /** Taps submit; the screen takes one tap per second of the wall clock. */
    private static void submit(FragmentActivity page) throws InterruptedException {
        // The sleep of 1100 ms is over one second, so each submit lands outside the screen's
        // one-tap-per-second window.
        Thread.sleep(1100);
        page.findViewById(R.id.bt_submit).performClick();
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Matches both the fragment class and its "arg_tab" argument; requireArguments throws for any
     * fragment in the manager that has no arguments.
     */
    private static RecyclerView list(FragmentActivity page, Class<?> type, Object tab) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            Object arg = f.requireArguments().get("arg_tab");
            if (type.isInstance(f) && tab.equals(arg)) {
                return f.requireView().findViewById(R.id.rv);
            }
        }
        // Fails the test when no fragment of that class carries that tab.
        throw new AssertionError("no page " + tab);
    }

    /**
     * Assumes a BaseQuickAdapter and returns its live data list, so later reads see updates after
     * an idle.
     */
    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /**
     * Copies the ImageView's bitmap into an ARGB int array for ZXing's RGBLuminanceSource.
     */
    private static String decode(StudentCodeActivity page, BarcodeFormat format) throws Exception {
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Allowing only the expected format means a QR code cannot pass where a barcode is
        // required, or the other way round; TRY_HARDER spends more effort looking for the code.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        hints.put(DecodeHintType.TRY_HARDER, true);
        // decode throws ZXing's NotFoundException when no code of that format is found, which
        // fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), hints).getText();
    }
}
