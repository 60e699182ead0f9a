/*
 * Draws one ConvenientBanner page. createView inflates the banner layout and keeps its image view,
 * and UpdateUI loads the entry's PATH from the network into that view through FrescoUtil.
 */
package com.elraro.campusbuy.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.HomeBanner;
import com.elraro.campusbuy.util.FrescoUtil;

public class BannerHolder implements Holder<HomeBanner.DataEntity> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        // createView has to run before UpdateUI, which uses the image view found here.
        View v = LayoutInflater.from(context).inflate(R.layout.banner_view, null);
        imageView = (SimpleDraweeView) v.findViewById(R.id.sdv_banner_view);
        return v;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeBanner.DataEntity data) {
        imageView.setImageURI(FrescoUtil.LoadNetWork(data.PATH));
    }
}
