/*
 * Binds one order summary per list row: the order number, the placement time, a price line marked
 * paid or unpaid, and a network image passed through FrescoUtil.LoadNetWork. Each row's views come
 * from the holder that CommonAdapter passes to convert.
 */
package com.elraro.campusbuy.ui.order.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.OrderInfo;
import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;
import com.elraro.campusbuy.util.FrescoUtil;

import java.util.List;

public class MyOrderAdapter extends CommonAdapter<OrderInfo.DataEntity> {

    public MyOrderAdapter(Context context, List<OrderInfo.DataEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, OrderInfo.DataEntity s, int position) {
        Log.d("OrderAdapter","statue:"+s.ORDERSTATUE);
        SimpleDraweeView iv = holder.getView(R.id.iv_item_myOrder);
        TextView tv1 = holder.getView(R.id.tv_item_myOrder_list_shopName);
        TextView tv2 = holder.getView(R.id.tv_item_myOrder_list_orderNum);
        TextView tv3 = holder.getView(R.id.tv_item_myOrder_list_num);
        tv1.setText(s.ORDERNO);
        tv2.setText("下单时间:" + s.DATES);
        // Only the exact status string "0" is shown as unpaid. Any other value gets the paid
        // label, including null, because "0".equals(null) returns false instead of throwing.
        if ("0".equals(s.ORDERSTATUE)){
            tv3.setText("未支付:￥" + s.PRICES);
        } else {
            tv3.setText("已支付:￥" + s.PRICES);
        }

        iv.setImageURI(FrescoUtil.LoadNetWork(s.IMAGE));
    }
}
