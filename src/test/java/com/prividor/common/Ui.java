/*
 * Test helpers that find a view by its exact text anywhere in the latest dialog's window and tap
 * it, and that read the text of the latest toast. tapInDialog idles the main looper before
 * searching, so a dialog that was just posted is showing. It idles again after the tap, so the
 * handlers the tap triggered have run.
 */
package com.prividor.common;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prividor.schoolrunning.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test support: taps in the latest dialog and the text of the latest toast. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing this text in the latest dialog (a choice list, a button). */
    static void tapInDialog(String text) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no \"" + text + "\" in the dialog");
        }
        // A choice list reports a selection through its item-click listener, so a row inside an
        // AdapterView is chosen with performItemClick at its position and id. Any other view, such
        // as a button, is clicked directly.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /**
     * Searches depth first and returns the first TextView (buttons included) whose whole text
     * equals the given string, or null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String lastToast() {
        // Reads title_tv from the toast's custom view, so it serves only toasts that carry that
        // view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv)).getText().toString();
    }
}
