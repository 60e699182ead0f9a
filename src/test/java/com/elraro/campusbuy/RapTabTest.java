/*
 * Opens the main screen on its rap tab and checks the list of orders to claim: paging when
 * scrolled to the end, refreshing on a pull from the top, claiming a row, and the personal tab.
 * Rows are read two ways: through the RecyclerView adapter's count, and through the RapFragment's
 * own entries, whose shop names give the row order. Every test starts from openRapTab, which
 * stores an area, logs in user 1001 and waits for a first page of four rows.
 */
package com.elraro.campusbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.elraro.campusbuy.ui.MainActivity;
import com.elraro.campusbuy.ui.user_custom.UserCustomActivity;
import com.elraro.campusbuy.ui_new.RapFragment;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Test;

public class RapTabTest extends AppTest {

    /**
     * Set by openRapTab; every helper below assumes it has run.
     */
    private MainActivity main;
    private RecyclerView list;

    private void openRapTab() {
        util().setString("area_id", "1");
        util().setString("area_name", "东校区");
        loginAs("1001", "测试同学");
        main = start(MainActivity.class);
        // lv_rapList is in the view tree only once the tab fragments are built, so the wait comes
        // before clicking rb_rap.
        waitUntil(() -> main.findViewById(R.id.lv_rapList) != null);
        main.findViewById(R.id.rb_rap).performClick();
        list = main.findViewById(R.id.lv_rapList);
        waitUntil(() -> rows() == 4);
    }

    /**
     * Picks the RapFragment from the attached fragments; get() throws NoSuchElementException if
     * none is attached.
     */
    private RapFragment rap() {
        return (RapFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RapFragment).findFirst().get();
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    /** Where each row buys from (a shop, or an errand's shop). */
    private String shops() {
        return rap().list.stream().map(e -> e.shopName).collect(Collectors.joining(","));
    }

    private void scrollTo(int pos) {
        // smoothScrollToPosition animates, so the main looper runs two seconds of its clock to
        // finish the scroll and let any load at the end start.
        list.smoothScrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void claimRow(int pos) {
        // Idling first lays the rows out, because findViewHolderForAdapterPosition returns null
        // for an unbound position and the click would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_item_rap_list_rap).performClick();
    }

    @Test
    public void shopOrdersPageOnScrollToEndAndRefreshOnPull() {
        openRapTab();
        assertEquals("川味小馆,学子快餐,东门面馆,便利超市", shops());
        assertTrue(texts(list).contains("川味小馆"));
        scrollTo(3);
        // Scrolling to the last of four rows loads page 2, which adds one row.
        waitUntil(() -> rows() == 5);
        assertEquals("暖心粥铺", rap().list.get(4).shopName);
        // pulled down at the top: page 1 again
        scrollTo(0);
        long t = SystemClock.uptimeMillis();
        // The pull is 100dp converted to pixels by the screen density, so the gesture has the same
        // length at any density.
        float pull = 100 * list.getResources().getDisplayMetrics().density;
        // A down at y 10 and an up 100dp lower, with no moves in between, make up the whole
        // gesture sent to the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
        waitUntil(() -> rows() == 4);
        // each load ended, so scrolling to the end loads page 2 again
        scrollTo(3);
        waitUntil(() -> rows() == 5);
    }

    @Test
    public void claimRemovesRowAndClaimedOrderFails() throws Exception {
        openRapTab();
        claimRow(0);
        waitForToast("抢到一单啦^_^");
        assertEquals("学子快餐,东门面馆,便利超市", shops());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(list).contains("川味小馆"));
        // the order now on top is claimed meanwhile (from another device)
        get("qsOrder.app?USER_ID=1001&ORDERS_ID=" + rap().list.get(0).ORDERS_ID);
        claimRow(0);
        waitForToast("被别人抢走啦T_T");
        // The failed claim leaves the list at three rows.
        assertEquals(3, rows());
    }

    @Test
    public void personalTabListsAreaErrandsAndCustomOpensForm() {
        openRapTab();
        main.findViewById(R.id.tv_personal_rap).performClick();
        // The personal tab replaces the rows with three entries of its own; claiming the middle
        // one removes only that entry.
        waitUntil(() -> rows() == 3);
        assertEquals("二食堂,快递驿站,东门超市", shops());
        claimRow(1);
        waitForToast("抢到一单啦^_^");
        assertEquals("二食堂,东门超市", shops());
        main.findViewById(R.id.ll_custom).performClick();
        next(main, UserCustomActivity.class);
    }
}
