package com.prividor.schoolrunning.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class MainActivity extends AppCompatActivity {
    public MainActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
