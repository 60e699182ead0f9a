/*
 * Binds a list of strings to rows of the given layout through CommonAdapter, but convert writes
 * nothing into the row views, so each row shows only what its layout holds.
 */
package com.elraro.campusbuy.ui.shoppingCard.adapter;

import android.content.Context;

import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;

import java.util.List;

public class ShopCommentAdapter extends CommonAdapter<String> {

    public ShopCommentAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String bean, int position) {

    }
}
