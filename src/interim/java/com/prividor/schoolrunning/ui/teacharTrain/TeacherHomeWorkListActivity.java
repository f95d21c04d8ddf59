package com.prividor.schoolrunning.ui.teacharTrain;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class TeacherHomeWorkListActivity extends AppCompatActivity {
    public TeacherHomeWorkListActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
