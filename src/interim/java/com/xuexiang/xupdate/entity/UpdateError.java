package com.xuexiang.xupdate.entity;

/** Interim: signatures only; the XUpdate stand-in replaces it. */
public class UpdateError extends Throwable {
    public int getCode() {
        throw new UnsupportedOperationException("interim");
    }
}
