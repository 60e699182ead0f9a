/*
 * Screen that only binds a layout through the ContentView annotation and declares no behaviour of
 * its own.
 */
package com.elraro.campusbuy.ui.mine;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.ac_shop_or_rap)
public class ApplyShopOrRapActivity extends BaseActivity {

    //=================选择商家或者个人页面======================================
}
