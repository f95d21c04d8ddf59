package com.prividor.schoolrunning.ui.studentTrain;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class StudentHomeWorkListActivity extends AppCompatActivity {
    public StudentHomeWorkListActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
