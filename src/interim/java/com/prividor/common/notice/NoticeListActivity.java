package com.prividor.common.notice;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class NoticeListActivity extends AppCompatActivity {
    public NoticeListActivity() {
        throw new UnsupportedOperationException("interim");
    }

    public static void actionStart(Context context) {
        throw new UnsupportedOperationException("interim");
    }
}
