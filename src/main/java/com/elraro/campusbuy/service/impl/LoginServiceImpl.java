/*
 * Sends login credentials as a tagged, form-encoded POST of USERNAME and PASSWORD, logging the
 * username first; the Callback receives the server's answer.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import android.util.Log;

import com.elraro.campusbuy.service.ILoginApiService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class LoginServiceImpl implements ILoginApiService {
    @Override
    public void Login(Callback callBack, String username, String password) {
        // Only the username reaches the log, under the tag LoginService.
        Log.d("LoginService", username);
        OkHttpUtils
                .post()
                .url(ServerConfig.host() + "/shopApp/apps/login.app")
                .addParams("USERNAME", username)
                .addParams("PASSWORD", password)
                .tag(this)
                .build()
                .execute(callBack);
    }
}
