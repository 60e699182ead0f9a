/*
 * Holds one page of records with paging counters, result code, message and AlipayNotify; each
 * DataEntity carries order, address, shop and coordinate fields.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class bangsongList {

    /**
     * totalPage : 56
     * msg : 获取成功
     * result : 1
     * totalResult : 56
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

    /**
     * Unlike OrderInfo.DataEntity it has no BSUSER_ID or ISCOMMENT, but it adds distance and two
     * coordinates.
     */
    public static class DataEntity {
        public String distance;
        public String ADDRESS1;
        public String WUPIN;
        public String PRICES;
        public String SHOP_ID;
        public String BSSTATUE;
        public String ORDERS_ID;
        public String shopName;
        public String BS;
        public String USERNAME;
        /**
         * ORDERSTATUE is an int here, while OrderInfo, OrderInfo_p and PersonalRap keep it as a
         * String.
         */
        public int ORDERSTATUE;
        public String DATES;
        public String JD;
        public String ADDRESS;
        public String BZ;
        public String ORDERNO;
        public String USER_ID;
        public String IMAGE;
        public String DINGZHI_ID;
        /**
         * Coordinates and distance stay strings, so sorting or measuring by them needs parsing
         * first.
         */
        public String ZUOBIAO_X;
        public String ZUOBIAO_Y;
    }
}
