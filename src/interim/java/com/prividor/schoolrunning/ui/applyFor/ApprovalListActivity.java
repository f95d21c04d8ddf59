package com.prividor.schoolrunning.ui.applyFor;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class ApprovalListActivity extends AppCompatActivity {
    public ApprovalListActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
