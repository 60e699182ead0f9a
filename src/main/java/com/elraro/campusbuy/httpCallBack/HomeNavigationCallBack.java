/*
 * Response handler base for home-page shop types. Gson reads the body into HomeNavigation. A "00"
 * code passes on Data, and any other or missing code passes on null. Errors are only logged, and
 * the subclass implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.HomeNavigation;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

/**
 * 首页店铺类型: 成功时把 Data 交给 onResponse, 失败时给 null.
 */
public abstract class HomeNavigationCallBack extends Callback<List<HomeNavigation.DataEntity>> {

    @Override
    public List<HomeNavigation.DataEntity> parseNetworkResponse(Response response) throws Exception {
        HomeNavigation bean = new Gson().fromJson(response.body().string(), HomeNavigation.class);
        // 失败时给 null, 调用者据此保留原来的内容
        if (!"00".equals(bean.result)) {
            return null;
        }
        return bean.Data;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("HomeNavigationCallBack", "request failed", e);
    }
}
