package com.prividor.tc.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class HomeStudentActivity extends AppCompatActivity {
    public HomeStudentActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
