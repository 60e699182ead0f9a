/*
 * Fills each order-detail row with one line item's image, product name, count and price, reading
 * the row's views from the holder that CommonAdapter passes to convert.
 */
package com.elraro.campusbuy.ui.order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.OrderDetail;
import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;
import com.elraro.campusbuy.util.FrescoUtil;

import java.util.List;

public class OrderDetailAdapter extends CommonAdapter<OrderDetail.DataEntity> {
  public OrderDetailAdapter(Context context, List<OrderDetail.DataEntity> Items, int LayoutId) {
    super(context, Items, LayoutId);
  }

  @Override public void convert(ViewHolder holder, OrderDetail.DataEntity dataEntity, int position) {
    SimpleDraweeView iv = holder.getView(R.id.sdv_orderDetail);
    TextView tvName = holder.getView(R.id.tv_orderDetail_shopName);
    TextView tvNum = holder.getView(R.id.tv_orderDetail_orderNum);
    TextView tvPrice = holder.getView(R.id.tv_orderDetail_prive);
    iv.setImageURI(FrescoUtil.LoadNetWork(dataEntity.IMAGE));
    tvName.setText(dataEntity.PRODUCTNAME);
    // The count follows a fixed label, while the price below is shown exactly as received, with no
    // currency sign added.
    tvNum.setText("产品数量:" + dataEntity.COUNTS);
    tvPrice.setText(dataEntity.PRICE);
  }
}
