/*
 * Shows the user's saved shops with their logo, name and distance. onCreate first builds the list
 * view and an adapter over datalist. initData then reads userId, latitude and longitude from
 * preferences and requests the list through ShopServiceImpl. Gson parses the reply into
 * CollectionModel, its Data entries replace the contents of datalist, and the adapter is told to
 * redraw. CollectionAdapter fills each row from one entry.
 */
package com.elraro.campusbuy.ui.yw;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.elraro.campusbuy.R;
import com.elraro.campusbuy.model.CollectionModel;
import com.elraro.campusbuy.service.impl.ShopServiceImpl;
import com.elraro.campusbuy.ui.base.BaseActivity;
import com.elraro.campusbuy.ui.base.CommonAdapter;
import com.elraro.campusbuy.ui.base.ViewHolder;
import com.elraro.campusbuy.util.FrescoUtil;
import com.elraro.campusbuy.util.SharedPreferencesUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    /**
     * The adapter holds this same list object. It is only cleared and refilled in place, because
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<CollectionModel.DataEntity> datalist = new ArrayList<>();
    private ListView lv_collection;
    public CollectionAdapter collectionAdapter;
    private String uId;
    private String la;
    private String lg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initView();
        // initView has to run first, because the fetch callback uses collectionAdapter, which
        // initView creates.
        initData();
    }

    private void initData() {
        uId = SharedPreferencesUtil.getInstance(this).getString("userId");
        // Coordinates are sent as the stored strings. Each returned entry carries a distance that
        // the rows show in metres.
        la = SharedPreferencesUtil.getInstance(this).getString("latitude");
        lg = SharedPreferencesUtil.getInstance(this).getString("longitude");
        getCollectList();
    }

    private void initView() {
        findViewById(R.id.iv_toolbar_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolBar_common_title)).setText("我的收藏");
        lv_collection = (ListView) findViewById(R.id.lv_collection);
        collectionAdapter = new CollectionAdapter(this, datalist, R.layout.listitem_collection);
        lv_collection.setAdapter(collectionAdapter);
    }


    private void getCollectList() {
        new ShopServiceImpl().collectShopList(uId, la, lg, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(MyCollectionActivity.this, "获取收藏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.d("CollectList", response);
                try {
                    // The list is cleared before parsing. If parsing or addAll throws, the catch
                    // only prints the trace and notifyDataSetChanged is not called.
                    datalist.clear();
                    CollectionModel bean = new Gson().fromJson(response, CollectionModel.class);

                    // A null Data makes addAll throw, which ends in the catch below.
                    datalist.addAll(bean.Data);

                    collectionAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    class CollectionAdapter extends CommonAdapter<CollectionModel.DataEntity> {


        public CollectionAdapter(Context context, List<CollectionModel.DataEntity> Items, int LayoutId) {
            super(context, Items, LayoutId);
        }

        @Override
        public void convert(ViewHolder holder, CollectionModel.DataEntity dataEntity, int position) {

            SimpleDraweeView ivShop = holder.getView(R.id.imageView6);
            TextView tvShopName = holder.getView(R.id.lisitem_collection_weizhi);
            TextView tvJuLi = holder.getView(R.id.lisitem_collection_juli);
            TextView tvFenShu = holder.getView(R.id.tv_collect_list_fenshu);
            ivShop.setImageURI(FrescoUtil.LoadNetWork(dataEntity.shopLogo));
            tvShopName.setText(dataEntity.shopName);
            // The distance is shown as received with the metre unit appended, so 350 becomes
            // "350米".
            tvJuLi.setText(dataEntity.distance + "米");

        }
    }
}
