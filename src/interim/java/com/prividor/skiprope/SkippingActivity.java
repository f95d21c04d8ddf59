package com.prividor.skiprope;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class SkippingActivity extends AppCompatActivity {
    public SkippingActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
