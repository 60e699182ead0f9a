/*
 * Tests the main screen's start-up. A progress dialog shows while the device is located, the
 * coordinates are stored, and then one of two things happens: with no stored area the area picker
 * is started and no pages are built, and with a stored area three pages appear. The last test
 * picks an area twice, checking the posted event, the stored id and name, the toolbar label, and
 * that the home type pager gets a new adapter. pages() is what the tests poll to see whether the
 * tabs exist yet.
 */
package com.elraro.campusbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.AppTest;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.AreaSelectEvent;
import com.elraro.campusbuy.ui.home.AreaSelectActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    /**
     * Page count of the main pager, 0 while no adapter is set, so a test can poll it before the
     * screen has built anything.
     */
    private static int pages(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void locatesThenAsksForAreaFirst() {
        // Only create() runs here, so the dialog raised during creation can be checked before the
        // later lifecycle steps and waitUntil let it close.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("查找附近商家...", shadowOf(dialog).getMessage().toString());
        MainActivity main = c.start().resume().visible().get();
        // The dialog closing marks the location result as handled, so the stored coordinates are
        // only read after it.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("30.28", util().getString("latitude"));
        assertEquals("120.15", util().getString("longitude"));
        // No area_id is stored in this test, so locating leads to the area picker and leaves the
        // main pager empty.
        assertEquals(AreaSelectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pages(main));
    }

    @Test
    public void storedAreaShowsThreeTabs() {
        // Storing area_id before start takes the other branch: the tabs are built and no picker is
        // started.
        util().setString("area_id", "1");
        MainActivity main = start(MainActivity.class);
        // Polled, because the pages may only be set up after start returns.
        waitUntil(() -> pages(main) == 3);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noLocationOnlyClosesDialog() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Clearing the GPS last known location makes the lookup fail even though an area is
        // stored.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        util().setString("area_id", "1");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Without a fix, latitude stays an empty string rather than a number.
        assertEquals("", util().getString("latitude"));
        // A failed lookup builds no pages even with an area stored; closing the dialog is the only
        // effect.
        assertEquals(0, pages(main));
    }

    @Test
    public void areaPickBuildsTabsAndHomeReloads() {
        MainActivity main = start(MainActivity.class);
        // Waits until the picker has been queued, which happens only after locating when no area
        // is stored.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Taken before the pick so the AreaSelectEvent that the pick posts can be read at index 0.
        List<Object> events = posted();
        // Row 0 is the first of the three areas; picking it should store id 1 and its name and
        // build the three main pages.
        pick(next(main, AreaSelectActivity.class), 0, "东校区\n西校区\n南校区");
        assertEquals("东校区", ((AreaSelectEvent) events.get(0)).areaName);
        assertEquals("1", util().getString("area_id"));
        assertEquals("东校区", util().getString("area_name"));
        assertEquals(3, pages(main));
        TextView label = main.findViewById(R.id.tv_homeToolBar_selectSchool);
        ViewPager types = main.findViewById(R.id.vp_fr_home);
        // The label and the home type pager update asynchronously, so both are polled before the
        // adapter is captured.
        waitUntil(() -> "东校区".equals(label.getText().toString()) && types.getAdapter() != null);
        // Kept so the second pick can be shown to replace the adapter rather than change it in
        // place.
        Object before = types.getAdapter();

        label.performClick();
        pick(next(main, AreaSelectActivity.class), 1, "西校区");
        assertEquals("2", util().getString("area_id"));
        assertEquals("西校区", label.getText().toString());
        // Row 1 is area id 2, whose types arrive as a new adapter with five pages, while the main
        // pager stays at three.
        waitUntil(() -> types.getAdapter() != before && types.getAdapter().getCount() == 5);
        assertEquals(3, pages(main));
    }

    /**
     * Waits for the picker's list to hold three rows, checks that the given text appears in it,
     * clicks the row and expects the picker to finish itself.
     */
    private static void pick(AreaSelectActivity area, int row, String shown) {
        ListView list = area.findViewById(R.id.lv_area_select);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(list).contains(shown));
        shadowOf(list).performItemClick(row);
        assertTrue(area.isFinishing());
    }
}
