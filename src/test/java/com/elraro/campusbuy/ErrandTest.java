/*
 * Covers the private errand form and the user's delivery tabs. The form test fills everything
 * except the delivery address and is refused. It then picks an address through
 * AddressManagerActivity, publishes, and reads the open list back from the server with a GET to
 * check the stored item and address. The tabs test selects each tab in turn and waits until the
 * shared list shows that tab's single expected row.
 */
package com.elraro.campusbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.ui.rap.MyRapActivity;
import com.elraro.campusbuy.ui.user_custom.UserCustomActivity;
import com.elraro.campusbuy.ui.yw.AddressManagerActivity;

import org.junit.Test;

public class ErrandTest extends AppTest {

    @Test
    public void privateErrandNeedsAllFieldsAndPicksAddress() throws Exception {
        loginAs("1001", "测试同学");
        // The area id 1 is stored for the form and also used in the GET that lists open errands.
        util().setString("area_id", "1");
        UserCustomActivity form = start(UserCustomActivity.class);
        type(form, R.id.edt_custom_goodsName, "一杯豆浆");
        type(form, R.id.edt_custom_price, "2");
        type(form, R.id.edt_custom_buyAddr, "一食堂");
        form.findViewById(R.id.tv_user_custom_pay).performClick();
        assertEquals("订单信息不完整", lastToast());

        form.findViewById(R.id.tv_custom_address).performClick();
        // Tapping the address field opens the manager. Clicking its only row finishes the manager
        // and writes the address and campus into the form field.
        AddressManagerActivity pick = next(form, AddressManagerActivity.class);
        ListView addrs = pick.findViewById(R.id.lv_addressManager);
        waitUntil(() -> addrs.getAdapter().getCount() == 1);
        shadowOf(addrs).performItemClick(0);
        assertTrue(pick.isFinishing());
        assertEquals("3号宿舍楼201 东校区", ((TextView) form.findViewById(R.id.tv_custom_address)).getText().toString());

        form.findViewById(R.id.tv_user_custom_pay).performClick();
        waitForToast("发布成功");
        assertTrue(form.isFinishing());
        String open = get("srdzList.app?AREA_ID=1");
        assertTrue(open, open.contains("\"WUPIN\":\"一杯豆浆\"") && open.contains("\"ADDRESS\":\"3号宿舍楼201 东校区\""));
    }

    @Test
    public void myDeliveriesTabsShowTheirRows() {
        loginAs("1001", "测试同学");
        MyRapActivity my = start(MyRapActivity.class);
        TabLayout tabs = my.findViewById(R.id.tab_my_rap);
        ListView list = my.findViewById(R.id.lv_my_rap);
        // 正在帮送, 完成帮送, 私人帮送 (where to buy), 私人完成
        String[] rows = {"麻辣香锅", "鲜果园", "地址:文具店"};
        for (int i = 0; i < rows.length; i++) {
            tabs.getTabAt(i).select();
            String want = rows[i];
            // The row text is copied into a local so the lambda captures an effectively final
            // value.
            waitUntil(() -> list.getAdapter().getCount() == 1 && texts(list).contains(want));
        }
        // The fourth tab has no rows, and this is checked directly after selection, without
        // waiting.
        tabs.getTabAt(3).select();
        assertEquals(0, list.getAdapter().getCount());
    }
}
