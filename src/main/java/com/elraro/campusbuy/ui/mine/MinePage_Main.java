/*
 * Scrollable profile page that, after inflation, loads a default face image and wires a set of
 * rows and labels to one click handler. Each handled id starts one activity through the Context
 * kept from construction, among them LoginActivity, MyOrderActivity, ApplyShopEnter and
 * WantRapActivity.
 */
package com.elraro.campusbuy.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.login.LoginActivity;
import com.elraro.campusbuy.ui.order.MyOrderActivity;
import com.elraro.campusbuy.ui.rap.MyRapActivity;
import com.elraro.campusbuy.ui.yw.MyCollectionActivity;
import com.elraro.campusbuy.ui.yw.MyMessageActivity;
import com.elraro.campusbuy.ui.yw.SettingActivity;
import com.elraro.campusbuy.util.FrescoUtil;

public class MinePage_Main extends NestedScrollView implements View.OnClickListener {
    /**
     * Kept from construction because every navigation in onClick launches through it, so it must
     * be a Context that can start activities.
     */
    private Context mContext;

    private SimpleDraweeView face;

    public MinePage_Main(Context context) {
        // The shorter constructors delegate with defaults, so mContext is assigned in one place
        // whichever constructor the inflater uses.
        this(context, null);
    }

    public MinePage_Main(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinePage_Main(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    //必须在此方法加载内部布局
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only after inflation completes, since the children do not exist
        // while the constructors run.
        initView();
    }

    private void initView() {

        face = (SimpleDraweeView) findViewById(R.id.sdv_mine_page_face);
        // Shows a bundled mipmap as the face placeholder; no user image is loaded here.
        face.setImageURI(FrescoUtil.LoadResource(R.mipmap.ad_default_img));

        // Every id below must exist in the inflated layout, otherwise findViewById returns null
        // and setOnClickListener throws.
        findViewById(R.id.tv_mine_page_login).setOnClickListener(this);
        findViewById(R.id.rl_mine_page_myOrder).setOnClickListener(this);
        findViewById(R.id.rl_mine_page_myRap).setOnClickListener(this);
        findViewById(R.id.rl_mine_page_myCollect).setOnClickListener(this);
        findViewById(R.id.rl_mine_page_myMsg).setOnClickListener(this);
        findViewById(R.id.rl_mine_page_setting).setOnClickListener(this);
        findViewById(R.id.rl_mine_page_shop).setOnClickListener(this);
        findViewById(R.id.rl_mine_page_wantRap).setOnClickListener(this);

        findViewById(R.id.tv_mine_page_waitingForPayment).setOnClickListener(this);
        findViewById(R.id.tv_mine_page_afterSale).setOnClickListener(this);
        findViewById(R.id.tv_mine_page_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all registered views, so routing depends only on the id; an id with
        // no case here does nothing.
        switch (view.getId()) {
            case R.id.tv_mine_page_login:
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.rl_mine_page_myOrder:
                mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
                break;
            case R.id.rl_mine_page_shop:
                // Opens the entry screen with its notice dialog instead of ApplyShopActivity, so
                // the choice of mode happens there.
                mContext.startActivity(new Intent(mContext,ApplyShopEnter.class));
                break;
            case R.id.rl_mine_page_myRap:
                mContext.startActivity(new Intent(mContext, MyRapActivity.class));
                break;
            case R.id.rl_mine_page_wantRap:
                mContext.startActivity(new Intent(mContext, WantRapActivity.class));
                break;
            case R.id.rl_mine_page_myCollect:
                mContext.startActivity(new Intent(mContext, MyCollectionActivity.class));
                break;
            case R.id.rl_mine_page_myMsg:
                mContext.startActivity(new Intent(mContext, MyMessageActivity.class));
                break;
            case R.id.rl_mine_page_setting:
                mContext.startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }
}
