package com.elraro.campusbuy.model;

public class SimpleBean {

    /**
     * result : 1
     * msg : 获取成功
     * Data :
     */

    public String result;
    public String msg;
    /**
     * Data is blank in the sample, so check for both empty and null.
     */
    public String Data;
}
