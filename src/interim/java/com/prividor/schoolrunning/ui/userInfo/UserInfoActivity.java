package com.prividor.schoolrunning.ui.userInfo;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class UserInfoActivity extends AppCompatActivity {
    public UserInfoActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
