/*
 * Sends a custom request as one untagged GET whose six query parameters come straight from the
 * arguments; the callback receives the response.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import android.util.Log;

import com.elraro.campusbuy.service.IDingZhiService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class DingZhiServiceImpl implements IDingZhiService {
    @Override
    public void dingZhi(String mId, String staMId, String wuPin, String price, String endAddr, String staInfo,Callback callback) {
        Log.d("dingzhi", mId);
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/srdz.app")
                .addParams("USER_ID", mId)
                .addParams("AREA_ID", staMId)
                .addParams("WUPIN", wuPin)
                .addParams("PRICES", price)
                .addParams("ADDRESS", endAddr)
                .addParams("ADDRESS1", staInfo)
                .build()
                .execute(callback);
    }
}
