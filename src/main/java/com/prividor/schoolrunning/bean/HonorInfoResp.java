/*
 * Holds a response carrying an int total and a list of RunHonor entries. The no-argument
 * constructor and setters let it be filled field by field, and toString prints both fields.
 */
package com.prividor.schoolrunning.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 跑步荣誉信息
 */
public class HonorInfoResp implements Serializable {
    private int total;
    private List<RunHonor> list;

    public HonorInfoResp() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RunHonor> getList() {
        return list;
    }

    public void setList(List<RunHonor> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "HonorInfoResp{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
