/*
 * Inflates a layout with a sliding tab strip and a view pager and injects both; two tab titles are
 * declared, but onViewCreated only calls the superclass, so nothing here connects the tabs, pager
 * or titles.
 */
package com.elraro.campusbuy.ui_new;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_rap_list)
public class RapFragment_vp extends BaseFragment {

    @ViewInject(R.id.tl_fr_rap)
    private SlidingTabLayout tl;
    @ViewInject(R.id.vp_fr_rap)
    private ViewPager vp;

    private String[] mTitles = {"商家帮送", "私人帮送"};

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
