/*
 * Fetches home-screen data with tagged GET requests to ServerConfig.host(); the banner, navigation
 * and area lists take no parameters, while the shop list is paged and filtered. Each call returns
 * at once and the Callback receives the response later.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import com.elraro.campusbuy.service.IHomeApiService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class HomeApiServiceImpl implements IHomeApiService {
    @Override
    public void getBannerData(Callback callBack) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/adList.app")
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void getGoodsData(int type, Callback callBack) {

    }

    @Override
    public void getNavigation(Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/shopTypes.app")
                .tag(this)
                .build()
                .execute(callback);
    }

    @Override
    public void getAreaList(Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/areaList.app")
                .tag(this)
                .build()
                .execute(callback);
    }

    @Override
    public void getShopList(int pageNo, String latitude, String longitude, String areaId, String naviTypeId, Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/shopList.app")
                .addParams("pageNo", pageNo + "")
                .addParams("ZUOBIAO_Y", latitude)
                .addParams("ZUOBIAO_X", longitude)
                .addParams("AREA_ID", areaId)
                .addParams("SHOPTYPE_ID", naviTypeId)
                .tag(this)
                .build()
                .execute(callback);
    }
}
