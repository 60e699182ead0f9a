/*
 * Lists goods types, each row showing the type's NAME on a white background when its isSelect flag
 * is set and a transparent one otherwise. Clicking a row paints the row in temp transparent and
 * the clicked row white, and stores that row in temp. It then moves the isSelect flag in mDatas to
 * the clicked entity alone and reports the position to the registered TypeClickListener. The flags
 * in the data and the shared temp view are changed together, so the highlight holds when rows are
 * rebound.
 */
package com.elraro.campusbuy.ui.shoppingCard.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.GoodsType;
import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;

import java.util.List;

public class ShoppingCarGoodTypeAdapter extends CommonAdapter<GoodsType.DataEntity> {

    public interface TypeClickListener {
        void onTypeClick(int position);
    }

    /**
     * Optional; while it is null a click still moves the highlight but reports nothing.
     */
    private TypeClickListener listener;

    public void setTypeClickListener(TypeClickListener listener) {
        this.listener = listener;
    }

    public ShoppingCarGoodTypeAdapter(Context context, List<GoodsType.DataEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Background of the row last painted white, shared by every click listener so a click can
     * clear the old highlight.
     */
    private RelativeLayout temp;

    @Override
    public void convert(ViewHolder holder, GoodsType.DataEntity bean, int position) {
        RelativeLayout bg = holder.getView(R.id.rl_item_shopping_card_type);
        TextView name = holder.getView(R.id.tv_item_shopping_car_typeName);

        name.setText(bean.NAME);
        Log.d("TypeAdapter", "con:" + bean.isSelect);
        bg.setBackgroundResource(
                bean.isSelect ?
                        R.drawable.white_bg : R.drawable.transparent_bg
        );
        // The selected type (the first until another is clicked) is painted white. Rebinding it
        // points this back at its row.
        if (bean.isSelect) temp = bg;
        bg.setOnClickListener(new TypeItemClickListener(bg, position));
    }

    /**
     * Captures the row's background and its position at bind time, so a click acts on the entity
     * bound to that row.
     */
    private class TypeItemClickListener implements View.OnClickListener {

        private RelativeLayout bg;
        private int position;

        public TypeItemClickListener(RelativeLayout bg, int position) {
            this.bg = bg;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // temp is null until a selected row has been bound or clicked; in that case only the
            // new row is painted.
            if (temp != null) temp.setBackgroundResource(R.drawable.transparent_bg);
            bg.setBackgroundResource(R.drawable.white_bg);
            temp = bg;
            // Clearing every flag first means a later convert paints only the clicked type white.
            for (GoodsType.DataEntity type : mDatas) type.isSelect = false;
            getItem(position).isSelect = true;
            if (listener != null) listener.onTypeClick(position);
        }
    }

}
