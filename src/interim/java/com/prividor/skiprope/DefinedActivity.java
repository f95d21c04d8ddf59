package com.prividor.skiprope;

import androidx.appcompat.app.AppCompatActivity;

/** Interim: signatures only; the real class comes with its own issue. */
public class DefinedActivity extends AppCompatActivity {
}
