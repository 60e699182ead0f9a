/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app), which no registry serves: a billing stand-in. No
 * payment service is reached and nothing is paid: pay() answers status 4000 (payment failed). Only test
 * code may set paid, to see the app's handling of a paid order; nothing in the app or stubs sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set by tests only. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={无可用的支付服务，订单未支付};result={}";
    }
}
