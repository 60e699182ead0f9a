/*
 * Response handler base for placing an order. Gson reads the body into CreateOrder and passes it
 * on unchanged. Errors are only logged, and each subclass implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.CreateOrder;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 下单: 把整个回复交给 onResponse, 由调用者判断 result.
 */
public abstract class CreateOrderCallBack extends Callback<CreateOrder> {

    @Override
    public CreateOrder parseNetworkResponse(Response response) throws Exception {
        CreateOrder bean = new Gson().fromJson(response.body().string(), CreateOrder.class);
        return bean;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("CreateOrderCallBack", "request failed", e);
    }
}
