/*
 * Entry screen for opening a shop: on creation it shows a notice dialog that cannot be cancelled,
 * then offers two choices that both open ApplyShopActivity with a different "type" extra, plus a
 * back button.
 */
package com.elraro.campusbuy.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_apply_shop_nter)
public class ApplyShopEnter extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView title;
    @ViewInject(R.id.iv_toolbar_common_back)
    private ImageView ivBack;

    @ViewInject(R.id.tv_apply_shop)
    private TextView shop;

    @ViewInject(R.id.tv_apply_student)
    private TextView student;
    private AlertDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        createDialog();
    }

    private void createDialog()
    {
        // Built and shown on every onCreate, including when a configuration change recreates the
        // activity. setCancelable(false) stops back or an outside tap from dismissing it, so the
        // positive button is the only way out. Its empty listener relies on the dialog's default
        // dismiss.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("开店须知");
        builder.setMessage("在本平台开店......");
        builder.setCancelable(false);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener()  //点击确定后的操作
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    private void initView() {
        title.setText("我要开店");
        ivBack.setOnClickListener(this);
        shop.setOnClickListener(this);
        student.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Extra 0 makes ApplyShopActivity require the licence image and submit as "a"; extra 1
            // below hides that image and submits as "b".
            case R.id.tv_apply_shop: startActivity(new Intent(this, ApplyShopActivity.class).putExtra("type",0));
                break;
            case R.id.tv_apply_student: startActivity(new Intent(this, ApplyShopActivity.class).putExtra("type",1));
                break;
            case R.id.iv_toolbar_common_back: finish();
                break;
        }
    }
}
