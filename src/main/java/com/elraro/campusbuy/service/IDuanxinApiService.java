/*
 * Declares one asynchronous request keyed by a phone number and answered through a callback.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

public interface IDuanxinApiService {
    void duanxin(Callback callBack, String tel);
}
