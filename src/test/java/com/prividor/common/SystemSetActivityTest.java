/*
 * Exercises the settings screen against the signed-in backend replacement. Its rows open the
 * agreement, privacy, permission and run settings pages, and the version row offers a newer APK
 * for download. The my-code dialog shows a QR code of that same link. Logout and account cancel
 * end the session on the server, clear the stored token and start the login screen. The confirm
 * helper taps a row, presses the positive button of the dialog it raised, and idles the main
 * looper so the resulting request and its callbacks have run before the asserts.
 */
package com.prividor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prividor.common.base.BaseUrlActivity;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.PermissionSetActivity;
import com.prividor.schoolrunning.ui.RunningSetActivity;
import com.prividor.schoolrunning.ui.SystemSetActivity;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.tc.ui.TCLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.State;

/** The settings screen's pages, version check, logout and account cancel. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {
    @Rule
    public final Screens screens = new Screens();
    @Rule
    public final SignedInServer backend = new SignedInServer();

    private SystemSetActivity open() {
        return screens.open(SystemSetActivity.class);
    }

    private void confirm(SystemSetActivity set, int button) {
        set.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without this idle, work posted after the dialog button (the server call, the next screen
        // start) would not yet have happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call reads and consumes one started Intent, so the rows must be checked in the order
     * they are tapped. The Intent is returned so callers can read its extras.
     */
    private Intent clickOpens(SystemSetActivity set, int row, Class<?> screen) {
        set.findViewById(row).performClick();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void opensThePagesItLists() {
        SystemSetActivity set = open();
        Intent agreement = clickOpens(set, R.id.rl_agreement, BaseUrlActivity.class);
        // Both web pages go through BaseUrlActivity and differ only in their url extra.
        assertEquals(set.getString(R.string.url_usage), agreement.getStringExtra("url"));
        Intent privacy = clickOpens(set, R.id.rl_privacy, BaseUrlActivity.class);
        assertEquals(set.getString(R.string.url_policy), privacy.getStringExtra("url"));
        clickOpens(set, R.id.rl_permission, PermissionSetActivity.class);
        clickOpens(set, R.id.ll_running, RunningSetActivity.class);
    }

    /**
     * Native graphics mode gives the QR bitmap real pixels, which the decoder below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewerVersionOffersItsDownloadAndMyCodeCarriesIt() throws Exception {
        SystemSetActivity set = open();
        // Confirming the version dialog starts an ACTION_VIEW of the APK path under the server's
        // base URL.
        confirm(set, R.id.rl_version);
        Intent download = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.server.url() + "app/app-release.apk", download.getDataString());

        set.findViewById(R.id.rl_my_qrcode).performClick();
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // a clean generated code: PURE_BARCODE reads it whatever its content
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The code must carry exactly the download link that the version check opened.
        assertEquals(download.getDataString(), text);
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        SystemSetActivity set = open();
        confirm(set, R.id.btn_logout);

        // The session must be gone on the server itself, not only from the stored token.
        assertNull(backend.server.state().session(backend.session.token));
        assertEquals("", SPUtil.getToken());
        assertEquals(TCLoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // The settings screen finishes as it hands over to login.
        assertTrue(set.isFinishing());
    }

    @Test
    public void accountCancelRemovesTheStudent() {
        SystemSetActivity set = open();
        confirm(set, R.id.btn_cancel);

        State.Tenant tenant = backend.server.state().tenantById("1");
        // Account cancel deletes student 2023001 from tenant 1 as well as ending the session.
        assertNull(backend.server.state().studentByCode(tenant, "2023001"));
        assertNull(backend.server.state().session(backend.session.token));
        assertEquals("", SPUtil.getToken());
        assertEquals(TCLoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }
}
