/*
 * Checks the home page that MainActivity shows once an area is stored. The banner has three pages
 * and there are five type tabs. The two-column shop list grows from four rows to five on a drag up
 * and returns to four on a drag down. The last tab lists the remaining types, and the toolbar
 * buttons open the orders screen and the area picker. The other tests cover HomePagerAdapter on
 * its own, where more than four types put the extras on a 更多 page, and XXRecyclerView's load-more
 * and refresh callbacks, using an adapter whose row count the test sets. drag() feeds hand-made
 * touch events for the scroll cases.
 */
package com.elraro.campusbuy.ui_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elraro.campusbuy.AppTest;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.HomeNavigation;
import com.elraro.campusbuy.ui.MainActivity;
import com.elraro.campusbuy.ui.home.AreaSelectActivity;
import com.elraro.campusbuy.ui.home.adapter.HomePagerAdapter;
import com.elraro.campusbuy.ui.order.MyOrderActivity;
import com.elraro.xrecyclerview.XXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HomeFragmentTest extends AppTest {

    @Test
    public void homeShowsBannerTypesAndShops() {
        util().setString("area_id", "1");
        util().setString("area_name", "东校区");
        MainActivity main = start(MainActivity.class);
        ViewPager types = main.findViewById(R.id.vp_fr_home);
        waitUntil(() -> types.getAdapter() != null);
        // The banner's first child is its ViewPager, so its count is the number of banner items.
        ViewPager banner = (ViewPager) ((FrameLayout) main.findViewById(R.id.banner_home_page)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        TabLayout tabs = main.findViewById(R.id.tabLayout_homepage);
        assertEquals("美食 超市 水果 饮品 更多 ", tabTitles(tabs));

        // Child 0 of the type pager is the first type's shop list.
        XXRecyclerView shops = (XXRecyclerView) types.getChildAt(0);
        waitUntil(() -> count(shops) == 4);
        assertEquals(2, ((GridLayoutManager) shops.getLayoutManager()).getSpanCount());
        assertTrue(texts(shops).contains("川味小馆"));
        RecyclerView.Adapter<?> shown = shops.getAdapter();
        // Dragging from y 180 up to -2000 reaches the end of the list, which loads one more shop
        // and makes five.
        drag(shops, 180, -2000);
        waitUntil(() -> count(shops) == 5);
        // the next page joins the rows on screen; the list is not set up anew
        assertSame(shown, shops.getAdapter());
        // Dragging down by 2000 from the top refreshes the list, which reloads it back to four
        // rows.
        drag(shops, 0, 2000);
        waitUntil(() -> count(shops) == 4);

        // Tab 4 is the 更多 tab; its page is found by class below rather than by child index.
        tabs.getTabAt(4).select();
        waitUntil(() -> types.getCurrentItem() == 4);
        RecyclerView more = null;
        for (int i = 0; i < types.getChildCount(); i++) {
            // An exact class match, not instanceof, so the shop lists, which are XXRecyclerView
            // subclasses, are skipped.
            if (types.getChildAt(i).getClass() == RecyclerView.class) more = (RecyclerView) types.getChildAt(i);
        }
        // The area's fifth and sixth types, which get no tabs of their own.
        assertEquals("鲜花\n文具\n", texts(more));

        main.findViewById(R.id.tv_homeToolBar_order).performClick();
        // The order button starts MyOrderActivity, and the area label then starts the picker.
        next(main, MyOrderActivity.class);
        main.findViewById(R.id.tv_homeToolBar_selectSchool).performClick();
        next(main, AreaSelectActivity.class);
    }

    @Test
    public void pagerAddsMoreOnlyPastFourTypes() {
        // With four types or fewer, each type gets one page and no 更多 page is added.
        HomePagerAdapter four = new HomePagerAdapter(types(4));
        assertEquals(4, four.getCount());
        assertEquals("t3", four.getPageTitle(3));
        // With five types, the fifth goes onto the 更多 page at index 4 instead of a titled page of
        // its own.
        HomePagerAdapter five = new HomePagerAdapter(types(5));
        assertEquals(5, five.getCount());
        assertEquals("t3", five.getPageTitle(3));
        assertEquals("更多", five.getPageTitle(4));
        // The page is measured and laid out by hand at 400×800 so its list creates rows that texts
        // can read.
        View more = (View) five.instantiateItem(new FrameLayout(app()), 4);
        more.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        more.layout(0, 0, 400, 800);
        assertEquals("t4\n", texts(more));
        // A null type list counts as no pages rather than throwing.
        assertEquals(0, new HomePagerAdapter(null).getCount());
    }

    @Test
    public void listAsksForMoreOnceUntilComplete() {
        XXRecyclerView list = new XXRecyclerView(app());
        // calls[0] counts onLoadingMore and calls[1] counts onRefresh; an array lets the anonymous
        // listener update them.
        int[] calls = new int[2];
        list.setLoadingListener(new XXRecyclerView.LoadMoreListener() {
            public void onLoadingMore() { calls[0]++; }
            public void onRefresh() { calls[1]++; }
        });
        list.setLayoutManager(new LinearLayoutManager(app()));
        ShowRows rows = new ShowRows();
        list.setAdapter(rows);
        // With no rows, an idle scroll does not ask for more.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, calls[0]);
        rows.n = 3;
        // With three rows, the first idle asks for more and the second does not while that load is
        // still pending.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, calls[0]);
        // loadMoreComplete ends the pending load, so the next idle asks again, making the count
        // two.
        list.loadMoreComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, calls[0]);
        // A 30-pixel pull down is too short to refresh, and a 200-pixel pull is enough.
        drag(list, 0, 30);
        assertEquals(0, calls[1]);
        drag(list, 0, 200);
        assertEquals(1, calls[1]);
    }

    private static int count(RecyclerView list) {
        // 0 while no adapter is set, so polling can start before the list loads.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static List<HomeNavigation.DataEntity> types(int n) {
        List<HomeNavigation.DataEntity> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            HomeNavigation.DataEntity type = new HomeNavigation.DataEntity();
            type.NAME = "t" + i;
            // Type i gets id "i" and name "ti", so titles t0, t1 and so on can be asserted by
            // index.
            type.SHOPTYPE_ID = "" + i;
            list.add(type);
        }
        return list;
    }

    /** A slow finger drag from y0 to y1 that stops before lifting (no fling). */
    private static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        // Each row is {ms after the down event, y}: down at y0, moves at the midpoint and at y1 by
        // 100 ms, then a move still at y1 at 400 ms, so the speed at release is zero.
        float[][] steps = {{0, y0}, {50, (y0 + y1) / 2}, {100, y1}, {400, y1}, {400, y1}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < steps.length; i++) {
            // x stays at 50, and every event shares the down time t, as events of one gesture
            // must.
            MotionEvent e = MotionEvent.obtain(t, t + (long) steps[i][0], actions[i], 50, steps[i][1], 0);
            view.dispatchTouchEvent(e);
            // Returned to MotionEvent's pool once it has been dispatched.
            e.recycle();
        }
        waitUntil(() -> true);
    }

    /**
     * Adapter of n empty rows; the test raises n to make rows appear.
     */
    static class ShowRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int n;

        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        public int getItemCount() {
            return n;
        }
    }
}

