/*
 * Opens a shop's cart screen with a shop entry built in the test and drives its two lists: goods
 * types on one side, goods rows with plus and minus on the other. The checks read the running
 * total, the count badge and the colour of 選好了's button. For shop 101, whose minimum is 10, that
 * button is grey at 3.5 and yellow at 33.5. Tests then follow 选好了 to the submit screen and read
 * the extras it received. Helpers find rows by the name shown on them, so they see only rows that
 * are laid out. The last test shows the cart is kept per shop id after its activity is destroyed.
 */
package com.elraro.campusbuy;

import static com.elraro.campusbuy.SubmitOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.ui.order.SubmitOrderActivity;
import com.elraro.campusbuy.ui.shoppingCard.ShoppingCardActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 4 (shop and its cart) and the cart's rules. A tall screen shows every goods row. */
@Config(qualifiers = "h1200dp")
public class ShopTest extends AppTest {
    /**
     * The two backgrounds of 选好了: YELLOW once the total reaches the minimum, GREY below it, when
     * pressing does nothing.
     */
    static final int YELLOW = Color.parseColor("#FFD705"), GREY = Color.parseColor("#AAAAAA");

    /** A shop as the home list hands it on, from the seed. */
    static ShopList_Home.DataEntity shop(String id, String name, String addr, String mjjs, String mj, String ps, String qs) {
        // Arguments fill the fields in order; for shop 101, SubmitOrderTest shows 20 as the total
        // that earns the 3 off, 2 as delivery and 10 as the minimum.
        ShopList_Home.DataEntity s = new ShopList_Home.DataEntity();
        s.ACTIVESET_ID = id;
        s.shopName = name;
        s.shopAddr = addr;
        s.MJMONEYJS = mjjs;
        s.MJMONEY = mj;
        s.PSMONEY = ps;
        s.QSMONEY = qs;
        return s;
    }

    static ShopList_Home.DataEntity shop101() {
        return shop("101", "川味小馆", "东校区一食堂旁", "20", "3", "2", "10");
    }

    /**
     * Builds the cart screen through a controller with setup() and returns the controller, so a
     * test can later pause, stop and destroy it; it first waits for goods rows, which show the
     * shop's goods have loaded.
     */
    static ActivityController<ShoppingCardActivity> open(ShopList_Home.DataEntity shop) {
        Intent intent = new Intent(app(), ShoppingCardActivity.class)
                .putExtra("shopId", shop.ACTIVESET_ID).putExtra("shop", shop);
        ActivityController<ShoppingCardActivity> c = Robolectric.buildActivity(ShoppingCardActivity.class, intent).setup();
        ListView goods = c.get().findViewById(R.id.lv_goods);
        waitUntil(() -> goods.getChildCount() > 0);
        return c;
    }

    /**
     * Idles the looper so pending list updates are laid out, then matches a row whose texts start
     * with the name plus a newline; the newline keeps a name from matching a longer one that
     * begins with it.
     */
    static View row(ShoppingCardActivity a, String name) {
        ListView goods = a.findViewById(R.id.lv_goods);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (texts(goods.getChildAt(i)).startsWith(name + "\n")) {
                return goods.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(goods));
    }

    static void tap(ShoppingCardActivity a, String name, int id) {
        row(a, name).findViewById(id).performClick();
    }

    static String count(ShoppingCardActivity a, String name) {
        return ((TextView) row(a, name).findViewById(R.id.tv_num)).getText().toString();
    }

    static String total(ShoppingCardActivity a) {
        return text(a, R.id.tv_allPrice);
    }

    /**
     * Reads the solid colour behind 选好了; the cast requires that background to be a ColorDrawable.
     */
    static int doneColour(ShoppingCardActivity a) {
        return ((ColorDrawable) a.findViewById(R.id.tv_shoppingCar_selectDone).getBackground()).getColor();
    }

