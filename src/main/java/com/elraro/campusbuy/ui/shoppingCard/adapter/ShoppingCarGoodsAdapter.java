/*
 * Lists one shop's goods and keeps that shop's cart. Per-product counts live in goodsMap, the
 * entities in goodsListMap, and the running totals in allNum and allPrice. These are mirrored into
 * static maps in CampusContext, keyed by the shop's ACTIVESET_ID or the product id. The long
 * constructor restores the totals and counts from CampusContext, convert shows each row's stored
 * count, and the plus/minus listener changes the count, the totals and the summary views outside
 * the list. A plus click also flies a red dot from the button to the cart icon. The done view
 * turns yellow once allPrice reaches the shop's minimum, the test canSubmit also applies, and
 * callers read the cart back through getGoodsIdsAndNums and getGoodsList.
 */
package com.elraro.campusbuy.ui.shoppingCard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elraro.campusbuy.CampusContext;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.GoodsType;
import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;
import com.elraro.campusbuy.util.FrescoUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarGoodsAdapter extends CommonAdapter<GoodsType.DataEntity.ProListEntity> {
    /**
     * Sets only the base adapter state; the summary views, shop and minimum keep their defaults,
     * and only the longer constructor fills them.
     */
    public ShoppingCarGoodsAdapter(Context context, List<GoodsType.DataEntity.ProListEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    private ShopList_Home.DataEntity shopBean;
    private ImageView ivCard;
    private TextView tvAllNum;
    private TextView tvAllPrice;
    private TextView tvDone;
    /**
     * Count of all items in this shop's cart, shown in tvAllNum and stored in
     * CampusContext.shopAllNum.
     */
    public int allNum;
    /**
     * Sum of the prices of all items in the cart, shown in tvAllPrice and stored in
     * CampusContext.shopAllPrice.
     */
    public double allPrice;
    /**
     * Minimum order total parsed from QSMONEY; 0 when it cannot be parsed, so any total then
     * passes.
     */
    private double qsPrice;

    /**
     * Product id to count for products in the cart; an entry is removed when its count falls to 0.
     */
    public Map<String, Integer> goodsMap = new HashMap<>();
    /**
     * Product id to entity, holding the same keys as goodsMap.
     */
    public Map<String, GoodsType.DataEntity.ProListEntity> goodsListMap = new HashMap<>();

    /**
     * Both builders walk the same keySet, so ids and counts line up by position: {"a"=2, "b"=1}
     * gives "a,b" and "2,1", in HashMap order. substring(1) drops the leading comma, and an empty
     * cart returns null.
     */
    public String[] getGoodsIdsAndNums() {
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder numBuilder = new StringBuilder();

        for (String key : goodsMap.keySet()) {
            idBuilder.append("," + key);
            numBuilder.append("," + goodsMap.get(key));
        }
        if (idBuilder.length() == 0 || numBuilder.length() == 0) return null;
        return new String[]{
                idBuilder.toString().substring(1), numBuilder.toString().substring(1)
        };
    }

    /**
     * Returns a new list of the entities in the cart, in HashMap order.
     */
    public ArrayList<GoodsType.DataEntity.ProListEntity> getGoodsList() {
        ArrayList<GoodsType.DataEntity.ProListEntity> list = new ArrayList<>();
        for (String key : goodsListMap.keySet()) {
            list.add(goodsListMap.get(key));
        }
        return list;
    }

    /**
     * True when allPrice is at least qsPrice, so with a minimum of 0 an empty cart also passes.
     */
    public boolean canSubmit() {
        boolean result = false;
        try {
            if (allPrice >= qsPrice) result = true;
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Wires the summary views outside the list, then restores this shop's saved totals, minimum
     * and per-product counts.
     */
    public ShoppingCarGoodsAdapter(Context context, List<GoodsType.DataEntity.ProListEntity> datas, int layoutId,
                                   ImageView ivCard, TextView tvAllNum, TextView tvAllPrice, TextView tvDone,
                                   ShopList_Home.DataEntity bean) {
        super(context, datas, layoutId);

        this.ivCard = ivCard;
        this.tvAllNum = tvAllNum;
        this.tvAllPrice = tvAllPrice;
        this.tvDone = tvDone;
        shopBean = bean;

        //获取该店铺购物车状态
        for (String key : CampusContext.shopAllNum.keySet()) {
            if (bean.ACTIVESET_ID.equals(key)) {
                allNum = CampusContext.shopAllNum.get(key);
            }
        }

        for (String key : CampusContext.shopAllPrice.keySet()) {
            if (bean.ACTIVESET_ID.equals(key)) {
                allPrice = CampusContext.shopAllPrice.get(key);
            }
        }
        // The count badge is hidden for an empty cart and shown otherwise.
        this.tvAllNum.setVisibility(allNum == 0 ? View.GONE : View.VISIBLE);
        //初始化为上次状态
        this.tvAllNum.setText(allNum + "");
        this.tvAllPrice.setText(allPrice + "");
        try {
            // Unparseable QSMONEY falls to 0 in the catch below.
            qsPrice = Double.valueOf(bean.QSMONEY);
        } catch (Exception e) {
            e.printStackTrace();
            qsPrice = 0;
        }

        // Same yellow/grey rule that onClick applies after each change.
        if (allPrice >= qsPrice) {
            this.tvDone.setBackgroundColor(Color.parseColor("#FFD705"));
        } else {
            this.tvDone.setBackgroundColor(Color.parseColor("#AAAAAA"));
        }

        try {
            // An exception while reading the saved list is printed, and the maps keep whatever was
            // put into them before it.
            Log.d("ShoppingCard", "xxx:" + CampusContext.shopDishesData.get(bean.ACTIVESET_ID).size());
            for (GoodsType.DataEntity.ProListEntity entity : CampusContext.shopDishesData.get(bean.ACTIVESET_ID)) {
                goodsMap.put(entity.PRODUCTMANAGER_ID, entity.num);
                goodsListMap.put(entity.PRODUCTMANAGER_ID, entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convert(ViewHolder holder, GoodsType.DataEntity.ProListEntity bean, int position) {
        // Finds the row's views, shows the product's stored count, fills the texts and image, and
        // gives both buttons click listeners.
        SimpleDraweeView iv = holder.getView(R.id.sdv_item_shopping_car_good);
        ImageView ivJia = holder.getView(R.id.iv_jia);
        ImageView ivJian = holder.getView(R.id.iv_jian);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvZhan = holder.getView(R.id.tv_shopping_car_zhan);
        TextView tvGoodsName = holder.getView(R.id.tv_shopping_car_goodsName);
        TextView tvYueXiao = holder.getView(R.id.tv_shopping_car_yuexiao);
        TextView tvPrice = holder.getView(R.id.tv_shopping_car_price);
        TextView tvIntro = holder.getView(R.id.tv_shopping_car_goodsIntro);
        TextView tvDanWei = holder.getView(R.id.tv_shopping_car_meiren);

        // A recycled row starts as a fresh one, with no count and no minus. For goods in the cart
        // this copies the stored count into the bean, so the plus/minus listener continues from
        // the cart's count rather than the bean's own.
        ivJian.setVisibility(View.GONE);
        tvNum.setVisibility(View.GONE);
        for (String id : goodsMap.keySet()) {
            if (bean.PRODUCTMANAGER_ID.equals(id)) {
                int num = goodsMap.get(id);
                ivJian.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                tvNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                tvNum.setText(num + "");
                bean.num = num;
            }
        }

        // The label and intro are cleared on every bind so a recycled row shows no old text.
        tvZhan.setText("");
        tvDanWei.setText("/" + bean.DANWEI);
        tvGoodsName.setText(bean.PRODUCTNAME);
        tvYueXiao.setText("月销" + bean.JIFEN);
        tvPrice.setText(bean.PRICE);
        tvIntro.setText("");
        // The image URI comes from FrescoUtil.LoadNetWork applied to IMAGE.
        iv.setImageURI(FrescoUtil.LoadNetWork(bean.IMAGE));

        // Each button gets its own listener holding the same views and bean; onClick tells them
        // apart by the clicked view's id.
        ivJia.setOnClickListener(new OnJiaJianClickListener(ivJia, ivJian, tvNum, bean));
        ivJian.setOnClickListener(new OnJiaJianClickListener(ivJia, ivJian, tvNum, bean));
    }

    /**
     * Changes one product's count by one and updates the adapter maps, the totals, the
     * CampusContext mirrors and the summary views.
     */
    public class OnJiaJianClickListener implements View.OnClickListener {

        private ImageView ivJia, ivJian;
        private TextView tvNum;


        private GoodsType.DataEntity.ProListEntity bean;

        public OnJiaJianClickListener(ImageView ivJia, ImageView ivJian, TextView tvNum, GoodsType.DataEntity.ProListEntity bean) {
            this.ivJia = ivJia;
            this.ivJian = ivJian;
            this.tvNum = tvNum;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_jia:
                    // Plus path: the product is put into both maps even when it was not in the
                    // cart before.
                    bean.num += 1;
                    goodsMap.put(bean.PRODUCTMANAGER_ID, bean.num);
                    goodsListMap.put(bean.PRODUCTMANAGER_ID, bean);
                    try {
                        // An unparseable PRICE adds nothing to the total, but the item count still
                        // goes up. Summed as decimals, so 9.9 three times gives 29.7.
                        allPrice = new BigDecimal(allPrice + "").add(new BigDecimal(bean.PRICE)).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        allPrice += 0;
                    }

                    // The global map is keyed by product id only, across shops.
                    CampusContext.goodsMap.put(bean.PRODUCTMANAGER_ID, bean.num);
                    ivJian.setVisibility(View.VISIBLE);
                    tvNum.setVisibility(View.VISIBLE);
                    // On plus, the badge text is updated when the dot lands rather than here.
                    startAnimation();
                    allNum += 1;
                    CampusContext.shopAllNum.put(shopBean.ACTIVESET_ID, allNum);
                    CampusContext.shopAllPrice.put(shopBean.ACTIVESET_ID, allPrice);
                    break;

                case R.id.iv_jian:
                    // Minus path; the minus button is visible only while the row shows a count
                    // above 0.
                    bean.num -= 1;
                    goodsMap.put(bean.PRODUCTMANAGER_ID, bean.num);
                    goodsListMap.put(bean.PRODUCTMANAGER_ID, bean);
                    try {
                        // Subtracted as decimals, so 29.7 minus 9.9 gives 19.8; an unparseable
                        // PRICE leaves the total unchanged.
                        allPrice = new BigDecimal(allPrice + "").subtract(new BigDecimal(bean.PRICE)).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        allPrice -= 0;
                    }

                    CampusContext.goodsMap.put(bean.PRODUCTMANAGER_ID, bean.num);
                    // At zero the product leaves both adapter maps and the global map, so
                    // getGoodsIdsAndNums no longer lists it.
                    if (bean.num == 0) {
                        ivJian.setVisibility(View.GONE);
                        tvNum.setVisibility(View.GONE);
                        goodsMap.remove(bean.PRODUCTMANAGER_ID);
                        goodsListMap.remove(bean.PRODUCTMANAGER_ID);
                        CampusContext.goodsMap.remove(bean.PRODUCTMANAGER_ID);
                    }
                    allNum -= 1;
                    CampusContext.shopAllNum.put(shopBean.ACTIVESET_ID, allNum);
                    CampusContext.shopAllPrice.put(shopBean.ACTIVESET_ID, allPrice);
                    // On minus the badge text is updated at once, since no animation runs.
                    tvAllNum.setText(allNum + "");
                    // An empty cart drops the shop's saved totals, so the next long constructor
                    // starts from 0.
                    if (allNum == 0) {
                        tvAllNum.setVisibility(View.GONE);
                        CampusContext.shopAllNum.remove(shopBean.ACTIVESET_ID);
                        CampusContext.shopAllPrice.remove(shopBean.ACTIVESET_ID);
                    }
                    break;

            }

            // Both paths end by showing the new count, the total and the done colour.
            tvNum.setText(bean.num + "");
            tvAllPrice.setText(allPrice + "");
            if (allPrice >= qsPrice) {
                tvDone.setBackgroundColor(Color.parseColor("#FFD705"));
            } else {
                tvDone.setBackgroundColor(Color.parseColor("#AAAAAA"));
            }
        }

        /**
         * Each plus click makes a new dot and flies it between the window coordinates of the plus
         * button and the cart icon.
         */
        private void startAnimation() {
            ImageView showIv = new ImageView(context);
            int[] location_start = new int[2];
            int[] location_end = new int[2];

            ivJia.getLocationInWindow(location_start);
            ivCard.getLocationInWindow(location_end);
            setTranslateAnim(showIv, location_start, location_end);
        }

        /**
         * Decor view of the activity, cached per listener; animLayout is the overlay of the
         * current flight.
         */
        private ViewGroup anim_mask_layout;
        private ViewGroup animLayout;

        /**
         * Adds a full-screen transparent LinearLayout to the window's decor view as the layer the
         * dot moves on; context is cast to Activity for this.
         */
        public ViewGroup createAnimLayout() {
            if (anim_mask_layout == null) {
                anim_mask_layout = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            }

            LinearLayout animLayout = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            animLayout.setLayoutParams(lp);
            animLayout.setBackgroundResource(android.R.color.transparent);
            anim_mask_layout.addView(animLayout);
            return animLayout;
        }

        /**
         * Places the 60 by 60 red round dot at the start point by using the coordinates as left
         * and top margins.
         */
        public ImageView addViewToAnimLayout(final ViewGroup vg, final ImageView view, int[] location) {
            view.setBackgroundResource(R.drawable.red_round);
            int x = location[0];
            int y = location[1];
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = x;
            lp.topMargin = y;
            lp.width = 60;
            lp.height = 60;
            view.setLayoutParams(lp);
            vg.addView(view);
            return view;
        }

        //抛物线动画
        public void setTranslateAnim(final ImageView v, int[] start_location, int[] end_location) {
            // One overlay per flight, created here and removed when the dot lands.
            if (animLayout == null) {
                animLayout = createAnimLayout();
            }

            addViewToAnimLayout(animLayout, v, start_location);
            // The move is the difference of the two points: from (100, 800) to (50, 1500), X moves
            // -50 + 40 = -10 and Y moves 700.
            int endX = end_location[0] - start_location[0];
            int endY = end_location[1] - start_location[1];

            TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, endX + 40, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0);
            // X moves at a constant rate and Y speeds up, which bends the path into a curve.
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);//动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            TranslateAnimation translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, endY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);//动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            AnimationSet set = new AnimationSet(false);
            // The dot does not stay at the end point; the overlay holding it is removed in
            // onAnimationEnd.
            set.setFillAfter(false);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            // Both moves last 500 ms.
            set.setDuration(500);// 动画的执行时间
            v.startAnimation(set);
            //动画监听事件
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The plus button stays unclickable during the flight and is enabled again
                    // when the dot lands.
                    ivJia.setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The dot's parent is the overlay added in createAnimLayout.
                    ViewGroup vg = (ViewGroup) v.getParent();
                    // Takes the overlay with its dot off the decor view; the next click adds a new
                    // one.
                    if (vg != null) anim_mask_layout.removeView(vg);
                    animLayout = null;
                    ivJia.setClickable(true);

                    // Shows the badge with the count current at landing.
                    tvAllNum.setVisibility(View.VISIBLE);
                    tvAllNum.setText(allNum + "");
                }
            });
        }
    }
}
