/*
 * Lists shops in a RecyclerView, filling each cell with the logo, BZ, name, BZZ, distance and
 * COUNTS of one ShopList_Home.DataEntity. Tapping a cell opens ShoppingCardActivity for that shop.
 * The context used to start the activity is the one captured when a holder is created, and
 * RecyclerView always creates a holder before binding it.
 */
package com.elraro.campusbuy.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.ui.shoppingCard.ShoppingCardActivity;
import com.elraro.campusbuy.util.FrescoUtil;

import java.util.List;

public class ShowGoodsAdapter extends RecyclerView.Adapter<ShowGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<ShopList_Home.DataEntity> data;

    public ShowGoodsAdapter(List<ShopList_Home.DataEntity> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fr_show_goods, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int index) {
        if (data != null) {
            viewHolder.img.setImageURI(FrescoUtil.LoadNetWork(data.get(index).shopLogo));
            viewHolder.tvHuodong.setText(data.get(index).BZ);
            viewHolder.tvName.setText(data.get(index).shopName);
            viewHolder.tvJianJie.setText(data.get(index).BZZ);
            // Distance gets a km suffix, so 1.2 is shown as 1.2km. COUNTS is turned into a String
            // by concatenation so that the CharSequence overload of setText is used.
            viewHolder.tvJuLi.setText(data.get(index).distance + "km");
            viewHolder.tvShouCang.setText(data.get(index).COUNTS + "");
        }
        // Each bind sets a new listener that replaces the old one, and it reads the shop at the
        // index captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShoppingCardActivity.class);
                // The shop's ACTIVESET_ID goes under the key shopId and the whole entity under
                // shop. Intent only accepts the entity there if it is Serializable or Parcelable.
                intent.putExtra("shopId", data.get(index).ACTIVESET_ID);
                intent.putExtra("shop", data.get(index));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView img;
        public TextView tvHuodong, tvName, tvJianJie, tvJuLi, tvShouCang;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_ShowGoodsPage_img);
            tvHuodong = (TextView) itemView.findViewById(R.id.tv_item_home_grid_houdong);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_home_grid_goodsName);
            tvJianJie = (TextView) itemView.findViewById(R.id.tv_item_home_grid_goodsIntro);
            tvJuLi = (TextView) itemView.findViewById(R.id.tv_item_home_grid_distance);
            tvShouCang = (TextView) itemView.findViewById(R.id.tv_item_home_grid_like);
        }
    }
}
