package com.prividor.schoolrunning.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class StudentFileActivity extends AppCompatActivity {
    public StudentFileActivity() {
        throw new UnsupportedOperationException("interim");
    }

    public static void actionStart(Context context) {
        throw new UnsupportedOperationException("interim");
    }
}
