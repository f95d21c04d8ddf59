package com.prividor.schoolrunning.ui.seatwork

import androidx.appcompat.app.AppCompatActivity

/** Interim: the bare class LocationService compiles against; its issue writes it for real. */
class RunningSeatWorkActivity : AppCompatActivity() {
    companion object {
        fun isReady(): Boolean {
            throw UnsupportedOperationException("interim")
        }
    }
}
