package com.prividor.schoolrunning.http;

/**
 * One page of a paged list: the rows of this page and the total number of rows.
 * T is the list type, e.g. {@code List<PublishTask>}.
 */
public class ResultListData<T> {
    private T list;
    private int total;

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ResultListData{total=" + total + ", list=" + list + '}';
    }
}
