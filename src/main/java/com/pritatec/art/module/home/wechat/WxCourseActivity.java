/*
 * Loads the course list for the WeChat home page and lets the user drag courses into a new order
 * and toggle whether each is displayed, then saves both. It reuses the coach screen's layout,
 * WxCoachAdapter and StaffBean, parsing courses into StaffBean. The view is built only after a
 * successful load, so the save button is wired only then. Save sends courseId and isDisplay for
 * each row in adapter order under the "item" key and closes the screen on success.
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

public class WxCourseActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private WxCoachAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_coach);
        initTitleLayout("课程首页显示设置");
        getRoleList();
    }

    /**
     * Called only from the success callback, so mAdapter exists before the save handler can run.
     */
    private void initView(List<StaffBean> arr) {
        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WxCoachAdapter(arr);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // Drag moves items within the adapter's data list, so the saved array follows the
        // on-screen order.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        //开启拖拽
        mAdapter.enableDragItem(itemTouchHelper, R.id.layout_2, true);
        mAdapter.setOnItemDragListener(onItemDragListener);
        findViewById(R.id.btnSave).setOnClickListener(view -> requestSaveWXCourse());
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
     * Posts course.getSortLists; only retCode "200" with retData builds the list, and any other
     * outcome leaves the screen empty.
     */
    private void getRoleList() {
        HashMap<String, String> params = new HashMap<>();
        NetTools.shared().post(this, "course.getSortLists", params, null, true, new FastResponseHandler() {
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
     * Reads courseId, so these StaffBean rows rely on the course response filling that field.
     */
    private void requestSaveWXCourse() {
        Map<String, String> map = new HashMap<>();
        List<StaffBean> data = mAdapter.getData();
        JSONArray array = new JSONArray();

        for (int i = 0; i < data.size(); i++) {
            StaffBean bean = data.get(i);
            if (i < data.size()) {
                Map<String, String> temp = new HashMap<>();
                // For example, courses X (on) then Y (off) give
                // [{"courseId":X,"isDisplay":"1"},{"courseId":Y,"isDisplay":"0"}].
                temp.put("courseId", bean.courseId);
                temp.put("isDisplay", bean.isDisplay);
                array.add(temp);
            }
        }
        map.put("item", array.toJSONString());

        NetTools.shared().post(this, "course.saveSort", map, map, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                // Only retCode "200" closes the screen; a failure leaves it open silently.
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
