/*
 * Builds the home page: after the view exists it wires the toolbar clicks, shows the saved area
 * name and requests the banner, then chains the navigation request once the banner call completes.
 * The navigation list feeds a HomePagerAdapter whose pages are linked to the TabLayout. An
 * EventBus subscription to area changes updates the toolbar label and reloads the navigation, and
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.elraro.campusbuy.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.AreaSelectEvent;
import com.elraro.campusbuy.httpCallBack.HomeBannerCallBack;
import com.elraro.campusbuy.httpCallBack.HomeNavigationCallBack;
import com.elraro.campusbuy.model.HomeBanner;
import com.elraro.campusbuy.model.HomeNavigation;
import com.elraro.campusbuy.service.impl.HomeApiServiceImpl;
import com.elraro.campusbuy.ui.base.BaseFragment;
import com.elraro.campusbuy.ui.base.BasePage;
import com.elraro.campusbuy.ui.home.AreaSelectActivity;
import com.elraro.campusbuy.ui.home.BannerHolder;
import com.elraro.campusbuy.ui.home.adapter.HomePagerAdapter;
import com.elraro.campusbuy.ui.order.MyOrderActivity;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.campusbuy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.page_home)
public class HomeFragment extends BaseFragment implements
        View.OnClickListener,
        TabLayout.OnTabSelectedListener {

    @ViewInject(R.id.banner_home_page) private ConvenientBanner banner;
    @ViewInject(R.id.tabLayout_homepage) private TabLayout tabLayout;
    @ViewInject(R.id.vp_fr_home) private ViewPager viewPager;
    @ViewInject(R.id.tv_homeToolBar_order) private ImageView ivMyOrder;
    @ViewInject(R.id.tv_homeToolBar_selectSchool) private TextView tvSelectArea;

    private HomeApiServiceImpl service;
    private List<BasePage> page = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;
    private List<HomeNavigation.DataEntity> title = new ArrayList<>();
    /**
     * Latest banner entries from the server, passed as-is to the banner as its page data.
     */
    private List<HomeBanner.DataEntity> ad;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired before data loading, so toolbar clicks work while requests are still
        // pending.
        initListener();
        initData();
    }

    private void initListener() {
        ivMyOrder.setOnClickListener(this);
        tvSelectArea.setOnClickListener(this);
    }

    private void initData() {
        String area_name = SharedPreferencesUtil.getInstance(getActivity()).getString("area_name");
        tvSelectArea.setText(StringUtils.valueOrDefault(area_name, "选择区域"));
        if (service == null) {
            service = new HomeApiServiceImpl();
        }
        // Only the banner is requested here; getNavigation runs from the banner callback's
        // onAfter, so the two requests happen one after the other.
        getBanner();
    }

    //广告条
    private void getBanner() {
        service.getBannerData(new HomeBannerCallBack() {
            @Override
            public void onResponse(List<HomeBanner.DataEntity> response) {
                ad = response;
                banner.setPages(new CBViewHolderCreator<BannerHolder>() {
                    @Override
                    public BannerHolder createHolder() {
                    return new BannerHolder();
                    }
                }, ad).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                // Pages advance automatically every 3000 ms.
                banner.startTurning(3000);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                getNavigation();//标题导航
            }
        });
    }

    private void getNavigation() {
        service.getNavigation(new HomeNavigationCallBack() {
            @Override
            public void onResponse(List<HomeNavigation.DataEntity> response) {
                title = response;
                // A null reply leaves the previous adapter and tabs untouched; a non-null one
                // replaces the adapter and rebuilds the tabs from it.
                if (title != null) {
                    pagerAdapter = new HomePagerAdapter(title);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // Set after setupWithViewPager, so this fragment handles tab selection and
                    // switches pages without animation.
                    tabLayout.setOnTabSelectedListener(HomeFragment.this);
                }
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Stays null for any other view id, so no activity starts.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_homeToolBar_selectSchool://选择学校地区
                intent = new Intent(getActivity(), AreaSelectActivity.class);
                break;
            case R.id.tv_homeToolBar_order://我的订单
                intent = new Intent(getActivity(), MyOrderActivity.class);
                break;
        }
        if (intent != null) startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(AreaSelectEvent event) {
        tvSelectArea.setText(event.areaName);
        getNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus drops its reference when the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
