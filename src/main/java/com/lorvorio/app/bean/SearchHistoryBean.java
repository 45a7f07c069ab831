/*
 * Pairs a search keyword with its database id. The key-only constructor leaves the id null for an
 * entry that is not saved yet.
 */
package com.lorvorio.app.bean;

/**
 * One searched keyword; the id grows with each save, so newer entries have larger ids.
 */
public class SearchHistoryBean {
    private Long id;
    private String key;

    public SearchHistoryBean(Long id, String key) {
        this.id = id;
        this.key = key;
    }

    /**
     * With a null id, the DAO's insert lets the database assign the id and then writes it back
     * into this object.
     */
    public SearchHistoryBean(String key) {
        this.key = key;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
