/*
 * Binds rows of myBangSong entries for MyRapActivity's tabs, with one flag choosing between two
 * row styles. With the flag on, a row shows the customer's USERNAME and ADDRESS1 and reveals the
 * custom tag. With it off, a row shows shopName and ADDRESS and hides the tag. In both styles the
 * distance and the rap button are hidden.
 */
package com.elraro.campusbuy.ui.rap.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.myBangSong;
import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;
import com.elraro.campusbuy.util.FrescoUtil;

import java.util.List;

public class MyRapListAdapter extends CommonAdapter<myBangSong.DataEntity> {

  private boolean isPersonal = false;

  public MyRapListAdapter(Context context, List<myBangSong.DataEntity> Items, int LayoutId) {
    super(context, Items, LayoutId);
  }
  /**
   * Only stores the flag. Rows already on screen keep their old style until the next convert, so
   * callers refresh the adapter after loading data.
   */
  public void isPersonal(boolean isPersonal){
    this.isPersonal = isPersonal;
  }
  @Override public void convert(ViewHolder holder, myBangSong.DataEntity s, final int position) {
    SimpleDraweeView iv = holder.getView(R.id.sdv_item_rap_list_userFace);
    TextView tvRap = holder.getView(R.id.tv_item_rap_list_rap);
    TextView tvDistance = holder.getView(R.id.tv_item_rap_list_distance);
    TextView tvShopName = holder.getView(R.id.tv_item_rap_list_shopName);
    TextView tvPrice = holder.getView(R.id.tv_item_rap_list_prive);
    TextView tvOrderId = holder.getView(R.id.tv_item_rap_list_orderNum);
    TextView tvAddress = holder.getView(R.id.tv_item_rap_list_address);
    TextView tvIsPersonal = holder.getView(R.id.tv_item_rap_list_custom);
    tvOrderId.setText("订单号:" + s.ORDERNO);
    tvShopName.setText(isPersonal ? s.USERNAME : s.shopName);
    tvIsPersonal.setVisibility(isPersonal ? View.VISIBLE : View.GONE);
    tvPrice.setText(s.PRICES);
    tvAddress.setText(isPersonal ? "地址:"+s.ADDRESS1 : "地址:"+ s.ADDRESS);
    // Distance and the rap button are hidden in every row of this list, whichever style is used.
    tvDistance.setVisibility(View.GONE);
    iv.setImageURI(FrescoUtil.LoadNetWork(s.IMAGE));
    tvRap.setVisibility(View.GONE);
    tvRap.setOnClickListener(new RapClickListener(s));
  }

  public static class RapClickListener implements View.OnClickListener {
    private myBangSong.DataEntity bean;

    public RapClickListener(myBangSong.DataEntity bean) {
      this.bean = bean;
    }

    @Override public void onClick(View v) {
    }
  }
}
