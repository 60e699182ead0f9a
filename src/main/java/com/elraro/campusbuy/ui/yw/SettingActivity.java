/*
 * Shows the settings menu. Each row either opens another screen or logs the user out. Password
 * change reuses RegisterActivity with "whatIntent" set to 1. Logging out blanks the stored
 * nickname and user id, posts a LoginEvent marked as logout, and closes this screen.
 */
package com.elraro.campusbuy.ui.yw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.LoginEvent;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_toolbar_common_back).setOnClickListener(this);
        findViewById(R.id.rl_setting_modifyPW).setOnClickListener(this);
        findViewById(R.id.rl_setting_userInfo).setOnClickListener(this);
        findViewById(R.id.rl_setting_address).setOnClickListener(this);
        findViewById(R.id.rl_setting_clearCache).setOnClickListener(this);
        findViewById(R.id.rl_setting_about).setOnClickListener(this);
        // button2 is the logout button, since onClick sends it to loginOut.
        findViewById(R.id.button2).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_toolBar_common_title)).setText("系统设置");
    }

    @Override
    public void onClick(View v) {
        // The clear-cache and about rows have listeners but no case here, so tapping them does
        // nothing.
        switch (v.getId()) {
            case R.id.rl_setting_userInfo:
                startActivity(new Intent(this, PersonDataActivity.class));
                break;
            case R.id.rl_setting_address:
                startActivity(new Intent(this, AddressManagerActivity.class));
                break;
            case R.id.rl_setting_modifyPW:
                startActivity(new Intent(this, RegisterActivity.class).putExtra("whatIntent",1));
                break;
            case R.id.button2:
                loginOut();
                break;
            case R.id.iv_toolbar_common_back:
                finish();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // Only "nickName" and "userId" are blanked. Other keys such as "face" and "userSex" stay
        // stored.
        SharedPreferencesUtil.getInstance(this).setString("nickName","");
        SharedPreferencesUtil.getInstance(this).setString("userId","");
        // Subscribers get the logout event before this screen finishes.
        EventBus.getDefault().post(new LoginEvent("","").setIsLoginOut(true));
        finish();

    }
}
