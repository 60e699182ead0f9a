/*
 * Declares the registration request taking username and password, answered through a callback.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

public interface IZhuceApiService {
    void zhuce(String username, String password, Callback callBack);
}
