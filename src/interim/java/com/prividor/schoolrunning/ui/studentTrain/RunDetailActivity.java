package com.prividor.schoolrunning.ui.studentTrain;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class RunDetailActivity extends AppCompatActivity {
    public RunDetailActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
