/*
 * Response handler base for grabbing a delivery order. Gson reads the body into qiangSong, and
 * only the result code is passed on, with a missing code turned into "". The message and Data are
 * dropped, and errors and responses are only logged unless a subclass overrides them.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.qiangSong;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 把回复的结果码交给 onResponse, "00" 表示成功.
 */
public abstract class QiangSongCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        qiangSong bean = new Gson().fromJson(response.body().string(), qiangSong.class);
        return bean.result == null ? "" : bean.result;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("QiangSongCallback", "request failed", e);
    }

    @Override
    public void onResponse(String response) {
        Log.d("QiangSongCallback", "response: " + response);
    }
}
