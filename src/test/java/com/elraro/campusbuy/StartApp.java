package com.elraro.campusbuy;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.elraro.campusbuy.ui.MainActivity;
import com.elraro.campusbuy.ui.home.AreaSelectActivity;

import org.junit.Test;

/**
 * The start: runs the app as a user does at first start, against the stand-in shop server. The
 * device has a location, the app locates, the user picks the first area, and the home tab shows
 * the server's shop types and shops. Prints the texts on screen. Run it with the README's start
 * command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        AreaSelectActivity area = next(main, AreaSelectActivity.class);
        ListView areas = area.findViewById(R.id.lv_area_select);
        waitUntil(() -> areas.getAdapter().getCount() > 0);
        System.out.println("== 区域选择 ==\n" + texts(areas.getRootView()));
        shadowOf(areas).performItemClick(0);
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        ViewPager types = home.findViewById(R.id.vp_fr_home);
        waitUntil(() -> texts(home).contains("km"));
        System.out.println("== 首页 ==\n" + texts(home.findViewById(R.id.tv_homeToolBar_selectSchool))
                + texts(home.findViewById(R.id.tabLayout_homepage)));
        // Only the type page on screen: the pager keeps its neighbours laid out beside it.
        for (int i = 0; i < types.getChildCount(); i++) {
            if (types.getChildAt(i).getLeft() == types.getScrollX()) {
                System.out.println(texts(types.getChildAt(i)));
            }
        }
    }
}
