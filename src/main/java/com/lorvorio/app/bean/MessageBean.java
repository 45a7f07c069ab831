/*
 * Carries one message record as plain mutable fields: text parts such as header, content and
 * detail strings, a display name, a long timestamp, and integer identifiers and kind codes.
 * Getters and setters only read and write fields and make no checks. Unset numbers therefore read
 * as zero, unset strings as null and the attention flag as false.
 */
package com.lorvorio.app.bean;

public class MessageBean {

    private String header;
    private String content;
    private String detailImg;
    private String detailStr;
    /**
     * Two accessor pairs reach this one field, setAttention/isAttention and
     * setIsAttention/isIsAttention, so either naming reads or writes the same value.
     */
    private boolean isAttention;
    private String name;
    private long time;
    private int messageType;
    private int messageId;
    private int operatorId;
    private int  infoId;
    private int infoKind;

    public String getContent() {
        return content;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getDetailStr() {
        return detailStr;
    }

    public String getHeader() {
        return header;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public void setDetailStr(String detailStr) {
        this.detailStr = detailStr;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getInfoKind() {
        return infoKind;
    }

    public void setInfoKind(int infoKind) {
        this.infoKind = infoKind;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    /**
     * Has the same effect as setAttention, since it writes the shared isAttention field.
     */
    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * Returns the same value as isAttention().
     */
    public boolean isIsAttention() {
        return isAttention;
    }
}
