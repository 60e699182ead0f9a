/*
 * Serves as both the registration screen and the password-change screen. The "whatIntent" extra
 * only picks the title and the button text. In both modes the main button checks that the two
 * password fields match, then sends the phone and password through ZhuceServiceImpl and toasts the
 * reply. send(View) asks DuanxinServiceImpl for a code and starts a one-second countdown shown on
 * mBtn_send. The countdown runs on handler and runnable, and onDestroy removes it.
 */
package com.elraro.campusbuy.ui.yw;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.ZhuceCallBack;
import com.elraro.campusbuy.service.impl.DuanxinServiceImpl;
import com.elraro.campusbuy.service.impl.ZhuceServiceImpl;

import java.util.Timer;

public class RegisterActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Seconds left on the send button's countdown. send resets it to 60 and runnable subtracts one
     * on each tick.
     */
    private int recLen = 60;
    private Button btnZhuce;
    private EditText et_zhuce_mima, et_zhuce_mima1;
    public EditText et_zhuce_tel;
    private EditText et_zhuce_yzm;
    private ZhuceServiceImpl zhuceService;
    private DuanxinServiceImpl duanxinService;
    private int whatIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_regist);
        initView();

    }

    /**
     * The phone is trimmed but the passwords are compared exactly as typed, so a trailing space
     * counts as a mismatch. A mismatch only shows a toast, and empty fields are not checked here.
     */
    private void requestAPI() {
        String tel = et_zhuce_tel.getText().toString().trim();
        String password = et_zhuce_mima.getText().toString();
        String password1 = et_zhuce_mima1.getText().toString();
        if (!password.equals(password1)) {
            Toast.makeText(this, "两次密码不一致!", Toast.LENGTH_SHORT).show();
        } else {
            zhuceService.zhuce(tel, password, new ZhuceCallBack() {

                @Override
                public void onResponse(String response) {
                    Toast.makeText(RegisterActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initView() {
        // Each service is created only if it is still null, so the same instances are reused for
        // every request.
        if (duanxinService == null) {
            duanxinService = new DuanxinServiceImpl();
        }
        if (zhuceService == null) {
            zhuceService = new ZhuceServiceImpl();
        }
        mBtn_send = (Button) findViewById(R.id.botton_zhuce_send);
        et_zhuce_mima = (EditText) findViewById(R.id.et_zhuce_mima);
        et_zhuce_mima1 = (EditText) findViewById(R.id.et_zhuce_mimaAgain);
        btnZhuce = (Button) findViewById(R.id.button_zhuce_zhece);
        et_zhuce_tel = (EditText) findViewById(R.id.et_zhuce_tel);
        et_zhuce_yzm = (EditText) findViewById(R.id.et_zhuce_yanzhengma);
        et_zhuce_tel.setText(getIntent().getStringExtra("phone"));
        // A missing extra gives 0. Any non-zero value gets the password-change labels.
        whatIntent = getIntent().getIntExtra("whatIntent",0);//0注册，1修改
        btnZhuce.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_common_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_toolBar_common_title)).setText(whatIntent == 0 ? "注册" : "修改密码");
        btnZhuce.setText(whatIntent == 0 ? "注册" : "确定");

    }

    public void jump(View v) {
    }

    /**
     * Created on the thread that builds the activity, so the runnable's button updates run on that
     * thread.
     */
    Handler handler = new Handler();
    Timer timer = new Timer();
    /**
     * Makes sure runnable is posted only once. A second post would start a second self-reposting
     * chain, and the count would then drop twice per second.
     */
    public boolean isfirst = true;
    /**
     * Assigned in initView. send and runnable both change its text and enabled state.
     */
    public Button mBtn_send;

    /**
     * Each tap requests a code for the typed phone and shows the server's reply. Only the first
     * tap schedules the runnable, which then reposts itself. Later taps just reset recLen to 60 and
     * disable the button, restarting the visible count.
     */
    public void send(View v) {
        duanxinService.duanxin(new ZhuceCallBack() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(RegisterActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        }, et_zhuce_tel.getText().toString().trim());
        if (isfirst) {
            recLen = 60;
            handler.postDelayed(runnable, 1000);// 一秒后开始倒计时
            isfirst = false;
        } else {
            recLen = 60;
            mBtn_send.setEnabled(false);
        }
    }

    // 每秒执行一次的倒计时
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself every second until onDestroy. From 60, the first tick
            // shows "59秒". On the 61st tick recLen hits -1, and from then on each tick briefly
            // disables the button, then re-enables it as "重新获取".
            recLen--;
            mBtn_send.setText(recLen + "秒");
            handler.postDelayed(this, 1000);
            mBtn_send.setEnabled(false);
            if (recLen < 0) {
                mBtn_send.setText("重新获取");
                mBtn_send.setEnabled(true);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the register button and the back arrow are routed here.
        switch (v.getId()) {
            case R.id.button_zhuce_zhece:
                requestAPI();
                break;
            case R.id.iv_toolbar_common_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        handler.removeCallbacks(runnable);
    }
}
