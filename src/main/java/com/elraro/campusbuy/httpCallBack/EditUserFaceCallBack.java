/*
 * Response handler base for changing the avatar. Gson reads the body into EditUserFace, which goes
 * to onResponse unchanged with no result check. Errors are only logged, and the subclass
 * implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.EditUserFace;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 修改头像: 把整个回复交给 onResponse, image 是新头像的文件名.
 */
public abstract class EditUserFaceCallBack extends Callback<EditUserFace> {

    @Override
    public EditUserFace parseNetworkResponse(Response response) throws Exception {
        EditUserFace bean = new Gson().fromJson(response.body().string(), EditUserFace.class);
        return bean;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("EditUserFaceCallBack", "request failed", e);
    }
}
