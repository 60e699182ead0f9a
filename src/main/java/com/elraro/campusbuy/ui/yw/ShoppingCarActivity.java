/*
 * Shows the shopping-cart layout without a title bar and has no other behaviour.
 */
package com.elraro.campusbuy.ui.yw;

import android.os.Bundle;
import android.view.Window;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.base.BaseActivity;

public class ShoppingCarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);


    }




}
