package com.prividor.schoolrunning.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Interim: the bare dialog its callers compile against; its issue brings the given one into the build. */
public class PermissionSetDetailDialog extends DialogFragment {
    public PermissionSetDetailDialog(Context context, String[] items, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }
}
