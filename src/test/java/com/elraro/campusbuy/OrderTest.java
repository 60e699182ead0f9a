/*
 * Places, pays and cancels orders through the pay screen and the order detail screen, then checks
 * the order lists by tab and how pay results become toasts. The static PayTask.paid flag decides
 * whether a payment succeeds. Every test that sets it restores false in a finally block, so later
 * tests start with failing payments. Pay results arrive as AliPayEvent objects, which tests either
 * post themselves or collect from posted(). The helpers wait for server data to be on screen
 * before anything reads it.
 */
package com.elraro.campusbuy;

import static com.elraro.campusbuy.SubmitOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.elraro.campusbuy.eventbus.AliPayEvent;
import com.elraro.campusbuy.ui.order.MyOrderActivity;
import com.elraro.campusbuy.ui.order.OrderDetailActivity;
import com.elraro.campusbuy.ui.yw.SubmitOrderFailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 (pay or cancel an order) and 7 (my orders), and the payment result's parsing. */
public class OrderTest extends AppTest {

    /**
     * Opens an order's detail screen from orderId and state extras and waits until the sum text
     * starts with 合计, which shows the order's data has been filled in.
     */
    static OrderDetailActivity detail(String orderId, String state) {
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent(app(), OrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("state", state));
        waitUntil(() -> text(d, R.id.tv_orderDetail_sum).startsWith("合计"));
        return d;
    }

    /**
     * Waits until the list's texts contain the given string, which shows the load has arrived,
     * then returns the list for further checks.
     */
    static ListView orders(MyOrderActivity a, String shown) {
        ListView lv = a.findViewById(R.id.lv_my_order);
        waitUntil(() -> texts(lv).contains(shown));
        return lv;
    }

