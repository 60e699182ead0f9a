/*
 * Holds a result code, a message and a list of saved addresses. Each DataEntity is Serializable,
 * so one address can be serialized by itself.
 */
package com.elraro.campusbuy.model;

import java.io.Serializable;
import java.util.List;

public class getAddrList {

    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public List<DataEntity> Data;

    public static class DataEntity implements Serializable {
        public String ADDRMANAGER_ID;
        public String USERID;
        public String IFMOREN;
        public String RESPEOPLE;
        public String PHONE;
        public String SEX;
        public String ADDRESS;
        public String EARE;
    }
}
