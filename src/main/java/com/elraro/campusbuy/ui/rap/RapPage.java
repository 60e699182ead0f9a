/*
 * Custom LinearLayout used as the 帮送 page. Once inflated, it finds its toolbar views, hides the
 * back icon, shows the custom menu, sets the title and takes its list from its second child.
 * Tapping the menu starts UserCustomActivity using the context the view was built with.
 */
package com.elraro.campusbuy.ui.rap;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.bangsongList;
import com.elraro.campusbuy.service.impl.BangSongServiceImpl;
import com.elraro.campusbuy.ui.rap.adapter.RapListAdapter;
import com.elraro.campusbuy.ui.user_custom.UserCustomActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮送
 */
public class RapPage extends LinearLayout implements View.OnClickListener {
  public BangSongServiceImpl service;
  public List<bangsongList.DataEntity> list = new ArrayList<>();
  private ImageView ivBack;
  private TextView tbTitle;
  private LinearLayout ivMenu;
  private ListView listView;
  private List<String> data = new ArrayList<>();
  private Context mContext;
  private RapListAdapter adapter;

  public RapPage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
  }

  /**
   * The shorter constructors chain down to the three-argument one, which is the only place
   * mContext is stored.
   */
  public RapPage(Context context) {
    this(context, null);
  }

  public RapPage(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Child views exist only after inflation finishes, so the lookups and the click listener are set
   * up here rather than in a constructor.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    initView();
    initListener();
  }

  private void initListener() {
    ivMenu.setOnClickListener(this);
  }

  private void initView() {
    ivBack = (ImageView) findViewById(R.id.iv_toolbar_common_back);
    tbTitle = (TextView) findViewById(R.id.tv_toolBar_common_title);
    ivMenu = (LinearLayout) findViewById(R.id.ll_custom);
    ivBack.setVisibility(GONE);
    ivMenu.setVisibility(VISIBLE);
    tbTitle.setText("帮送");

    // The layout must keep the ListView as the second direct child; any other view there would
    // make this cast fail.
    listView = (ListView) getChildAt(1);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_custom:
        mContext.startActivity(new Intent(mContext, UserCustomActivity.class));
        break;
    }
  }
}
