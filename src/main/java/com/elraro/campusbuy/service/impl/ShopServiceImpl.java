/*
 * Loads a shop's goods categories and paged goods, and records or lists collected shops, each as
 * one GET to ServerConfig.host(). A shop is identified everywhere by ACTIVESET_ID, the key
 * createOrder also uses for the shop. The two goods calls tag their request with this instance;
 * the two collection calls do not.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import android.util.Log;

import com.elraro.campusbuy.service.IShopService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class ShopServiceImpl implements IShopService {
    @Override
    public void getGoodsTypeList(String shopId, Callback callBack) {
        Log.d("getGoodsTypeList", shopId);
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/goodTypeList.app")
                .addParams("ACTIVESET_ID",shopId)
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void getGoodsList(int pageNo, String goodsType, String shopId, Callback callBack) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/goodList.app")
                .addParams("pageNo", pageNo + "")
                .addParams("PRODUCTTYPE", goodsType)
                .addParams("ACTIVESET_ID", shopId)
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void collectShop(String mId, String sId, Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/collections.app")
                .addParams("USER_ID", mId)
                .addParams("ACTIVESET_ID", sId)
                .build()
                .execute(callback);

    }

    @Override
    public void collectShopList(String mId, String la, String log, Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/myCollectionList.app")
                .addParams("USER_ID", mId)
                .addParams("ZUOBIAO_Y", la)
                .addParams("ZUOBIAO_X", log)
                .build()
                .execute(callback);
    }
}
