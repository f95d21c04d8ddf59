package com.prividor.schoolrunning.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.prividor.schoolrunning.bean.AddImagesInfo;

import java.util.List;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class PhotoWatchActivity extends AppCompatActivity {
    public PhotoWatchActivity() {
        throw new UnsupportedOperationException("interim");
    }

    public static void actionStart(Context context, List<AddImagesInfo> list, int index) {
        throw new UnsupportedOperationException("interim");
    }
}
