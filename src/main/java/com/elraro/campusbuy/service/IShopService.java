/*
 * Declares shop-page requests: a shop's goods categories and paged goods, plus collecting a shop
 * and listing a user's collected shops near a location.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

public interface IShopService {
    void getGoodsTypeList(String shopId, Callback callBack);
    void getGoodsList(int pageNo, String goodsType, String shopId, Callback callBack);
    //收藏店铺
    void collectShop(String mId, String sId, Callback callback);
    void collectShopList(String mId, String la, String log, Callback callback);
}
