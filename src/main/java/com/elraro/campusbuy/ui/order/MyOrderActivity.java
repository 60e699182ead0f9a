/*
 * Shows the signed-in user's orders in a list with four tabs: all, awaiting payment, paid, and a
 * private-order tab. Selecting a tab sets the shared type field and reloads through getOrderList,
 * or through getOrderList_p for the private tab. Both loaders empty and refill the same data list
 * the adapter holds, then notify it. onRestart repeats the load for whichever type was last set,
 * so the list refreshes when the activity comes back into view. Tapping a row opens
 * OrderDetailActivity, except on the private tab.
 */
package com.elraro.campusbuy.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.GetOrderListCallBack;
import com.elraro.campusbuy.model.OrderInfo;
import com.elraro.campusbuy.service.impl.OrderServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.order.adapter.MyOrderAdapter;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单
 */

@ContentView(R.layout.ac_my_order)
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {


    @ViewInject(R.id.tab_my_order)
    private TabLayout tab;

    @ViewInject(R.id.lv_my_order)
    private ListView listView;

    private MyOrderAdapter adapter;
    /**
     * Shared by reference with the adapter, so the loaders must clear and refill this list rather
     * than assign a new one, or the adapter would keep showing stale rows.
     */
    private List<OrderInfo.DataEntity> data = new ArrayList<>();
    private OrderServiceImpl service;
    private String uId = "";
    /**
     * Filter sent to the service: "" for all, "0" for the second tab, "1" for the third. "p" marks
     * the private tab, which picks the other loader in onRestart and disables row clicks.
     */
    private String type = "";
    /**
     * Never changed in this class, so every request asks for page 1.
     */
    private int pageNo = 1;
    /**
     * Tab to open on, taken from the "index" extra and 0 when absent.
     */
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new OrderServiceImpl();
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_toolbar_common_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_toolBar_common_title)).setText("我的订单");

        index = getIntent().getIntExtra("index", 0);

        tab.addTab(tab.newTab().setText("全部"));
        tab.addTab(tab.newTab().setText("待付款"));
        tab.addTab(tab.newTab().setText("已付款"));
        tab.addTab(tab.newTab().setText("私人订单"));
        tab.setOnTabSelectedListener(this);

        adapter = new MyOrderAdapter(this, data, R.layout.item_my_order);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // TabLayout selects the first added tab itself, before the listener is attached, so
        // selecting tab 0 again would only reach the empty onTabReselected. That is why tab 0
        // loads directly, while another index loads through onTabSelected.
        if (index != 0) {
            try {
                // getTabAt returns null for an index past the four tabs. The resulting exception
                // is caught here, which leaves the first tab showing with nothing loaded.
                tab.getTabAt(index).select();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getOrderList();
        }


    }

    private void getOrderList() {
        // The user id is re-read on every load rather than cached from onCreate.
        uId = SharedPreferencesUtil.getInstance(this).getString("userId");
        service.orderList(uId, type, pageNo + "", new GetOrderListCallBack() {
            @Override
            public void onResponse(List<OrderInfo.DataEntity> response) {
                // Clearing first makes a tab switch replace the rows instead of appending to them.
                data.clear();
                data.addAll(response);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getOrderList_p() {
        uId = SharedPreferencesUtil.getInstance(this).getString("userId");
        service.orderList_p(uId, new GetOrderListCallBack() {
            @Override
            public void onResponse(List<OrderInfo.DataEntity> response) {
                data.clear();
                data.addAll(response);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the filter of the last selected tab, using the private loader when that tab
        // was "p".
        if (TextUtils.equals("p", type)) {
            getOrderList_p();
        } else {
            getOrderList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_common_back:
                finish();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.d("OnTabSelected", "" + tab.getPosition());
        switch (tab.getPosition()) {
            case 0:
                type = "";
                getOrderList();
                break;
            case 1:
                type = "0";
                getOrderList();
                break;
            case 2:
                type = "1";
                getOrderList();
                break;
            case 3:
                type = "p";
                getOrderList_p();
                break;
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows on the private tab open nothing.
        if (!TextUtils.equals("p", type)) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            // OrderDetailActivity uses "state" to choose its button labels and actions, with "1"
            // meaning the paid variants.
            intent.putExtra("state", data.get(position).ORDERSTATUE);
            intent.putExtra("comment", data.get(position).ISCOMMENT);
            // Inside this branch type is never "p", so ORDERS_ID is the value passed.
            intent.putExtra("orderId", TextUtils.equals("p", type) ? data.get(position).DINGZHI_ID : data.get(position).ORDERS_ID);
            startActivity(intent);
        }
    }
}
