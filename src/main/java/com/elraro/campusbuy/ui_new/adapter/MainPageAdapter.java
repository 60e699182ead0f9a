/*
 * Serves the main screen's pages from a list of fragments supplied by the caller. The list is
 * kept, not copied, so its order sets the page order.
 */
package com.elraro.campusbuy.ui_new.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elraro.campusbuy.ui.base.BaseFragment;

import java.util.List;

/**
 * 主界面的三个页面: 首页、帮送、我的.
 */
public class MainPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public MainPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
