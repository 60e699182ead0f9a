package com.elraro.campusbuy;

import android.app.Application;

import com.elraro.campusbuy.model.GoodsType;
import com.elraro.campusbuy.util.LocalDisplay;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.xutils.x;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application: 初始化 xUtils、Fresco 和 LocalDisplay, 并保存各店铺的购物车.
 * 购物车的键都是店铺的 ACTIVESET_ID (goodsMap 除外, 它的键是商品的 PRODUCTMANAGER_ID).
 */
public class CampusContext extends Application {

    // 店铺 -> 购物车总价
    public static Map<String, Double> shopAllPrice = new HashMap<>();
    // 店铺 -> 购物车商品总数
    public static Map<String, Integer> shopAllNum = new HashMap<>();
    // 店铺 -> 购物车里的商品
    public static Map<String, List<GoodsType.DataEntity.ProListEntity>> shopDishesData = new HashMap<>();
    // 商品 -> 数量
    public static Map<String, Integer> goodsMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        Fresco.initialize(this);
        // RapFragment 用屏幕宽度画下划线
        LocalDisplay.init(this);
    }
}
