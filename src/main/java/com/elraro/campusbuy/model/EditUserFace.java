/*
 * Holds a result code, a message and two string fields, Data and image.
 */
package com.elraro.campusbuy.model;

public class EditUserFace {

    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public String Data;
    public String image;
}
