package com.elraro.campusbuy.model;

public class deleteAddr {

    /**
     * Data :
     * result : 1
     * msg : 获取成功
     */

    public String Data;
    public String result;
    public String msg;
}
