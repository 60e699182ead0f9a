package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.service.IZhuceApiService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class ZhuceServiceImpl implements IZhuceApiService {
    @Override
    public void zhuce(String username, String password, Callback callBack) {
        OkHttpUtils
                .post()
                .url("http://203.0.113.10/shopApp/apps/register.app")
                .addParams("USERNAME", username)
                .addParams("PASSWORD", password)
                .tag(this)
                .build()
                .execute(callBack);
    }
}
