// Stands in for XUpdate (com.xuexiang.xupdate.listener.OnUpdateFailureListener): told when an
// update check or download fails.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
