/*
 * Holds a response listing product categories, each DataEntity carrying its own fields and a
 * nested proList of products. Both nested classes implement Serializable, so a category can be
 * serialized together with its products, but GoodsType itself cannot.
 */
package com.elraro.campusbuy.model;

import java.io.Serializable;
import java.util.List;

public class GoodsType {

    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public List<DataEntity> Data;

    public static class DataEntity implements Serializable {
        public String PNAME;
        public String P_BM;
        public String ZD_ID;
        public int JB;
        public int ORDY_BY;
        public String NAME;
        public String PARENT_ID;
        public String BIANMA;
        /**
         * Java initialises isSelect to false until some code sets it; being public, any holder of
         * the category can change it.
         */
        public boolean isSelect;
        public String PRODUCTTYPE;
        public String USER_ID;
        public List<ProListEntity> proList;

        public static class ProListEntity implements Serializable {
            public String statue;
            public String IMAGE;
            public int PRODUCTCOUNT;
            public String DANWEI;
            public String sName;
            public String ISJIFEN;
            public String PRODUCTMANAGER_ID;
            public String TYPENAME;
            public String PRODUCTTYPE;
            public String ISQIANGGOU;
            public String PRODUCTNAME;
            public String NAME;
            public String ISTUIJIAN;
            public String DATES;
            public String USER_ID;
            public String PRICE;
            public String JIFEN;
            public String SCHOOL;
            /**
             * Starts at 0 as an int field and is separate from PRODUCTCOUNT, so changing one
             * leaves the other as it was.
             */
            public int num;
        }
    }
}
