/*
 * Lists the user's saved addresses and handles a tap in one of two modes set by the isModify
 * intent extra. initView fetches the list through DizhiServiceImpl for the stored userId. The
 * callback replaces list, copies its size into count and refreshes AddressAdapter, which draws
 * count rows. With isModify false, a tap posts the row's entry as an AddressSelectEvent and closes
 * the screen. Otherwise the entry is opened in XiugaiAddressActivity, which includes the case
 * where the extra is absent.
 */
package com.elraro.campusbuy.ui.yw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.campusbuy.R;
import com.elraro.campusbuy.eventbus.AddressSelectEvent;
import com.elraro.campusbuy.httpCallBack.GetAddrCallback;
import com.elraro.campusbuy.model.getAddrList;
import com.elraro.campusbuy.service.impl.DizhiServiceImpl;
import com.elraro.campusbuy.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressManagerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public ListView lv_addressManager;
    public AddressAdapter addressAdapter;
    public DizhiServiceImpl service;
    public String userId;
    /**
     * Empty until the fetch callback replaces it. Until then count is 0, so no rows are drawn.
     */
    public List<getAddrList.DataEntity> list = new ArrayList<>();
    /**
     * Row count seen by the adapter. The callback updates it only for a non-null reply, so a null
     * reply leaves it at 0 and no rows are requested.
     */
    public int count = 0;
    private boolean isModify = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        // Defaults to true, so a caller that does not send the extra, such as AddAddressActivity,
        // gets edit mode.
        isModify = getIntent().getBooleanExtra("isModify", true);
        initView();

    }

    private void initView() {
        findViewById(R.id.zhuce_back).setOnClickListener(this);
        userId = SharedPreferencesUtil.getInstance(this).getString("userId");
        lv_addressManager = (ListView) findViewById(R.id.lv_addressManager);
        addressAdapter = new AddressAdapter();
        lv_addressManager.setAdapter(addressAdapter);
        if (service == null) {
            service = new DizhiServiceImpl();
        }
        service.getAddrList(new GetAddrCallback() {
            @Override
            public void onResponse(List<getAddrList.DataEntity> response) {
                super.onResponse(response);
                list = response;
                if (list != null) {
                    count = list.size();
                    addressAdapter.notifyDataSetChanged();
                }
            }
        }, userId);
        lv_addressManager.setOnItemClickListener(this);
    }

    /**
     * Finishes this screen. AddAddressActivity starts a new list when it closes, and that list
     * loads the addresses again.
     */
    public void addAddress(View v) {
        startActivity(new Intent(this, AddAddressActivity.class));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isModify) {
            // position indexes list directly, which matches the rows because getCount is the
            // list's size; the third row, for example, posts list.get(2). EventBus delivers in the
            // default mode before post returns, so the subscriber has the text before this screen
            // finishes.
            EventBus.getDefault().post(new AddressSelectEvent(list.get(position)));
            finish();
        } else {
            Intent intent = new Intent(this, XiugaiAddressActivity.class);
            // The edit screen receives the entry under "xiugaiAddr". putExtra accepts it only
            // because DataEntity is Serializable or Parcelable.
            intent.putExtra("xiugaiAddr", list.get(position));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuce_back:
                finish();
                break;
        }
    }

    /**
     * getItem returns null and getItemId returns 0, so onItemClick reads list by position and not
     * through the adapter.
     */
    class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.listitem_address, null);
            TextView tv_listitem_address_name = (TextView) view.findViewById(R.id.tv_listitem_address_name);
            TextView tv_listitem_address_tel = (TextView) view.findViewById(R.id.tv_listitem_address_tel);
            TextView tv_listitem_address_address = (TextView) view.findViewById(R.id.tv_listitem_address_address);
            tv_listitem_address_name.setText(list.get(position).RESPEOPLE);
            tv_listitem_address_tel.setText(list.get(position).PHONE);
            // Address and area are joined by one space, the same format UserCustomActivity shows
            // after a selection.
            tv_listitem_address_address.setText(list.get(position).ADDRESS + " " + list.get(position).EARE);
            return view;
        }
    }
}
