/*
 * Form for adding a delivery address: recipient name, phone, school, detail address, sex and a
 * default switch. Listeners on the radio group and the switch keep sex and ismoren up to date.
 * btn_add_addr reads the text fields and sends everything through DizhiServiceImpl.AddAddr
 * together with the stored userId. On a "00" reply it may store the detail address as def_address.
 * Leaving by success, the back key or the back view starts AddressManagerActivity and finishes
 * this screen, and the new list screen fetches the addresses again.
 */
package com.elraro.campusbuy.ui.yw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.AddAddrCallback;
import com.elraro.campusbuy.service.impl.DizhiServiceImpl;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

public class AddAddressActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    public EditText person_shouhuo;
    public EditText person_tel;
    public EditText person_school;
    public EditText person_xiangxidizhi;
    public RadioGroup rg;
    public RadioButton rbMan;
    public DizhiServiceImpl service;
    /**
     * Read from preferences in initView. An empty stored value makes btn_add_addr refuse to send.
     */
    public String userid;
    /**
     * 0 while the switch is on and 1 while it is off. It is sent as the string "0" or "1". The
     * switch starts on, so the initial 0 is sent if it is never toggled.
     */
    public int ismoren = 0;
    public SwitchCompat swMoren;
    /**
     * Starts as the male value, matching rbMan being checked in initView. Only the radio group
     * listener changes it.
     */
    public String sex = "男";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initView();
    }

    private void initView() {
        userid = SharedPreferencesUtil.getInstance(this).getString("userId");
        person_shouhuo = (EditText) findViewById(R.id.person_shouhuo);
        person_tel = (EditText) findViewById(R.id.person_tel);
        person_school = (EditText) findViewById(R.id.person_school);
        person_xiangxidizhi = (EditText) findViewById(R.id.person_xiangxidizhi);
        rg = (RadioGroup) findViewById(R.id.rg_address);
        rbMan = (RadioButton) findViewById(R.id.rb_man);
        swMoren = (SwitchCompat) findViewById(R.id.switch_address);
        // The switch is checked before its listener is attached, so this call does not reach
        // onCheckedChanged. ismoren keeps its initial 0, which matches the on state.
        swMoren.setChecked(true);
        swMoren.setOnCheckedChangeListener(this);
        rg.setOnCheckedChangeListener(this);
        // This runs after the group listener is attached. Whether or not the listener fires, sex
        // ends up as the male value it already holds.
        rbMan.setChecked(true);
        findViewById(R.id.btn_xiugai_addr).setOnClickListener(this);
        findViewById(R.id.zhuce_back).setOnClickListener(this);
        if (service == null) {
            service = new DizhiServiceImpl();
        }

    }


    public void btn_add_addr() {
        String name = person_shouhuo.getText().toString();
        String school = person_school.getText().toString();
        final String xiangxiDizhi = person_xiangxidizhi.getText().toString();
        String tel = person_tel.getText().toString();
        // Each field is compared with "" only, so a field of spaces counts as filled.
        // UserCustomActivity uses isBlank instead.
        if (name.equals("") || school.equals("") || xiangxiDizhi.equals("") || userid.equals("") || tel.equals("")) {
            Toast.makeText(this, "您的信息没有填写完整，请重新填写", Toast.LENGTH_LONG).show();
        } else {
            Log.d("isMoren", "" + ismoren);
            // The callback gets the reply as a string. Only an exact "00" counts as success, and
            // any other text is added to the failure toast.
            service.AddAddr(new AddAddrCallback() {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    // "00" means the address was added and the list reopens. Only when ismoren is 0
                    // is the detail address stored as def_address.
                    if (response.equals("00")) {
                        Toast.makeText(AddAddressActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                        if (ismoren == 0) {
                            SharedPreferencesUtil.getInstance(AddAddressActivity.this)
                                    .setString("def_address", xiangxiDizhi);
                        }
                        // Opens a new list screen instead of only finishing.
                        // AddressManagerActivity finished itself when it launched this form, and
                        // the new screen fetches the list again, so the added entry shows.
                        startActivity(new Intent(AddAddressActivity.this, AddressManagerActivity.class));
                        finish();
                    } else {
                        Toast.makeText(AddAddressActivity.this, "添加不成功" + response, Toast.LENGTH_LONG).show();
                    }
                }
            }, name, school, xiangxiDizhi, userid, ismoren + "", tel, sex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 limits this to the first down event of a held back key. Returning true
        // consumes the press, so the default back handling does not run as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            startActivity(new Intent(AddAddressActivity.this, AddressManagerActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ismoren = isChecked ? 0 : 1;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave sex unchanged.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuce_back:
                startActivity(new Intent(this, AddressManagerActivity.class));
                finish();
                break;
            case R.id.btn_xiugai_addr:
                btn_add_addr();
                break;
        }
    }
}
