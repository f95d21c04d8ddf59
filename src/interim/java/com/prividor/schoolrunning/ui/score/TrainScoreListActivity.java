package com.prividor.schoolrunning.ui.score;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class TrainScoreListActivity extends AppCompatActivity {
    public TrainScoreListActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
