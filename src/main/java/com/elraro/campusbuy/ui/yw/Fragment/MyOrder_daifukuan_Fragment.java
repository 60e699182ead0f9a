/*
 * Inflates fragment_find_hot_month as this fragment's view without attaching it, so the container
 * only lends layout parameters; it loads no data and sets no listeners.
 */
package com.elraro.campusbuy.ui.yw.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elraro.campusbuy.R;

/**
 *我的订单里面的待付款
 */
public class MyOrder_daifukuan_Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_hot_month, container, false);
    }
}
