package com.prividor.schoolrunning.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class RunHonorActivity extends AppCompatActivity {
    public RunHonorActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
