/*
 * Base ListView adapter that pairs each row view with a ViewHolder. getView inflates a row only
 * when no recycled view is given, and otherwise reuses the holder stored in the recycled view's
 * tag. It then calls the subclass's convert to fill the row.
 */
package com.elraro.campusbuy.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 通用适配器: 每行由 layoutId 生成并复用, 子类在 convert 里绑定数据.
 * 列表是调用者的同一个对象, 调用者改了列表后 notifyDataSetChanged 即可.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> mDatas;
    protected int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row its layout params; the
            // ListView adds the row itself.
            holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
