package com.prividor.schoolrunning.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test rule: the backend replacement on a free local port with the app's server and module URLs
 * pointed at it, and a seeded account signed in by storing what the login screen stores in SPUtil.
 * Rx work runs on the calling thread.
 */
public final class UserSession extends ExternalResource {
    public BackendServer server;
    public State state;
    public State.Tenant tenant;

    @Override
    protected void before() throws Throwable {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new BackendServer(State.load(State.defaultDataFile())).start(0);
        state = server.state();
        tenant = state.tenantById("1");
        SPUtil.saveSeverUrl(server.url());
        SPUtil.saveBaseUrl("run", server.url() + "run/");
        SPUtil.saveBaseUrl("tc", server.url() + "tc/");
        SPUtil.saveTenantId(tenant.id);
        SPUtil.saveCSPlatformId(tenant.csPlatformId);
    }

    @Override
    protected void after() {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public State.Student student(String code) {
        State.Student s = state.studentByCode(tenant, code);
        SPUtil.saveToken(state.signIn(s, tenant.id, false).token);
        SPUtil.saveUserType(1);
        SPUtil.saveUserId(s.userId);
        SPUtil.saveBindingId(s.id);
        SPUtil.saveUserCode(s.studentCode);
        SPUtil.saveUserName(s.studentName);
        SPUtil.saveNickName(s.nickname);
        SPUtil.saveUserSex(s.sex);
        SPUtil.saveClassId(s.classesId);
        return s;
    }

    public State.Teacher teacher(String username) {
        State.Teacher t = state.teacherByUsername(tenant, username);
        SPUtil.saveToken(state.signIn(t, tenant.id, true).token);
        SPUtil.saveUserType(t.userType);
        SPUtil.saveUserId(t.userId);
        SPUtil.saveBindingId(t.id);
        SPUtil.saveUserCode(t.username);
        SPUtil.saveUserName(t.username);
        SPUtil.saveNickName(t.nickname);
        SPUtil.saveUserSex(t.sex);
        SPUtil.saveClassId(t.classesId);
        SPUtil.saveReviewFlag(t.reviewFlag);
        return t;
    }

    /** Runs what is queued on the main looper (answers, posted UI work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (APP.showToast draws it in its own view). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv)).getText().toString();
    }

    /** The row view of an adapter position (laid out rows only). */
    public static View row(RecyclerView rv, int position) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) == position) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("row " + position + " is not shown");
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void type(Activity page, int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }
}
