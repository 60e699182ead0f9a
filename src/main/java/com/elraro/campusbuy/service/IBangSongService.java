/*
 * Groups requests on delivery orders and on area-scoped custom orders: paged listing by
 * coordinates, acting on one order for a user, a user's list by status, and an application with
 * two image paths, each answered through a Callback.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

/**
 * 把跑腿相关集合在一起
 */

public interface IBangSongService {
    void getBangSongList(Callback callBack, String pageNo, String ZUOBIAO_Y,
                         String ZUOBIAO_X);
    void qiangSong(Callback callback, String bId, String mId);
    void myBangSong(Callback callBack, String pageNo, String mId, String status);
    void iwantBangSong(Callback callback, String mId, String name, String phone, String path1, String path2);



    void getBangSong_SR(String areaId, Callback callback);
    void qPersonalRap(String mId, String bId, Callback callback);
    void p_myRapList(String mId, Callback callback);
}
