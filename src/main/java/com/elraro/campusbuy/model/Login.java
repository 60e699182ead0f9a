/*
 * Holds a login reply: result code, message, and one DataEntity describing the user.
 */
package com.elraro.campusbuy.model;

public class Login {
    /**
     * result : 1
     * msg : 获取成功
     */

    public DataEntity Data;
    public String result;
    public String msg;

    public static class DataEntity {
        public String BZ;
        public String APPLYSTATUE;
        public String USER_ID;
        public String RIGHTS;
        public String USERNAME;
        public String NICKNAME;
        public String PHONE;
        public String SHSTATUE;
        public String NAME;
        public String SHIMAGE1;
        public String SHIMAGE;
        public String SEX;
    }
}
