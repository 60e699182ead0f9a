/*
 * Holds one cart line as plain mutable fields, with the price as a double.
 */
package com.elraro.campusbuy.model;

public class ShoppingCardGood {
    public String goodName;
    public double monney;
    public int num;
    public String yueXiao;
    public String img;
    public String zhan;
}
