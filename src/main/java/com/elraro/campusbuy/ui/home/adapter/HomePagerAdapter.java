/*
 * Supplies the home pager with at most five pages built from the navigation entries. Pages below
 * index 4 show goods for one entry's SHOPTYPE_ID. If there are more than four entries, index 4
 * becomes a 更多 page that lists the rest in a Home_ShowMoreType view.
 */
package com.elraro.campusbuy.ui.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elraro.campusbuy.model.HomeNavigation;
import com.elraro.campusbuy.ui.home.Home_ShowGoodsPage;
import com.elraro.campusbuy.ui.home.Home_ShowMoreType;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
    private List<HomeNavigation.DataEntity> mTitle;

    public HomePagerAdapter(List<HomeNavigation.DataEntity> title) {
        mTitle=title;
        // The 更多 entry is inserted into the caller's list in place. For example, seven entries
        // become eight, getCount gives 5, and page 4 lists the former entries 4 to 6.
        if(mTitle!=null&&mTitle.size()>4){
            HomeNavigation.DataEntity data=new HomeNavigation.DataEntity();
            data.NAME="更多";
            data.SHOPTYPE_ID="更多";
            mTitle.add(4,data);
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (position==4) {
            List<HomeNavigation.DataEntity> temp = new ArrayList<>();
            // Starts at 5 so that the inserted 更多 entry itself is skipped.
            for(int i=5;i<mTitle.size();i++){
                temp.add(mTitle.get(i));
            }
            Home_ShowMoreType typePage = new Home_ShowMoreType(container.getContext(), temp);
            container.addView(typePage.getView());
            view=typePage.getView();
        } else {
            Home_ShowGoodsPage page = new Home_ShowGoodsPage(container.getContext(), mTitle.get(position).SHOPTYPE_ID);
            container.addView(page.getView());
            view=page.getView();
        }
        return view;
    }

    @Override
    public int getCount() {
        // Four or fewer entries give one page each and no 更多 page.
        return mTitle == null ? 0 : mTitle.size()>4 ? 5 : mTitle.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity is enough to match
        // them.
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position).NAME;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
