/*
 * Holds a response listing banner pictures, each DataEntity giving an id, file name, owner id,
 * creation time, remark, path and title, all as strings.
 */
package com.elraro.campusbuy.model;

import java.util.List;

public class HomeBanner {


    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public List<DataEntity> Data;

    public static class DataEntity {
        /**
         * PICTURES_ID : f1850cee64324ae98e0f76c990a24d4e
         * NAME : 1.png
         * MASTER_ID : 43j12
         * CREATETIME : 20160425104913
         * BZ :
         * TITLE :
         */

        public String PICTURES_ID;
        public String NAME;
        public String MASTER_ID;
        /**
         * CREATETIME is kept as a string of digits, so sorting or formatting it as a time needs
         * parsing.
         */
        public String CREATETIME;
        public String BZ;
        public String PATH;
        public String TITLE;
    }
}
