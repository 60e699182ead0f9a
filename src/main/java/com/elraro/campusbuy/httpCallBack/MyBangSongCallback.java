/*
 * Response handler base for delivery lists. Gson reads the body into myBangSong and passes on
 * Data, or a new empty list when the code is not "00" or Data is absent. Errors and responses are
 * only logged unless a subclass overrides them.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.myBangSong;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帮送 (也用于私人帮送): 成功时把 Data 交给 onResponse, 否则给空列表.
 */
public abstract class MyBangSongCallback extends Callback<List<myBangSong.DataEntity>> {

    @Override
    public List<myBangSong.DataEntity> parseNetworkResponse(Response response) throws Exception {
        myBangSong bean = new Gson().fromJson(response.body().string(), myBangSong.class);
        // 失败或没有数据时给空列表, 调用者不判空
        if (!"00".equals(bean.result) || bean.Data == null) {
            return new ArrayList<>();
        }
        return bean.Data;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("MyBangSongCallback", "request failed", e);
    }

    @Override
    public void onResponse(List<myBangSong.DataEntity> response) {
        // size() needs no null check, because parseNetworkResponse returns a list on each path
        // that returns.
        Log.d("MyBangSongCallback", "response: " + response.size());
    }
}
