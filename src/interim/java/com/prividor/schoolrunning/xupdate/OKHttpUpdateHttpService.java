package com.prividor.schoolrunning.xupdate;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/** Interim: signatures only; the real class comes with its own issue. */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    public OKHttpUpdateHttpService() {
        throw new UnsupportedOperationException("interim");
    }
}
