/*
 * Shows a schedule-analysis list for a date range, starting with the current month. onCreate
 * builds the list and the range, then triggers a refresh that posts the range to the server and
 * fills the adapter from retData. The title's right text opens a filter screen whose result
 * replaces the range and reloads. Shops without VIP also see a banner that opens the VIP message.
 */
package com.pritatec.art.module.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseRankBean;
import com.pritatec.art.module.home.report.ReportFilterActivity;
import com.pritatec.art.module.report.adapter.CourseArrangeAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseArrangeActivity extends BaseActivity {
    private CourseArrangeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private String startDate,endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_arrange);

        // initView must run before onRefresh, since the request reads the startDate, endDate and
        // adapter that it sets.
        initView();
        initRefreshLayout();
        onRefresh();
    }

    private void initView() {
        initTitleAndRightText("排课分析", "筛选");
        startDate = DateUtil.getMonthFirstDay(0);
        endDate = DateUtil.getMonthEndDay(0);

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CourseArrangeAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);


        // The banner only adds a prompt; the list is still requested for shops without VIP.
        if (!MyApplication.isVipShop()) {
            ((TextView) findViewById(R.id.tv_vip)).setText("开通VIP，解锁排课分析 →");
            findViewById(R.id.layout_vip).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_vip)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.app.showVipMsg("排课分析");
                }
            });
        }
    }

    private void requestNewData() {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", this.startDate);
        map.put("endDate", this.endDate);
        NetTools.shared().post(this, "placeStatistics.getScheduleAnalysis", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The refresh indicator is ended on both success and failure, before the response
                // is checked, so a bad retCode still stops it.
                endRefresh();
                // Only a retCode of "200" with retData present replaces the list; otherwise the
                // previous rows stay.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<CourseRankBean> list = JSON.parseArray(response.getString("retData"), CourseRankBean.class);
                        mAdapter.setNewData(list);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

        requestNewData();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent intent = new Intent(this, ReportFilterActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        // The current range is passed so the filter screen can start from it, with request code
        // 10.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A returned range overwrites both dates; a cancelled filter leaves them and the list
            // as they were.
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");

            requestNewData();
        }
    }
}
