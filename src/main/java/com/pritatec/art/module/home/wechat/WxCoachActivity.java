/*
 * Loads the staff entries for the WeChat home page and lets the user drag them into a new order
 * and toggle each entry's display switch, then saves both. onCreate only sets the title and
 * requests the list. initView builds the RecyclerView, the adapter and drag support only after a
 * successful response, so the save button has no listener before then. Save sends employeId and
 * isDisplay for every row in the current adapter order and closes the screen on success.
 */
package com.pritatec.art.module.home.wechat;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WxCoachActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private WxCoachAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_coach);
        initTitleLayout("教练首页显示设置");
        getRoleList();
    }

    /**
     * Called only from the success callback, so mAdapter exists whenever the save handler wired
     * here can run.
     */
    private void initView(List<StaffBean> arr) {
        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WxCoachAdapter(arr);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The callback moves items within the adapter's data list during a drag, so getData
        // returns the user's order when saving.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        //开启拖拽
        mAdapter.enableDragItem(itemTouchHelper, R.id.layout_2, true);
        mAdapter.setOnItemDragListener(onItemDragListener);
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

    /**
     * Posts place.getWxEmployeList and builds the view only on retCode "200" with retData present.
     * Otherwise the screen stays empty with no save handler.
     */
    private void getRoleList() {
        HashMap<String, String> params = new HashMap<>();
        NetTools.shared().post(this, "place.getWxEmployeList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        List<StaffBean> temp = new ArrayList<>();
                        List<StaffBean> tempVi = JSON.parseArray(response.getString("retData"), StaffBean.class);
                        initView(tempVi);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Array position carries the order. For example, rows A (on) then B (off) give
     * [{"employeId":A,"isDisplay":"1"},{"employeId":B,"isDisplay":"0"}].
     */
    private void requestSaveWXIcon() {
        Map<String, String> map = new HashMap<>();
        List<StaffBean> data = mAdapter.getData();
        JSONArray array = new JSONArray();
        for (StaffBean bean : data) {
            Map<String, String> temp = new HashMap<>();
            temp.put("employeId", bean.employeId);
            temp.put("isDisplay", bean.isDisplay);
            array.add(temp);
        }
        map.put("employeList", array.toJSONString());

        NetTools.shared().post(this, "place.saveWxEmploye", map, map, true, new FastResponseHandler() {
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
