// Stands in for XUpdate (com.xuexiang.xupdate.entity.UpdateError), which no registry here serves:
// an update check or download that failed, with its code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
