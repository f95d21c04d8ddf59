package com.prividor.schoolrunning.ui.seatwork;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class RunningSeatWorkActivity extends AppCompatActivity {
    public RunningSeatWorkActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
