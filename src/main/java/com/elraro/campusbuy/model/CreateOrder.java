/*
 * Holds the reply to placing an order: status code and message, order identifiers, prices kept as
 * strings, and a list of line items.
 */
package com.elraro.campusbuy.model;

import java.io.Serializable;
import java.util.List;

public class CreateOrder implements Serializable{

    /**
     * PRICES : 0.01
     * result : 1
     * msg : 获取成功
     */

    public String PRICES;
    public String result;
    public String msg;
    public String ORDERS_ID;
    public String ORDERNO;
    public String DATES;
    public String AlipayNotify;
    public String YH;
    public String YHPRICES;
    public List<DataEntity> Data;

    /**
     * Must stay Serializable, since serializing a CreateOrder also serializes each element of its
     * Data list.
     */
    public static class DataEntity implements Serializable{
        /**
         * PRODUCTNAME : api_aaaaaaaa
         * DANWEI : 件
         * PRICE : 0.01
         * COUNTS : 1
         */

        public String PRODUCTNAME;
        public String DANWEI;
        public String PRICE;
        /**
         * COUNTS is an int while PRICE is a string, so a line total needs PRICE parsed first.
         */
        public int COUNTS;
    }
}
