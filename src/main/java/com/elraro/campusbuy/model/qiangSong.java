/*
 * Holds a result code, a message and a string Data from one reply.
 */
package com.elraro.campusbuy.model;

public class qiangSong {

    /**
     * result : 1
     * msg : 获取成功
     */

    public String result;
    public String msg;
    public String Data;
}
