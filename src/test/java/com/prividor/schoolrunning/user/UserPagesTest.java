/*
 * Checks the profile, profile edit, registration, review and archive screens, each against the
 * UserSession backend. After a UI action the test inspects the server's State objects directly,
 * and SPUtil where the page also stores the value locally. The registration and review tests call
 * StudentService or TeacherService through ServiceFactory at SPUtil's server URL, to check a login
 * answer or to seed a pending registration. Rx runs on the calling thread, so blockingFirst
 * returns at once.
 */
package com.prividor.schoolrunning.user;

import static com.prividor.schoolrunning.user.UserSession.idle;
import static com.prividor.schoolrunning.user.UserSession.row;
import static com.prividor.schoolrunning.user.UserSession.text;
import static com.prividor.schoolrunning.user.UserSession.type;
import static com.prividor.schoolrunning.user.UserSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.RequestLoginForm;
import com.prividor.schoolrunning.bean.RequestRegisterForm;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.StudentService;
import com.prividor.schoolrunning.http.service.TeacherService;
import com.prividor.schoolrunning.ui.RegisterActivity;
import com.prividor.schoolrunning.ui.StudentFileActivity;
import com.prividor.schoolrunning.ui.userInfo.EditUserInfoActivity;
import com.prividor.schoolrunning.ui.userInfo.RegisterReviewActivity;
import com.prividor.schoolrunning.ui.userInfo.UserInfoActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.State;
import backend.UserArea;

