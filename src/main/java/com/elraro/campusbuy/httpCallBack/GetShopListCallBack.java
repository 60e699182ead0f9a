/*
 * Response handler base for the home-page shop list. Gson reads the body into ShopList_Home, and
 * the result code decides whether Data or null is passed on. Errors are only logged, and the
 * subclass implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.ShopList_Home;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

/**
 * 首页店铺列表: 成功时把 Data 交给 onResponse, 失败时给 null.
 */
public abstract class GetShopListCallBack extends Callback<List<ShopList_Home.DataEntity>> {

    @Override
    public List<ShopList_Home.DataEntity> parseNetworkResponse(Response response) throws Exception {
        ShopList_Home bean = new Gson().fromJson(response.body().string(), ShopList_Home.class);
        // 失败时给 null, 调用者据此保留原来的内容
        if (!"00".equals(bean.result)) {
            return null;
        }
        // A "00" reply without Data also gives null.
        return bean.Data;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("GetShopListCallBack", "request failed", e);
    }
}
