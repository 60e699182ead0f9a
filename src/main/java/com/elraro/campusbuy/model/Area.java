package com.elraro.campusbuy.model;

import java.util.List;

public class Area {

    /**
     * Data : [{"ZD_ID":"43kh125","P_BM":"43j12","PNAME":"军训外包店","JB":1,"ORDY_BY":21,"NAME":"外卖","PARENT_ID":"ROOT","AREA_ID":"1","BIANMA":"01"}]
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    /**
     * A list here, while several other responses send Data as a plain string.
     */
    public List<DataEntity> Data;

    public static class DataEntity {
        /**
         * ZD_ID : 43kh125
         * P_BM : 43j12
         * PNAME : 军训外包店
         * JB : 1
         * ORDY_BY : 21
         * NAME : 外卖
         * PARENT_ID : ROOT
         * AREA_ID : 1
         * BIANMA : 01
         */

        public String ZD_ID;
        public String P_BM;
        public String PNAME;
        public int JB;
        public int ORDY_BY;
        public String NAME;
        /**
         * The sample's top entry has PARENT_ID "ROOT" rather than an id.
         */
        public String PARENT_ID;
        public String AREA_ID;
        public String BIANMA;
    }
}
