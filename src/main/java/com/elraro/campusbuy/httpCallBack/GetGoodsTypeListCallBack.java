/*
 * Response handler base for a shop's goods categories. Gson reads the body into GoodsType, and the
 * result code decides whether its Data list or null is passed on. Errors are only logged, and the
 * subclass implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.GoodsType;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

/**
 * 店铺的商品分类 (含各类商品): 成功时把 Data 交给 onResponse, 失败时给 null.
 */
public abstract class GetGoodsTypeListCallBack extends Callback<List<GoodsType.DataEntity>> {

    @Override
    public List<GoodsType.DataEntity> parseNetworkResponse(Response response) throws Exception {
        GoodsType bean = new Gson().fromJson(response.body().string(), GoodsType.class);
        // 失败时给 null, 调用者据此保留原来的内容
        if (!"00".equals(bean.result)) {
            return null;
        }
        // Data can still be null here if a "00" reply omits it.
        return bean.Data;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("GetGoodsTypeListCallBack", "request failed", e);
    }
}
