/*
 * Shows a two-tab list: the shop tab loads pages of entries by page number and stored location,
 * the personal tab loads one list for the stored area id, and both fill the same list and adapter.
 * Tab clicks, pull-to-refresh and load-more all pick their request from reqType, and each reply
 * checks that value so it can drop itself once the user has switched tabs. onViewCreated builds
 * the views and adapter before any data is requested, because every reply writes into list and
 * then redraws through the adapter.
 */
package com.elraro.campusbuy.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.httpCallBack.BangSongListCallback;
import com.elraro.campusbuy.model.bangsongList;
import com.elraro.campusbuy.service.impl.BangSongServiceImpl;
import com.elraro.campusbuy.ui.base.BaseFragment;
import com.elraro.campusbuy.ui.rap.adapter.RapListAdapter;
import com.elraro.campusbuy.ui.user_custom.UserCustomActivity;
import com.elraro.campusbuy.util.LocalDisplay;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.elraro.xrecyclerview.XXRecyclerView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.page_rap)
public class RapFragment extends BaseFragment implements View.OnClickListener, RapListAdapter.OnQsClickListener, XXRecyclerView.LoadMoreListener {

    @ViewInject(R.id.iv_toolbar_common_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_shop_rap)
    private TextView tvShop;
    @ViewInject(R.id.line_rap)
    private View vLine;
    /**
     * Layout params of the underline view, kept so onClick can move it by changing leftMargin; its
     * width is half the screen, so leftMargin 0 marks the shop tab and half the screen width marks
     * the personal tab.
     */
    private LinearLayout.LayoutParams params;
    @ViewInject(R.id.lv_rapList)
    private XXRecyclerView listView;
    @ViewInject(R.id.tv_personal_rap)
    private TextView tvPersonal;
    @ViewInject(R.id.tv_toolBar_common_title)
    private TextView tvTitle;
    @ViewInject(R.id.ll_custom)
    private LinearLayout ivMenu;
    public BangSongServiceImpl service;
    /**
     * Shared by both tabs and handed to the adapter as this same object, so replies and removals
     * change it in place and each change is followed by notifyDataSetChanged.
     */
    public List<bangsongList.DataEntity> list = new ArrayList<>();
    private RapListAdapter adapter;
    private String la;
    private String lg;
    private String aId;
    /**
     * 0 means the shop tab is shown and 1 the personal tab; onClick, onLoadingMore and onRefresh
     * use it to choose a request, and each reply compares against it.
     */
    private int reqType = 0;
    /**
     * Shop page last requested: each load-more adds one, and a refresh or a switch back to the
     * shop tab resets it, e.g. 1, 2, 3 after two load-mores, then 1 again.
     */
    private int pageNo = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Location and area are read only here, so later changes in preferences are not seen until
        // the view is created again.
        la = SharedPreferencesUtil.getInstance(getActivity()).getString("latitude");
        lg = SharedPreferencesUtil.getInstance(getActivity()).getString("longitude");
        aId = SharedPreferencesUtil.getInstance(getActivity()).getString("area_id");
        if (service == null) {
            service = new BangSongServiceImpl();
        }
        getShopRapList(pageNo, false);
    }

    private void initView() {
        params = (LinearLayout.LayoutParams) vLine.getLayoutParams();
        // Reads LocalDisplay's static width, which stays 0 until LocalDisplay.init has run,
        // leaving the underline with no width.
        params.width = LocalDisplay.SCREEN_WIDTH_PIXELS / 2;
        ivBack.setVisibility(View.GONE);
        ivMenu.setVisibility(View.VISIBLE);
        tvTitle.setText("帮送");
        ivMenu.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        tvPersonal.setOnClickListener(this);
        tvShop.setSelected(true);
        adapter = new RapListAdapter(getActivity(), list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        adapter.setOnQsClickListener(this);
    }

    /**
     * isLoad true appends the page for load-more, false replaces the list; pageNo is sent as a
     * string along with the stored latitude and longitude.
     */
    private void getShopRapList(int pageNo, boolean isLoad) {
        service.getBangSongList(new BangSongListCallback() {
            @Override
            public void onResponse(bangsongList bean) {
                super.onResponse(bean);
                // A late reply after a switch to the personal tab is dropped.
                if (reqType != 0) return;
                if (!isLoad) {
                    list.clear();
                }
                // A null bean or null Data makes addAll throw; the exception is caught, and the
                // list keeps what was left, which is empty on a fresh load.
                try {
                    list.addAll(bean.Data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sets which tab's row layout the adapter uses before redrawing; loadMoreComplete
                // runs on every accepted reply to end the list's loading state.
                adapter.setShopRap(true);
                adapter.notifyDataSetChanged();
                listView.loadMoreComplete();
            }

        }, pageNo + "", la, lg);
    }

    private void getPersonalRapList() {
        service.getBangSong_SR(aId, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("SRDZLIST-ERROR", e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.d("SRDZLIST", response);
                // A late reply after a switch to the shop tab is dropped.
                if (reqType != 1) return;
                // The list is cleared before parsing. If parsing fails, the exception is swallowed
                // and the list shows empty. onError only logs and leaves the list untouched.
                list.clear();
                try {
                    bangsongList bean = new Gson().fromJson(response, bangsongList.class);
                    list.addAll(bean.Data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.setShopRap(false);
                adapter.notifyDataSetChanged();
                listView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_rap:
                params.leftMargin = 0;
                vLine.setLayoutParams(params);
                tvPersonal.setSelected(false);
                tvShop.setSelected(true);
                // A request is sent only when coming from the other tab; tapping the tab already
                // selected just redraws the underline.
                if (reqType != 0) {
                    pageNo = 1;
                    getShopRapList(pageNo, false);
                }
                reqType = 0;
                break;
            case R.id.tv_personal_rap:
                params.leftMargin = LocalDisplay.SCREEN_WIDTH_PIXELS / 2;
                vLine.setLayoutParams(params);
                tvPersonal.setSelected(true);
                tvShop.setSelected(false);
                if (reqType != 1) {
                    getPersonalRapList();
                }
                reqType = 1;
                break;
            case R.id.ll_custom:
                startActivity(new Intent(getActivity(), UserCustomActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void onQsClick(int type, boolean success, String msg, int pos) {
        // pos is an index into list as the adapter shows it; the row is removed only on success,
        // while msg is shown as a toast either way.
        if (success) {
            list.remove(pos);
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingMore() {
        // Only the shop tab is paged; on the personal tab load-more sends no request.
        switch (reqType) {
            case 0:
                pageNo++;
                getShopRapList(pageNo, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the current tab from its start: the shop tab goes back to page 1 and
        // replaces the list, and the personal tab is fetched again.
        switch (reqType) {
            case 0:
                pageNo = 1;
                getShopRapList(pageNo, false);
                break;
            case 1:
                getPersonalRapList();
                break;
            default:
                break;
        }
    }
}
