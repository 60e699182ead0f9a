/*
 * Declares order requests for creating, cancelling, listing by status and page, a second per-user
 * list, and fetching one order's details.
 */
package com.elraro.campusbuy.service;

import com.zhy.http.okhttp.callback.Callback;

public interface IOrderService {
    void createOrder(String mId, String sId, String aId, String goodsId, String goodsNum, String goodsDeta, Callback callBack);
    void cancelOrder(String oId, Callback callBack);
    void orderList(String mId, String statusFlag, String pageNo, Callback callBack);
    void orderList_p(String mId, Callback callback);
    void orderDetail(String oId, Callback callBack);
}
