/*
 * Caches the child views of one list row by id. The constructor stores the holder in the row's
 * tag, where CommonAdapter.getView finds it again when the row is reused.
 */
package com.elraro.campusbuy.ui.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 一行的控件缓存: 每个 id 只查找一次.
 */
public class ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
