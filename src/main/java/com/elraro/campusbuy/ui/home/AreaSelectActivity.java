/*
 * Lets the user pick an area from a list fetched from the server. The pick is saved to shared
 * preferences as area_id and area_name, announced with an AreaSelectEvent carrying the name, and
 * then the screen closes. MainActivity builds its pages on that event, and HomePage shows the
 * name.
 */
package com.elraro.campusbuy.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.AreaSelectEvent;
import com.elraro.campusbuy.httpCallBack.GetAreaListCallBack;
import com.elraro.campusbuy.model.Area;
import com.elraro.campusbuy.service.impl.HomeApiServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.home.adapter.ArealistAdapter;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_area_select)
public class AreaSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_toolbar_common_back)
    private ImageView ivBack;
    @ViewInject(R.id.lv_area_select)
    private ListView listView;
    private ArealistAdapter adapter;
    private HomeApiServiceImpl service;
    /**
     * Backing list of the adapter. It is filled in place, so the adapter made in initView keeps
     * showing it.
     */
    private List<Area.DataEntity> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new HomeApiServiceImpl();
        // initView must come first, because the response callback calls notifyDataSetChanged on
        // the adapter made there.
        initView();
        initData();
    }

    private void initData() {
        service.getAreaList(new GetAreaListCallBack() {
            @Override
            public void onResponse(List<Area.DataEntity> response) {
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this same list.
                data.clear();
                data.addAll(response);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        tvTitle.setText("区域选择");
        ivBack.setOnClickListener(this);
        adapter = new ArealistAdapter(this, data, R.layout.item_area_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_common_back:
                // Going back writes nothing and posts no event, so no listener hears of a pick.
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes data directly, because the adapter draws its rows from this list.
        SharedPreferencesUtil.getInstance(this).setString("area_id", data.get(position).AREA_ID);
        SharedPreferencesUtil.getInstance(this).setString("area_name", data.get(position).NAME);
        // The event is posted before finish, while MainActivity and HomePage are still registered,
        // so they receive the name.
        EventBus.getDefault().post(new AreaSelectEvent(data.get(position).NAME));
        finish();
    }
}
