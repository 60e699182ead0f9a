/*
 * Lists the current user's myBangSong entries under four tabs that share one list and one adapter.
 * Selecting a tab sets the adapter's personal flag and requests that tab's data from
 * BangSongServiceImpl. When the reply arrives, it replaces the list contents and refreshes the
 * adapter. Tabs 0 and 1 call myBangSong with type "a" or "b", tab 2 calls p_myRapList, and tab 3
 * only empties the list. The user id read in onCreate must be set before initView runs, because
 * adding the first tab already triggers the first request.
 */
package com.elraro.campusbuy.ui.rap;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.MyBangSongCallback;
import com.elraro.campusbuy.model.myBangSong;
import com.elraro.campusbuy.service.impl.BangSongServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.rap.adapter.MyRapListAdapter;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_my_rap) public class MyRapActivity extends BaseActivity
    implements View.OnClickListener {
  @ViewInject(R.id.iv_toolbar_common_back) private ImageView ivBack;
  @ViewInject(R.id.tv_toolBar_common_title) private TextView tvTitle;
  @ViewInject(R.id.tab_my_rap) private TabLayout tab;
  @ViewInject(R.id.lv_my_rap) private ListView listView;
  private MyRapListAdapter adapter;
  private BangSongServiceImpl service = null;
  /**
   * This single list backs all four tabs. Each load clears it and refills it, so the adapter sees
   * only the selected tab's rows.
   */
  private List<myBangSong.DataEntity> myBangsongList = new ArrayList<>();
  /**
   * Never changed in this class, so every request asks for page "1".
   */
  private int pageNo = 1;
  private String uId;
  private String type = "a";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before initView, because selecting the first tab there already sends a request that
    // carries uId.
    uId = SharedPreferencesUtil.getInstance(this).getString("userId");
    initView();
  }

  private void initView() {
    if (service == null) {
      service = new BangSongServiceImpl();
    }
    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText("我的帮送");
    ivBack.setOnClickListener(this);
    adapter = new MyRapListAdapter(this, myBangsongList, R.layout.item_rap_list);

    listView.setAdapter(adapter);

    // The listener is attached before the tabs are added, so the selection made by addTab below
    // reaches it.
    tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
          case 0:
            s_rapping();
            break;
          case 1:
            s_rapDone();
            break;
          case 2:
            p_rapping();
            break;
          case 3:
            p_rapDone();
            break;
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Adding this tab as selected fires onTabSelected for position 0, which performs the screen's
    // first load through s_rapping.
    tab.addTab(tab.newTab().setText("正在帮送"), true);
    tab.addTab(tab.newTab().setText("完成帮送"));
    tab.addTab(tab.newTab().setText("私人帮送"));
    tab.addTab(tab.newTab().setText("私人完成"));
  }

  private void s_rapping() {
    type = "a";
    adapter.isPersonal(false);
    service.myBangSong(new MyBangSongCallback() {
      @Override public void onResponse(List<myBangSong.DataEntity> response) {
        super.onResponse(response);
        // A late reply after a switch to another tab is dropped.
        if (tab.getSelectedTabPosition() != 0) return;
        myBangsongList.clear();
        myBangsongList.addAll(response);
        adapter.notifyDataSetChanged();
      }
    }, pageNo + "", uId,type);
  }

  private void s_rapDone() {
    type = "b";
    adapter.isPersonal(false);
    service.myBangSong(new MyBangSongCallback() {
      @Override public void onResponse(List<myBangSong.DataEntity> response) {
        super.onResponse(response);
        if (tab.getSelectedTabPosition() != 1) return;
        myBangsongList.clear();
        myBangsongList.addAll(response);
        adapter.notifyDataSetChanged();
      }
    }, pageNo + "", uId,type);
  }

  private void p_rapping() {
    type = "c";
    // Set before the request, so rows drawn from the reply show the customer name and the personal
    // address field.
    adapter.isPersonal(true);
    service.p_myRapList(uId, new MyBangSongCallback() {
      @Override public void onResponse(List<myBangSong.DataEntity> response) {
        if (tab.getSelectedTabPosition() != 2) return;
        myBangsongList.clear();
        myBangsongList.addAll(response);
        adapter.notifyDataSetChanged();
      }
    });
  }

  private void p_rapDone() {
      // No request is made for this tab; it just shows an empty list.
      myBangsongList.clear();
      adapter.notifyDataSetChanged();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_toolbar_common_back:
        finish();
        break;
    }
  }
}
