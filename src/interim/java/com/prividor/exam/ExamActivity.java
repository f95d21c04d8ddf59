package com.prividor.exam;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class ExamActivity extends AppCompatActivity {
    public ExamActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
