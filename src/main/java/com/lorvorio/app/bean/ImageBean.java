/*
 * Describes one image: its url, its position, its owning item and related text. It is built either
 * empty or from a url alone.
 */
package com.lorvorio.app.bean;

public class ImageBean {

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public ImageBean() {

    }

    /**
     * Sets only url. index, infoId and count stay 0, and details and title stay null.
     */
    public  ImageBean(String url) {
        this.url = url;
    }

    /**
     * Position of this image, 0 by default.
     */
    private int index;
    private String details;
    private String url;
    private String title;
    private int infoId;
    /**
     * A plain int that ImageBean never derives from other fields.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public String getDetails() {
        return details;
    }

    public int getIndex() {
        return index;
    }

    public int getInfoId() {
        return infoId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
