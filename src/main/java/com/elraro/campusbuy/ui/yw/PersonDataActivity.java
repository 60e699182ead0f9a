/*
 * Shows the signed-in user's nickname, sex and avatar, read from shared preferences, and lets the
 * user edit each one. Tapping a row opens an image picker or a dialog. The picked path or entered
 * value is sent to UserServiceImpl together with the stored "userId". The screen changes its view
 * and writes the new value back under the same preference key only when the callback's result is
 * "00". Avatar and nickname changes are also posted as EditUserInfo events on EventBus, but sex
 * changes are not.
 */
package com.elraro.campusbuy.ui.yw;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.EditUserInfo;
import com.elraro.campusbuy.httpCallBack.EditUserFaceCallBack;
import com.elraro.campusbuy.httpCallBack.SimpleCallBack;
import com.elraro.campusbuy.model.EditUserFace;
import com.elraro.campusbuy.model.SimpleBean;
import com.elraro.campusbuy.service.impl.UserServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.util.FrescoUtil;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.campusbuy.util.StringUtils;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息界面
 */
@ContentView(R.layout.activity_person_data)
@SuppressWarnings("deprecation")
public class PersonDataActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.imageView8)
    private SimpleDraweeView face;
    @ViewInject(R.id.textView19)
    private TextView tvNick;
    @ViewInject(R.id.textView20)
    private TextView tvSex;
    /**
     * Set in onCreate before initView runs. initView and every edit handler read and write user
     * data through it.
     */
    private SharedPreferencesUtil sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which reads "nickName", "userSex" and "face" from sp to fill
        // the views.
        sp = SharedPreferencesUtil.getInstance(this);
        initView();
    }

    private void initView() {
        tvNick.setText(sp.getString("nickName"));
        tvSex.setText(sp.getString("userSex"));
        face.setImageURI(FrescoUtil.LoadNetWork(sp.getString("face")));
        findViewById(R.id.rl_face).setOnClickListener(this);
        findViewById(R.id.rl_nick).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.zhuce_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_face:
                // The picker's chosen paths come back through onActivityResult under
                // ImageSelectorActivity.REQUEST_IMAGE.
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.rl_nick:
                editNickName();
                break;
            case R.id.rl_sex:
                editSex();
                break;
            case R.id.zhuce_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code does nothing. Only the first path in
        // "outputList" is uploaded, so a missing or empty list sends nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (images != null && images.size() > 0){
                    upLoadFace(images.get(0));
                }

            }
        }
    }

    /**
     * Uploads the local file at path for the stored user id. On "00", the server's response.image
     * replaces the avatar, is saved as "face" and is posted on EventBus. Other result codes are
     * dropped silently, whereas the nickname and sex edits always toast msg.
     */
    private void upLoadFace(String path) {
        String uId = sp.getString("userId");
        new UserServiceImpl().editFace(uId, path, new EditUserFaceCallBack() {
            @Override
            public void onResponse(EditUserFace response) {
                if ("00".equals(response.result)){
                    face.setImageURI(FrescoUtil.LoadNetWork(response.image));
                    sp.setString("face", response.image);
                    // This follows the nickname post further down, which passes the name first and
                    // "" second. Here the first argument is empty and the second carries the new
                    // image.
                    EventBus.getDefault().post(new EditUserInfo("",response.image));
                }
            }
        });
    }

    /**
     * Opens a dialog holding a single EditText. The submit button sends the trimmed text, and the
     * list of user changes follows the same "00" rule as the avatar.
     */
    private void editNickName() {
        final String uId = sp.getString("userId");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The cast means the root view of edit_name must be an EditText, because it is used
        // directly as the dialog's content view.
        final EditText edt = (EditText) LayoutInflater.from(this).inflate(R.layout.edit_name, null);
        builder.setView(edt);
        builder.setTitle("修改昵称");
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The value is trimmed and kept final, so the async callback shows and stores
                // exactly the name that was sent. Blank input closes the dialog without making any
                // request.
                final String name = edt.getText().toString().trim();
                if (!StringUtils.isBlank(name)){
                    new UserServiceImpl().editNickName(uId,name,new SimpleCallBack() {
                        @Override
                        public void onResponse(SimpleBean response) {
                            if ("00".equals(response.result)){
                                tvNick.setText(name);
                                sp.setString("nickName",name);
                                EventBus.getDefault().post(new EditUserInfo(name,""));
                            }
                            // The server's msg is toasted for success and failure alike.
                            Toast.makeText(PersonDataActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // The cancel button only dismisses the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Opens a two-button dialog with "男" as the positive button and "女" as the negative one. The
     * value of whichever button is tapped is sent. Dismissing the dialog any other way sends
     * nothing.
     */
    private void editSex() {
        final String uId = sp.getString("userId");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改性别");
        builder.setPositiveButton("男", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new UserServiceImpl().editSex(uId, "男",new SimpleCallBack() {
                    @Override
                    public void onResponse(SimpleBean response) {
                        // On "00", the label and "userSex" are updated. The new value is not
                        // posted on EventBus, unlike the nickname and avatar.
                        if ("00".equals(response.result)){
                            tvSex.setText("男");
                            sp.setString("userSex","男");
                        }
                        Toast.makeText(PersonDataActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        builder.setNegativeButton("女", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new UserServiceImpl().editSex(uId,"女",new SimpleCallBack() {
                    @Override
                    public void onResponse(SimpleBean response) {
                        if ("00".equals(response.result)){
                            tvSex.setText("女");
                            sp.setString("userSex","女");
                        }
                        Toast.makeText(PersonDataActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        builder.show();
    }
}
