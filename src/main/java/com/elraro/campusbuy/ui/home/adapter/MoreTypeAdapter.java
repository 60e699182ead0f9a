/*
 * Shows navigation entries in a RecyclerView as image-and-name cells, reusing the goods item
 * layout with its other four text views hidden. Each cell's image comes from the URI that
 * FrescoUtil.LoadNetWork builds from the entry's IMG, and its text comes from NAME.
 */
package com.elraro.campusbuy.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.HomeNavigation;
import com.elraro.campusbuy.util.FrescoUtil;

import java.util.List;

public class MoreTypeAdapter extends RecyclerView.Adapter<MoreTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<HomeNavigation.DataEntity> data;

    public MoreTypeAdapter(List<HomeNavigation.DataEntity> data) {
        this.data = data;
    }

    @Override
    public MoreTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context is taken from the parent when a holder is created, so none has to be passed
        // when the adapter is built.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fr_show_goods, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreTypeAdapter.ViewHolder viewHolder, int index) {
        // A null list gives an item count of zero, so nothing is bound.
        if (data != null) {
            viewHolder.img.setImageURI(FrescoUtil.LoadNetWork(data.get(index).IMG));
            viewHolder.tvName.setText(data.get(index).NAME);
        }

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
            // tvHuodong, tvJianJie, tvJuLi and tvShouCang are hidden once, when the holder is
            // made, because these entries carry only an image and a name. onBindViewHolder never
            // makes them visible again, so recycled holders keep them hidden.
            tvHuodong.setVisibility(View.GONE);
            tvJianJie.setVisibility(View.GONE);
            tvJuLi.setVisibility(View.GONE);
            tvShouCang.setVisibility(View.GONE);
        }
    }
}
