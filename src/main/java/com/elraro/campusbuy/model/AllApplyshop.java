package com.elraro.campusbuy.model;

public class AllApplyshop {

    /**
     * result : 1
     * msg : 获取成功
     * Data : 剩余申请店铺数：4 次
     */

    public String result;
    public String msg;
    /**
     * Data is text with the count inside it, not a bare number.
     */
    public String Data;
}
