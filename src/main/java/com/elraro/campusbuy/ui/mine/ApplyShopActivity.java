/*
 * Collects a shop application made of two or three picked images plus a shop name and phone, then
 * sends it through AllApplyShopServiceImpl. The "type" extra of the launching intent decides the
 * mode once, in initView: 1 hides the licence row and clears isShangjia, and any other value keeps
 * the row and sets isShangjia. Each image tap records a slot number in the field type before it
 * opens ImageSelectorActivity. onActivityResult reads that number back, stores the first returned
 * path in file1, file2 or file3, and previews it. The submit tap checks the fields required by the
 * current mode before it calls the service.
 */
package com.elraro.campusbuy.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.AddAddrCallback;
import com.elraro.campusbuy.service.impl.AllApplyShopServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.util.FrescoUtil;
import com.elraro.campusbuy.util.StringUtils;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_apply_shop)
public class ApplyShopActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView title;
    @ViewInject(R.id.iv_toolbar_common_back)
    private ImageView ivBack;

    @ViewInject(R.id.fl_yingyezhizhao)
    private FrameLayout flYingYeZhiZhao;

    @ViewInject(R.id.tv_yingyezhizhao)
    private TextView tvYingYeZhiZhao;


    @ViewInject(R.id.iv_shengfenzheng_zheng)
    private SimpleDraweeView iv_shengfenzheng_zheng;

    @ViewInject(R.id.iv_shengfenzheng_fan)
    private SimpleDraweeView iv_shengfenzheng_fan;

    @ViewInject(R.id.iv_zhizhao)
    private SimpleDraweeView iv_zhizhao;

    @ViewInject(R.id.applyShop_getIn)
    private Button applyShop_getIn;

    @ViewInject(R.id.et_shopName)
    private EditText et_shopName;
    @ViewInject(R.id.et_shopTel)
    private EditText et_shopTel;

    /**
     * Created lazily in initView and reused for every submission.
     */
    private AllApplyShopServiceImpl service;

    /**
     * Image slot waiting for a picker result: 1, 2 or 3 as set by onClick. It stays 0 until an
     * image tile is first tapped, and a result that arrives while it is 0 fills no slot.
     */
    private int type = 0;

    private String file1;//身份证正面
    private String file2;//身份证反面
    private String file3;//营业执照

    /**
     * True for the mode that also requires file3 and sends "a". False when the "type" extra is 1,
     * which sends "b".
     */
    private boolean isShangjia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        if (service == null) {
            service = new AllApplyShopServiceImpl();
        }
        title.setText("我要开店");

        ivBack.setOnClickListener(this);
        applyShop_getIn.setOnClickListener(this);
        iv_zhizhao.setOnClickListener(this);
        iv_shengfenzheng_fan.setOnClickListener(this);
        iv_shengfenzheng_zheng.setOnClickListener(this);
        // This local shadows the field type, so the extra never touches the image-slot state and
        // only picks the mode below. A missing extra reads as 0, which gives the licence mode.
        int type = getIntent().getIntExtra("type", 0);
        //type=1表示个人商家
        if (1 == type) {
            tvYingYeZhiZhao.setVisibility(View.GONE);
            flYingYeZhiZhao.setVisibility(View.GONE);
            isShangjia = false;
        } else {
            isShangjia = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shengfenzheng_zheng:
                // Set before the picker starts so that onActivityResult knows which slot the
                // returned path belongs to. Tapping the back-side tile next overwrites it with 2.
                type = 1;
                ImageSelectorActivity.start(this, 1, 2, true, true, false);
                break;
            case R.id.iv_shengfenzheng_fan:
                type = 2;
                ImageSelectorActivity.start(this, 1, 2, true, true, false);
                break;
            case R.id.iv_zhizhao:
                type = 3;
                ImageSelectorActivity.start(this, 1, 2, true, true, false);
                break;
            case R.id.applyShop_getIn:
                String name = et_shopName.getText().toString();
                String tel = et_shopTel.getText().toString();
                // Both branches read the text as typed and let StringUtils.isBlank decide
                // emptiness. Any failed check shows the same short toast and does not call the
                // service.
                if (isShangjia) {
                    if (!StringUtils.isBlank(file1) && !StringUtils.isBlank(file2) && !StringUtils.isBlank(file3) && !StringUtils.isBlank(name) && !StringUtils.isBlank(tel)) {
                        service.allApplyShop(new AddAddrCallback() {
                            @Override
                            public void onResponse(String response) {
                                super.onResponse(response);
                                // Only a response of exactly "00" produces the success toast; any
                                // other reply leaves the screen unchanged and shows no message.
                                if (response.equals("00")) {
                                    Toast.makeText(ApplyShopActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, name, tel, "a", file1, file2, file3);
                    } else {
                        Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // This branch sends "b" and passes file3 as it stands: null sends no licence image.
                    if (!StringUtils.isBlank(file1) && !StringUtils.isBlank(file2)  && !StringUtils.isBlank(name) && !StringUtils.isBlank(tel)) {
                        service.allApplyShop(new AddAddrCallback() {
                            @Override
                            public void onResponse(String response) {
                                super.onResponse(response);
                                if (response.equals("00")) {
                                    Toast.makeText(ApplyShopActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, name, tel, "b", file1, file2, file3);
                    } else {
                        Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_toolbar_common_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or from a cancelled picker, are ignored and leave the
        // stored paths as they were.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            // Only the first path is used, and an empty or absent list changes nothing. Example:
            // after a tap on iv_zhizhao, type is 3, so images.get(0) becomes file3 and its
            // preview.
            if (images != null && images.size() > 0) {
                switch (type) {
                    case 1:
                        file1 = images.get(0);
                        iv_shengfenzheng_zheng.setImageURI(FrescoUtil.LoadFile(file1));
                        break;
                    case 2:
                        file2 = images.get(0);
                        iv_shengfenzheng_fan.setImageURI(FrescoUtil.LoadFile(file2));
                        break;
                    case 3:
                        file3 = images.get(0);
                        iv_zhizhao.setImageURI(FrescoUtil.LoadFile(file3));
                        break;

                }
            }

        }
    }

}
