/*
 * Binds a list of Area.DataEntity items to rows of the given layout, writing each area's NAME into
 * the row's tv_item_area text view.
 */
package com.elraro.campusbuy.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.Area;
import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;

import java.util.List;

public class ArealistAdapter extends CommonAdapter<Area.DataEntity> {

    public ArealistAdapter(Context context, List<Area.DataEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Area.DataEntity area, final int position) {
        // The layoutId given to the constructor has to be a layout that contains tv_item_area.
        TextView tv=holder.getView(R.id.tv_item_area);
        tv.setText(area.NAME);
    }

}
