package com.prividor.schoolrunning.ui.userInfo;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class RegisterReviewActivity extends AppCompatActivity {
    public RegisterReviewActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
