/*
 * A read-only page holder. getList gives this page's items and getTotalCount the size of the whole
 * list, so the two differ once there is more than one page.
 */
package com.lorvorio.app.bean;

import java.util.List;

/**
 * One page of a list reply, with the total count of the whole list.
 */
public class ListResponse<T> {
    private List<T> list;
    private int totalCount;

    public List<T> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
