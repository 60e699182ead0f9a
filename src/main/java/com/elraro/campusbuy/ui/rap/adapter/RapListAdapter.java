/*
 * RecyclerView adapter for the grab list. Each row shows one bangsongList entry, and its rap
 * button carries a RapClickListener built at bind time. A click reads the user id from
 * SharedPreferencesUtil and, depending on the isShopRap flag, sends either a shop grab (qiangSong
 * with ORDERS_ID) or a personal grab (qPersonalRap with DINGZHI_ID). The service reply becomes a
 * type, a success flag, a message and the row position, all passed to the OnQsClickListener.
 */
package com.elraro.campusbuy.ui.rap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.QiangSongCallback;
import com.elraro.campusbuy.model.bangsongList;
import com.elraro.campusbuy.service.impl.BangSongServiceImpl;
import com.elraro.campusbuy.util.FrescoUtil;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

import java.util.List;

public class RapListAdapter extends RecyclerView.Adapter<RapListAdapter.ViewHolder> {

  private List<bangsongList.DataEntity> data;
  private Context mContext;
  /**
   * Handed to each RapClickListener at bind time, so this and isShopRap should be set before rows
   * are bound. Rows bound earlier keep the values they captured.
   */
  private OnQsClickListener listener;
  private boolean isShopRap;

  public RapListAdapter(Context context, List<bangsongList.DataEntity> data) {
    this.data = data;
    mContext = context;
  }

  public void setShopRap(boolean shopRap) {
    isShopRap = shopRap;
  }

  /**
   * Every row uses item_rap_list; the view-type argument is not consulted.
   */
  @Override public RapListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_rap_list, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    bangsongList.DataEntity s = data.get(position);
    holder.tvShangjiaName.setText(s.shopName);
    holder.tvDingdanHao.setText("订单号:" + s.ORDERNO);
    holder.tvXingxiDizhi.setText("地址:" + s.ADDRESS);
    holder.tvMoney.setText(s.PRICES);
    holder.tvDistance.setText( s.distance);
    holder.iv.setImageURI(FrescoUtil.LoadNetWork(s.IMAGE));
    // The custom tag is hidden on every row of this list.
    holder.tvCustom.setVisibility(View.GONE);
    // A new listener is made on each bind and captures the entity, the bind-time position and the
    // current flag. A recycled view therefore acts on the row it was last bound to.
    holder.tvRap.setOnClickListener(new RapClickListener(s, mContext,position,listener,isShopRap));
  }

  @Override public int getItemCount() {
    // A null list reports zero rows instead of throwing.
    return data == null ? 0 : data.size();
  }

  public void setOnQsClickListener(OnQsClickListener listener) {
    this.listener = listener;
  }

  /**
   * Looks up each row view once, when the holder is created, so binding only has to set values.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    SimpleDraweeView iv;
    TextView tvRap;
    TextView tvShangjiaName;
    TextView tvDingdanHao;
    TextView tvXingxiDizhi;
    TextView tvMoney;
    TextView tvDistance;
    TextView tvCustom;

    public ViewHolder(View itemView) {
      super(itemView);
      iv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_rap_list_userFace);
      tvRap = (TextView) itemView.findViewById(R.id.tv_item_rap_list_rap);
      tvShangjiaName = (TextView) itemView.findViewById(R.id.tv_item_rap_list_shopName);
      tvDingdanHao = (TextView) itemView.findViewById(R.id.tv_item_rap_list_orderNum);
      tvXingxiDizhi = (TextView) itemView.findViewById(R.id.tv_item_rap_list_address);
      tvMoney = (TextView) itemView.findViewById(R.id.tv_item_rap_list_prive);
      tvDistance = (TextView) itemView.findViewById(R.id.tv_item_rap_list_distance);
      tvCustom = (TextView) itemView.findViewById(R.id.tv_item_rap_list_custom);
    }
  }

  public static class RapClickListener implements View.OnClickListener {
    private bangsongList.DataEntity bean;
    private Context mContext;
    private int position;
    private OnQsClickListener listener;
    private boolean isShopRap;

    public RapClickListener(bangsongList.DataEntity bean, Context context,int position,OnQsClickListener listener,boolean isShopRap) {
      this.bean = bean;
      mContext = context;
      this.position = position;
      this.listener = listener;
      this.isShopRap = isShopRap;
    }

    @Override public void onClick(View v) {
      if (isShopRap){
      doRap_s();
      }else{
        doRap_p();
      }
    }
    private void doRap_s(){
      // The user id is read at click time, so a value stored after binding is still picked up.
      String uId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
      BangSongServiceImpl service = new BangSongServiceImpl();
      service.qiangSong(new QiangSongCallback() {
        @Override public void onResponse(String response) {
          super.onResponse(response);
          // Only the exact reply "00" counts as success. Every other reply is reported as a
          // failure, with type 0 and the same position.
          if (response.equals("00")) {
            if (listener != null) {
              listener.onQsClick(0,true, "抢到一单啦^_^", position);
            }
          } else {
            if (listener != null) {
              listener.onQsClick(0,false, "被别人抢走啦T_T", position);
            }
          }
        }
      }, bean.ORDERS_ID, uId);
    }
    private void doRap_p(){
      String uId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
      BangSongServiceImpl service = new BangSongServiceImpl();
      service.qPersonalRap(uId, bean.DINGZHI_ID, new QiangSongCallback() {
        @Override public void onResponse(String response) {
          super.onResponse(response);
          // Same reply rule as the shop path, but reported with type 1 so the listener can tell
          // personal grabs apart.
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

  /**
   * type is 0 for a shop grab and 1 for a personal grab; position is the adapter index captured
   * when the row was bound.
   */
  public interface OnQsClickListener {
    void onQsClick(int type,boolean success, String message, int position);
  }
}
