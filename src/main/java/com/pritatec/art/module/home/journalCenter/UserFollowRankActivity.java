/*
 * Shows a list of users ranked by follow count, fetched from "brand.quansFollowTop" when the
 * screen opens, after a pull-to-refresh and after the date filter returns. startDate and endDate
 * begin as DateUtil.getMonthFirstDay(0) and getMonthEndDay(0), are handed to ReportFilterActivity
 * from the right title action, and are replaced by the values it returns. Each successful fetch
 * replaces the whole list, and both response paths call endRefresh, which is overridden to stop
 * this screen's SwipeRefreshLayout.
 */
package com.pritatec.art.module.home.journalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.UserRankBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.journalCenter.adapter.UserFollowRankAdapter;
import com.pritatec.art.module.home.report.ReportFilterActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.List;

/**
 * 用户排名
 */
public class UserFollowRankActivity extends BaseActivity {
    private RecyclerView userRecycleView;
    private UserFollowRankAdapter userAdapter;
    private ViperBean viperBean;
    private SwipeRefreshLayout springView;
    /**
     * The date range shown to the filter screen; updated from its result before the next fetch.
     */
    private String startDate = DateUtil.getMonthFirstDay(0);
    private String endDate = DateUtil.getMonthEndDay(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_cost_rank);
        initView();
        getDepleteUserData();
    }

    private void initView() {
        initTitleLayout("关注排行");
        initUserRankView();
        springView = findViewById(R.id.swipe_refresh_layout);
        springView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second before reloading; the spinner keeps running until endRefresh
                // runs in the response handler.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDepleteUserData();
                    }
                }, 1000);
            }
        });
    }

    private void initUserRankView() {
        userRecycleView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        userRecycleView.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserFollowRankAdapter();
        userAdapter.bindToRecyclerView(userRecycleView);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent startIntent = new Intent(this, ReportFilterActivity.class);
        startIntent.putExtra("startDate", startDate);
        startIntent.putExtra("endDate", endDate);
        // Passes the current range so the filter screen opens with it; request code 10 is not
        // checked on return.
        pushNextWithResult(startIntent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理筛选日期
        if (resultCode == RESULT_OK) {
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            getDepleteUserData();
        }
    }
    /**
     * 获取关注排行数据
     */
    private void getDepleteUserData() {

        NetTools.shared().post(this, "brand.quansFollowTop", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the spinner before checking retCode, so it ends whatever the server
                // answers.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<UserRankBean> userRankBeans = JSON.parseArray(response.getString("retData"), UserRankBean.class);
                        // Replaces the whole list; the ranking is loaded in one request, with no
                        // paging.
                        userAdapter.setNewData(userRankBeans);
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
    public void endRefresh() {
        // Overridden so the endRefresh calls in this file's response handlers stop this layout's
        // SwipeRefreshLayout.
        springView.setRefreshing(false);
    }
}
