/*
 * Opens the submit screen with the extras that 选好了 hands over and checks the prices it shows:
 * goods lines, delivery fee, reduction and the amount to pay. Submitting needs an address, which
 * tests supply either by posting an AddressSelectEvent or by picking from the address screen.
 * After a successful submit, the pay screen opens and the submit screen finishes. OrderTest uses
 * placeOrder to reach that pay screen. Every screen here is opened for shop 101, whatever goods
 * are passed.
 */
package com.elraro.campusbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.eventbus.AddressSelectEvent;
import com.elraro.campusbuy.model.GoodsType.DataEntity.ProListEntity;
import com.elraro.campusbuy.model.getAddrList;
import com.elraro.campusbuy.ui.order.SubmitOrderActivity;
import com.elraro.campusbuy.ui.yw.AddressManagerActivity;
import com.elraro.campusbuy.ui.yw.SubmitOrderFailActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Job 5 (submit an order) and the order's prices. */
public class SubmitOrderTest extends AppTest {

    /**
     * Builds a goods entry with its id, its price as text and its chosen count, as the cart fills
     * it.
     */
    static ProListEntity good(String id, String name, String price, int num) {
        ProListEntity g = new ProListEntity();
        g.PRODUCTMANAGER_ID = id;
        g.PRODUCTNAME = name;
        g.PRICE = price;
        g.num = num;
        return g;
    }

