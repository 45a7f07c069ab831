/*
 * Holds a deprecated response made of a list of search strings and a list of tab entries. Each tab
 * pairs an integer id with a label string. Both lists stay null until their setters run.
 */
package com.lorvorio.app.bean;

import java.util.List;

@Deprecated
public class MainResponse {

    private List<String> searchData;
    private List<TabBean> tabData;

    public List<String> getSearchData() {
        return searchData;
    }

    public void setSearchData(List<String> searchData) {
        this.searchData = searchData;
    }

    public List<TabBean> getTabData() {
        return tabData;
    }

    public void setTabData(List<TabBean> tabData) {
        this.tabData = tabData;
    }

    public static class TabBean {
        private int id;
        private String tab;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }
    }
}
