/*
 * CommonAdapter for PersonalRap entries that fills in each row's user name, order number, address
 * and price, and wires the row's rap button. A click reads the user id, sends qPersonalRap with
 * the entry's DINGZHI_ID and reports the outcome to a RapListAdapter.OnQsClickListener with type
 * 1. This is the same callback contract as RapListAdapter's personal path.
 */
package com.elraro.campusbuy.ui.rap.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.QiangSongCallback;
import com.elraro.campusbuy.model.PersonalRap;
import com.elraro.campusbuy.service.impl.BangSongServiceImpl;
import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

import java.util.List;

public class RapListAdapter_p extends CommonAdapter<PersonalRap.DataEntity> {

  /**
   * Each RapClickListener captures this when its row is converted, so it must be set before rows
   * are drawn to reach every button.
   */
  private RapListAdapter.OnQsClickListener listener;

  public RapListAdapter_p(Context context, List<PersonalRap.DataEntity> Items, int LayoutId) {
    super(context, Items, LayoutId);

  }

  @Override public void convert(ViewHolder holder, PersonalRap.DataEntity s, int position) {
    SimpleDraweeView iv = holder.getView(R.id.sdv_item_rap_list_userFace);
    TextView tvRap = holder.getView(R.id.tv_item_rap_list_rap);
    TextView tvShangjiaName = holder.getView(R.id.tv_item_rap_list_shopName);
    TextView tvDingdanHao = holder.getView(R.id.tv_item_rap_list_orderNum);
    TextView tvXingxiDizhi = holder.getView(R.id.tv_item_rap_list_address);
    TextView tvMoney = holder.getView(R.id.tv_item_rap_list_prive);
    TextView tvDistance = holder.getView(R.id.tv_item_rap_list_distance);
    TextView tvCustom = holder.getView(R.id.tv_item_rap_list_custom);
    tvShangjiaName.setText(s.USERNAME);
    tvDingdanHao.setText("订单号:"+s.ORDERNO);
    tvXingxiDizhi.setText("地址:"+s.ADDRESS);
    tvMoney.setText(s.PRICES);
    // Uses the context inherited from CommonAdapter and the row's bind-time position, which is the
    // position the listener receives back.
    tvRap.setOnClickListener(new RapClickListener(s, context,position,listener));
  }

  public void setOnQsClickListener(RapListAdapter.OnQsClickListener listener) {
    this.listener = listener;
  }
  public static class RapClickListener implements View.OnClickListener {
    private PersonalRap.DataEntity bean;
    private Context mContext;
    private int position;
    private RapListAdapter.OnQsClickListener listener;

    public RapClickListener(PersonalRap.DataEntity bean, Context context,int position,RapListAdapter.OnQsClickListener listener) {
      this.bean = bean;
      mContext = context;
      this.position = position;
      this.listener = listener;
    }

    @Override public void onClick(View v) {
      String uId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
      // A new service instance is made for each click, so nothing is shared between clicks.
      BangSongServiceImpl service = new BangSongServiceImpl();
      service.qPersonalRap(uId, bean.DINGZHI_ID, new QiangSongCallback() {
        @Override public void onResponse(String response) {
          super.onResponse(response);
          // A reply equal to "00" is a success; anything else is reported with success false and
          // the failure message.
          if (response.equals("00")) {
            if (listener != null) {
              listener.onQsClick(1,true, "抢到一单啦^_^", position);
            }
          } else {
            if (listener != null) {
              listener.onQsClick(1,false, "被别人抢走啦T_T", position);
            }
          }
        }
      });
    }
  }
}
