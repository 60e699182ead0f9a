package com.elraro.campusbuy.model;

import java.io.Serializable;
import java.util.List;

public class HomeNavigation {

    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public List<DataEntity> Data;

    /**
     * Serializable, unlike the outer HomeNavigation, so entries alone can be serialized.
     */
    public static class DataEntity implements Serializable{
        /**
         * ZD_ID : 43j123
         * P_BM : 43jh1
         * PNAME : 超市
         * JB : 3
         * ORDY_BY : 1
         * NAME : 水果摊
         * PARENT_ID : 43j12
         * SHOPTYPE_ID : C60380
         * BIANMA : 120104
         */

        public String ZD_ID;
        public String P_BM;
        public String PNAME;
        public int JB;
        public int ORDY_BY;
        public String NAME;
        public String PARENT_ID;
        /**
         * SHOPTYPE_ID sits where Area has AREA_ID.
         */
        public String SHOPTYPE_ID;
        public String BIANMA;
        /**
         * IMG is absent from the sample above.
         */
        public String IMG;
    }
}
