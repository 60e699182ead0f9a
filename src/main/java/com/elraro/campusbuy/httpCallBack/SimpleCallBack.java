/*
 * Response handler base for replies parsed as SimpleBean. Gson reads the body and passes the bean
 * on unchanged. Errors are only logged, and the subclass implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.SimpleBean;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 只有 result 和 msg 的回复, 整个交给 onResponse.
 */
public abstract class SimpleCallBack extends Callback<SimpleBean> {

    @Override
    public SimpleBean parseNetworkResponse(Response response) throws Exception {
        SimpleBean bean = new Gson().fromJson(response.body().string(), SimpleBean.class);
        return bean;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("SimpleCallBack", "request failed", e);
    }
}
