package com.prividor.schoolrunning.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/** Interim: the bare class RunningTActivity compiles against; its issue writes it for real. */
class RunningSetActivity : AppCompatActivity() {
    companion object {
        fun actionStart(context: Context) {
            throw UnsupportedOperationException("interim")
        }
    }
}
