/*
 * Lets the user order and enable the WeChat home menu icons. Unlike the coach and course screens,
 * the view and an empty adapter are built in onCreate before loading. getRoleList then fills the
 * adapter with the selected icons, marked isSelected, followed by the unselected ones. Save posts
 * the iconType of each selected row in the current drag order, and refuses to send when none is
 * selected.
 */
package com.pritatec.art.module.home.wechat;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WxMenuActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private WxMenuAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_menu);
        initTitleLayout("微信首页菜单设置");
        // Building the view before the request means the adapter exists when the callback calls
        // setNewData, and save is wired at once; saving an empty list shows the at-least-one
        // message.
        initView(null);
        getRoleList();
    }

    private void initView(List<CommonBean> arr) {
        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created empty regardless of the argument; rows come from setNewData in
        // getRoleList.
        mAdapter = new WxMenuAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        //开启拖拽
        mAdapter.enableDragItem(itemTouchHelper, R.id.layout_2, true);
        mAdapter.setOnItemDragListener(onItemDragListener);
        // This listener only writes a debug log.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("==========","zzzzzzzzzz");
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(view -> requestSaveWXIcon());
    }

    /**
     * Every callback is empty; the order is read only when saving.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };

    private void getRoleList() {
        HashMap<String, String> params = new HashMap<>();
        NetTools.shared().post(this, "place.getWxIconList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        List<CommonBean> temp = new ArrayList<>();
                        // retData is an object holding two arrays; choiceList entries are marked
                        // selected and placed first, in server order.
                        List<CommonBean> tempVi = JSON.parseArray(response.getJSONObject("retData").getString("choiceList"), CommonBean.class);
                        for (CommonBean commonBean : tempVi) {
                            commonBean.isSelected = true;
                            temp.add(commonBean);
                        }
                        // noChoiceList entries follow and keep isSelected as parsed.
                        temp.addAll(JSON.parseArray(response.getJSONObject("retData").getString("noChoiceList"), CommonBean.class));
                        mAdapter.setNewData(temp);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Only selected rows are sent, in list order. For example, A (selected), B (not) and C
     * (selected) give [{"iconType":A},{"iconType":C}], so the positions of unselected icons are
     * not saved.
     */
    private void requestSaveWXIcon() {
        Map<String, String> map = new HashMap<>();
        List<CommonBean> data = mAdapter.getData();
        JSONArray array = new JSONArray();
        int selectedCount = 0;
        for (CommonBean bean : data) {
            if (bean.isSelected) {
                selectedCount++;
                Map<String, String> temp = new HashMap<>();
                temp.put("iconType", bean.iconType);
                array.add(temp);
            }
        }
        // Stops before any request when every icon is switched off.
        if(selectedCount == 0){
            showMsg("至少开启一项菜单");
            return;
        }
        map.put("choiceList", array.toJSONString());

        NetTools.shared().post(this, "place.saveWxIcon", map, map, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                // Only retCode "200" closes the screen; any other code or a failure leaves it open
                // with no message.
                if (retCode.equals("200")) {
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
