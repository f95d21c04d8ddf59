package com.prividor.teaching;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class EduActivity extends AppCompatActivity {
    public EduActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
