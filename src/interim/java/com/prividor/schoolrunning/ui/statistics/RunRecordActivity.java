package com.prividor.schoolrunning.ui.statistics;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class RunRecordActivity extends AppCompatActivity {
    public RunRecordActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
