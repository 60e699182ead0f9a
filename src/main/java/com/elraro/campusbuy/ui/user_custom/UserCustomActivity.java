/*
 * Collects a custom purchase request (where to buy, item name, price and delivery address) and
 * submits it through DingZhiServiceImpl. The delivery address is not typed. It is filled from an
 * AddressSelectEvent that AddressManagerActivity posts when it is opened with isModify false and a
 * row is tapped. The activity is on the default EventBus from onCreate until onDestroy, so a
 * selection can only reach it during that span. submitDz reads the stored userId and area_id,
 * sends the form and closes the screen on a "00" result.
 */
package com.elraro.campusbuy.ui.user_custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.AddressSelectEvent;
import com.elraro.campusbuy.model.SimpleBean;
import com.elraro.campusbuy.service.impl.DingZhiServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.yw.AddressManagerActivity;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.campusbuy.util.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_user_custom)
public class UserCustomActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_custom_buyAddr)
    private EditText edtBuyAddr;
    @ViewInject(R.id.edt_custom_goodsName)
    private EditText edtGoodsName;
    @ViewInject(R.id.edt_custom_price)
    private EditText edtPrice;
    @ViewInject(R.id.tv_custom_address)
    private TextView edtAddress;
    @ViewInject(R.id.tv_user_custom_pay)
    private TextView tvPay;
    @ViewInject(R.id.iv_toolbar_common_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView tvTitle;
    /**
     * Holds the def_address value read from shared preferences in onCreate.
     */
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to be in place before the address picker is opened, because the picker
        // posts its selection and then finishes at once.
        EventBus.getDefault().register(this);
        address = SharedPreferencesUtil.getInstance(this).getString("def_address");
        initView();
    }

    private void initView() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("私人定制");
        // The address field is a TextView used as a button: a tap opens the address picker instead
        // of taking typed text.
        edtAddress.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_custom_address:
                // isModify false puts AddressManagerActivity in select mode, where a tapped row is
                // posted back as an AddressSelectEvent rather than opened for editing.
                startActivity(new Intent(this, AddressManagerActivity.class).putExtra("isModify", false));
                break;
            case R.id.tv_user_custom_pay:
                submitDz();
                break;
            case R.id.iv_toolbar_common_back: {
                finish();
            }
            break;
        }
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread. The post comes from
     * AddressManagerActivity.onItemClick on the UI thread, so setText runs on the main thread.
     */
    @Subscribe
    public void onEventMainThread(AddressSelectEvent event) {
        // Address and area are joined by one space, the same text the list rows show. submitDz
        // later sends this text as addr.
        edtAddress.setText(event.address.ADDRESS + " " + event.address.EARE);
    }

    /**
     * All four form fields must be non-blank. userId and area_id are sent as stored, with no
     * check. A network error shows a toast and keeps the form. Only result "00" closes the screen;
     * any other result shows the server message and keeps the form.
     */
    private void submitDz() {
        String uId = SharedPreferencesUtil.getInstance(this).getString("userId");
        String aId = SharedPreferencesUtil.getInstance(this).getString("area_id");
        String wupin = edtGoodsName.getText().toString();
        String price = edtPrice.getText().toString();
        String buyAddr = edtBuyAddr.getText().toString();
        String addr = edtAddress.getText().toString();
        if (!StringUtils.isBlank(buyAddr) && !StringUtils.isBlank(addr) && !StringUtils.isBlank(wupin) && !StringUtils.isBlank(price)) {
            // Values go in the service's parameter order: user, area, item, price, delivery
            // address, then where to buy.
            new DingZhiServiceImpl().dingZhi(uId, aId, wupin, price, addr, buyAddr, new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(UserCustomActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response) {
                    SimpleBean bean = new Gson().fromJson(response, SimpleBean.class);
                    Toast.makeText(UserCustomActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                    if ("00".equals(bean.result))
                        finish();
                }
            });
        } else {
            // Reached when any one of the four fields is blank. No request is made.
            Toast.makeText(this, "订单信息不完整", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the bus so that later selections are no longer delivered to a
        // closed screen.
        EventBus.getDefault().unregister(this);
    }
}
