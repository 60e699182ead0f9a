/*
 * Drives the address, collection and message screens against the shop server that AppTest starts,
 * with a user logged in through the stored preferences. Each test starts an activity, types into
 * its fields or clicks its views, then runs the main looper with waitUntil until the server's
 * reply reaches the list or toast being checked. The next helper launches the activity the
 * previous screen asked for, so a flow such as list, add, then list again follows the intents the
 * app sends. Screen content is compared through shown, the newline-joined visible texts of a
 * window.
 */
package com.elraro.campusbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.eventbus.AddressSelectEvent;
import com.elraro.campusbuy.ui.yw.AddAddressActivity;
import com.elraro.campusbuy.ui.yw.AddressManagerActivity;
import com.elraro.campusbuy.ui.yw.MyCollectionActivity;
import com.elraro.campusbuy.ui.yw.MyMessageActivity;
import com.elraro.campusbuy.ui.yw.XiugaiAddressActivity;

import java.util.List;

import org.junit.Test;

public class AddressCollectionMessageTest extends AppTest {

    /**
     * Waits until the address list's adapter holds exactly rows entries, so later text checks read
     * a list that has finished loading. It returns the same activity so that a start or next call
     * can be wrapped in one expression. If the count never matches, waitUntil fails the test after
     * 15 seconds.
     */
    private static AddressManagerActivity list(AddressManagerActivity a, int rows) {
        waitUntil(() -> a.lv_addressManager.getAdapter().getCount() == rows);
        return a;
    }

    /**
     * Joins every visible non-empty text in the window, each followed by a newline, so one row's
     * fields appear as consecutive lines: name, phone, then address and campus.
     */
    private static String shown(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void addressesListAddAndEdit() {
        loginAs("1001", "测试同学");
        // The seeded user 1001 starts with one address, so the list is expected to load exactly
        // one row.
        AddressManagerActivity manager = list(start(AddressManagerActivity.class), 1);
        assertTrue(shown(manager).contains("测试同学\n13800000000\n3号宿舍楼201 东校区"));

        // The add entry is located by its visible text rather than an id, by searching the
        // window's view tree for a TextView with that text.
        find(manager.getWindow().getDecorView(), v -> v instanceof TextView
                && "新增收货地址".contentEquals(((TextView) v).getText())).performClick();
        AddAddressActivity add = next(manager, AddAddressActivity.class);
        type(add, R.id.person_shouhuo, "李四");
        type(add, R.id.person_school, "西校区");
        add.findViewById(R.id.btn_xiugai_addr).performClick();
        // With the phone and detailed address still empty, the save is refused straight away, so
        // the toast is read without waiting.
        assertEquals("您的信息没有填写完整，请重新填写", lastToast());
        type(add, R.id.person_tel, "13711112222");
        type(add, R.id.person_xiangxidizhi, "8号楼101");
        add.findViewById(R.id.btn_xiugai_addr).performClick();
        waitForToast("添加成功");
        // After a successful add, the screen reopens the manager. The list now holds two rows,
        // with the new address shown ahead of the seeded one.
        manager = list(next(add, AddressManagerActivity.class), 2);
        assertTrue(shown(manager).contains("李四\n13711112222\n8号楼101 西校区\n测试同学"));

        // Clicking a row in a manager opened without extras leads to the edit screen, which is
        // prefilled with that row's detailed address.
        shadowOf(manager.lv_addressManager).performItemClick(0);
        XiugaiAddressActivity edit = next(manager, XiugaiAddressActivity.class);
        assertEquals("8号楼101", edit.person_xiangxidizhi.getText().toString());
        type(edit, R.id.person_xiangxidizhi, "9号楼909");
        edit.findViewById(R.id.btn_xiugai_addr).performClick();
        // The edit screen finishes once the save reply arrives, and its toast shows the same text
        // as adding.
        waitUntil(edit::isFinishing);
        assertEquals("添加成功", lastToast());
        // The edited row replaces the old one instead of being added, so the count stays at two.
        manager = list(next(edit, AddressManagerActivity.class), 2);
        assertTrue(shown(manager).contains("李四\n13711112222\n9号楼909 西校区"));
    }

    @Test
    public void newAddressSwitchShowsItBecomesTheDefault() {
        loginAs("1001", "测试同学");
        AddAddressActivity add = start(AddAddressActivity.class);
        type(add, R.id.person_shouhuo, "李四");
        type(add, R.id.person_school, "西校区");
        type(add, R.id.person_tel, "13711112222");
        type(add, R.id.person_xiangxidizhi, "8号楼101");
        // left as it starts, the switch is on and the address is saved as the default
        assertTrue(add.swMoren.isChecked());
        add.findViewById(R.id.btn_xiugai_addr).performClick();
        waitForToast("添加成功");
        // The default is recorded in the preferences under def_address and holds the saved entry's
        // detailed address.
        assertEquals("8号楼101", util().getString("def_address"));
        next(add, AddressManagerActivity.class);

        // switched off, it is not the default, and the list opens all the same
        AddAddressActivity other = start(AddAddressActivity.class);
        type(other, R.id.person_shouhuo, "王五");
        type(other, R.id.person_school, "南校区");
        type(other, R.id.person_tel, "13722223333");
        type(other, R.id.person_xiangxidizhi, "2号楼202");
        other.swMoren.setChecked(false);
        other.findViewById(R.id.btn_xiugai_addr).performClick();
        // With the switch off, the test waits for the screen to finish and then checks that the
        // stored default still names the first address.
        waitUntil(other::isFinishing);
        next(other, AddressManagerActivity.class);
        assertEquals("8号楼101", util().getString("def_address"));
    }

    @Test
    public void pickModePostsAddressSelectEvent() {
        loginAs("1001", "测试同学");
        // The catcher is registered before the screen starts, so any event posted by the row click
        // lands in events.
        List<Object> events = posted();
        // With isModify set to false, a row click posts the chosen address on the bus and finishes
        // the manager.
        AddressManagerActivity pick = list(start(AddressManagerActivity.class,
                new Intent(app(), AddressManagerActivity.class).putExtra("isModify", false)), 1);
        shadowOf(pick.lv_addressManager).performItemClick(0);
        assertEquals("3号宿舍楼201", ((AddressSelectEvent) events.get(0)).address.ADDRESS);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void collectionsListShopsWithDistance() {
        loginAs("1001", "测试同学");
        // The stored latitude and longitude equal the device location that AppTest sets before
        // each test.
        util().setString("latitude", "30.28");
        util().setString("longitude", "120.15");
        MyCollectionActivity collections = start(MyCollectionActivity.class);
        ListView rows = collections.findViewById(R.id.lv_collection);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(collections).contains("川味小馆\n"));
        // The distance must appear as its own line of three digits starting with 1, followed by 米,
        // which means 100 to 199. The (?s) flag lets .* run across the newlines between texts.
        assertTrue(shown(collections).matches("(?s).*\n1\\d\\d米\n.*"));
    }

    @Test
    public void messagesShowThree() {
        // No login is set. Only one idle of the main looper runs before counting, with no
        // waitUntil, so the three rows are expected right after setup and the queued main-thread
        // work.
        MyMessageActivity messages = start(MyMessageActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, messages.lv_mymessage.getChildCount());
        assertTrue(shown(messages).contains("2月美食狂欢节"));
        assertTrue(shown(messages).contains("2月情人节优惠"));
        assertTrue(shown(messages).contains("3月愚人节大优惠"));
        // The third row's new-mark view is invisible.
        assertEquals(View.INVISIBLE, messages.lv_mymessage.getChildAt(2).findViewById(R.id.iv_isnew).getVisibility());
    }
}
