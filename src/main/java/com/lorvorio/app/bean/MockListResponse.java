/*
 * Has the same two fields as ListResponse, but no accessors to read them.
 */
package com.lorvorio.app.bean;

import java.util.List;

/**
 * One page of a mock list reply.
 */
public class MockListResponse<T> {
    private List<T> list;
    private int totalCount;
}
