/*
 * Holds a result code, a message and an unpaged list of DataEntity records with order fields, all
 * strings; unlike OrderInfo it has no paging counters.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class OrderInfo_p {

    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public List<DataEntity> Data;

    public static class DataEntity {
        public String BSSTATUE;
        public String ADDRESS1;
        public String WUPIN;
        public String PRICES;
        /**
         * BSUSER_ID is the only field PersonalRap.DataEntity lacks; the other twelve match it by
         * name and type.
         */
        public String BSUSER_ID;
        public String ORDERNO;
        public String USERNAME;
        public String ORDERSTATUE;
        public String DINGZHI_ID;
        public String DATES;
        public String JD;
        public String ADDRESS;
        public String USER_ID;
    }
}
