package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.webkit.WebView;

/** Interim: the bare class the given bindings compile against; its issue writes it for real. */
public class SWebView extends WebView {
    public SWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("interim");
    }
}
