package com.prividor.common.permission;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Interim: the bare helper its callers compile against; its issue brings the given one into the build. */
public class PermissionHelper {
    public static void toSystemSetting(Context context) {
        throw new UnsupportedOperationException("interim");
    }

    public static void toSystemAllFilesSetting(Context context) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestStorage(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestCameraAndStorage(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestCamera(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestLocation(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestBackgroundLocation(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestManager(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestCallPhone(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestMain(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestAll(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }

    public static void requestRECOGNITION(AppCompatActivity activity, Function0<Unit> call) {
        throw new UnsupportedOperationException("interim");
    }
}
