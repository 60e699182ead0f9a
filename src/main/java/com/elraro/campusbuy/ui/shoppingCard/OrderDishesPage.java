/*
 * Shows a shop's menu in two lists, with categories on the left and the products of the chosen
 * category on the right, plus a bottom bar whose done button starts checkout. After inflation it
 * reads the shop from the hosting ShoppingCardActivity, builds the views and adapters, and then
 * asks ShopServiceImpl for the categories. The load callback selects the first category by
 * simulating a click, and that click fills the product list. A click on a category row or a type
 * click reported by the category adapter refills the shared goodsList in place. The done button
 * reads the selection back from the goods adapter, opens SubmitOrderActivity and finishes the host
 * activity.
 */
package com.elraro.campusbuy.ui.shoppingCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.GetGoodsTypeListCallBack;
import com.elraro.campusbuy.model.GoodsType;
import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.model.ShoppingCardGood;
import com.elraro.campusbuy.service.impl.ShopServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.order.SubmitOrderActivity;
import com.elraro.campusbuy.ui.shoppingCard.adapter.ShoppingCarGoodTypeAdapter;
import com.elraro.campusbuy.ui.shoppingCard.adapter.ShoppingCarGoodsAdapter;
import com.elraro.campusbuy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDishesPage extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener, ShoppingCarGoodTypeAdapter.TypeClickListener {
    private ListView lvClass;
    private ListView lvGoods;
    private ListView lvGoodsList;
    private TextView tvClass;
    private TextView tvDone;
    private TextView tvAllNum;
    private Context mContext;
    private ShoppingCarGoodTypeAdapter typeAdapter;
    private ShoppingCarGoodsAdapter goodsAdapter;
    /**
     * Category list handed to typeAdapter; it is only appended to, so the adapter and this page
     * work on the same instance.
     */
    private List<GoodsType.DataEntity> type = new ArrayList<>();
    private List<ShoppingCardGood> goods = new ArrayList<>();
    /**
     * Products of the current category, handed to goodsAdapter; it is always cleared and refilled,
     * never reassigned, so the adapter sees each change after notifyDataSetChanged.
     */
    private List<GoodsType.DataEntity.ProListEntity> goodsList = new ArrayList<>();
    private ShopServiceImpl shopService;
    private int pageNo = 1;
    private ImageView ivCard;
    private TextView tvAllPrice;
    private String shopId;
    private ShopList_Home.DataEntity shopBean;
    private TextView tvPSF;

    /**
     * The context is kept and later cast to ShoppingCardActivity, BaseActivity and Activity, so
     * this view must be inflated with that activity as its context.
     */
    public OrderDishesPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public OrderDishesPage(Context context) {
        this(context, null);
    }

    public OrderDishesPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: shopBean must be set before initView, which reads PSMONEY and passes the
     * shop to the goods adapter. initView must run before initData, because the load callback uses
     * typeAdapter, lvClass and tvClass.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d("OrderDishesPage", "onFinishInflate");
        shopBean = ((ShoppingCardActivity) mContext).shopBean;
        initView();
        initData();
    }

    private void initData() {
        // The shop id comes from the host activity's launch intent and is sent with the category
        // request.
        shopId = StringUtils.valueOrDefault(((BaseActivity) mContext).getIntent().getStringExtra("shopId"), "");
        getGoodsTypeList();
    }

    private void initView() {
        lvClass = ((ListView) findViewById(R.id.lv_goods_class));
        lvGoods = ((ListView) findViewById(R.id.lv_goods));
        tvClass = ((TextView) findViewById(R.id.tv_class));
        tvDone = ((TextView) findViewById(R.id.tv_shoppingCar_selectDone));
        tvAllNum = ((TextView) findViewById(R.id.shoppingCard_All_Num));
        tvAllPrice = ((TextView) findViewById(R.id.tv_allPrice));
        tvPSF = ((TextView) findViewById(R.id.tv_order_dishes_page_psf));
        ivCard = ((ImageView) findViewById(R.id.iv_shoppingCar));
        tvPSF.setText("另需配送费￥" + shopBean.PSMONEY + "元");
        typeAdapter = new ShoppingCarGoodTypeAdapter(mContext, type, R.layout.item_shopping_car_type);
        // The goods adapter is given the cart icon, count, price and done views and the shop;
        // onClick later reads the ids, counts, list and allPrice back from it.
        goodsAdapter = new ShoppingCarGoodsAdapter(mContext, goodsList, R.layout.item_shopping_car_goods, ivCard, tvAllNum, tvAllPrice, tvDone, shopBean);
        typeAdapter.setTypeClickListener(this);
        lvClass.setAdapter(typeAdapter);
        lvGoods.setAdapter(goodsAdapter);
        lvClass.setOnItemClickListener(this);
        tvDone.setOnClickListener(this);
    }

    private void getGoodsTypeList() {
        if (shopService == null) {
            shopService = new ShopServiceImpl();
        }
        shopService.getGoodsTypeList(shopId, new GetGoodsTypeListCallBack() {
            @Override
            public void onResponse(List<GoodsType.DataEntity> response) {
                // When the response is non-empty, only the first category is flagged as selected
                // before the categories are appended.
                if (response != null && response.size() > 0) {
                    response.get(0).isSelect = true;
                    type.addAll(response);
                }
                typeAdapter.notifyDataSetChanged();
                // This simulates a click on row 0 so that onItemClick loads the first category's
                // products. If the response was empty, type stays empty and onItemClick's guard
                // makes this do nothing.
                lvClass.performItemClick(lvClass.getChildAt(0), 0, lvClass.getItemIdAtPosition(0));
                if (type != null && type.size() > 0) {
                    tvClass.setText(type.get(0).NAME);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard only rules out an empty list; position is taken to be a valid index into type.
        if (type != null && type.size() > 0) {
            goodsList.clear();
            goodsList.addAll(type.get(position).proList);
            goodsAdapter.notifyDataSetChanged();
            tvClass.setText(type.get(position).NAME);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shoppingCar_selectDone:
                //下单并跳转到提交订单界面
                String[] idsAndNums = goodsAdapter.getGoodsIdsAndNums();
                boolean canSub = goodsAdapter.canSubmit();
                // Checkout goes ahead only when the adapter returns an id/count array and reports
                // that the order can be submitted. Otherwise the click does nothing.
                if (idsAndNums != null && canSub) {
                    Log.d("SubmitOrder", idsAndNums[0] + "," + idsAndNums[1]);
                    Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                    intent.putExtra("idsAndNums", idsAndNums);
                    intent.putExtra("goodsList", goodsAdapter.getGoodsList());
                    intent.putExtra("shop", shopBean);
                    intent.putExtra("allPrice", goodsAdapter.allPrice);
                    // The shopping card activity is finished right after launch, so going back
                    // from the submit screen does not return here.
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }
                break;
        }
    }

    @Override
    public void onTypeClick(int position) {
        if (type != null && type.size() > 0) {
            goodsList.clear();
            goodsList.addAll(type.get(position).proList);
            goodsAdapter.notifyDataSetChanged();
            tvClass.setText(type.get(position).NAME);
        }
    }

    /**
     * ShoppingCardActivity.onDestroy uses this to save the current cart list under the shop id.
     */
    public ShoppingCarGoodsAdapter getGoodsAdapter() {
        return goodsAdapter;
    }
}
