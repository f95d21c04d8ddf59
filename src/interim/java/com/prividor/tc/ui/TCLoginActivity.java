package com.prividor.tc.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: signatures only; the real class comes with its own issue. */
public class TCLoginActivity extends AppCompatActivity {
    public static void actionStart(Context context) {
        throw new UnsupportedOperationException("interim");
    }
}
