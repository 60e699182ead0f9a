/*
 * Issues order requests as untagged GETs to ServerConfig.host(), so none of them can be cancelled
 * by tagging this instance. Creation, listing and the custom-order list use .app paths, while
 * cancelling and detail fetches use .do paths, each keyed by ORDERS_ID.
 */
package com.elraro.campusbuy.service.impl;

import com.elraro.campusbuy.util.ServerConfig;
import android.util.Log;

import com.elraro.campusbuy.service.IOrderService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class OrderServiceImpl implements IOrderService {
    @Override
    //ACTIVESET_ID STORE_ID
    public void createOrder(String mId, String sId, String aId, String goodsId, String goodsNum, String goodsDeta, Callback callBack) {
        // Logs all six arguments comma-joined in parameter order before sending them unchanged.
        Log.d("createOrderService", mId + "," + sId + "," + aId + "," + goodsId + ","
            + goodsNum + "," + goodsDeta);
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/addOrder.app")
                .addParams("USER_ID", mId)
                .addParams("ACTIVESET_ID", sId)
                .addParams("ADDRMANAGER_ID", aId)
                .addParams("PRODUCTMANAGER_IDS", goodsId)
                .addParams("COUNTS", goodsNum)
                .addParams("BZ", goodsDeta)
                .build()
                .execute(callBack);
    }

    @Override
    public void cancelOrder(String oId, Callback callBack) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/cancelorder.do")
                .addParams("ORDERS_ID", oId)
                .build()
                .execute(callBack);

    }

    @Override
    public void orderList(String mId, String statusFlag, String pageNo, Callback callBack) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/orderList.app")
                .addParams("USER_ID", mId)
                .addParams("ORDERSTATUE", statusFlag)
                .addParams("pageNo", pageNo)
                .build()
                .execute(callBack);
    }

    @Override
    public void orderList_p(String mId, Callback callback) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/mysrdzList.app")
                .addParams("USER_ID", mId)
                .build()
                .execute(callback);
    }

    @Override
    public void orderDetail(String oId, Callback callBack) {
        OkHttpUtils
                .get()
                .url(ServerConfig.host() + "/shopApp/apps/orderDetails.do")
                .addParams("ORDERS_ID", oId)
                .build()
                .execute(callBack);
    }
}
