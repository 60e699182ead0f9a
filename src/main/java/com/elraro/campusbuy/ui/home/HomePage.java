/*
 * Home screen inflated from XML. Once inflation finishes, it finds its child views, wires the
 * order and school buttons, and requests navigation and banner data. The navigation response
 * builds the pager and ties the tab layout to it. The banner response fills the banner and starts
 * it turning. While attached to a window it listens for AreaSelectEvent and shows the chosen area
 * name on the school button, which opens area selection; the order button opens the order list.
 */
package com.elraro.campusbuy.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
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
import com.elraro.campusbuy.ui.base.BasePage;
import com.elraro.campusbuy.ui.home.adapter.HomePagerAdapter;
import com.elraro.campusbuy.ui.order.MyOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePage extends CoordinatorLayout implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HomePagerAdapter pagerAdapter;
    private List<BasePage> page = new ArrayList<>();
    /**
     * Replaced wholesale by the navigation response, not filled in place.
     */
    private List<HomeNavigation.DataEntity> title = new ArrayList<>();
    private Context mContext;
    private ImageView ivMyOrder;
    private TextView tvSelectSchool;
    private HomeApiServiceImpl service;
    private ConvenientBanner banner;
    private List<HomeBanner.DataEntity> ad;

    public HomePage(Context context) {
        this(context, null);
    }

    public HomePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept so onClick can start activities from it.
     */
    public HomePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // Children from XML exist only after this point, so the lookups work here. initView must
        // run before initListener and initData, which use the views it finds.
        super.onFinishInflate();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // The service is created only once, even if initData runs again.
        if (service == null)
            service = new HomeApiServiceImpl();
        getNavigation();
        getBanner();
    }

    private void initListener() {
        ivMyOrder.setOnClickListener(this);
        tvSelectSchool.setOnClickListener(this);
    }

    private void initView() {
        Log.d("HomePage", "initView");
        // The pager is found by position, so it must be the first child of this layout in the XML.
        viewPager = (ViewPager) getChildAt(0);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_homepage);
        ivMyOrder = (ImageView) findViewById(R.id.tv_homeToolBar_order);
        tvSelectSchool = (TextView) findViewById(R.id.tv_homeToolBar_selectSchool);
        banner = (ConvenientBanner) findViewById(R.id.banner_home_page);
    }

    @Subscribe
    public void onEventMainThread(AreaSelectEvent event) {
        tvSelectSchool.setText(event.areaName);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("HomePage", "onAttachedToWindow");
        // Registering on attach and unregistering on detach keeps EventBus from holding a view
        // that has left the screen. Events posted while detached are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("HomePage", "onDetachedFromWindow");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_homeToolBar_selectSchool:
                mContext.startActivity(new Intent(mContext, AreaSelectActivity.class));
                break;
            case R.id.tv_homeToolBar_order:
                mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
                break;
        }
    }

    private void getBanner() {
        service.getBannerData(new HomeBannerCallBack() {
            @Override
            public void onResponse(List<HomeBanner.DataEntity> response) {
                // Each page gets a new BannerHolder. The two indicator images are for normal and
                // focused dots, and startTurning(3000) moves to the next page every 3000 ms.
                ad = response;
                banner.setPages(new CBViewHolderCreator<BannerHolder>() {
                    @Override
                    public BannerHolder createHolder() {
                        return new BannerHolder();
                    }
                }, ad).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                banner.startTurning(3000);
            }
        });

    }

    private void getNavigation() {
        service.getNavigation(new HomeNavigationCallBack() {
            @Override
            public void onResponse(List<HomeNavigation.DataEntity> response) {
                title = response;
                // Each navigation response builds a new adapter from the list it received and
                // links the tab strip to the pager again. Tab taps then go to onTabSelected.
                pagerAdapter = new HomePagerAdapter(title);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabsFromPagerAdapter(pagerAdapter);
                tabLayout.setOnTabSelectedListener(HomePage.this);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false jumps to the tab's page without a smooth scroll.
        viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
