/*
 * Requests a code for a phone number with one tagged POST; the number is sent as USERNAME, the
 * same key login and registration use for the account name.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import com.elraro.campusbuy.service.IDuanxinApiService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class DuanxinServiceImpl implements IDuanxinApiService {
    @Override
    public void duanxin(Callback callBack, String tel) {
        OkHttpUtils
                .post()
                .url(ServerConfig.host() + "/shopApp/apps/identifyingCode.app")
                .addParams("USERNAME", tel)
                .tag(this)
                .build()
                .execute(callBack);
    }
}
