/*
 * Holds one page of an order list: result code, message, paging counters, a string AlipayNotify,
 * and the orders on this page as DataEntity records.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class OrderInfo {

    /**
     * msg : 获取成功
     * totalPage : 7
     * result : 1
     * totalResult : 7
     * currentPage : 1
     */

    public String msg;
    public int totalPage;
    public String result;
    public int totalResult;
    public int currentPage;
    public String AlipayNotify;
    public List<DataEntity> Data;

    /**
     * Every field here is a String, including PRICES and ORDERSTATUE, so numeric checks need
     * conversion.
     */
    public static class DataEntity {
        public String ADDRESS1;
        public String WUPIN;
        public String PRICES;
        public String SHOP_ID;
        public String BSSTATUE;
        public String ORDERS_ID;
        public String shopName;
        public String ISCOMMENT;
        public String BS;
        public String USERNAME;
        /**
         * ORDERSTATUE is a String here but an int in OrderDetail, bangsongList and myBangSong, so
         * code comparing states across them must convert.
         */
        public String ORDERSTATUE;
        public String BSUSER_ID;
        public String DATES;
        public String JD;
        public String ADDRESS;
        public String BZ;
        public String ORDERNO;
        public String USER_ID;
        public String IMAGE;
        public String DINGZHI_ID;
    }
}
