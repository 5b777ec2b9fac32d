/*
 * Shows a single-choice list of CommonBean options for one booking setting and saves the chosen
 * value. The options arrive in the "arr" extra and the item being edited in "bean"; the options
 * are handed to BookSetSelectAdapter for display. Tapping a child view of a row clears isSelected
 * on every option, marks the tapped one and copies its value into msgBean.configValue. Saving
 * sends configKey, that configValue and status "1" to place.editPlaceConfigV2 and closes with
 * RESULT_OK on an accepted reply.
 */
package com.pritatec.art.module.home.systemSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.module.home.systemSetting.adapter.BookSetSelectAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 预约设置 - 选择
 * */


public class BookSetSelectActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private BookSetSelectAdapter mAdapter;
    private BookSetBean.BookSetItemBean msgBean;
    /**
     * Options from the "arr" extra; when the extra is absent the adapter gets no data and the list
     * stays empty.
     */
    private ArrayList<CommonBean> displayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        msgBean = (BookSetBean.BookSetItemBean)getIntent().getSerializableExtra("bean");
        displayList = (ArrayList<CommonBean>)getIntent().getSerializableExtra("arr");


        initTitleAndRightText(msgBean.label, "保存");
        mAdapter = new BookSetSelectAdapter(this);
        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every option in displayList is cleared before the tapped item is marked, so the
                // previous choice is unmarked.
                for (CommonBean displayBean : displayList) {
                    displayBean.isSelected = false;
                }
                CommonBean displayBean = mAdapter.getData().get(position);
                displayBean.isSelected = true;
                // Until a row is tapped, save sends the configValue that came in with the bean.
                msgBean.configValue = displayBean.value;
                adapter.notifyDataSetChanged();
            }
        });

        if (displayList != null) {
            mAdapter.setBookData(displayList);
            mAdapter.setNewData(displayList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onRightTextClick(View view) {
        editPlaceConfig();
    }

    private void editPlaceConfig() {

        // Without an item there is no config key to send, so saving does nothing.
        if(msgBean == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("configKey", msgBean.configKey);
        params.put("configValue", msgBean.configValue);
        params.put("status", "1");

        NetTools.shared().post(this,
                "place.editPlaceConfigV2", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onFailure(int errorId, String error_msg) {
                    }

                    @Override
                    public void onSuccess(int errorId, JSONObject obj) {
                        // Only retCode "200" with retData present closes the screen; any other
                        // reply leaves it open.
                        if (obj.getString("retCode").equals("200")) {
                            if (obj.containsKey("retData")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                });
    }
}
