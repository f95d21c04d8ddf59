package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/** Interim: signatures only; the XUpdate stand-in replaces it. */
public class XUpdate {
    public static XUpdate get() {
        throw new UnsupportedOperationException("interim");
    }

    public XUpdate debug(boolean debug) {
        throw new UnsupportedOperationException("interim");
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        throw new UnsupportedOperationException("interim");
    }

    public XUpdate isGet(boolean get) {
        throw new UnsupportedOperationException("interim");
    }

    public XUpdate isAutoMode(boolean autoMode) {
        throw new UnsupportedOperationException("interim");
    }

    public XUpdate param(String key, Object value) {
        throw new UnsupportedOperationException("interim");
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        throw new UnsupportedOperationException("interim");
    }

    public XUpdate supportSilentInstall(boolean silent) {
        throw new UnsupportedOperationException("interim");
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        throw new UnsupportedOperationException("interim");
    }

    public void init(Application application) {
        throw new UnsupportedOperationException("interim");
    }
}
