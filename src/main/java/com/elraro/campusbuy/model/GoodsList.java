/*
 * Holds one page of a product listing: result code and message, paging counters, and the products
 * on this page as DataEntity records.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class GoodsList {

    /**
     * msg : 获取成功
     * totalPage : 1
     * result : 1
     * totalResult : 1
     * currentPage : 1
     */

    public String msg;
    /**
     * The paging counters are ints, while result and msg are strings, so a status check compares
     * text rather than numbers.
     */
    public int totalPage;
    public String result;
    public int totalResult;
    public int currentPage;
    public List<DataEntity> Data;

    public static class DataEntity {
        public String statue;
        public String IMAGE;
        public int PRODUCTCOUNT;
        public String USER_ID;
        public String DANWEI;
        public String DATES;
        public String PRODUCTNAME;
        /**
         * PRICE and JIFEN are strings, and only PRODUCTCOUNT is an int, so arithmetic on price or
         * points needs parsing first.
         */
        public String PRICE;
        public String JIFEN;
        public String sName;
        public String ISJIFEN;
        public String PRODUCTMANAGER_ID;
        public String TYPENAME;
        public String PRODUCTTYPE;
        public String ISQIANGGOU;
        public String NAME;
        public String ISTUIJIAN;
        public String SCHOOL;
    }
}
