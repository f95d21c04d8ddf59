/*
 * Uses the UserSession rule to sign in student 2023001 and open the password screen. Two different
 * new passwords bring a mismatch toast, keep the screen open and leave the stored password
 * unchanged, while matching ones finish the screen. Logging in through StudentService then
 * succeeds (code 0) with the new password and fails with the old one.
 */
package com.prividor.schoolrunning.user;

import static com.prividor.schoolrunning.user.UserSession.idle;
import static com.prividor.schoolrunning.user.UserSession.toast;
import static com.prividor.schoolrunning.user.UserSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.RequestLoginForm;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.StudentService;
import com.prividor.schoolrunning.ui.userInfo.EditPassWordActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** The password screen: mismatched passwords stay on the screen; a change makes the next login need the new one. */
@RunWith(RobolectricTestRunner.class)
public class EditPassWordTest {
    @Rule
    public final UserSession session = new UserSession();

    @Test
    public void aStudentChangesThePasswordAndSignsInWithTheNewOne() {
        // me is the backend's record for the student; its password field is checked below to
        // confirm that a refused change leaves it alone.
        State.Student me = session.student("2023001");
        // Saved before the change so the final login can show that the old password no longer
        // works.
        String old = me.password;
        EditPassWordActivity page = session.open(EditPassWordActivity.class);

        type(page, R.id.et_pwd_new, "new-pass-1");
        type(page, R.id.et_pwd_again, "new-pass-2");
        page.findViewById(R.id.tv_password_commit).performClick();
        // idle() lets the queued response handling run before the toast is read.
        idle();
        assertEquals("两次输入的密码不一致", toast());
        assertFalse(page.isFinishing());
        assertEquals(old, me.password);

        type(page, R.id.et_pwd_again, "new-pass-1");
        page.findViewById(R.id.tv_password_commit).performClick();
        idle();
        assertEquals("密码修改成功", toast());
        assertTrue(page.isFinishing());

        // login returns the server's result code: 0 means success and anything else means refusal.
        assertEquals(0, login("2023001", "new-pass-1"));
        assertNotEquals(0, login("2023001", old));
    }

    /**
     * Builds a login form and sends it to the server URL saved in SPUtil, without going through
     * the login screen.
     */
    private static int login(String code, String password) {
        RequestLoginForm form = new RequestLoginForm();
        form.setUsername(code);
        form.setUserPwd(password);
        return ServiceFactory.newService(StudentService.class, SPUtil.getSeverUrl())
                .login(form).blockingFirst().getCode();
    }
}
