package com.prividor.schoolrunning.ui.video;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class TeacherVideoListActivity extends AppCompatActivity {
    public TeacherVideoListActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
