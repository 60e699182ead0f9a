/*
 * Response handler base for editing an address. Gson reads the body into xiugaiAddr, and only the
 * result code is passed on, with a missing code becoming "". onError and onResponse only log
 * unless a subclass overrides them.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.xiugaiAddr;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 把回复的结果码交给 onResponse, "00" 表示成功.
 */
public abstract class XiugaiAddrCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        xiugaiAddr bean = new Gson().fromJson(response.body().string(), xiugaiAddr.class);
        return bean.result == null ? "" : bean.result;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("XiugaiAddrCallback", "request failed", e);
    }

    @Override
    public void onResponse(String response) {
        Log.d("XiugaiAddrCallback", "response: " + response);
    }
}
