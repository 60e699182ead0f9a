/*
 * Holds one order's details: totals, status, order number, dates and a list of DataEntity line
 * items.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class OrderDetail {

    /**
     * PRICES : 10
     * ORDERSTATUE : 2
     * DATES : 20160626
     * ORDERNO : 201606276211959
     * result : 1
     * msg : 获取成功
     * YHPRICES : 50
     * psDate : 2016-06-28 13:37:08
     */

    public String PRICES;
    /**
     * ORDERSTATUE is an int here, while OrderInfo declares the same key as a String, so the two
     * classes cannot read one response interchangeably.
     */
    public int ORDERSTATUE;
    public String DATES;
    public String ORDERNO;
    public String result;
    public String msg;
    public String YHPRICES;
    public String psDate;
    public String AlipayNotify;
    public List<DataEntity> Data;

    public static class DataEntity {
        /**
         * PRODUCTNAME : 水果肉
         * DANWEI : 斤
         * PRICE : 10
         * COUNTS : 5
         */

        public String PRODUCTNAME;
        public String DANWEI;
        public String PRICE;
        /**
         * A line total needs PRICE parsed first; with the sample values, 10 times 5 gives 50.
         */
        public int COUNTS;
        public String IMAGE;
    }
}
