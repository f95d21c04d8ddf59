package com.prividor.schoolrunning.ui.video;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class StudentVideoListActivity extends AppCompatActivity {
    public StudentVideoListActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
