/*
 * Response handler base for home-page banners. Gson reads the body into HomeBanner and passes on
 * Data or a new empty list, so parseNetworkResponse never returns null. Errors are only logged,
 * and the subclass implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.HomeBanner;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告: 成功时把 Data 交给 onResponse, 否则给空列表.
 */
public abstract class HomeBannerCallBack extends Callback<List<HomeBanner.DataEntity>> {

    @Override
    public List<HomeBanner.DataEntity> parseNetworkResponse(Response response) throws Exception {
        HomeBanner bean = new Gson().fromJson(response.body().string(), HomeBanner.class);
        // 失败或没有数据时给空列表, 调用者不判空
        if (!"00".equals(bean.result) || bean.Data == null) {
            return new ArrayList<>();
        }
        return bean.Data;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("HomeBannerCallBack", "request failed", e);
    }
}
