/*
 * Shows one shop: a header with its logo, name and address taken from the "shop" intent extra, and
 * tabs that switch the content frame between an ordering page and a comment page. Each page is
 * inflated on first use and then reused. shopBean is set before initView, because selecting the
 * first tab inflates OrderDishesPage, which reads this activity's public shopBean while it
 * inflates. The toolbar menu handles back, adding the shop to favourites through ShopServiceImpl,
 * and a placeholder call action. On destroy, the ordering page's goods list is stored in
 * CampusContext.shopDishesData under shopId.
 */
package com.elraro.campusbuy.ui.shoppingCard;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.elraro.campusbuy.CampusContext;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.model.SimpleBean;
import com.elraro.campusbuy.service.impl.ShopServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.util.FrescoUtil;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_shopping_card)
public class ShoppingCardActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    @ViewInject(R.id.toolBar_shoppingCar)
    private Toolbar toolbar;
    @ViewInject(R.id.tab_shoppingCar)
    private TabLayout tab;
    @ViewInject(R.id.fl_container)
    private FrameLayout frameLayout;
    @ViewInject(R.id.sdv_shoppingCar_img)
    private SimpleDraweeView shopImg;
    @ViewInject(R.id.sdv_shoppingCar_bg)
    private SimpleDraweeView shopBg;
    @ViewInject(R.id.tv_shoppingCar_shopName)
    private TextView tvShopName;
    @ViewInject(R.id.tv_shoppingCar_shopAddress)
    private TextView tvShopAddress;

    private View orderDishesPage;
    private View commentPage;
    public String shopId;
    public String uId;
    public ShopList_Home.DataEntity shopBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored user id is sent with the favourite request in collectShop.
        uId = SharedPreferencesUtil.getInstance(this).getString("userId");
        shopId = getIntent().getStringExtra("shopId");
        shopBean = ((ShopList_Home.DataEntity) getIntent().getSerializableExtra("shop"));
        initView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://返回主页面
                finish();
                break;
            case R.id.menu_collect://收藏商家
                collectShop();
                break;
            case R.id.menu_call://打电话给商家
                Toast.makeText(this, "call", Toast.LENGTH_SHORT).show();
                break;
        }
        // The event is reported as handled for every item, including ids that match no case.
        return true;
    }

    private void initView() {
        // The listener is set before the tabs are added, so adding the first tab as selected fires
        // onTabSelected and shows the ordering page at once.
        tab.setOnTabSelectedListener(this);
        tab.addTab(tab.newTab().setText("点菜"), true);
        tab.addTab(tab.newTab().setText("评价"));
        // The third tab has no case in onTabSelected, so selecting it leaves the frame empty.
        tab.addTab(tab.newTab().setText("投票"));

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_white);

        // The shop logo URL is used for both the small image and the background.
        shopImg.setImageURI(FrescoUtil.LoadNetWork(shopBean.shopLogo));
        shopBg.setImageURI(FrescoUtil.LoadNetWork(shopBean.shopLogo));
        tvShopName.setText(shopBean.shopName);
        tvShopAddress.setText(shopBean.shopAddr);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_home, menu);
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Detaching the current page keeps exactly one page in the frame. Because the pages are
        // held in fields and not re-inflated, their state survives tab switches.
        frameLayout.removeAllViews();
        switch (tab.getPosition()) {
            case 0:
                // The inflater comes from this activity, so OrderDishesPage gets the activity as
                // its context and can cast it.
                frameLayout.addView(orderDishesPage == null ? orderDishesPage = getLayoutInflater().inflate(R.layout.page_order_dishes, null) : orderDishesPage);
                break;
            case 1:
                frameLayout.addView(commentPage == null ? commentPage = getLayoutInflater().inflate(R.layout.page_comment_shop, null) : commentPage);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orderDishesPage is non-null here because initView selects tab 0 at creation. Its root is
        // cast to OrderDishesPage to reach the goods adapter's list.
        CampusContext.shopDishesData.put(shopId, ((OrderDishesPage) orderDishesPage).getGoodsAdapter().getGoodsList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void collectShop() {
        // A new service instance is created for each favourite request, using the stored user id
        // and the shop id.
        new ShopServiceImpl().collectShop(uId, shopId, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("CollectShop", response);
                try {
                    // The server reply is parsed as a SimpleBean and its msg is shown as a toast.
                    // Parse failures are caught and only printed.
                    SimpleBean bean = new Gson().fromJson(response, SimpleBean.class);
                    Toast.makeText(ShoppingCardActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
