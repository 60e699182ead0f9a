/*
 * Holds one page of shop listings: result code, message, paging counters and the shops on this
 * page as DataEntity records.
 */
package com.elraro.campusbuy.model;

import java.io.Serializable;
import java.util.List;

public class ShopList_Home {
    /**
     * msg : 获取成功
     * totalPage : 1
     * result : 1
     * totalResult : 1
     * currentPage : 1
     */

    public String msg;
    public int totalPage;
    public String result;
    public int totalResult;
    public int currentPage;
    public List<DataEntity> Data;

    /**
     * Only DataEntity is Serializable; ShopList_Home is not, so a single shop can be serialized by
     * itself but a whole page cannot.
     */
    public static class DataEntity implements Serializable {
        public String ZUOBIAO_Y;
        public String ZUOBIAO_X;
        public String MJMONEY;
        public String shopLogo;
        public String shopName;
        public String ACTIVESET_ID;
        public String content;
        public String QSMONEY;
        public String shopAddr;
        public String distance;
        public String AREA_ID;
        /**
         * COUNTS is the only int field; money and coordinate fields such as QSMONEY, PSMONEY and
         * ZUOBIAO_X are strings and need parsing before arithmetic.
         */
        public int COUNTS;
        public String Dateing;
        public String SHOPTYPE_ID;
        public String MJMONEYJS;
        public String PSMONEY;
        public String STATUE;
        public String BZ;
        public String BZZ;
    }
}
