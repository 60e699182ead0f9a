/*
 * Declares a single asynchronous call that submits a custom request and reports through a
 * callback.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

/**
 * 代买
 */

public interface IDingZhiService {
    void dingZhi(String mId, String staMId, String wuPin, String price, String endAddr, String staInfo, Callback callback);
}
