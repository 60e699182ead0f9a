/*
 * Shows one goods tab: a two-column grid of shops for the type id passed as params, loaded page by
 * page from the server. Latitude, longitude and area id come from shared preferences, where
 * MainActivity and AreaSelectActivity store them. Pull-to-refresh reloads page 1, and load-more
 * asks for the next page and appends it.
 */
package com.elraro.campusbuy.ui.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.GetShopListCallBack;
import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.service.impl.HomeApiServiceImpl;
import com.elraro.campusbuy.ui.base.BasePage;
import com.elraro.campusbuy.ui.home.adapter.ShowGoodsAdapter;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.xrecyclerview.XXRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Home_ShowGoodsPage extends BasePage implements XXRecyclerView.LoadMoreListener {
    private XXRecyclerView recyclerView;
    private HomeApiServiceImpl service;
    private List<ShopList_Home.DataEntity> data = new ArrayList<>();
    private ShowGoodsAdapter adapter;
    /**
     * These are read once in initData, so later changes to the stored values don't reach a page
     * that already exists.
     */
    private String lat, lon, areaId;
    /**
     * The last page requested: onRefresh resets it to 1, and onLoadingMore adds one before asking.
     */
    private int pageNo = 1;

    public Home_ShowGoodsPage(Context context, String typeId) {
        super(context, typeId);
        Log.d("Home_ShowGoodPage", "构造:" + params);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_show_goods, null);
    }

    @Override
    protected void onViewCreated(View view) {
        Log.d("Home_ShowGoodsPage", "onViewCreated+" + params);
        recyclerView = (XXRecyclerView) view.findViewById(R.id.recyclerV_fr_showGoods);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setLoadingListener(this);
        // BasePage calls this from its constructor, so loading starts as soon as the page is made.
        initData();
    }

    private void initData() {
        Log.d("Home_ShowGoodPage", "initData:" + params);
        service = new HomeApiServiceImpl();
        lat = SharedPreferencesUtil.getInstance(mContext).getString("latitude");
        lon = SharedPreferencesUtil.getInstance(mContext).getString("longitude");
        areaId = SharedPreferencesUtil.getInstance(mContext).getString("area_id");
        getShopList(pageNo, false);
    }

    private void getShopList(int pageNo, final boolean isLoad) {
        Log.d("Home_ShowGoodPage", "areaId:" + areaId);
        service.getShopList(pageNo, lat, lon, areaId, params, new GetShopListCallBack() {
            @Override
            public void onResponse(List<ShopList_Home.DataEntity> response) {
                if (response != null) {
                    // A refresh replaces the list and load-more appends to it. With 10 shops on
                    // page 1 and 10 on page 2, data holds 20 after a load-more.
                    if (!isLoad) {
                        data.clear();
                    }
                    data.addAll(response);
                    Log.d("Home_ShowGoodPage", "data:" + data.size());
                    // One adapter over data for the page's life; later responses only notify it.
                    if (adapter == null) recyclerView.setAdapter(adapter = new ShowGoodsAdapter(data));
                    else adapter.notifyDataSetChanged();
                }
                // This runs even when the response is null, so the loading state ends either way.
                recyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onLoadingMore() {
        pageNo++;
        // true makes the response append to the list instead of replacing it.
        getShopList(pageNo, true);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getShopList(pageNo, false);
    }
}
