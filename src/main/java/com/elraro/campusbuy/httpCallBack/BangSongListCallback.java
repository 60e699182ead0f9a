/*
 * Response handler base for the list of open delivery orders. Gson reads the JSON body into
 * bangsongList, which is passed on whole. onError and onResponse only log unless a subclass
 * overrides them.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.bangsongList;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 可抢的帮送订单: 把整个回复(含分页)交给 onResponse.
 */
public abstract class BangSongListCallback extends Callback<bangsongList> {

    @Override
    public bangsongList parseNetworkResponse(Response response) throws Exception {
        // No result-code check is made here, so a failed reply also reaches onResponse.
        bangsongList bean = new Gson().fromJson(response.body().string(), bangsongList.class);
        return bean;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("BangSongListCallback", "request failed", e);
    }

    @Override
    public void onResponse(bangsongList response) {
        Log.d("BangSongListCallback", "response: " + response.result);
    }
}
