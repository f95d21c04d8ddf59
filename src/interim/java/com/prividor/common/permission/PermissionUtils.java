package com.prividor.common.permission;

import android.content.Context;

/** Interim: the bare helper its callers compile against; its issue writes it for real. */
public class PermissionUtils {
    public static boolean havePermission(Context context, String permission) {
        throw new UnsupportedOperationException("interim");
    }
}
