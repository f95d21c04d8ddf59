package com.prividor.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.prividor.common.base.OnWebListener;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.LoginResult;
import com.prividor.schoolrunning.bean.ModuleInfo;
import com.prividor.schoolrunning.bean.RequestLoginForm;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.TeacherService;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.skiprope.bean.SkippingLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test setup for the web modules: the seeded teacher signed in, a module page opened, its bridge. */
final class WebSignIn {
    private WebSignIn() {
    }

    /** Signs the seeded teacher in (server URL set by the Backend rule) and stores what the module grid stores for each module. */
    static void teacher(BackendServer server) {
        TeacherService service = ServiceFactory.newService(TeacherService.class, SPUtil.getSeverUrl());
        SPUtil.saveTenantId(service.getID("示范大学").blockingFirst().getData());
        SPUtil.saveTenantName("示范大学");
        RequestLoginForm form = new RequestLoginForm();
        form.setUsername("teacher01");
        form.setUserPwd("123456");
        LoginResult login = service.login(form).blockingFirst().getData();
        SPUtil.saveToken(login.getAccessToken());
        SPUtil.saveUserId(login.getUserId());
        SPUtil.saveUserType(2);
        for (ModuleInfo m : login.getModules()) {
            SPUtil.saveBaseUrl(m.getCode(), m.getApiBaseUrl() + "/");
            SPUtil.saveModuleToken(m.getCode(), m.getToken().getAccessToken());
            SPUtil.saveH5BaseUrl(m.getCode(), m.getH5BaseUrl() + "/");
        }
    }

    /** The login JSON the module grid hands a web module under "title". */
    static String loginJson(String code) {
        SkippingLogin login = new SkippingLogin();
        login.setUserId(SPUtil.getUserId());
        login.setUserType(SPUtil.getUserType());
        login.setAccessToken(SPUtil.getModuleToken(code));
        login.setTenantId(SPUtil.getTenantId());
        login.setTenantName(SPUtil.getTenantName());
        String base = SPUtil.getBaseUrl(code);
        login.setApiBaseUrl(base.substring(0, base.length() - 1));
        return new Gson().toJson(login);
    }

    /** Opens a web module as the module grid does: extras "title" (login JSON) and "url". */
    static <T extends Activity> T open(Class<T> screen, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("title", loginJson(code));
        intent.putExtra("url", SPUtil.getH5BaseUrl(code));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ShadowWebView web(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.sView_url));
    }

    /** The object the screen registered as window.PriviDorAndroid. */
    static OnWebListener bridge(Activity screen) {
        return (OnWebListener) web(screen).getJavascriptInterface("PriviDorAndroid");
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
