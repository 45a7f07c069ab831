/*
 * Holds one address row as plain fields that the constructor fills and the setters change one at a
 * time. toString returns only the name, so a list of picked rows reads as a list of names.
 */
package com.lorvorio.app.bean;

/**
 * One row of the address table (province, city, county or street); pcode is the parent's code, 0
 * for a province.
 */
public class AddressBean {
    private int id;
    /**
     * code is what a child row's pcode points at, so a city's pcode equals its province's code.
     */
    private int code;
    private int pcode;
    private String name;
    /**
     * Nothing here checks level against pcode, so callers keep the two consistent.
     */
    private int level;

    public AddressBean(int id, int code, int pcode, String name, int level) {
        this.id = id;
        this.code = code;
        this.pcode = pcode;
        this.name = name;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPcode() {
        return pcode;
    }

    public void setPcode(int pcode) {
        this.pcode = pcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The name: the hometown pickers join the picked levels' toString() into the shown address.
     */
    @Override
    public String toString() {
        return name;
    }
}
