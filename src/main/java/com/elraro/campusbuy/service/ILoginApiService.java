/*
 * Declares the login request, which takes credentials and answers through a callback.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

//API：定义接口，写到实现类中
public interface ILoginApiService {
    void Login(Callback callBack, String username, String password);
}
