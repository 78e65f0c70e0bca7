package com.belvitro.wyk.model;

import java.util.List;

/**
 * One page of a paged list: the rows plus the counts the server reports.
 */
public class CommonListInfo<T> {

    private int count;
    private int totalcount;
    private List<T> list;

    public int getCount() {
        return count;
    }

    public int getTotalcount() {
        return totalcount;
    }

    /**
     * Returned as parsed with no empty default, so it may be null.
     */
    public List<T> getList() {
        return list;
    }
}
