package com.elraro.campusbuy.model;

public class Zhuce {
    /**
     * result : 2
     * msg : 手机已被注册
     * Data :
     */

    public String result;
    public String msg;
    public String Data;
}
