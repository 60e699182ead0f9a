/*
 * Declares the home screen's data requests: banner, navigation types, areas, and a paged shop list
 * filtered by location, area and navigation type.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

/**
 * 定义我们访问网络，请求哪些数据的接口
 */

public interface IHomeApiService {
    void getBannerData(Callback callBack);

    void getGoodsData(int type, Callback callBack);

    void getNavigation(Callback callback);

    void getAreaList(Callback callback);

    void getShopList(int pageNo, String latitude, String longitude, String areaId, String naviTypeId, Callback callback);

}
