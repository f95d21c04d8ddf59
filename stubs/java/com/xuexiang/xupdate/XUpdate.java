// Stands in for XUpdate (com.xuexiang.xupdate.XUpdate), which no registry here serves: the
// update framework's global settings (common request params, GET or POST, the network service,
// the failure listener), kept for the version checks made through it.
package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private Application application;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean debug;
    private boolean wifiOnly = true;
    private boolean get;
    private boolean autoMode;
    private boolean silentInstall;
    private IUpdateHttpService httpService;
    private OnUpdateFailureListener failureListener;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    /** A common parameter sent with every version check; a later value for a key replaces it. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        this.httpService = service;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Map<String, Object> getParams() {
        return Collections.unmodifiableMap(params);
    }

    public boolean isGet() {
        return get;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public IUpdateHttpService getIUpdateHttpService() {
        return httpService;
    }

    /** Reports a failure to the listener set with setOnUpdateFailureListener. */
    public static void onUpdateError(int code, String message) {
        if (INSTANCE.failureListener != null) {
            INSTANCE.failureListener.onFailure(new UpdateError(code, message));
        }
    }
}
