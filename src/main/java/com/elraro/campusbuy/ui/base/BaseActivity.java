package com.elraro.campusbuy.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.xutils.x;

/**
 * 注入 @ContentView 布局和 @ViewInject 控件. 没有 @ContentView 的子类自己调用 setContentView.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }
}
