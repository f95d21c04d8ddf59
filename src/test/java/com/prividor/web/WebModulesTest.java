/*
 * Robolectric tests that open the edu, exam and classwork web screens against the server run by
 * the Backend rule, each with the login JSON and page address that WebSignIn.open puts in the
 * extras. Before each test the seeded teacher signs in, and SPUtil then holds the user token, user
 * id and each module's addresses and token. The helpers check four things: the WebView loaded the
 * module's H5 address, the served page calls the bridge's getToken, the bridge answers with the
 * "title" extra evaluated as JavaScript, and links to other sites start a browser intent. reLogin
 * is checked for exam and classwork, while the QR scan and file chooser are checked only for edu.
 */
package com.prividor.web;

import static com.prividor.web.WebSignIn.bridge;
import static com.prividor.web.WebSignIn.open;
import static com.prividor.web.WebSignIn.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.prividor.exam.ExamActivity;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.seatwork.TeacherSeatWorkActivity;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.skiprope.DefinedActivity;
import com.prividor.tc.ui.TCLoginActivity;
import com.prividor.teaching.EduActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.prividor.testing.Backend;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/** The edu, exam and classwork web modules: their page, the login handed to it and the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebModulesTest {
    /**
     * Supplies the server that signIn logs into; as a JUnit rule it wraps every test.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Runs before every test, so each screen opened afterwards reads the token, user id and module
     * addresses from SPUtil; open() builds its login JSON from those values.
     */
    @Before
    public void signIn() throws Exception {
        WebSignIn.teacher(backend.server());
    }


    /** The page at the module's address asks the bridge for the login; the screen answers it. */
    private void assertPageGetsLogin(Activity screen, String code) throws Exception {
        // This is the module's h5BaseUrl plus "/" as saved at sign-in, the same value open()
        // passed as the "url" extra.
        String url = SPUtil.getH5BaseUrl(code);
        assertEquals(url, web(screen).getLastLoadedUrl());
        // Fetches the page from the server itself, so the test checks the served HTML calls the
        // bridge, not only that the WebView was pointed at the address.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("PriviDorAndroid.getToken("));
        }
        // Calls the bridge as the page's script would, with an empty argument; the looper is idled
        // because the reply is evaluated on the main thread.
        bridge(screen).getToken("");
        ShadowLooper.idleMainLooper();
        // The expected reply is the exact "title" extra, made into a JavaScript string literal by
        // JSONObject.quote.
        String json = screen.getIntent().getStringExtra("title");
        assertEquals("javascript:androidCallJSMethodSetToken(" + JSONObject.quote(json) + ")",
                web(screen).getLastEvaluatedJavascript());
        // The accessToken sent to the page is the module's own token, not the user token that
        // sign-in saved with saveToken.
        assertEquals(SPUtil.getModuleToken(code), new JSONObject(json).getString("accessToken"));
    }

    /**
     * A main-frame GET with a user gesture and no headers, shaped like a link the user tapped.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** A link to another site opens in the browser, away from the bridge; one on the module's site does not. */
    private void assertOtherSitesOpenOutside(Activity screen, String code) {
        // The same view that web() shadows, so the client and the view belong to one WebView.
        WebView view = screen.findViewById(R.id.sView_url);
        WebViewClient client = web(screen).getWebViewClient();
        client.shouldOverrideUrlLoading(view, link("https://elsewhere.example/news"));
        // getNextStartedActivity removes the intent it returns, so the assertNull below sees only
        // what the second link started.
        Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/news", out.getDataString());
        // The module's own address with a fragment, for example the base address plus "#/list",
        // must stay in the WebView and start no activity.
        client.shouldOverrideUrlLoading(view, link(SPUtil.getH5BaseUrl(code) + "#/list"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eduPageGetsTheLoginAndAScannedDeviceId() throws Exception {
        EduActivity edu = open(EduActivity.class, "edu");
        assertPageGetsLogin(edu, "edu");
        assertOtherSitesOpenOutside(edu, "edu");

        // The grant comes before scanQRCode because the test expects the scan screen to be started
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge(edu).scanQRCode("");
        ShadowActivity.IntentForResult scan = shadowOf(edu).getNextStartedActivityForResult();
        assertEquals(DefinedActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(10, scan.intent.getIntExtra("capture_option", 0));
        // Answers as DefinedActivity would, with deviceId "R01"; the page must then get
        // androidCallJSMethodScan("R01") with the id quoted as a string.
        shadowOf(edu).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("deviceId", "R01"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:androidCallJSMethodScan(\"R01\")", web(edu).getLastEvaluatedJavascript());
    }

    @Test
    public void eduFileChooserHandsThePickedPictureToThePageAndNullOnCancel() {
        EduActivity edu = open(EduActivity.class, "edu");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Uri[]> answers = new ArrayList<>();

        // Only the callback is given; answers::add records each Uri[] the screen hands back,
        // including null.
        edu.openFileChooserCallBackAndroid5(null, answers::add, null);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 1, 1); // 选择图片
        // The choice is handled through the main looper, so it is idled before the started picker
        // is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(edu).getNextStartedActivityForResult();
        // The picker must be started with request code 14, the code under which receiveResult
        // routes the answer back.
        assertEquals(14, pick.requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(edu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(1, answers.size());
        assertEquals(picture, answers.get(0)[0]);

        // In the second round nothing is chosen: cancelling the dialog must still call the
        // callback, so answers grows to 2 with null at index 1.
        edu.openFileChooserCallBackAndroid5(null, answers::add, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    /** reLogin forgets the signed-in user, opens the login screen and closes the screens. */
    private void assertReLogin(Activity screen) {
        // reLogin is checked after idling the main looper, where its work is expected to run.
        bridge(screen).reLogin();
        ShadowLooper.idleMainLooper();
        // Both values must be cleared to the empty string rather than left as they were.
        assertEquals("", SPUtil.getToken());
        assertEquals("", SPUtil.getUserId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TCLoginActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows the screen closed itself after starting the login screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void examPageGetsTheLoginAndReLoginSignsOut() throws Exception {
        ExamActivity exam = open(ExamActivity.class, "exam");
        assertPageGetsLogin(exam, "exam");
        assertOtherSitesOpenOutside(exam, "exam");
        assertReLogin(exam);
    }

    @Test
    public void classworkPageGetsTheLoginAndReLoginSignsOut() throws Exception {
        // The classwork screen uses the module code "run" for its addresses and token.
        TeacherSeatWorkActivity classwork = open(TeacherSeatWorkActivity.class, "run");
        assertPageGetsLogin(classwork, "run");
        assertOtherSitesOpenOutside(classwork, "run");
        assertReLogin(classwork);
    }
}
