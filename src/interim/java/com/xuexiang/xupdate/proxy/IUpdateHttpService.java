package com.xuexiang.xupdate.proxy;

/** Interim: signatures only; the XUpdate stand-in replaces it. */
public interface IUpdateHttpService {
}
