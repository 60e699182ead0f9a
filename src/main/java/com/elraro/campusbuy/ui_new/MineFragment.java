/*
 * Drives the personal-centre page: on each view creation it reads nickname, user id and avatar
 * from SharedPreferences and shows them, sets the toolbar title and hides its back icon, and
 * routes each row tap to another activity. Login and profile-edit events arriving over EventBus
 * update the shown name, avatar and login prompt without touching the cached fields; registration
 * lives in onCreate and onDestroy.
 */
package com.elraro.campusbuy.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.EditUserInfo;
import com.elraro.campusbuy.eventbus.LoginEvent;
import com.elraro.campusbuy.ui.base.BaseFragment;
import com.elraro.campusbuy.ui.login.LoginActivity;
import com.elraro.campusbuy.ui.mine.ApplyShopEnter;
import com.elraro.campusbuy.ui.mine.WantRapActivity;
import com.elraro.campusbuy.ui.order.MyOrderActivity;
import com.elraro.campusbuy.ui.rap.MyRapActivity;
import com.elraro.campusbuy.ui.yw.MyCollectionActivity;
import com.elraro.campusbuy.ui.yw.MyMessageActivity;
import com.elraro.campusbuy.ui.yw.SettingActivity;
import com.elraro.campusbuy.util.FrescoUtil;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.campusbuy.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.page_mine)
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.sdv_mine_page_face) private SimpleDraweeView ivFace;
    @ViewInject(R.id.iv_toolbar_common_back) private ImageView ivBack;
    @ViewInject(R.id.tv_mine_page_name) private TextView tvUserName;//昵称
    @ViewInject(R.id.tv_mine_page_login) private TextView tvLogin;
    @ViewInject(R.id.tv_toolBar_common_title) private TextView tbTitle;

    /**
     * Snapshot of the stored profile taken in onViewCreated; event handlers update the views
     * directly and leave these fields unchanged.
     */
    private String userName;
    private String userId;
    private String face;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, spanning the fragment's life rather than
        // its view's.
        EventBus.getDefault().register(this);
        Log.d("MineFr", "onCreate");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("MineFr", "onViewCreated");
        // Read on every view creation, so a recreated view reflects whatever is stored at that
        // moment rather than earlier events.
        userName = SharedPreferencesUtil.getInstance(getActivity()).getString("nickName");
        userId = SharedPreferencesUtil.getInstance(getActivity()).getString("userId");
        face = SharedPreferencesUtil.getInstance(getActivity()).getString("face");
        initView(view);
    }

    private void initView(View view) {
        tbTitle.setText("个人中心");//标题
        // The shared toolbar's back icon is hidden on this page.
        ivBack.setVisibility(View.GONE);

        view.findViewById(R.id.tv_mine_page_login).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_page_myOrder).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_page_myRap).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_page_myCollect).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_page_myMsg).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_page_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_page_shop).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_page_wantRap).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_page_waitingForPayment).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_page_afterSale).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_page_done).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_page_waitingForPayment).setOnClickListener(this);

        // A blank nickname falls back to the placeholder name shown here.
        tvUserName.setText(StringUtils.valueOrDefault(userName, "大饱健"));
        // The login prompt shows only while no user id is stored.
        tvLogin.setVisibility(StringUtils.isBlank(userId) ? View.VISIBLE : View.GONE);
        // FrescoUtil.LoadNetWork turns the stored face string into the URI the drawee view loads.
        ivFace.setImageURI(FrescoUtil.LoadNetWork(face));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // Logging out only reveals the login prompt; the previous name and avatar stay on screen.
        if (event.isLoginOut) {
            tvLogin.setVisibility(View.VISIBLE);
        } else {
            tvUserName.setText(StringUtils.valueOrDefault(event.userName, "大饱健"));
            // The avatar comes from SharedPreferences, not from the event, so the stored face must
            // be written before LoginEvent is posted.
            ivFace.setImageURI(FrescoUtil.LoadNetWork(SharedPreferencesUtil.getInstance(getActivity()).getString("face")));
            tvLogin.setVisibility(View.GONE);
        }
    }

    //编辑信息后的回调
    @Subscribe
    public void onEventMainThread(EditUserInfo event) {
        // Each field updates only when non-blank, so an edit that changes just the name keeps the
        // current avatar.
        if (!StringUtils.isBlank(event.name))      tvUserName.setText(event.name);
        if (!StringUtils.isBlank(event.face))      ivFace.setImageURI(FrescoUtil.LoadNetWork(event.face));
    }

    @Override
    public void onClick(View v) {

        // Only the ids listed below start an activity; taps on any other registered view fall
        // through.
        switch (v.getId()) {
            case R.id.tv_mine_page_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.rl_mine_page_myOrder:
                // The index extra differs per entry: 0 from the order row, 1 from
                // waiting-for-payment, 2 from done.
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("index", 0));
                break;
            case R.id.tv_mine_page_waitingForPayment:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("index", 1));
                break;
            case R.id.tv_mine_page_done:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("index", 2));
                break;
            case R.id.rl_mine_page_shop:
                startActivity(new Intent(getActivity(), ApplyShopEnter.class));
                break;
            case R.id.rl_mine_page_myRap:
                startActivity(new Intent(getActivity(), MyRapActivity.class));
                break;
            case R.id.rl_mine_page_wantRap:
                startActivity(new Intent(getActivity(), WantRapActivity.class));
                break;
            case R.id.rl_mine_page_myCollect:
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.rl_mine_page_myMsg:
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case R.id.rl_mine_page_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
