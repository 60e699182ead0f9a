/*
 * Response handler base for login. Gson reads the body into Login and passes on Data for a "00"
 * code, or null otherwise. Errors are only logged, and the subclass implements onResponse.
 */
package com.elraro.campusbuy.httpCallBack;

import android.util.Log;

import com.elraro.campusbuy.model.Login;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 登录: 成功时把用户信息交给 onResponse, 帐号或密码不对时给 null.
 */
public abstract class LoginCallBack extends Callback<Login.DataEntity> {

    @Override
    public Login.DataEntity parseNetworkResponse(Response response) throws Exception {
        Login bean = new Gson().fromJson(response.body().string(), Login.class);
        if (!"00".equals(bean.result)) {
            return null;
        }
        return bean.Data;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("LoginCallBack", "request failed", e);
    }
}
