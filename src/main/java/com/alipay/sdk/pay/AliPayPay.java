/*
 * Builds an order string from the caller's order fields and runs the Alipay payment flow on a new
 * worker thread. pay formats the fields with getOrderInfo on the calling thread. The worker then
 * creates a PayTask on the held Activity, waits for its result and posts it as an AliPayEvent with
 * flag 1. The result reaches callers only through EventBus; nothing is returned.
 */
package com.alipay.sdk.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.elraro.campusbuy.eventbus.AliPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝支付: 用订单参数拼出订单信息, 在子线程里调用 PayTask,
 * 结果以 AliPayEvent(1, 原始结果) 发出 (在子线程发出, 订阅者自己切回主线程).
 * 不带商户号和密钥, 订单信息不签名, sign 留空.
 */
public class AliPayPay {
    private Activity activity;

    private AliPayPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates a new object on every call, so no instance is shared between callers.
     */
    public static AliPayPay getInstance(Activity activity) {
        return new AliPayPay(activity);
    }

    public void pay(String subject, String body, String price, String orderNo, String notifyUrl) {
        final String orderInfo = getOrderInfo(subject, body, price, orderNo, notifyUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // The call waits for the payment flow to finish, which is why it runs off the main
                // thread.
                String result = payTask.pay(orderInfo, true);
                EventBus.getDefault().post(new AliPayEvent(1, result));
            }
        }).start();
    }

    // key="value" 用 & 连接
    private String getOrderInfo(String subject, String body, String price, String orderNo, String notifyUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("out_trade_no=\"").append(orderNo).append("\"");
        sb.append("&subject=\"").append(subject).append("\"");
        sb.append("&body=\"").append(body).append("\"");
        sb.append("&total_fee=\"").append(price).append("\"");
        sb.append("&notify_url=\"").append(notifyUrl).append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&sign=\"\"");
        return sb.toString();
    }
}
