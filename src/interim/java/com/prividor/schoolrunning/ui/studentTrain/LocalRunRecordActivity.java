package com.prividor.schoolrunning.ui.studentTrain;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class LocalRunRecordActivity extends AppCompatActivity {
    public LocalRunRecordActivity() {
        throw new UnsupportedOperationException("interim");
    }

    public static void actionStart(Context context) {
        throw new UnsupportedOperationException("interim");
    }
}
