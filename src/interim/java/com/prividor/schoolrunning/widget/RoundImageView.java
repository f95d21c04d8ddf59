package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ImageView;

/** Interim: the bare class the given bindings compile against; its issue writes it for real. */
public class RoundImageView extends ImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("interim");
    }
}
