/*
 * Opens the order list, cart and apply screens and checks what they build from their layouts. For
 * the order list it checks the five tab titles, the toolbar title, five orders in the third tab's
 * list, and one fragment after a recreate. The cart and apply screens must show exactly one fixed
 * message each.
 */
package com.elraro.campusbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.elraro.campusbuy.AppTest;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.ui.mine.ApplyShopOrRapActivity;
import com.elraro.campusbuy.ui.yw.MyDingdanActivity;
import com.elraro.campusbuy.ui.yw.ShoppingCarActivity;
import com.elraro.campusbuy.ui.yw.Fragment.MyOrder_daiqueding_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UnstartedScreensTest extends AppTest {

    @Test
    public void screensOpenWithTheirLayouts() {
        MyDingdanActivity orders = start(MyDingdanActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tab_my_order_fragment);
        // The expected string has a space after every title, including the last, as tabTitles
        // returns them.
        assertEquals("全部 待付款 待确定 待评价 已完成 ", tabTitles(tabs));
        assertTrue(texts(orders.findViewById(R.id.tv_toolBar_common_title)).contains("我的订单"));
        // Index 2 is the third tab, whose page is the MyOrder_daiqueding_Fragment found below.
        tabs.getTabAt(2).select();
        waitUntil(() -> true);
        // The page fragments sit in the child manager of the fragment in R.id.container, not in
        // the activity's own manager.
        Fragment body = orders.getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment page = body.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyOrder_daiqueding_Fragment).findFirst().get();
        assertEquals(5, ((ListView) page.getView().findViewById(R.id.lv_all)).getCount());
        // recreated, it keeps one order list
        ActivityController<MyDingdanActivity> c = Robolectric.buildActivity(MyDingdanActivity.class).setup().recreate();
        // getFragments counts only the activity's own manager, not child fragments, so this checks
        // the top-level fragment alone.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertShows(start(ShoppingCarActivity.class), "购物车是空的");
        assertShows(start(ApplyShopOrRapActivity.class), "选择商家或者个人");
    }

    /**
     * The whole content view's text must equal the message plus one newline, so any other text on
     * the screen fails the check.
     */
    private static void assertShows(Activity activity, String text) {
        assertEquals(text + "\n", texts(activity.findViewById(android.R.id.content)));
    }
}
