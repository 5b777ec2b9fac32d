/*
 * Lists the classrooms of the current place and returns the tapped one to the caller.
 * `getPlaceClassroomList` posts `placeId` to `place.getPlaceClassroomList` and replaces the
 * adapter data on success. A row tap puts that `ClassRoomBean` into the result as "classRoomBean"
 * and finishes with `RESULT_OK`. The footer's add button opens `ClassRoomManagerActivity` with the
 * current list. When that screen returns, `onActivityResult` reloads the list, so changes made
 * there appear here.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ClassRoomBean;
import com.pritatec.art.module.home.schedule.ClassRoomManagerActivity;
import com.pritatec.art.module.home.schedule.adapter.CoachClassRoomAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseClassRoomActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private CoachClassRoomAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class_room);
        mAdapter = new CoachClassRoomAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to the RecyclerView before the footer is added, and the footer's
        // button is then found through the adapter's footer layout.
        mAdapter.bindToRecyclerView(mRecyclerView);
        View footerView = getLayoutInflater().inflate(R.layout.layout_footer_choose_course, null);
        mAdapter.addFooterView(footerView);
        TextView tv_add = (TextView) mAdapter.getFooterLayout().findViewById(R.id.tv_add);
        tv_add.setText("+ 新增教室");
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseClassRoomActivity.this, ClassRoomManagerActivity.class);
                // The cast requires the adapter's list to be an `ArrayList`, since the extra must
                // be `Serializable`; any other list type throws `ClassCastException`.
                intent.putExtra("beanList", (ArrayList<ClassRoomBean>) mAdapter.getData());
                // Request code 10 is sent, but `onActivityResult` does not check it.
                startActivityForResult(intent, 10);
            }
        });
        initTitleLayout("选择教室");
        getPlaceClassroomList();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` indexes the data list directly; this relies on the footer following
                // the rows.
                List<ClassRoomBean> classRoomBeans = mAdapter.getData();

                ClassRoomBean bean = classRoomBeans.get(position);
                Intent intent = new Intent();
                intent.putExtra("classRoomBean", (Serializable) bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads on every returning result, whatever its request or result code,
        // including a cancelled return.
        getPlaceClassroomList();
    }

    private void getPlaceClassroomList() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("placeId", MyApplication.getPlaceId());
        NetTools.shared().post(this, "place.getPlaceClassroomList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The list is replaced only when `retCode` is "200" and `retData` is present. Any
                // other response, or a failure (`onFailure` is empty), leaves the current rows on
                // screen.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<ClassRoomBean> beanList = JSON.parseArray(response.getString("retData"), ClassRoomBean.class);
                    mAdapter.setNewData(beanList);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }

}
