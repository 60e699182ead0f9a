/*
 * Hosts the order list. It puts a MyOrderFragment into the container view, sets the toolbar title
 * and makes the back view close the screen. The toolbar views are the annotated fields, filled
 * from the layout named in @ContentView.
 */
package com.elraro.campusbuy.ui.yw;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.yw.Fragment.MyOrderFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_dingdan)
public class MyDingdanActivity extends BaseActivity {
    @ViewInject(R.id.iv_toolbar_common_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // A recreated screen gets its fragment back from the saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container,new MyOrderFragment()).commit();
        tvTitle.setText("我的订单");
        // Back only finishes. No result is returned to the caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
