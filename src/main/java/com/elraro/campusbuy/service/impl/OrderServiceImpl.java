package com.elraro.campusbuy.service.impl;

import android.util.Log;

import com.elraro.campusbuy.service.IOrderService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class OrderServiceImpl implements IOrderService {
    @Override
    //ACTIVESET_ID STORE_ID
    public void createOrder(String mId, String sId, String aId, String goodsId, String goodsNum, String goodsDeta, Callback callBack) {
        Log.d("createOrderService", mId + "," + sId + "," + aId + "," + goodsId + ","
            + goodsNum + "," + goodsDeta);
        OkHttpUtils
                .get()
                .url("http://203.0.113.10/shopApp/apps/addOrder.app")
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
                .url("http://203.0.113.10/shopApp/apps/cancelorder.do")
                .addParams("ORDERS_ID", oId)
                .build()
                .execute(callBack);

    }

    @Override
    public void orderList(String mId, String statusFlag, String pageNo, Callback callBack) {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10/shopApp/apps/orderList.app")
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
                .url("http://203.0.113.10/shopApp/apps/mysrdzList.app")
                .addParams("USER_ID", mId)
                .build()
                .execute(callback);
    }

    @Override
    public void orderDetail(String oId, Callback callBack) {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10/shopApp/apps/orderDetails.do")
                .addParams("ORDERS_ID", oId)
                .build()
                .execute(callBack);
    }
}
