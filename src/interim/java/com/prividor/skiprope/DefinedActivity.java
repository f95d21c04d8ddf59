package com.prividor.skiprope;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare class RunningTActivity compiles against; its issue writes it for real. */
public class DefinedActivity extends AppCompatActivity {
    public DefinedActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
