/*
 * Home screen payload: a list of search strings plus the tab list. The nested TabData class
 * describes each tab with its id, its label and a tips flag.
 */
package com.lorvorio.app.bean;

import java.util.List;

public class HomeDataResponse {

    private List<String> searchData;
    private List<TabData> tabData;

    public List<String> getSearchData() {
        return searchData;
    }

    public List<TabData> getTabData() {
        return tabData;
    }

    public void setSearchData(List<String> searchData) {
        this.searchData = searchData;
    }

    public void setTabData(List<TabData> tabData) {
        this.tabData = tabData;
    }

    /**
     * One tab entry. The static nesting lets it be created without a HomeDataResponse instance.
     */
    public static class TabData {

        private int id;
        private String tab;
        /**
         * Package-private, unlike its siblings. It is read through isTips() and written through
         * setTips().
         */
        boolean isTips;

        public int getId() {
            return id;
        }

        public String getTab() {
            return tab;
        }

        public boolean isTips() {
            return isTips;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public void setTips(boolean tips) {
            isTips = tips;
        }
    }
}
