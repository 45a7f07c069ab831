/*
 * A read-only pair of a tag's numeric id and its shown name.
 */
package com.lorvorio.app.bean;

/**
 * One interest tag offered at setup.
 */
public class TagBean {
    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
