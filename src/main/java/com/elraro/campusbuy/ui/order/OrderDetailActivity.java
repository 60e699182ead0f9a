/*
 * Shows one order's number, total and goods, with two action buttons whose labels and behaviour
 * depend on the "state" extra. onCreate registers with EventBus, reads the extras in initView,
 * then requests the detail. That order is required because the request uses the orderId that
 * initView sets. When state is not "1", the first button cancels the order and the second starts
 * an Alipay payment from the loaded detail. The payment outcome comes back as an AliPayEvent and
 * is shown as a toast.
 */
package com.elraro.campusbuy.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.AliPayPay;
import com.alipay.sdk.pay.PayResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.AliPayEvent;
import com.elraro.campusbuy.model.OrderDetail;
import com.elraro.campusbuy.model.SimpleBean;
import com.elraro.campusbuy.service.impl.OrderServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.order.adapter.OrderDetailAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */

@ContentView(R.layout.ac_order_detail)
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView tvTitle;

    @ViewInject(R.id.sdv_orderDetail)
    private SimpleDraweeView sdv;

    @ViewInject(R.id.tv_orderDetail_shopName)
    private TextView tvShopName;

    @ViewInject(R.id.tv_orderDetail_num)
    private TextView tvNum;

    @ViewInject(R.id.tv_orderDetail_prive)
    private TextView tvPrice;

    @ViewInject(R.id.lv_orderDetail)
    private ListView lvOrderDetail;

    @ViewInject(R.id.tv_orderDetail_orderNum)
    private TextView tvOrderNum;

    @ViewInject(R.id.tv_orderDetail_sum)
    private TextView tvSum;


    @ViewInject(R.id.tv_orderDetail_1)
    private TextView tv1;

    @ViewInject(R.id.tv_orderDetail_2)
    private TextView tv2;

    @ViewInject(R.id.iv_toolbar_common_back)
    private ImageView ivBack;


    /**
     * Filled from the extras in initView. A state of "1" switches both button labels and stops
     * both buttons from acting.
     */
    private String comment;
    private String state;
    private String orderId;

    /**
     * Stays null until the detail response parses; the pay button checks it before paying.
     */
    private OrderDetail detail;
    private List<OrderDetail.DataEntity> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any payment can start, so the AliPayEvent result reaches this screen.
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before getOrderDetail, because it sets the orderId that the request sends.
        initView();
        getOrderDetail();
    }


    private void cancelOrder() {
        new OrderServiceImpl().cancelOrder(orderId, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(OrderDetailActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                SimpleBean bean = new Gson().fromJson(response, SimpleBean.class);
                // Only "00" closes the screen; the server's message is shown as a toast in every
                // case.
                if (TextUtils.equals(bean.result, "00")) {
                    finish();
                }
                Toast.makeText(OrderDetailActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void getOrderDetail() {

        new OrderServiceImpl().orderDetail(orderId, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("OrderDetail", e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.d("OrderDetail", response);
                try {
                    // A parse error is caught below and leaves detail null, so the pay button then
                    // does nothing.
                    detail = new Gson().fromJson(response, OrderDetail.class);
                    tvOrderNum.setText("订单号:" + detail.ORDERNO);
                    tvPrice.setText(detail.YHPRICES);
                    tvSum.setText("合计:￥" + detail.YHPRICES);
                    if (detail.Data != null) {
                        // getOrderDetail runs once, from onCreate, so appending here does not
                        // duplicate rows.
                        goodsList.addAll(detail.Data);
                        // The adapter is only attached when Data is present; otherwise the list
                        // stays empty.
                        lvOrderDetail.setAdapter(new OrderDetailAdapter(OrderDetailActivity.this, goodsList, R.layout.item_order_detail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        tvTitle.setText("订单详情");
        ivBack.setOnClickListener(this);

        Intent intent = getIntent();
        comment = intent.getStringExtra("comment");
        state = intent.getStringExtra("state");
        orderId = intent.getStringExtra("orderId");

        // state "1" gives the refund and confirm-receipt labels; any other value, null included,
        // gives cancel and continue-payment.
        tv1.setText(TextUtils.equals("1", state) ? "申请退款" : "取消订单");
        tv2.setText(TextUtils.equals("1", state) ? "确认收货" : "继续支付");

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_orderDetail_1:
                // Cancelling is only done for orders whose state is not "1".
                if (!TextUtils.equals("1", state)) {
                    cancelOrder();
                }
                break;
            case R.id.tv_orderDetail_2:
                // 订单详情未加载时不发起支付
                if (!TextUtils.equals("1", state) && detail != null) {
                    Log.d("OrderDetail", "pay:" + detail.ORDERNO + "," + detail.AlipayNotify);
                    pay(detail.ORDERNO, detail.AlipayNotify);
                }
                break;
            case R.id.iv_toolbar_common_back:
                finish();
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(AliPayEvent event) {
        // Flag 1 carries a raw payment result to parse, and flag 2 carries a message shown as is;
        // other flags are ignored.
        switch (event.flag) {
            case 1:
                handleResult(event.result);
                break;
            case 2:
                Toast.makeText(this, event.result, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void handleResult(String result) {
        // PayResult parses the raw string; the value returned by getResult is not used, only the
        // status that follows.
        PayResult payResult = new PayResult(result);
        payResult.getResult();
        // Besides "9000", "8000" gives a still-being-confirmed toast, and every other status, null
        // included, gives a failure toast.
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // Posting to the UI thread keeps the toast valid even if the event arrives off the
            // main thread; on the main thread it runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (TextUtils.equals(resultStatus, "8000")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The amount comes from detail.YHPRICES, so detail must already be loaded; onClick checks that
     * before calling. Subject and body are fixed text.
     */
    private void pay(String orderNo, String notify_url) {
        String sub = "校园优选";
        String body = "校园优选";
        AliPayPay.getInstance(this).pay(sub, body, detail.YHPRICES, orderNo, notify_url);
    }


}
