/*
 * Search page data parsed from JSON: two lists of one entry type, holding recommended terms and
 * search history.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 搜索页的推荐词和历史搜索
 */
public class SearchRecomBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field names match the JSON keys exactly, capitals included; a list is null if its key is
         * missing.
         */
        private List<SearchBean> Recommendedlists;
        private List<SearchBean> HistoricalSearch;

        public List<SearchBean> getRecommendedlists() {
            return Recommendedlists;
        }

        public List<SearchBean> getHistoricalSearch() {
            return HistoricalSearch;
        }

        public static class SearchBean {
            private String SEARCHTITLE;

            public String getSEARCHTITLE() {
                return SEARCHTITLE;
            }
        }
    }
}