/** User info, profile edit, register, register review, student file. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    /**
     * One server and sign-in per test. Opened screens are destroyed after the test, and the
     * network and Rx hooks are reset.
     */
    @Rule
    public final UserSession session = new UserSession();

    @Test
    public void userInfoShowsTheStoredProfileAndSavesTheReviewSwitch() {
        // session.teacher copies the teacher's reviewFlag into SPUtil, which is why the box starts
        // checked.
        State.Teacher teacher = session.teacher("teacher01");
        UserInfoActivity page = session.open(UserInfoActivity.class);
        assertEquals("teacher01", text(page, R.id.tv_phone_number));
        assertEquals("教职工", text(page, R.id.tv_user_type));
        assertEquals("王老师", text(page, R.id.tv_username));
        CheckBox review = page.findViewById(R.id.cb_review_register);
        assertTrue(review.isChecked());

        // After one toggle both the server record and SPUtil hold 0, so the page writes the flag
        // to both places.
        review.performClick();
        idle();
        assertEquals(0, teacher.reviewFlag);
        assertEquals(0, SPUtil.getReviewFlag());
    }

    @Test
    public void anEditWithANewAvatarIsStoredAndKeptByTheNextAndABadEmailIsRefused() throws Exception {
        State.Student me = session.student("2023001");
        // Read and write storage are granted before the page opens, since the avatar is later
        // chosen from a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditUserInfoActivity page = session.open(EditUserInfoActivity.class);
        // "zhangsan@" fails the email check with a toast, and me.email stays null, so nothing
        // reaches the server.
        type(page, R.id.et_email, "zhangsan@");
        page.findViewById(R.id.tv_verification_commit).performClick();
        idle();
        assertEquals("邮箱格式错误", toast());
        assertNull(me.email);

        // a picture from the gallery becomes the new avatar
        page.findViewById(R.id.tv_choose_head).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the choose-head dialog starts an activity for result. The test captures that
        // intent so it can answer it by hand.
        idle();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // A real 16×16 PNG is written, so the page gets actual image bytes from the file URI it is
        // handed.
        File picture = new File(page.getCacheDir(), "me.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        type(page, R.id.et_username, "小张");
        type(page, R.id.et_email, "zhangsan@example.com");
        // The save stores the nickname and email on the server and an avatar URL under the
        // server's "files/avatar/" path, mirrors the avatar in SPUtil, and finishes the page.
        page.findViewById(R.id.tv_verification_commit).performClick();
        idle();
        assertEquals("小张", me.nickname);
        assertEquals("zhangsan@example.com", me.email);
        assertTrue(me.avatar, me.avatar.startsWith(session.server.url() + "files/avatar/"));
        assertEquals(me.avatar, SPUtil.getAvatar());
        assertTrue(page.isFinishing());

        // saved again without a new picture, the avatar stays
        String avatar = me.avatar;
        // A second edit with no new picture must leave both the server avatar and the SPUtil copy
        // unchanged.
        EditUserInfoActivity again = session.open(EditUserInfoActivity.class);
        type(again, R.id.et_username, "张三");
        again.findViewById(R.id.tv_verification_commit).performClick();
        idle();
        assertEquals("张三", me.nickname);
        assertEquals(avatar, me.avatar);
        assertEquals(avatar, SPUtil.getAvatar());
    }

    @Test
    public void aRegistrationIsStoredAndMismatchedPasswordsAreRefused() {
        // No account is signed in, because registration needs only the server URLs that the rule
        // stored.
        RegisterActivity page = session.open(RegisterActivity.class);
        page.findViewById(R.id.rb_student).performClick();
        assertEquals("学号", text(page, R.id.tv_student_id));
        type(page, R.id.et_student_id, "2023003");
        type(page, R.id.et_phone, "13800000003");
        type(page, R.id.et_pwd, "654321");
        // The tips box is ticked, so the refusal under test is the password mismatch, and no
        // student 2023003 may exist afterwards.
        type(page, R.id.et_pwd_again, "654320");
        ((CheckBox) page.findViewById(R.id.cb_tips)).setChecked(true);
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("密码和确认密码不一致！", toast());
        assertNull(session.state.studentByCode(session.tenant, "2023003"));

        type(page, R.id.et_pwd_again, "654321");
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        // Fixing the confirmation gives a success toast and finishes the page.
        assertEquals("注册成功", toast());
        assertTrue(page.isFinishing());

        // the new account waits for the review that the class's teacher has switched on
        RequestLoginForm login = new RequestLoginForm();
        // Logging in directly with the new credentials returns the pending-review message instead
        // of a token.
        login.setUsername("2023003");
        login.setUserPwd("654321");
        assertEquals("账号待审核", ServiceFactory.newService(StudentService.class, SPUtil.getSeverUrl())
                .login(login).blockingFirst().getMsg());
    }

    @Test
    public void theReviewListShowsARegistrationAndTheTeacherApprovesIt() {
        // A userType 1 registration for 2023004 is sent before any sign-in, so the review list has
        // a pending entry.
        RequestRegisterForm form = new RequestRegisterForm();
        form.setUserCode("2023004");
        form.setPassword("123456");
        form.setUserType(1);
        ServiceFactory.newService(TeacherService.class, SPUtil.getSeverUrl()).register(form).blockingFirst();
        session.teacher("teacher01");

        RegisterReviewActivity page = session.open(RegisterReviewActivity.class);
        idle();
        RecyclerView rv = page.findViewById(R.id.rv);
        // Two registrations are listed, newest first: the pending 2023004 and an earlier approved
        // one.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        View newest = row(rv, 0);
        assertEquals("赵六", text(newest, R.id.tv_student_name));
        assertEquals("待审核", text(newest, R.id.tv_review_state));
        assertEquals("通过", text(row(rv, 1), R.id.tv_review_state));

        // Clicking the row opens a dialog, and item 0 approves it. The stored reviewStatus becomes
        // 2, and the row is redrawn as "通过".
        newest.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(2, UserArea.store(session.state).registrations.stream()
                .filter(r -> r.userCode.equals("2023004")).findFirst().get().reviewStatus);
        assertEquals("通过", text(row(rv, 0), R.id.tv_review_state));
    }

    @Test
    public void theStudentFileListsTheArchives() {
        session.student("2023001");
        // The archive list has two entries; row 0 is the current one, marked "在读".
        StudentFileActivity page = session.open(StudentFileActivity.class);
        idle();
        RecyclerView rv = page.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        View current = row(rv, 0);
        assertEquals("档案编号：DA2023001-2", text(current, R.id.tv_file_code));
        assertEquals("班级：2023级体育教育1班", text(current, R.id.tv_className));
        assertEquals("在读", text(current, R.id.tv_file_status));
        // row only finds laid-out children, so the list is scrolled and the looper idled before
        // row 1 is read.
        rv.scrollToPosition(1);
        idle();
        assertEquals("休学", text(row(rv, 1), R.id.tv_file_status));
        assertFalse(page.isFinishing());
    }
}
