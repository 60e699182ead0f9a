/*
 * Holds a response made of a result code, a message and a list of DataEntity records, each a flat
 * set of string fields for one collected shop.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class CollectionModel {

    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public List<DataEntity> Data;

    public static class DataEntity {
        public String USER_ID;
        public String COLLECTION_ID;
        public String shopAddr;
        public String shopName;
        public String shopLogo;
        public String SHOP_ID;
        public String distance;
        /**
         * Coordinates and distance are strings, so any numeric use needs parsing first.
         */
        public String ZUOBIAO_X;
        public String ZUOBIAO_Y;
        public String TYPE;
    }
}
