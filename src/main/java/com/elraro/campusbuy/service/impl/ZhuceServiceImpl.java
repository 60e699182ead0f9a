/*
 * Registers an account with one tagged, form-encoded POST of USERNAME and PASSWORD, the same keys
 * LoginServiceImpl sends; the Callback receives the server reply.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import com.elraro.campusbuy.service.IZhuceApiService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class ZhuceServiceImpl implements IZhuceApiService {
    @Override
    public void zhuce(String username, String password, Callback callBack) {
        OkHttpUtils
                .post()
                .url(ServerConfig.host() + "/shopApp/apps/register.app")
                .addParams("USERNAME", username)
                .addParams("PASSWORD", password)
                .tag(this)
                .build()
                .execute(callBack);
    }
}
