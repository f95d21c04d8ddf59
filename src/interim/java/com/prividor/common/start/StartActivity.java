package com.prividor.common.start;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare class the run service and alarm compile against; its issue writes it for real. */
public class StartActivity extends AppCompatActivity {
    public StartActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
