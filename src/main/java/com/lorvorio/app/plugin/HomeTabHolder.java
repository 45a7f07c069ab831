/*
 * Keeps the home tab list in an eagerly created singleton, and each setTabs call replaces the
 * whole list.
 */
package com.lorvorio.app.plugin;

import com.lorvorio.app.bean.HomeDataResponse;

import java.util.List;

/**
 * The home tabs last loaded by the home page.
 */
public class HomeTabHolder {
    private static HomeTabHolder instance = new HomeTabHolder();

    private List<HomeDataResponse.TabData> tabs;

    public static HomeTabHolder getInstance() {
        return instance;
    }

    public void setTabs(List<HomeDataResponse.TabData> tabs) {
        // The list is kept by reference, so later changes the caller makes to it show through
        // here.
        this.tabs = tabs;
    }
}
