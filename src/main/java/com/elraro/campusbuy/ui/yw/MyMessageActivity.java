/*
 * Shows a fixed list of three promotion messages built in code. Six parallel lists hold the title,
 * two time fields, two content lines and a new flag for each message. MessageAdapter reads the
 * same index from each list. message_count sets the row count to 3, which matches the three
 * entries each fill method adds. Only the back view has a click handler.
 */
package com.elraro.campusbuy.ui.yw;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.R;

import java.util.ArrayList;

public class MyMessageActivity extends Activity implements View.OnClickListener {

    public ListView lv_mymessage;
    public MessageAdapter adapter;
    /**
     * Must not exceed the size of any of the six lists, or get(position) in getView throws
     * IndexOutOfBoundsException.
     */
    public int message_count;
    public ArrayList<String> all_title=new ArrayList<>();
    public ArrayList<String> all_time1=new ArrayList<>();
    public ArrayList<String> all_time2=new ArrayList<>();
    public ArrayList<String> all_neirong1=new ArrayList<>();
    public ArrayList<String> all_neirong2=new ArrayList<>();
    public ArrayList<Boolean> all_isnew=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        lv_mymessage = (ListView) findViewById(R.id.lv_mymessage);
        message_count = 3;
        adapter = new MessageAdapter();
        // The adapter is attached before the lists are filled. This works because the ListView
        // asks for rows only in its layout pass, after onCreate has returned.
        lv_mymessage.setAdapter(adapter);
        // Each fill method adds its entries in the same order, so index i in every list belongs to
        // the same message. Row 1, for example, takes the second title, both second times, both
        // second content lines and true for the new flag.
        all_title_add();
        all_time1_add();
        all_time2_add();
        all_neirong1_add();
        all_neirong2_add();
        all_isnew_add();
        findViewById(R.id.zhuce_back).setOnClickListener(this);
    }

    class MessageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return message_count;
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
            View view = getLayoutInflater().inflate(R.layout.listitem_message, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
            TextView tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
            TextView tv_neirong1 = (TextView) view.findViewById(R.id.tv_neirong1);
            TextView tv_neirong2 = (TextView) view.findViewById(R.id.tv_neirong2);
            ImageView iv_isnew = (ImageView) view.findViewById(R.id.iv_isnew);
            tv_title.setText(all_title.get(position));
            tv_time1 .setText( all_time1.get(position));
            tv_time2 .setText( all_time2.get(position));
            tv_neirong1.setText( all_neirong1.get(position));
            tv_neirong2.setText(all_neirong2.get(position));

            // A true flag shows the marker. A false flag uses INVISIBLE rather than GONE, which
            // keeps the marker's space so rows stay aligned.
            if(all_isnew.get(position)){
                iv_isnew.setVisibility(View.VISIBLE);
            }else {
                iv_isnew.setVisibility(View.INVISIBLE);

            }
            return view;
        }
    }

    private void all_isnew_add() {
        all_isnew.add(true);
        all_isnew.add(true);
        all_isnew.add(false);
    }

    private void all_neirong2_add() {
        all_neirong2.add("满50减10元，满30减5元，满20减2元");
        all_neirong2.add("在线订单购买满200以上，送情侣大礼包");
        all_neirong2.add("满50减10元，满30减5元，满20减2元");
    }

    private void all_neirong1_add() {
        all_neirong1.add("新春特惠，把握时机");
        all_neirong1.add("情人节优惠满满的甜蜜和浪漫");
        all_neirong1.add("新春特惠，把握时机");
    }

    private void all_time2_add() {
        all_time2.add("19:00-22:00");
        all_time2.add("19:00-22:00");
        all_time2.add("19:00-22:00");
    }

    private void all_time1_add() {
        all_time1.add("2016-02-06");
        all_time1.add("2016-02-14");
        all_time1.add("2016-03-14");
    }

    private void all_title_add() {
        all_title.add("2月美食狂欢节");
        all_title.add("2月情人节优惠");
        all_title.add("3月愚人节大优惠");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuce_back:
                finish();
                break;
        }
    }
}
