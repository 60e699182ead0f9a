/*
 * Holds one page of records with paging counters, result code, message and AlipayNotify. Each
 * DataEntity has all of bangsongList's entry fields plus BSUSER_ID and an extra DISTANCE.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class myBangSong {

    /**
     * totalPage : 2
     * msg : 获取成功
     * result : 1
     * totalResult : 2
     * currentPage : 1
     * AlipayNotify :
     */

    public int totalPage;
    public String msg;
    public String result;
    public int totalResult;
    public int currentPage;
    public String AlipayNotify;
    public List<DataEntity> Data;

    public static class DataEntity {
        public String JD;
        public String WUPIN;
        public String USERNAME;
        public String ADDRESS1;
        public String BZ;
        public String shopName;
        public String distance;
        /**
         * distance and DISTANCE are distinct fields because Java names are case-sensitive, so
         * reading one tells nothing about the other.
         */
        public String DISTANCE;
        public String USER_ID;
        public String PRICES;
        public String ZUOBIAO_X;
        public String ZUOBIAO_Y;
        public String SHOP_ID;
        public String BSSTATUE;
        /**
         * An int, as in bangsongList, so statuses from both lists compare without conversion.
         */
        public int ORDERSTATUE;
        public String BS;
        public String ORDERNO;
        public String BSUSER_ID;
        public String DINGZHI_ID;
        public String IMAGE;
        public String ORDERS_ID;
        public String DATES;
        public String ADDRESS;
    }
}
