package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** Interim: the bare class the given bindings compile against; its issue writes it for real. */
public class SlideRecyclerView extends RecyclerView {
    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("interim");
    }
}