    /**
     * Type rows use a GradientDrawable, whose colour is read as the default of its ColorStateList.
     */
    static int typeColour(ListView classes, int row) {
        View bg = classes.getChildAt(row).findViewById(R.id.rl_item_shopping_card_type);
        return ((GradientDrawable) bg.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void ordersFromAShop() {
        loginAs("1002", "小王");
        ShoppingCardActivity a = open(shop101()).get();
        assertEquals("川味小馆", text(a, R.id.tv_shoppingCar_shopName));
        assertEquals("东校区一食堂旁", text(a, R.id.tv_shoppingCar_shopAddress));
        String types = texts(a.findViewById(R.id.lv_goods_class));
        assertTrue(types, types.contains("招牌盖饭\n饮料"));
        assertTrue(texts(a.findViewById(R.id.lv_goods)).contains("宫保鸡丁饭"));

        // 饮料 on the left shows its goods on the right
        ListView classes = a.findViewById(R.id.lv_goods_class);
        classes.getChildAt(1).findViewById(R.id.rl_item_shopping_card_type).performClick();
        // the picked type stays the white row when the rows are bound again
        for (int i = 0; i < 2; i++) {
            // Passing each row's current view to getView rebinds it in place, so the highlight
            // must come from the adapter's state, not just from the click.
            classes.getAdapter().getView(i, classes.getChildAt(i), classes);
        }
        assertEquals(Color.TRANSPARENT, typeColour(classes, 0));
        assertEquals(Color.WHITE, typeColour(classes, 1));
        // One 可乐 at 3.5 is under the minimum of 10, so the button stays grey.
        tap(a, "可乐", R.id.iv_jia);
        assertEquals("3.5", total(a));
        assertEquals(GREY, doneColour(a));
        // below the minimum 选好了 does nothing
        a.findViewById(R.id.tv_shoppingCar_selectDone).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        classes.getChildAt(0).findViewById(R.id.rl_item_shopping_card_type).performClick();
        // Two at 15 add 30, making 33.5 and turning the button yellow.
        tap(a, "宫保鸡丁饭", R.id.iv_jia);
        tap(a, "宫保鸡丁饭", R.id.iv_jia);
        assertEquals("33.5", total(a));
        assertEquals(YELLOW, doneColour(a));

        TabLayout tab = a.findViewById(R.id.tab_shoppingCar);
        tab.getTabAt(1).select();
        // The reviews tab shows only its empty text, and switching back keeps the total, so the
        // cart outlives the tab's views.
        assertEquals("暂无评价\n", texts(a.findViewById(R.id.fl_container)));
        tab.getTabAt(0).select();
        assertEquals("33.5", total(a));

        // The first collect succeeds and the second reports it is already collected, so the state
        // is kept between the two clicks.
        shadowOf(a).clickMenuItem(R.id.menu_collect);
        waitForToast("收藏成功");
        shadowOf(a).clickMenuItem(R.id.menu_collect);
        waitForToast("已经收藏过了");
        shadowOf(a).clickMenuItem(R.id.menu_call);
        assertEquals("call", lastToast());

        a.findViewById(R.id.tv_shoppingCar_selectDone).performClick();
        // peek, unlike getNextStartedActivity, leaves the intent queued for next() below.
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertEquals(33.5, next.getDoubleExtra("allPrice", 0), 0);
        assertEquals("101", ((ShopList_Home.DataEntity) next.getSerializableExtra("shop")).ACTIVESET_ID);
        SubmitOrderActivity submit = next(a, SubmitOrderActivity.class);
        String shown = texts(submit.findViewById(R.id.lv_submitOrder_goods));
        // Each line shows unit price*count, then the subtotal, so 15*2 reads ￥30.0.
        assertTrue(shown, shown.contains("宫保鸡丁饭\n￥15*2\n￥30.0") && shown.contains("可乐\n￥3.5*1\n￥3.5"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pricesAddUpAsDecimals() {
        // Shop 107's minimum is 15, and its prices have tenths.
        ShoppingCardActivity a = open(shop("107", "鲜果园", "东校区北门", "30", "3", "2", "15")).get();
        for (int i = 0; i < 3; i++) {
            tap(a, "苹果", R.id.iv_jia);
        }
        // Three at 9.9 must read exactly 29.7, with no binary fraction tail in the text.
        assertEquals("29.7", total(a));
        tap(a, "香蕉", R.id.iv_jia);
        a.findViewById(R.id.tv_shoppingCar_selectDone).performClick();
        SubmitOrderActivity submit = next(a, SubmitOrderActivity.class);
        // The trailing newline pins the subtotal to exactly 29.7 on the submit screen too.
        assertTrue(texts(submit.findViewById(R.id.lv_submitOrder_goods)).contains("苹果\n￥9.9*3\n￥29.7\n"));
    }

    @Test
    public void rowOfGoodsNotInTheCartShowsNoCount() {
        ShoppingCardActivity a = open(shop101()).get();
        ListView classes = a.findViewById(R.id.lv_goods_class);
        classes.getChildAt(1).findViewById(R.id.rl_item_shopping_card_type).performClick();
        tap(a, "可乐", R.id.iv_jia);
        // 宫保鸡丁饭 gets 可乐's row back: no count and no − on it
        classes.getChildAt(0).findViewById(R.id.rl_item_shopping_card_type).performClick();
        assertEquals(View.GONE, row(a, "宫保鸡丁饭").findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.GONE, row(a, "宫保鸡丁饭").findViewById(R.id.iv_jian).getVisibility());
    }

    @Test
    public void cartCountsAndIsKeptPerShop() {
        ActivityController<ShoppingCardActivity> c = open(shop101());
        ShoppingCardActivity a = c.get();
        tap(a, "宫保鸡丁饭", R.id.iv_jia);
        for (int i = 0; i < 3; i++) {
            tap(a, "回锅肉饭", R.id.iv_jia);
        }
        // One minus takes 回锅肉饭 from 3 to 2.
        tap(a, "回锅肉饭", R.id.iv_jian);
        // an item taken down to 0 leaves the cart
        tap(a, "宫保鸡丁饭", R.id.iv_jian);
        assertEquals(View.GONE, row(a, "宫保鸡丁饭").findViewById(R.id.tv_num).getVisibility());
        tap(a, "鱼香肉丝饭", R.id.iv_jia);
        // 46.0 is two 回锅肉饭 at 16, which make 32, plus one 鱼香肉丝饭, which leaves 14 for it.
        assertEquals("46.0", total(a));
        assertEquals("2", count(a, "回锅肉饭"));
        a.findViewById(R.id.tv_shoppingCar_selectDone).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // idsAndNums holds two comma-joined strings, ids and then counts, matched by position; the
        // map makes the check independent of their order.
        String[] idsAndNums = next.getStringArrayExtra("idsAndNums");
        Map<String, String> counts = new HashMap<>();
        String[] ids = idsAndNums[0].split(","), nums = idsAndNums[1].split(",");
        for (int i = 0; i < ids.length; i++) {
            counts.put(ids[i], nums[i]);
        }
        // The item taken to 0 is absent, leaving only 10103 with 2 and 10102 with 1, and goodsList
        // has the same two entries.
        assertEquals(Map.of("10103", "2", "10102", "1"), counts);
        assertEquals(2, ((List<?>) next.getSerializableExtra("goodsList")).size());
        // A full teardown means the reopened screen below cannot read the old activity's state.
        c.pause().stop().destroy();

        // another shop starts empty; this one comes back as it was left
        ShoppingCardActivity other = open(shop("102", "东门面馆", "东校区东门", "25", "5", "1.5", "8")).get();
        // A shop with nothing chosen shows a 0.0 total and hides the count badge.
        assertEquals("0.0", total(other));
        assertEquals(View.GONE, other.findViewById(R.id.shoppingCard_All_Num).getVisibility());
        ShoppingCardActivity back = open(shop101()).get();
        assertEquals("46.0", total(back));
        // The badge counts items, 2 + 1 = 3, and the restored 46.0 is above the minimum, so the
        // button is yellow.
        assertEquals("3", text(back, R.id.shoppingCard_All_Num));
        assertEquals(YELLOW, doneColour(back));
        assertEquals("2", count(back, "回锅肉饭"));
    }
}
