/*
 * Response handler base for order lists. Gson reads the body into OrderInfo and passes on Data, or
 * a new empty list when the code is not "00" or Data is absent. Errors are only logged, and the
 * subclass implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.OrderInfo;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表 (也用于私人订单): 成功时把 Data 交给 onResponse, 否则给空列表.
 */
public abstract class GetOrderListCallBack extends Callback<List<OrderInfo.DataEntity>> {

    @Override
    public List<OrderInfo.DataEntity> parseNetworkResponse(Response response) throws Exception {
        OrderInfo bean = new Gson().fromJson(response.body().string(), OrderInfo.class);
        // 失败或没有数据时给空列表, 调用者不判空
        if (!"00".equals(bean.result) || bean.Data == null) {
            return new ArrayList<>();
        }
        return bean.Data;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("GetOrderListCallBack", "request failed", e);
    }
}
