package com.prividor.schoolrunning.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class RunningTActivity extends AppCompatActivity {
    public RunningTActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
