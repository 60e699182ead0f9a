/*
 * Shows a login screen whose toolbar offers a back action and a register action. Tapping login
 * sends the typed account and password through LoginServiceImpl. A non-null reply is saved to
 * shared preferences and announced with a LoginEvent on the default EventBus, and then the screen
 * closes. A null reply shows an error toast instead. The register action opens the SMS SDK's
 * RegisterPage and, once that page reports completion, starts RegisterActivity with the entered
 * phone number.
 */
package com.elraro.campusbuy.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.gui.RegisterPage;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.LoginEvent;
import com.elraro.campusbuy.httpCallBack.LoginCallBack;
import com.elraro.campusbuy.model.Login;
import com.elraro.campusbuy.service.impl.LoginServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.yw.RegisterActivity;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and the annotated view fields are supplied through xUtils annotations rather than
 * setContentView and findViewById.
 */
@ContentView(R.layout.ac_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_toolBar_common_menu)
    private TextView tvMenu;
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_login)
    private TextView tv_login;
    @ViewInject(R.id.et_account)
    private EditText et_account;
    @ViewInject(R.id.et_passWord)
    private EditText et_passWord;
    private LoginServiceImpl service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after super.onCreate, since it uses the annotated view fields.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvTitle.setVisibility(View.VISIBLE);
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_common_back).setOnClickListener(this);
        tvTitle.setText("登陆");
        tvMenu.setText("注册");
        tvMenu.setOnClickListener(this);

        // The service is created once per activity instance and reused by every login attempt.
        if (service == null)
            service = new LoginServiceImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.iv_toolbar_common_back:

                finish();
                break;
            case R.id.tv_toolBar_common_menu:
                RegisterPage registerPage = new RegisterPage();
                //注册回调
                registerPage.setRegisterCallback(new EventHandler() {
                    @Override
                    public void afterEvent(int event, int result, Object data) {
                        // 解析注册结果，-1 表示完成
                        if (result == -1) {
                            @SuppressWarnings("unchecked")
                            HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
                            String country = (String) phoneMap.get("country");
                            String phone = (String) phoneMap.get("phone");
                            startActivity(new Intent(LoginActivity.this, RegisterActivity.class).putExtra("phone", phone));
                        }
                    }
                });
                registerPage.show(this);

                break;


        }
    }

    /**
     * 登录
     */
    private void login() {
        String etAccount = et_account.getText().toString();
        String etPassWord = et_passWord.getText().toString();

        // The account and password are sent exactly as typed, with no trimming or empty check. The
        // callback receives either the user's data or null.
        service.Login(new LoginCallBack() {
            @Override
            public void onResponse(Login.DataEntity response) {
                if (response != null) {
                    // Stores the user's id, name, nickname and sex, plus RIGHTS under the face
                    // key, so these values outlive this activity.
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setString("userId", response.USER_ID);
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setString("userName", response.USERNAME);
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setString("nickName", response.NICKNAME);
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setString("userSex", response.SEX);
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setString("face", response.RIGHTS);
                    // Preferences are written before the event is posted, and finish comes last,
                    // so subscribers that read preferences on this event see the new user. The
                    // second LoginEvent argument is left empty.
                    EventBus.getDefault().post(new LoginEvent(response.NICKNAME,""));
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "帐号或密码有误", Toast.LENGTH_LONG).show();
                }
            }
        }, etAccount, etPassWord);

    }

}