    @Test
    public void paysOrCancelsAnOrder() {
        SubmitOrderFailActivity paying = SubmitOrderTest.placeOrder();
        // With PayTask.paid still false the payment fails, yet the order stays open, so it can
        // still be cancelled.
        paying.findViewById(R.id.btn_pay).performClick();
        waitForToast("支付失败");
        paying.findViewById(R.id.btn_cancelOrder).performClick();
        waitForToast("订单已取消");
        assertTrue(paying.isFinishing());

        // Order 10007 in state 0 is a separate unpaid order whose total is 16.
        OrderDetailActivity d = detail("10007", "0");
        assertEquals("合计:￥16", text(d, R.id.tv_orderDetail_sum));
        PayTask.paid = true;
        try {
            // tv_orderDetail_2 pays and tv_orderDetail_1 cancels; paid is reset in finally, so a
            // failure here cannot leave it true for other tests.
            d.findViewById(R.id.tv_orderDetail_2).performClick();
            waitForToast("支付成功");
        } finally {
            PayTask.paid = false;
        }
        d.findViewById(R.id.tv_orderDetail_1).performClick();
        waitForToast("订单已取消");
        assertTrue(d.isFinishing());

        // opened without its goods list, the pay screen still shows 实付 and cancels
        Intent noGoods = new Intent(SubmitOrderTest.placeOrder().getIntent());
        // Copies the pay screen's own intent and drops only goodsList, so the goods list is the
        // single difference.
        noGoods.removeExtra("goodsList");
        SubmitOrderFailActivity bare = start(SubmitOrderFailActivity.class, noGoods);
        // 29.0 is 30 for two meals, plus 2 delivery, minus 3 off.
        assertEquals("￥29.0", text(bare, R.id.textView39));
        // The cancel toast repeats a text already shown earlier in this test, so the check waits
        // for the toast count to grow instead of waiting for the text.
        int toasts = ShadowToast.shownToastCount();
        bare.findViewById(R.id.btn_cancelOrder).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("订单已取消", lastToast());

        // the unpaid orders are gone; the paid one stays
        MyOrderActivity list = start(MyOrderActivity.class);
        // orders() waits for the load before the count is read, so the count of 1 cannot come from
        // a list that is still empty.
        ListView lv = orders(list, "已支付:￥20");
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void paysTheAmountShownAsPaid() {
        SubmitOrderFailActivity paying = SubmitOrderTest.placeOrder();
        // Started after placeOrder, whose address pick posts an AddressSelectEvent, so the list
        // holds only the pay results, one per successful payment.
        List<Object> events = posted();
        PayTask.paid = true;
        try {
            paying.findViewById(R.id.btn_pay).performClick();
            // Waiting on the count keeps the second payment from starting before the first result
            // has arrived.
            waitUntil(() -> events.size() == 1);
            detail("10007", "0").findViewById(R.id.tv_orderDetail_2).performClick();
            waitUntil(() -> events.size() == 2);
        } finally {
            PayTask.paid = false;
        }
        // 实付 29.0 (30 + 2 delivery - 3 off), and the detail's 合计 16
        assertTrue(((AliPayEvent) events.get(0)).result.contains("total_fee=\"29.0\""));
        assertTrue(((AliPayEvent) events.get(1)).result.contains("total_fee=\"16\""));
    }

    @Test
    public void listsMyOrdersByTab() {
        // The order lists belong to user 1001, so login comes before the activity starts.
        loginAs("1001", "测试同学");
        MyOrderActivity a = start(MyOrderActivity.class);
        // The first tab lists both the unpaid ￥16 and the paid ￥20 order; tab 1 drops the paid row
        // and leaves a single row.
        ListView lv = orders(a, "未支付:￥16");
        assertTrue(texts(lv).contains("已支付:￥20"));
        TabLayout tab = a.findViewById(R.id.tab_my_order);
        tab.getTabAt(1).select();
        waitUntil(() -> !texts(lv).contains("已支付"));
        assertEquals(1, lv.getAdapter().getCount());
        tab.getTabAt(3).select();
        orders(a, "未支付:￥8");
        // a private order opens nothing
        shadowOf(lv).performItemClick(0);
        // getNextStartedActivity gives null when the click started no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        // The index extra picks the tab the list opens on; 2 shows the paid order only.
        Intent paid = new Intent(app(), MyOrderActivity.class).putExtra("index", 2);
        MyOrderActivity b = start(MyOrderActivity.class, paid);
        ListView rows = orders(b, "已支付:￥20");
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        OrderDetailActivity d = next(b, OrderDetailActivity.class);
        // The detail loads from the server, then shows the total 20, two 珍珠奶茶 and the refund and
        // confirm-receipt actions.
        waitUntil(() -> text(d, R.id.tv_orderDetail_sum).equals("合计:￥20"));
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("珍珠奶茶\n产品数量:2") && shown.contains("申请退款\n确认收货"));

        // opened on 私人订单, it asks for the user's private orders too
        orders(start(MyOrderActivity.class, new Intent(app(), MyOrderActivity.class).putExtra("index", 3)), "未支付:￥8");
    }

    @Test
    public void parsesPayResultsIntoToasts() {
        // PayResult reads resultStatus and result by key from key={value} parts, so their order
        // does not matter and empty braces give an empty string.
        PayResult ok = new PayResult("resultStatus={9000};memo={处理成功};result={out_trade_no=\"1\"&success=\"true\"}");
        assertEquals("9000", ok.getResultStatus());
        assertEquals("out_trade_no=\"1\"&success=\"true\"", ok.getResult());
        String cancelled = "memo={用户取消};result={};resultStatus={6001}";
        assertEquals("6001", new PayResult(cancelled).getResultStatus());
        assertEquals("", new PayResult(cancelled).getResult());
        // An empty input gives an empty status, not null or an exception.
        assertEquals("", new PayResult("").getResultStatus());

        loginAs("1001", "测试同学");
        // The events are posted while an order detail screen is open, and each check reads the
        // newest toast right after post, with no wait.
        detail("10007", "0");
        EventBus.getDefault().post(new AliPayEvent(1, "resultStatus={8000};memo={};result={}"));
        assertEquals("支付结果确认中", lastToast());
        EventBus.getDefault().post(new AliPayEvent(1, cancelled));
        assertEquals("支付失败", lastToast());
        // With a first argument of 2, the text is shown as it is instead of being parsed as a pay
        // result.
        EventBus.getDefault().post(new AliPayEvent(2, "网络异常"));
        assertEquals("网络异常", lastToast());
    }
}
