/*
 * Holds a result code, a message and a list of DataEntity records whose twelve string fields match
 * OrderInfo_p.DataEntity, minus BSUSER_ID.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class PersonalRap {
    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public List<DataEntity> Data;

    public static class DataEntity {
        public String PRICES;
        public String BSSTATUE;
        public String ADDRESS1;
        public String WUPIN;
        public String ORDERNO;
        public String JD;
        public String DATES;
        public String ADDRESS;
        public String USER_ID;
        public String DINGZHI_ID;
        public String USERNAME;
        /**
         * A String here, so comparing it with the int status in bangsongList needs conversion.
         */
        public String ORDERSTATUE;
    }
}
