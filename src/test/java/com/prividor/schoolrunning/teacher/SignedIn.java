package com.prividor.schoolrunning.teacher;

import android.util.SparseLongArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.common.global.APP;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.bean.RequestTaskForm;
import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.HomeWorkService;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.schoolrunning.utils.SingleClickUtil;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.State;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test support: the backend replacement on a free port with the app's settings pointing at it, a
 * seeded account signed in the way the login stores it, and the Rx schedulers on the test thread.
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static BackendServer server() throws Exception {
        BackendServer server = new BackendServer(State.load(State.defaultDataFile())).start(0);
        SPUtil.saveSeverUrl(server.url());
        SPUtil.saveBaseUrl(HttpUrlManager.MODULE_RUN_CODE, server.url() + "run/");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // APP drops a toast that repeats the previous one within 2 s; each test starts afresh.
        Field last = APP.class.getDeclaredField("lastToast");
        last.setAccessible(true);
        last.set(null, "");
        nextClick();
        return server;
    }

    /** Lets the next tap through the app's double-tap guard, as a tap after a pause would be. */
    public static void nextClick() {
        try {
            Field f = SingleClickUtil.class.getDeclaredField("lastClicks");
            f.setAccessible(true);
            ((SparseLongArray) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop(BackendServer server) {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Signs in the seeded teacher (王老师, tea1) as a teacher-type user. */
    public static void teacher(BackendServer server) {
        State.Tenant tenant = server.state().tenantById("1");
        State.Teacher t = tenant.teachers.get(0);
        as(server, tenant, t, t.id, true, 2);
    }

    /** Signs in a seeded student by student code. */
    public static void student(BackendServer server, String code) {
        State.Tenant tenant = server.state().tenantById("1");
        State.Student s = server.state().studentByCode(tenant, code);
        as(server, tenant, s, s.id, false, 1);
    }

    private static void as(BackendServer server, State.Tenant tenant, State.Person person, String bindingId,
                           boolean teacher, int userType) {
        State.Session session = server.state().signIn(person, tenant.id, teacher);
        SPUtil.saveTenantId(tenant.id);
        SPUtil.saveToken(session.token);
        SPUtil.saveUserType(userType);
        SPUtil.saveBindingId(bindingId);
        SPUtil.saveSchoolId(tenant.school.id);
        SPUtil.saveSchoolName(tenant.school.schoolName);
    }

    /** The text of the last toast the app showed, or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView title = toast.getView() == null ? null : toast.getView().findViewById(R.id.title_tv);
        return title != null ? title.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Runs what is queued on the main thread and lays the list out so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView rv) {
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Every text shown under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The row of a list that shows the text, or null. */
    public static View rowWith(RecyclerView rv, String text) {
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Picks the item with this label in the choice dialog shown under the tag. */
    public static void choose(FragmentActivity activity, String tag, String label) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv);
        View row = rowWith(list, label);
        if (row == null) {
            throw new AssertionError("no " + label + " in " + texts(list));
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** One of the signed-in teacher's tasks as the teacher's list serves it. */
    public static PublishTask teacherTask(int runType, String name) {
        RequestTaskForm form = new RequestTaskForm();
        form.setRunType(runType);
        form.setPageNo(1);
        form.setPageSize(100);
        for (PublishTask t : ServiceFactory.newService(HomeWorkService.class,
                        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
                .selectTeacherTaskPage("admin-api", form).blockingFirst().getData().getList()) {
            if (t.getTaskname().equals(name)) {
                return t;
            }
        }
        throw new AssertionError("no task " + name);
    }
}
