/*
 * Turns each delivery-order operation into one asynchronous request to ServerConfig.host() plus a
 * fixed path, with the arguments as named parameters. All methods but iwantBangSong send GET query
 * parameters; iwantBangSong posts a multipart form with two images. Only the first four methods
 * tag their request with this instance, so cancelling by that tag leaves the three area-scoped
 * calls running. Results reach the caller only through the passed Callback.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import android.util.Log;

import com.elraro.campusbuy.service.IBangSongService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

public class BangSongServiceImpl implements IBangSongService {
    @Override
    public void getBangSongList(Callback callBack, String pageNo, String ZUOBIAO_Y,
                                String ZUOBIAO_X) {
        // Logs X before Y, the reverse of the order the arguments are declared in.
        Log.d("getBangSList", ZUOBIAO_X + "," + ZUOBIAO_Y);
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/bsOrderList.app")
                .addParams("pageNo", pageNo)
                .addParams("ZUOBIAO_Y", ZUOBIAO_Y)
                .addParams("ZUOBIAO_X", ZUOBIAO_X)
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void qiangSong(Callback callback, String bId, String mId) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/qsOrder.app")
                .addParams("ORDERS_ID", bId)
                .addParams("USER_ID", mId)
                .tag(this)
                .build()
                .execute(callback);
    }

    @Override
    public void myBangSong(Callback callBack, String pageNo, String mId, String status) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/mybsOrderList.app")
                .addParams("pageNo", pageNo)
                .addParams("USER_ID", mId)
                .addParams("STATUE", status)
                .tag(this)
                .build()
                .execute(callBack);
    }

    @Override
    public void iwantBangSong(Callback callback, String mId, String name, String phone, String path1, String path2) {
        // Both paths must be non-null, since new File rejects null with a NullPointerException
        // before any request is built.
        File file1 = new File(path1);
        File file2 = new File(path2);
        OkHttpUtils
                .post()
                .url(ServerConfig.host() + "/shopApp/apps/applyBs.app")
                .addParams("USER_ID", mId)
                .addParams("NAME",name)
                .addParams("PHONE", phone)
                .addFile("imageFile1",file1.getName(),file1)
                .addFile("imageFile2",file2.getName(),file2)
                .tag(this)
                .build()
                .execute(callback);

    }

    @Override
    public void getBangSong_SR(String areaId, Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/srdzList.app")
                .addParams("AREA_ID", areaId)
                .build()
                .execute(callback);
    }

    @Override
    public void qPersonalRap(String mId, String bId, Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/qssrdz.app")
                .addParams("USER_ID", mId)
                .addParams("DINGZHI_ID", bId)
                .build()
                .execute(callback);
    }

    @Override
    public void p_myRapList(String mId, Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/myqssrdzList.app")
                .addParams("USER_ID", mId)
                .build()
                .execute(callback);
    }
}
