package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

/** Interim: signatures only; the XUpdate stand-in replaces it. */
public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
