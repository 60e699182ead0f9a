/*
 * Confirmation screen shown before an order is placed. It reads the goods, ids and quantities,
 * cart total and shop from the launching intent, works out the amount to pay from the shop's
 * delivery fee and reduction rule, and lists the goods. The address arrives asynchronously:
 * tapping an address row opens AddressManagerActivity, and an AddressSelectEvent on EventBus fills
 * addressBean and replaces the placeholder row with the filled one. Submitting requires an
 * address. On a "00" result this shop's cart entries in CampusContext are dropped, and the order
 * data plus the server's order number and notify URL go to SubmitOrderFailActivity before this
 * screen closes.
 */
package com.elraro.campusbuy.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.campusbuy.CampusContext;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.AddressSelectEvent;
import com.elraro.campusbuy.httpCallBack.CreateOrderCallBack;
import com.elraro.campusbuy.model.CreateOrder;
import com.elraro.campusbuy.model.GoodsType;
import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.model.getAddrList;
import com.elraro.campusbuy.service.impl.OrderServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.yw.AddressManagerActivity;
import com.elraro.campusbuy.ui.yw.SubmitOrderFailActivity;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.campusbuy.util.StringUtils;
import com.elraro.campusbuy.widget.ListView4ScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 提交订单
 */

@ContentView(R.layout.ac_submit_order)
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_submit_order_name)
    private TextView tvName;

    @ViewInject(R.id.tv_submit_order_phone)
    private TextView tvPhone;

    @ViewInject(R.id.tv_submit_order_address)
    private TextView tvAddress;

    @ViewInject(R.id.tv_submitOrder_MJ)
    private TextView tvMJ;

    @ViewInject(R.id.tv_submitOrder_PSF)
    private TextView tvPSF;

    @ViewInject(R.id.tv_submitOrder_ZJ)
    private TextView tvZJ;

    @ViewInject(R.id.tv_submitOrder_YYH)
    private TextView tvYYH;

    @ViewInject(R.id.tv_submitOrder_DM)
    private TextView tvShopName;

    @ViewInject(R.id.tv_submit_order_sfPrice)
    private TextView tvSf;

    @ViewInject(R.id.tv_submit_order_dzfPrice)
    private TextView tvDZF;

    @ViewInject(R.id.tv_submit)
    private TextView tvSubmit;

    @ViewInject(R.id.lv_submitOrder_goods)
    private ListView4ScrollView listView;

    @ViewInject(R.id.rl_submit_order_mj)
    private RelativeLayout rlMj;

    @ViewInject(R.id.rl_submit_select_address)
    private RelativeLayout rlSelectAddress;

    @ViewInject(R.id.rl_submit_address)
    private RelativeLayout rlAddress;

    @ViewInject(R.id.edt_submitOrder_bz)
    private EditText edtBZ;

    @ViewInject(R.id.tv_submit_order_address_b)
    private TextView tvAddress_b;


    /**
     * Replaced in onCreate by the list from the intent, which may be null; the adapter guards its
     * count against that.
     */
    private ArrayList<GoodsType.DataEntity.ProListEntity> goodsList = new ArrayList<>();
    /**
     * Entries 0 and 1 are sent as two separate arguments of createOrder, so the array needs at
     * least two entries.
     */
    private String[] idsAndNums;
    /**
     * Cart total before fee and reduction, 0.00 when the extra is absent.
     */
    private double allPrice;
    /**
     * Amount to pay after fee and reduction. It is set in initView and passed on after a
     * successful order.
     */
    private double realAllPrice;
    //店铺信息
    private ShopList_Home.DataEntity shopBean;
    //地址信息
    private getAddrList.DataEntity addressBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the address screen can be opened, so the selection event is received.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        goodsList = (ArrayList) intent.getSerializableExtra("goodsList");
        idsAndNums = intent.getStringArrayExtra("idsAndNums");
        allPrice = intent.getDoubleExtra("allPrice", 0.00);
        shopBean = (ShopList_Home.DataEntity) intent.getSerializableExtra("shop");
        initView();
    }

    private void initView() {
        tvTitle.setText("确认订单");
        findViewById(R.id.iv_toolbar_common_back).setOnClickListener(this);

        // A null shop, a short idsAndNums or a non-numeric amount throws inside this block and
        // leaves the price texts unset. The adapter and click listeners below are still attached.
        try {
            Log.d("SubmitOrderActivity", (goodsList == null ? 0 : goodsList.size()) + "");
            Log.d("SubmitOrderActivity", idsAndNums[0] + "," + idsAndNums[1]);

            // A missing threshold, reduction or delivery fee counts as "0.00". With mjjs at
            // "0.00" the reduction branch is always taken.
            String mjjs = StringUtils.valueOrDefault(shopBean.MJMONEYJS, "0.00");
            String mj = StringUtils.valueOrDefault(shopBean.MJMONEY, "0.00");
            String ps = StringUtils.valueOrDefault(shopBean.PSMONEY, "0.00");
            tvPSF.setText("￥" + ps);

            // mjjs is the threshold and mj the amount taken off. With allPrice 30.0, mjjs "25",
            // mj "5" and ps "2", 30.0 >= 25 gives 30 + 2 - 5 = 27.0. With allPrice 20.0 the
            // threshold is missed and the result is 20 + 2 = 22.0. Summed as decimals, so 30.8 + 2
            // - 3 gives 29.8.
            if (allPrice >= Double.valueOf(mjjs)) {
                // Building the first BigDecimal from allPrice + "" uses the double's short decimal
                // text instead of its exact binary value.
                realAllPrice = new BigDecimal(allPrice + "").add(new BigDecimal(ps)).subtract(new BigDecimal(mj)).doubleValue();
                // The reduction row is only made visible in this branch.
                rlMj.setVisibility(View.VISIBLE);
                tvMJ.setText("- ￥" + mj);
                tvSf.setText("￥" + realAllPrice);
                tvYYH.setText("已优惠￥" + mj);
                tvDZF.setText("￥" + realAllPrice);
            } else {
                realAllPrice = new BigDecimal(allPrice + "").add(new BigDecimal(ps)).doubleValue();
                tvSf.setText("￥" + realAllPrice);
                tvDZF.setText("￥" + realAllPrice);
            }

            // Shows the cart total before delivery fee and reduction.
            tvZJ.setText("总价￥" + allPrice);
            tvShopName.setText(shopBean.shopName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached even when the block above failed, so the goods still show.
        listView.setAdapter(new FailAdapter());

        tvSubmit.setOnClickListener(this);
        rlSelectAddress.setOnClickListener(this);
        rlAddress.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_submit_select_address:
            case R.id.rl_submit_address:
                // No activity result is used here; the chosen address comes back through
                // onEventMainThread.
                startActivity(new Intent(this, AddressManagerActivity.class).putExtra("isModify", false));
                break;
            case R.id.tv_submit:
                submitOrder();
                break;
            case R.id.iv_toolbar_common_back:
                finish();
                break;
        }
    }

    //提交订单
    private void submitOrder() {
        // Without a selected address no request is sent.
        if (addressBean == null) {
            Toast.makeText(this, "还没选择收货地址呢^_^", Toast.LENGTH_SHORT).show();
        } else {
            String uId = SharedPreferencesUtil.getInstance(this).getString("userId");

            // A blank note is replaced by a single space, so a non-empty note is always sent.
            final String bz = StringUtils.isBlank(edtBZ.getText().toString()) ? " " : edtBZ.getText().toString();

            // ACTIVESET_ID identifies the shop, and is also the key used to clear the cart maps on
            // success.
            new OrderServiceImpl().createOrder(uId, shopBean.ACTIVESET_ID, addressBean.ADDRMANAGER_ID, idsAndNums[0], idsAndNums[1], bz, new CreateOrderCallBack() {
                @Override
                public void onResponse(CreateOrder response) {
                    if ("00".equals(response.result)) {
                        // Drops this shop's total, count and dish data from the three
                        // CampusContext maps, all keyed by ACTIVESET_ID.
                        CampusContext.shopAllPrice.remove(shopBean.ACTIVESET_ID);
                        CampusContext.shopAllNum.remove(shopBean.ACTIVESET_ID);
                        CampusContext.shopDishesData.remove(shopBean.ACTIVESET_ID);

                        Intent intent = new Intent(SubmitOrderActivity.this, SubmitOrderFailActivity.class);

                        // The next screen receives both totals, the address, the note, and the
                        // order number, notify URL and order id returned by the server.
                        intent.putExtra("goodsList", goodsList)
                                .putExtra("shop", shopBean)
                                .putExtra("address", addressBean)
                                .putExtra("realAllPrice", realAllPrice)
                                .putExtra("allPrice", allPrice)
                                .putExtra("orderNo", response.ORDERNO)
                                .putExtra("notify_url", response.AlipayNotify)
                                .putExtra("orderId", response.ORDERS_ID)
                                .putExtra("bz", bz);
                        startActivity(intent);
                        // Finishing removes this screen, so going back does not return to an order
                        // that was already submitted.
                        finish();
                    } else {
                        Toast.makeText(SubmitOrderActivity.this, "下单失败:" + response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(AddressSelectEvent event) {
        // The placeholder row is hidden and the filled address row shown; both rows open the
        // address screen.
        rlSelectAddress.setVisibility(View.GONE);
        rlAddress.setVisibility(View.VISIBLE);
        // A later selection overwrites the earlier one, and the latest is what submitOrder sends.
        addressBean = event.address;

        tvName.setText(addressBean.RESPEOPLE);
        tvPhone.setText(addressBean.PHONE);
        tvAddress.setText(addressBean.ADDRESS + " " + addressBean.EARE);
        tvAddress_b.setText("送至:" + addressBean.ADDRESS + " " + addressBean.EARE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //适配器
    class FailAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Returns 0 when the intent carried no goods list.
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
            // A new row is inflated on every call and convertView is not reused.
            View view = SubmitOrderActivity.this.getLayoutInflater().inflate(R.layout.listitem_submit_fail, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);

            GoodsType.DataEntity.ProListEntity bean = goodsList.get(position);

            tv_name.setText(bean.PRODUCTNAME);
            tv_num.setText("￥" + bean.PRICE + "*" + bean.num);
            // The line total is PRICE times num in BigDecimal, so for example a price of 2.5 and a
            // quantity of 3 gives 7.5.
            tv_money.setText("￥" + new BigDecimal(bean.PRICE).multiply(new BigDecimal(bean.num)).doubleValue());
            return view;
        }
    }
}
