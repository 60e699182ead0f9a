/*
 * Shows the user's orders in five tabs. Once the injected views exist, onViewCreated gives the
 * ViewPager an adapter built on the child fragment manager and links the TabLayout to it. The
 * adapter takes its page count and tab labels from titles and creates each page fragment on demand
 * by position.
 */
package com.elraro.campusbuy.ui.yw.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单: 五个标签页, 每页是一个 MyOrder_*_Fragment.
 */
@ContentView(R.layout.fragment_my_order)
public class MyOrderFragment extends BaseFragment {
    @ViewInject(R.id.tab_my_order_fragment)
    private TabLayout tab;
    @ViewInject(R.id.vp_my_order_fragment)
    private ViewPager viewPager;

    /**
     * Tab order must match the cases in getItem. A title added without a matching case shows the
     * all-orders page.
     */
    private String[] titles = {"全部", "待付款", "待确定", "待评价", "已完成"};

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 子页面属于本 Fragment, 用 getChildFragmentManager
        viewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        // The tabs take their labels from the adapter's getPageTitle.
        tab.setupWithViewPager(viewPager);
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position without a case, gives the all-orders page.
            // FragmentPagerAdapter calls this only when it holds no fragment for that position
            // yet.
            switch (position) {
                case 1:
                    return new MyOrder_daifukuan_Fragment();
                case 2:
                    return new MyOrder_daiqueding_Fragment();
                case 3:
                    return new MyOrder_daipingjia_Fragment();
                case 4:
                    return new MyOrder_ok_Fragment();
                default:
                    return new MyOrder_all_Fragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
