/*
 * Waits for a location fix before building the main pages. On create it registers with EventBus,
 * shows a progress dialog the user cannot cancel, and starts the location client. When a fix
 * arrives, the coordinates go into shared preferences and locating stops. If no area_id is stored,
 * AreaSelectActivity opens, and the pages are built later when its AreaSelectEvent comes back;
 * otherwise they are built at once. The radio group and the pager are kept in step both ways.
 */
package com.elraro.campusbuy.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.baidu.LocationListener;
import com.elraro.campusbuy.eventbus.AreaSelectEvent;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.base.BaseFragment;
import com.elraro.campusbuy.ui.home.AreaSelectActivity;
import com.elraro.campusbuy.ui_new.HomeFragment;
import com.elraro.campusbuy.ui_new.MineFragment;
import com.elraro.campusbuy.ui_new.RapFragment;
import com.elraro.campusbuy.ui_new.adapter.MainPageAdapter;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.campusbuy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, LocationListener.LocationCallBack, ViewPager.OnPageChangeListener {

    @ViewInject(R.id.vp_main)
    private ViewPager viewPager;
    @ViewInject(R.id.rg_main)
    private RadioGroup rg;
    @ViewInject(R.id.rb_home)
    private RadioButton rbHome;
    @ViewInject(R.id.rb_rap)
    private RadioButton rbRap;
    @ViewInject(R.id.rb_mine)
    private RadioButton rbMine;
    /**
     * The list order fixes the page indexes 0, 1 and 2 that onCheckedChanged and onPageSelected
     * map to.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Stays null until initView runs, so the event handler uses it to tell whether the pages
     * already exist.
     */
    private MainPageAdapter pageAdapter;
    private LocationClient locationClient;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before locating starts so an AreaSelectEvent from the area screen
        // reaches this activity; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initDialog();
        startLocation();
    }

    private void initDialog() {
        dialog = new ProgressDialog(this);
        // Since it can't be cancelled, the dialog stays up until onLocationReceive or
        // onLocationError dismisses it.
        dialog.setCancelable(false);
        dialog.setMessage("查找附近商家...");
    }

    private void startLocation() {
        // The existing client is reused if there is one; only the options and the listener are set
        // again.
        if (locationClient == null)
            locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        // This activity is passed in as the LocationCallBack, which is how a fix gets back to
        // onLocationReceive or onLocationError.
        locationClient.registerLocationListener(new LocationListener(this));
        dialog.show();
        locationClient.start();
    }

    private void initView() {
        fragments.add(new HomeFragment());
        fragments.add(new RapFragment());
        fragments.add(new MineFragment());
        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        rg.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // The group listener is set above first, so this check runs onCheckedChanged and moves the
        // pager to page 0.
        rbHome.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button id maps to a fixed page index, and false jumps there without a smooth
        // scroll. Other ids are ignored.
        switch (checkedId) {
            case R.id.rb_home:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_rap:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_mine:
                viewPager.setCurrentItem(2, false);
                break;
        }

    }

    @Override
    public void onLocationReceive(double[] location) {
        // Index 0 is stored as latitude and index 1 as longitude, both as strings by adding an
        // empty string, so 30.5 becomes "30.5". Home_ShowGoodsPage reads these keys back.
        SharedPreferencesUtil.getInstance(this).setString("latitude", location[0] + "");
        SharedPreferencesUtil.getInstance(this).setString("longitude", location[1] + "");
        locationClient.stop();
        dialog.dismiss();
        // With a blank area_id, the area screen opens and initView waits for its event; a stored
        // id builds the pages now.
        if (StringUtils.isBlank(SharedPreferencesUtil.getInstance(this).getString("area_id"))) {
            startActivity(new Intent(this, AreaSelectActivity.class));
        } else {
            initView();
        }

    }

    @Override
    public void onLocationError() {
        Log.e("MainActivity", "location error");
        // On error only the dialog closes and locating stops. initView is not called, so the pager
        // gets no pages.
        locationClient.stop();
        dialog.dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This is the reverse of onCheckedChanged. Checking the button runs onCheckedChanged
        // again, which only sets the page that is already shown.
        switch (position) {
            case 0:
                rbHome.setChecked(true);
                break;
            case 1:
                rbRap.setChecked(true);
                break;
            case 2:
                rbMine.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onEventMainThread(AreaSelectEvent event) {
        // Only the first pick builds the pages; a later one is HomeFragment's to show.
        if (pageAdapter == null) initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fix that arrives after this no longer reaches the destroyed activity.
        locationClient.stop();
        EventBus.getDefault().unregister(this);
    }
}
