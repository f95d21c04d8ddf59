package com.prividor.schoolrunning.ui.studentTrain;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the real screen (a task's run records) joins the build with its own issue. */
public class RunningHomeWorkActivity extends AppCompatActivity {
}