    /** SubmitOrderActivity as 选好了 opens it for shop 101. */
    static SubmitOrderActivity submit(double allPrice, ProListEntity... goods) {
        // Ids and counts are each joined with a leading comma that substring(1) drops, giving for
        // example 10101,10104 and 2,1; with no goods the strings stay empty and substring(1)
        // throws, so at least one good is required.
        String ids = "", nums = "";
        for (ProListEntity g : goods) {
            ids += "," + g.PRODUCTMANAGER_ID;
            nums += "," + g.num;
        }
        // allPrice travels as a double beside the goods; every call here passes the goods' own
        // sum, for example 16 + 3.5 = 19.5.
        Intent intent = new Intent(app(), SubmitOrderActivity.class)
                .putExtra("goodsList", new ArrayList<>(Arrays.asList(goods)))
                .putExtra("idsAndNums", new String[]{ids.substring(1), nums.substring(1)})
                .putExtra("allPrice", allPrice)
                .putExtra("shop", ShopTest.shop101());
        return start(SubmitOrderActivity.class, intent);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 1001's default address, as the picker posts it. */
    static void pickAddress() {
        getAddrList.DataEntity addr = new getAddrList.DataEntity();
        addr.ADDRMANAGER_ID = "1";
        addr.RESPEOPLE = "测试同学";
        addr.PHONE = "13800000000";
        addr.ADDRESS = "3号宿舍楼201";
        addr.EARE = "东校区";
        // Callers post this after submit() has started the screen that should receive it.
        EventBus.getDefault().post(new AddressSelectEvent(addr));
    }

    /** 1001 orders two 宫保鸡丁饭 (30, so 3 off) and lands on the order's pay screen. */
    static SubmitOrderFailActivity placeOrder() {
        loginAs("1001", "测试同学");
        // Two at 15 make 30, which earns 3 off, and with 2 delivery the pay screen shows 29.0.
        SubmitOrderActivity submit = submit(30, good("10101", "宫保鸡丁饭", "15", 2));
        pickAddress();
        submit.findViewById(R.id.tv_submit).performClick();
        // The order is created by a server request, so the pay screen starts only after the reply;
        // the wait covers that.
        waitUntil(() -> shadowOf(submit).peekNextStartedActivity() != null);
        return next(submit, SubmitOrderFailActivity.class);
    }

    @Test
    public void submitsAnOrder() {
        loginAs("1001", "测试同学");
        // A stored cart total for shop 101 lets the test check that placing the order removes it.
        CampusContext.shopAllPrice.put("101", 33.5);
        SubmitOrderActivity a = submit(33.5, good("10101", "宫保鸡丁饭", "15", 2), good("10104", "可乐", "3.5", 1));
        assertEquals("川味小馆", text(a, R.id.tv_submitOrder_DM));
        String lines = texts(a.findViewById(R.id.lv_submitOrder_goods));
        assertEquals("宫保鸡丁饭\n￥15*2\n￥30.0\n可乐\n￥3.5*1\n￥3.5\n", lines);
        assertEquals("￥2", text(a, R.id.tv_submitOrder_PSF));
        assertEquals("- ￥3", text(a, R.id.tv_submitOrder_MJ));
        assertEquals("总价￥33.5", text(a, R.id.tv_submitOrder_ZJ));
        assertEquals("已优惠￥3", text(a, R.id.tv_submitOrder_YYH));
        // 33.5 + 2 delivery - 3 off = 32.5, which is shown in both price fields.
        assertEquals("￥32.5", text(a, R.id.tv_submit_order_sfPrice));
        assertEquals("￥32.5", text(a, R.id.tv_submit_order_dzfPrice));

        a.findViewById(R.id.tv_submit).performClick();
        // With no address chosen, submit ends in this toast.
        assertEquals("还没选择收货地址呢^_^", lastToast());

        a.findViewById(R.id.rl_submit_select_address).performClick();
        AddressManagerActivity pick = next(a, AddressManagerActivity.class);
        ListView addrs = pick.findViewById(R.id.lv_addressManager);
        waitUntil(() -> addrs.getAdapter().getCount() == 1);
        // Clicking the only address both closes the picker and fills the name and address on the
        // submit screen, which the next asserts read at once.
        shadowOf(addrs).performItemClick(0);
        assertTrue(pick.isFinishing());
        assertEquals("测试同学", text(a, R.id.tv_submit_order_name));
        assertEquals("送至:3号宿舍楼201 东校区", text(a, R.id.tv_submit_order_address_b));

        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        SubmitOrderFailActivity paying = next(a, SubmitOrderFailActivity.class);
        String shown = texts(paying.getWindow().getDecorView());
        assertTrue(shown, shown.contains("测试同学") && shown.contains("可乐\n￥3.5*1\n￥3.5"));
        assertEquals("- ￥3", text(paying, R.id.textView34));
        assertEquals("￥32.5", text(paying, R.id.textView39));
        assertFalse(CampusContext.shopAllPrice.containsKey("101"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void reductionOnlyFromThresholdAndMinimumChecked() {
        loginAs("1001", "测试同学");
        // below 20 nothing is taken off; at 20 MJMONEY (3) is
        SubmitOrderActivity below = submit(19.5, good("10103", "回锅肉饭", "16", 1), good("10104", "可乐", "3.5", 1));
        assertEquals(View.GONE, below.findViewById(R.id.rl_submit_order_mj).getVisibility());
        // 19.5 is under the threshold of 20, so no reduction row appears: 19.5 + 2 = 21.5.
        assertEquals("￥21.5", text(below, R.id.tv_submit_order_sfPrice));
        SubmitOrderActivity at = submit(20, good("10103", "回锅肉饭", "16", 1), good("10105", "酸梅汤", "4", 1));
        assertEquals(View.VISIBLE, at.findViewById(R.id.rl_submit_order_mj).getVisibility());
        // Exactly at 20 the reduction applies: 20 + 2 - 3 = 19.0.
        assertEquals("￥19.0", text(at, R.id.tv_submit_order_sfPrice));
        // decimal prices add up without a tail: 30.8 + 2 - 3
        SubmitOrderActivity decimals = submit(30.8, good("10701", "苹果", "9.9", 2), good("10702", "香蕉", "5.5", 2));
        assertEquals("￥29.8", text(decimals, R.id.tv_submit_order_sfPrice));

        // under the shop's minimum (10) the server refuses
        SubmitOrderActivity small = submit(3.5, good("10104", "可乐", "3.5", 1));
        pickAddress();
        small.findViewById(R.id.tv_submit).performClick();
        // The refusal comes back from the server, so the test waits for the toast instead of
        // reading the last one.
        waitForToast("下单失败:未达到起送价￥10");
    }
}
