/*
 * Shows an unpaid order built from intent extras, including shop, delivery address, goods, totals
 * and note, and lets the user cancel it or pay for it. handleIntent fills the fields and must run
 * before initView, which reads them. Cancelling sends orderId through OrderServiceImpl. Paying
 * hands realAllPrice, orderNo and notify_url to AliPayPay. The activity registers on EventBus in
 * onCreate and unregisters in onDestroy, so payment outcomes reach it as AliPayEvent while it is
 * alive, and handleResult turns the status code into a toast.
 */
package com.elraro.campusbuy.ui.yw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.AliPayPay;
import com.alipay.sdk.pay.PayResult;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.AliPayEvent;
import com.elraro.campusbuy.model.GoodsType;
import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.model.SimpleBean;
import com.elraro.campusbuy.model.getAddrList;
import com.elraro.campusbuy.service.impl.OrderServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 生成订单失败界面
 */
@ContentView(R.layout.hhh)
public class SubmitOrderFailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_listitem_address_name)
    private TextView tvUserName;
    @ViewInject(R.id.tv_listitem_address_tel)
    private TextView tvPhone;
    @ViewInject(R.id.tv_listitem_address_address)
    private TextView tvAddress;
    @ViewInject(R.id.lv_submit_fail)
    private ListView lv_submit_fail;
    @ViewInject(R.id.textView26)
    private TextView tvShopName;
    @ViewInject(R.id.textView30)
    private TextView tvPSF;
    @ViewInject(R.id.textView34)
    private TextView tvMJ;
    @ViewInject(R.id.textView36)
    private TextView tvZJ;
    @ViewInject(R.id.textView39)
    private TextView tvSf;
    @ViewInject(R.id.rl_mj)
    private RelativeLayout rlMj;
    @ViewInject(R.id.scrollview1)
    private ScrollView scrollView;
    @ViewInject(R.id.tv_submit_bz)
    private TextView tvBZ;
    @ViewInject(R.id.tv_submit_address_b)
    private TextView tvAddress_b;
    @ViewInject(R.id.textView37)
    private TextView tvYYH;

    /**
     * notify_url and orderNo are used only by pay, and orderId only by cancelOrder.
     */
    private String notify_url, orderId,orderNo;
    /**
     * Both default to 0 when the extra is missing. allPrice is shown as the total and compared
     * with the discount threshold, and realAllPrice is shown as the amount paid and sent to
     * payment.
     */
    private double allPrice,realAllPrice;
    private ShopList_Home.DataEntity shopBean;
    private getAddrList.DataEntity addressBean;
    private String bz;
    /**
     * This initial list is replaced by the "goodsList" extra and becomes null if that extra is
     * absent. The adapter's getCount allows for that.
     */
    private ArrayList<GoodsType.DataEntity.ProListEntity> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, to match the activity's lifetime.
        EventBus.getDefault().register(this);
        handleIntent();
        initView();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        notify_url = intent.getStringExtra("notify_url");
        orderId = intent.getStringExtra("orderId");
        goodsList = (ArrayList<GoodsType.DataEntity.ProListEntity>) intent.getSerializableExtra("goodsList");
        allPrice = intent.getDoubleExtra("allPrice", 0);
        shopBean = (ShopList_Home.DataEntity) intent.getSerializableExtra("shop");
        addressBean = (getAddrList.DataEntity) intent.getSerializableExtra("address");
        realAllPrice = intent.getDoubleExtra("realAllPrice", 0);
        bz = intent.getStringExtra("bz");
    }

    private void initView() {
        scrollView.smoothScrollBy(0, 0);
        findViewById(R.id.zhuce_back).setOnClickListener(this);
        // All setup runs in one try block. A null shop or address, or a non-numeric MJMONEYJS,
        // throws and skips every later line, including the cancel and pay listeners, and only the
        // back button stays wired.
        try {
            Log.d("SubmitOrderActivity", (goodsList == null ? 0 : goodsList.size()) + "");
            tvPSF.setText("￥"+shopBean.PSMONEY);
            // For example, allPrice 30 with MJMONEYJS "25" shows the discount row, "- ￥" plus
            // MJMONEY and the 优惠 label. Below the threshold, those views keep their layout
            // visibility. Both branches show realAllPrice unchanged.
            if (allPrice >= Double.valueOf(shopBean.MJMONEYJS)){
                rlMj.setVisibility(View.VISIBLE);
                tvYYH.setVisibility(View.VISIBLE);
                tvMJ.setText("- ￥" + shopBean.MJMONEY);
                tvSf.setText("￥" + realAllPrice);
                tvYYH.setText("优惠￥"+shopBean.MJMONEY);
            }else {
                tvSf.setText("￥" + realAllPrice);
            }

            tvZJ.setText("总价￥"+allPrice);
            tvShopName.setText(shopBean.shopName);
            lv_submit_fail.setAdapter(new FailAdapter());
            tvUserName.setText(addressBean.RESPEOPLE);
            tvPhone.setText(addressBean.PHONE);
            tvAddress.setText(addressBean.ADDRESS + " " + addressBean.EARE);
            tvShopName.setText(shopBean.shopName);
            tvBZ.setText(bz);
            tvAddress_b.setText("送至:"+addressBean.ADDRESS + " " + addressBean.EARE);

            findViewById(R.id.btn_cancelOrder).setOnClickListener(this);
            findViewById(R.id.btn_pay).setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuce_back:
                finish();
                break;
            case R.id.btn_cancelOrder:
                // finish runs straight away without waiting for the server. The callback's own
                // finish on success therefore finds the activity already closing.
                cancelOrder();
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    /**
     * Gives one row per goodsList item and reads the outer list directly. getView inflates a new
     * row every time and does not reuse convertView.
     */
    class FailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList == null ? 0 : goodsList.size();
        }

        @Override
        public GoodsType.DataEntity.ProListEntity getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.listitem_submit_fail,null);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);

            GoodsType.DataEntity.ProListEntity bean = goodsList.get(position);
            tv_name.setText(bean.PRODUCTNAME);
            // Shows the unit price and quantity as "￥PRICE*num".
            tv_num.setText("￥"+bean.PRICE + "*" + bean.num);
            // The line total is PRICE times num as decimals: PRICE "2.5" with num 3 shows "￥7.5".
            // A non-numeric PRICE throws here.
            tv_money.setText("￥"+new BigDecimal(bean.PRICE).multiply(new BigDecimal(bean.num)).doubleValue());
            return view;
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        new OrderServiceImpl().cancelOrder(orderId, new StringCallback(){

            // The screen is already closed, so a network error is told by a toast.
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(SubmitOrderFailActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                SimpleBean bean = new Gson().fromJson(response, SimpleBean.class);
                // Result "00" closes the screen. msg is toasted whatever the result.
                if (TextUtils.equals(bean.result, "00")){
                    finish();
                }
                Toast.makeText(SubmitOrderFailActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 跳转至支付
     */
    private void pay() {
        String subject = "示例商城";
        String body = "示例商城";
        // Subject and body are fixed; the amount passed is realAllPrice, the 实付 shown.
        AliPayPay.getInstance(this).pay(subject, body, realAllPrice + "" , orderNo, notify_url);
    }
    @Subscribe
    public void onEventMainThread(AliPayEvent payEvent){
        switch (payEvent.flag){
            case 1:
                handleResult(payEvent.result);
                break;
            case 2:
                Toast.makeText(SubmitOrderFailActivity.this, payEvent.result, Toast.LENGTH_SHORT).show();

                break;
        }
    }
    private void handleResult(String result){
        // PayResult parses the raw string. Only its resultStatus decides which toast is shown.
        PayResult payResult = new PayResult(result);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // The toast is posted to the UI thread because the event may arrive on the thread that
            // posted it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SubmitOrderFailActivity.this,"支付成功", Toast.LENGTH_SHORT).show();
                }
            });

        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 该笔订单可能是支付中状态的

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SubmitOrderFailActivity.this,"支付结果确认中", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 支付异常或用户撤销支付
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SubmitOrderFailActivity.this,"支付失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, the bus would keep delivering
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
