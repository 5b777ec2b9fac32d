/*
 * Lists the coaches at the current place for leave handling and opens a coach's leave list when
 * that coach's row is tapped. requestGetCoachLeave posts the place id and replaces the adapter's
 * rows with the parsed StaffBean list. It runs once from onCreate and again on each
 * pull-to-refresh. Loading more is not handled.
 */
package com.pritatec.art.module.home.bookCourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.bookCourse.adapter.CoachAskLeaveAdater;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachAskLeaveActivity extends BaseActivity {

    RecyclerView recyclerView;
    SpringView springView;
    private CoachAskLeaveAdater adater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("私教休息");
        initView();
        requestGetCoachLeave();
    }

    private void initView(){
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);

        // The empty layout is shown when the list has no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestGetCoachLeave();
            }

            @Override
            public void onLoadmore() {
            }
        });

        adater = new CoachAskLeaveAdater(this);
        adater.setEmptyView(emptyView);
        adater.bindToRecyclerView(recyclerView);
        // Lets the empty view and any header appear together when there is no data.
        adater.setHeaderAndEmpty(true);
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped StaffBean goes to AskLeaveListActivity under the "coach" key.
                StaffBean bean = (StaffBean)adapter.getData().get(position);
                Intent intent = new Intent(CoachAskLeaveActivity.this,AskLeaveListActivity.class);
                intent.putExtra("coach",bean);
                pushNext(intent);
            }
        });

    }

    public void requestGetCoachLeave() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());

        NetTools.shared().post(this, "place.employeLeaveCoachs", map, null,false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The spinner is stopped in both callbacks, so a failed request does not leave the
                // header stuck open.
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    // Each success replaces the whole list, so a refresh never adds duplicate
                    // rows.
                    List<StaffBean> data = JSONObject.parseArray(response.getString("retData"), StaffBean.class);
                    adater.setNewData(data);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
            }
        });
    }
}
