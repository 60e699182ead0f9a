/*
 * Response handler base for the saved address list. Gson reads the body into getAddrList, and the
 * result code decides whether its Data list or null is passed on. onError and onResponse only log
 * unless a subclass overrides them.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.getAddrList;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

/**
 * 收货地址列表: 成功时把 Data 交给 onResponse, 失败时给 null.
 */
public abstract class GetAddrCallback extends Callback<List<getAddrList.DataEntity>> {

    @Override
    public List<getAddrList.DataEntity> parseNetworkResponse(Response response) throws Exception {
        getAddrList bean = new Gson().fromJson(response.body().string(), getAddrList.class);
        // 失败时给 null, 调用者据此保留原来的内容
        if (!"00".equals(bean.result)) {
            return null;
        }
        // A "00" reply without Data also yields null, so null does not always mean failure.
        return bean.Data;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("GetAddrCallback", "request failed", e);
    }

    @Override
    public void onResponse(List<getAddrList.DataEntity> response) {
        Log.d("GetAddrCallback", "response: " + (response == null ? null : response.size()));
    }
}
