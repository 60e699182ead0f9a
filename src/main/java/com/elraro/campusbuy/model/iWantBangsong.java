package com.elraro.campusbuy.model;

public class iWantBangsong {

    /**
     * result : 1
     * msg : 请求发送成功
     * Data :
     */

    public String result;
    /**
     * msg differs from the usual sample text, so test result rather than msg.
     */
    public String msg;
    public String Data;
}
