/*
 * Edits an existing delivery address: the address passed in the launching intent prefills the
 * form, the radio group and switch keep sex and ismoren in step with the user's choices, and the
 * submit button sends the edited fields with the stored user id and the address id to
 * DizhiServiceImpl. A reply of "00" counts as success. Success, the back key and the on-screen
 * back control all start AddressManagerActivity and finish this screen.
 */
package com.elraro.campusbuy.ui.yw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.XiugaiAddrCallback;
import com.elraro.campusbuy.model.getAddrList;
import com.elraro.campusbuy.service.impl.DizhiServiceImpl;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

/**
 * 填写收货地址
 */
public class XiugaiAddressActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Default-address flag sent to the server as a string: 0 while the switch is on, 1 while it is
     * off.
     */
    public int ismoren = 1;
    public String addressId;
    public EditText person_shouhuo;
    public EditText person_tel;
    public EditText person_school;
    public EditText person_xiangxidizhi;
    public RadioGroup rg;
    public RadioButton rbMan;
    public RadioButton rbWoman;
    public SwitchCompat swMoren;
    public String sex="男";
    public String userid;
    public DizhiServiceImpl service;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initView();
    }

    private void initView() {
        userid = SharedPreferencesUtil.getInstance(this).getString("userId");
        // The launching intent must carry a getAddrList.DataEntity under "xiugaiAddr"; without it
        // data is null and the next line throws.
        getAddrList.DataEntity data = (getAddrList.DataEntity) getIntent().getSerializableExtra("xiugaiAddr");
        addressId = data.ADDRMANAGER_ID;
        person_shouhuo = (EditText) findViewById(R.id.person_shouhuo);
        person_tel = (EditText) findViewById(R.id.person_tel);
        person_school = (EditText) findViewById(R.id.person_school);
        person_xiangxidizhi = (EditText) findViewById(R.id.person_xiangxidizhi);
        rg = (RadioGroup) findViewById(R.id.rg_address);
        rbMan = (RadioButton) findViewById(R.id.rb_man);
        rbWoman = (RadioButton) findViewById(R.id.rb_woman);

        swMoren = (SwitchCompat) findViewById(R.id.switch_address);
        // Listeners are attached before the stored values are applied below, so setChecked on the
        // switch runs onCheckedChanged and ismoren follows the saved flag.
        swMoren.setOnCheckedChangeListener(this);
        rg.setOnCheckedChangeListener(this);

        person_shouhuo.setText(data.RESPEOPLE);
        person_tel.setText(data.PHONE);
        person_school.setText(data.EARE);
        person_xiangxidizhi.setText(data.ADDRESS);
        String ifmore = data.IFMOREN;
        sex = data.SEX;
        if("男".equals(sex)){
            rbMan.setChecked(true);
        }else if("女".equals(sex)){
            rbWoman.setChecked(true);
        }
        // IFMOREN uses the same encoding as ismoren: "0" turns the switch on, giving ismoren 0;
        // anything else leaves it off, and ismoren keeps its default 1.
        if("0".equals(ifmore)){
            swMoren.setChecked(true);
        }else {
            swMoren.setChecked(false);
        }
        findViewById(R.id.btn_xiugai_addr).setOnClickListener(this);
        findViewById(R.id.zhuce_back).setOnClickListener(this);

        if (service == null) {
            service = new DizhiServiceImpl();
        }
    }

    public void btn_xiugai_addr() {
        String name = person_shouhuo.getText().toString();
        String school = person_school.getText().toString();
        String xiangxidizhi = person_xiangxidizhi.getText().toString();
        String tel = person_tel.getText().toString();
        // Any of the five values empty, e.g. a blank phone number, stops submission with a toast;
        // nothing is sent.
        if (name.equals("") || school.equals("") || xiangxidizhi.equals("") || userid.equals("") || tel.equals("")) {
            Toast.makeText(this, "您的信息没有填写完整，请重新填写", Toast.LENGTH_LONG).show();
        } else {
            // Arguments go in the order name, school, detailed address, user id, default flag,
            // phone, address id; ismoren is concatenated with an empty string to pass it as text.
            service.xiugaiAddr(new XiugaiAddrCallback() {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    // Only the exact reply "00" is treated as success; any other reply is appended
                    // to the failure toast.
                    if (response.equals("00")) {
                        Toast.makeText(XiugaiAddressActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(XiugaiAddressActivity.this, AddressManagerActivity.class));
                        finish();
                    } else {
                        Toast.makeText(XiugaiAddressActivity.this, "添加不成功" + response, Toast.LENGTH_LONG).show();
                    }
                }


            }, name, school, xiangxidizhi, userid, ismoren + "", tel,addressId);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press of the back key (repeat count 0) and consumes it, returning
        // to the address list instead of the default back behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            startActivity(new Intent(this, AddressManagerActivity.class));
            this.finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_man:
                sex = "男";
                break;
            case R.id.rb_woman:
                sex = "女";
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            ismoren = 0;
        } else {
            ismoren = 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuce_back:
                startActivity(new Intent(XiugaiAddressActivity.this, AddressManagerActivity.class));
                finish();
                break;
            case R.id.btn_xiugai_addr:
                btn_xiugai_addr();
                break;
        }
    }
}
