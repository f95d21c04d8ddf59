package com.prividor.schoolrunning.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.http.retrofit.ChargeSpotNetwork;
import com.prividor.schoolrunning.http.retrofit.SigningInterceptor;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.State;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;

/**
 * Test rule: the backend replacement on a free local port with the app's server and module URLs
 * pointed at it, and a seeded account signed in by storing what the login screen stores in SPUtil.
 * Rx work runs on the calling thread.
 */
public final class UserSession extends ExternalResource {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    public BackendServer server;
    public State state;
    public State.Tenant tenant;

    @Override
    protected void before() throws Throwable {
        // keep only the signing interceptor of this test's Application (the builder outlives it)
        List<Interceptor> interceptors = ChargeSpotNetwork.clientBuilder().interceptors();
        List<Interceptor> signing = new ArrayList<>();
        for (Interceptor i : interceptors) {
            if (i instanceof SigningInterceptor) {
                signing.add(i);
            }
        }
        interceptors.removeAll(signing.subList(0, Math.max(0, signing.size() - 1)));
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
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        ChargeSpotNetwork.clientBuilder().interceptors().removeIf(i -> i instanceof SigningInterceptor);
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Opens a screen as the app starts it; it is closed after the test. */
    public <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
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
