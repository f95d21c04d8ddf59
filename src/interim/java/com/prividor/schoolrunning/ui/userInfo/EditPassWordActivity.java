package com.prividor.schoolrunning.ui.userInfo;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its caller compiles against (its row is hidden; no job opens it). */
public class EditPassWordActivity extends AppCompatActivity {
    public EditPassWordActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
