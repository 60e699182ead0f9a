/*
 * Shows the navigation types it is given in a two-column grid. It makes no request: the list
 * passed to the constructor goes straight to MoreTypeAdapter.
 */
package com.elraro.campusbuy.ui.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.HomeNavigation;
import com.elraro.campusbuy.service.impl.HomeApiServiceImpl;
import com.elraro.campusbuy.ui.base.BasePage;
import com.elraro.campusbuy.ui.home.adapter.MoreTypeAdapter;

import java.util.List;

public class Home_ShowMoreType extends BasePage{
    private RecyclerView recyclerView;
    private HomeApiServiceImpl service;
    private MoreTypeAdapter adapter;

    public Home_ShowMoreType(Context context, List<HomeNavigation.DataEntity> types) {
        super(context, types);
        Log.d("Home_ShowGoodPage", "构造:" + params);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_show_type, null);
    }

    @Override
    protected void onViewCreated(View view) {
        Log.d("Home_ShowGoodsPage", "onViewCreated+" + params);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerV_fr_showGoods);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // BasePage has already set types before calling this hook, so initData can use the list.
        initData();
    }

    private void initData() {
        // Calling toString means a null types list throws here, before the adapter is made.
        Log.d("Home_ShowGoodPage", "initData:" + types.toString());
        adapter=new MoreTypeAdapter(types);
        recyclerView.setAdapter(adapter);
    }

}
