/*
 * Collects an application of two picked images, a name and a phone, and sends it with the stored
 * userId through BangSongServiceImpl. A tile tap records 1 or 2 in type before it opens
 * ImageSelectorActivity. onActivityResult then stores the first returned path in f1 or f2 and
 * previews it. Submission goes out only when all four values are non-blank.
 */
package com.elraro.campusbuy.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.IWantBangsongCallback;
import com.elraro.campusbuy.service.impl.BangSongServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.util.FrescoUtil;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.campusbuy.util.StringUtils;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_want_rap)
public class WantRapActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView title;
    @ViewInject(R.id.iv_toolbar_common_back)
    private ImageView ivBack;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_tel)
    private EditText et_tel;

    /**
     * Image slot waiting for a picker result. It stays 0 until a tile is tapped, and a result that
     * arrives while it is 0 fills neither f1 nor f2.
     */
    private int type=0;

    @ViewInject(R.id.iv_xueshengzheng)
    private SimpleDraweeView iv_xueshengzheng;

    @ViewInject(R.id.iv_fanka)
    private SimpleDraweeView iv_fanka;
    @ViewInject(R.id.getIn)
    private  Button getIn;

    /**
     * Local paths returned by the picker for the iv_xueshengzheng and iv_fanka tiles. They are
     * null until picked, and both must be non-blank to submit.
     */
    private String f1;
    private String f2;

    private BangSongServiceImpl service;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Created once here and reused for each submit.
        if(service==null){
            service = new BangSongServiceImpl();
        }
        title.setText("我要帮送");
        ivBack.setOnClickListener(this);
        iv_fanka.setOnClickListener(this);
        iv_xueshengzheng.setOnClickListener(this);
        getIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_xueshengzheng:
                // Recorded before the picker launches; picking for iv_fanka afterwards switches it
                // to 2, so the next result lands in f2.
                type=1;
                ImageSelectorActivity.start(this, 1, 2, true, true, false);
                break;
            case  R.id.iv_fanka:
                type=2;
                ImageSelectorActivity.start(this, 1, 2, true, true, false);
                break;
            case  R.id.getIn:
                String name = et_name.getText().toString();
                String tel = et_tel.getText().toString();
                // userId is not part of this check: it is read from SharedPreferencesUtil at call
                // time and passed as it is.
                if (!StringUtils.isBlank(f1)  && !StringUtils.isBlank(f2)  && !StringUtils.isBlank(name) && !StringUtils.isBlank(tel)) {
                    service.iwantBangSong(new IWantBangsongCallback() {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            // Only an exact "00" reply shows the long success toast; other replies
                            // show nothing.
                            if (response.equals("00")) {
                                Toast.makeText(WantRapActivity.this, "申请成功，请等待通知", Toast.LENGTH_LONG).show();
                            }
                        }
                    },SharedPreferencesUtil.getInstance(this).getString("userId"),name,tel,f1,f2);
                } else {
                    Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case  R.id.iv_toolbar_common_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes leave f1 and f2 untouched.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            // Takes only the first selected path. Example: with type 1, images.get(0) becomes f1
            // and its preview in iv_xueshengzheng.
            if (images != null && images.size() > 0) {
                switch (type){
                    case 1:
                        f1 = images.get(0);
                        iv_xueshengzheng.setImageURI(FrescoUtil.LoadFile(f1));
                        break;
                    case  2:
                        f2 = images.get(0);
                        iv_fanka.setImageURI(FrescoUtil.LoadFile(f2));
                        break;
                }
            }

        }
    }
}
