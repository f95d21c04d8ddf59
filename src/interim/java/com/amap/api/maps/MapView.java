package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/** Interim: the bare class the given bindings compile against; its issue writes it for real. */
public class MapView extends FrameLayout {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("interim");
    }
}
