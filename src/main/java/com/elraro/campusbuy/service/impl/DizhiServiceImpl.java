/*
 * Implements the address book as four tagged GET requests to ServerConfig.host(), one per
 * operation. deleteAddrList and xiugaiAddr identify an address by ADDRMANAGER_ID, the same key
 * OrderServiceImpl.createOrder sends for the delivery address.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import com.elraro.campusbuy.service.IDizhiApiService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class DizhiServiceImpl implements IDizhiApiService {
    @Override
    public void getAddrList(Callback callBack, String mId) {
        // The list is requested per user only, without paging.
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/AddrList.app")
                .addParams("USER_ID", mId)
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void AddAddr(Callback callBack, String resName, String area, String detailAddr, String mId, String isMoren, String resPhone, String resSex) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/addAddr.app")
                .addParams("RESPEOPLE", resName)
                .addParams("EARE", area)
                .addParams("ADDRESS", detailAddr)
                .addParams("USER_ID", mId)
                .addParams("IFMOREN", isMoren)
                .addParams("PHONE", resPhone)
                .addParams("SEX", resSex)
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void deleteAddrList(Callback callBack, String aId) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/deleteAddr.app")
                .addParams("ADDRMANAGER_ID",aId)
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void xiugaiAddr(Callback callBack, String resName, String area, String detailAddr, String mId, String isMoren, String resPhone, String aId) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/editAddr.app")
                .addParams("RESPEOPLE", resName)
                .addParams("EARE", area)
                .addParams("ADDRESS", detailAddr)
                .addParams("USER_ID", mId)
                .addParams("IFMOREN", isMoren)
                .addParams("PHONE", resPhone)
                .addParams("ADDRMANAGER_ID", aId)
                .tag(this)
                .build()
                .execute(callBack);

    }
}
