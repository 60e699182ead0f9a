/*
 * Shows a fixed list of sample orders in a ListView: onCreateView fills three parallel string
 * lists, then hands them to an inner BaseAdapter that builds one row per position. Row i shows the
 * number, time and amount at index i of each list, so the lists must stay aligned. The row count
 * comes from all_count, not from the list sizes, and the rows are inflated through the host
 * activity.
 */
package com.elraro.campusbuy.ui.yw.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.yw.MyDingdanActivity;

import java.util.ArrayList;

/**
 * 我的订单的里面的待确定
 */
public class MyOrder_daiqueding_Fragment extends Fragment {

    /**
     * Parallel lists indexed by row position; orderNum and orderMoney get five entries and
     * orderTime eight, so only the first five of each are shown.
     */
    private ArrayList<String> orderNum = new ArrayList<>();
    private ArrayList<String> orderTime = new ArrayList<>();
    private ArrayList<String> orderMoney = new ArrayList<>();
    private MyDingdanActivity activity;
    /**
     * Row count reported by getCount; it must not exceed the shortest list (five entries) or
     * getView throws IndexOutOfBoundsException.
     */
    private int all_count = 5;
    public AllAdapter allAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_find_hot_recommend, container, false);
        // The host must be a MyDingdanActivity or this cast throws ClassCastException; getView
        // later uses its layout inflater for each row.
        activity = (MyDingdanActivity) getActivity();

        ListView lv_all = (ListView) rootView.findViewById(R.id.lv_all);
        // The lists are fields, so each new view creation appends another copy; rows still read
        // only indices 0 to all_count - 1.
        orderNum_add();
        orderMoney_add();
        orderTime_add();

        allAdapter = new AllAdapter();
        lv_all.setAdapter(allAdapter);
        return rootView;

    }

    private void orderTime_add() {
        orderTime.add("2016-2-15 15:56:45");
        orderTime.add("2016-2-15 13:23:45");
        orderTime.add("2016-2-18 15:56:45");
        orderTime.add("2016-2-19 15:56:45");
        orderTime.add("2016-2-25 15:56:45");
        orderTime.add("2016-2-18 15:56:45");
        orderTime.add("2016-2-19 15:56:45");
        orderTime.add("2016-2-25 15:56:45");
    }

    private void orderMoney_add() {
        orderMoney.add("16元");
        orderMoney.add("25元");
        orderMoney.add("56元");
        orderMoney.add("85元");
        orderMoney.add("88元");
    }

    private void orderNum_add() {
        orderNum.add("456123789");
        orderNum.add("456123789");
        orderNum.add("456123789");
        orderNum.add("456123789");
        orderNum.add("456123789");
    }

    class AllAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return all_count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View all_RelativeLayout;
            all_RelativeLayout = activity.getLayoutInflater().inflate(R.layout.listview_all, null);
            TextView tv_orderNum = (TextView) all_RelativeLayout.findViewById(R.id.listitem_all_orderNum);
            TextView tv_orderTime = (TextView) all_RelativeLayout.findViewById(R.id.listitem_all_orderTime);
            TextView tv_orderMoney = (TextView) all_RelativeLayout.findViewById(R.id.listitem_all_orderMoney);
            tv_orderNum.setText(orderNum.get(position));
            tv_orderTime.setText(orderTime.get(position));
            tv_orderMoney.setText(orderMoney.get(position));
            return all_RelativeLayout;
        }
    }
}
