package com.prividor.schoolrunning.ui.seatwork;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: the bare screen its callers compile against; its issue writes it for real. */
public class StudentSeatWorkListActivity extends AppCompatActivity {
    public StudentSeatWorkListActivity() {
        throw new UnsupportedOperationException("interim");
    }
}
