/*
 * Response handler base for registration. Gson reads the body into Zhuce, and only msg goes to
 * onResponse, with a missing one becoming "". The subclass therefore never sees the result code.
 * Errors are only logged.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.Zhuce;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 把回复的 msg 交给 onResponse, 原样显示给用户.
 */
public abstract class ZhuceCallBack extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        Zhuce bean = new Gson().fromJson(response.body().string(), Zhuce.class);
        return bean.msg == null ? "" : bean.msg;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("ZhuceCallBack", "request failed", e);
    }
}
