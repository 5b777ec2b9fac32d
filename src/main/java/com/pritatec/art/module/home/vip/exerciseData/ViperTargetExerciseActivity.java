/*
 * Shows a member's goal-completion screen: a paged list of plans plus a header with summary
 * totals, both keyed by the puserId of the ViperBean passed in the intent. onCreate builds the
 * views, then sends the list request and the totals request. Pull-to-refresh and load-more both go
 * through getUserPointRecordList, and pageIndex decides whether a reply replaces the list or is
 * appended to it. The totals request runs only once, when the screen opens.
 */
package com.pritatec.art.module.home.vip.exerciseData;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.bean.WeekGoalBean;
import com.pritatec.art.customview.CircleProgress;
import com.pritatec.art.module.home.vip.adapter.WeekGoalAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperTargetExerciseActivity extends BaseActivity {
    private RecyclerView mRecycleView;
    private WeekGoalAdapter mAdapter;
    public int pageIndex = 1;
    private int pageSize = 20;
    View headerView;
    private DonutProgress donutProgress;
    private TextView tvProgress;
    private TextView tvTop1, tvTop2;
    private CircleProgress pg;
    private ImageView addNew;
    /**
     * Read from the "viper" intent extra in initView; both requests take its puserId.
     */
    private ViperBean viperBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // initView has to run before the requests, because it sets viperBean and creates the
        // adapter and header views that both replies write into.
        initView();
        getUserPointRecordList();
        requestStaticsData();
    }

    private void initView() {
        initTitleLayout("目标完成");
        initRefreshLayout();
        viperBean = (ViperBean) getIntent().getSerializableExtra("viper");
        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WeekGoalAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        // Load-more advances pageIndex before asking for it, so the first scroll to the end
        // requests page 2, and a failure steps it back in onFailure.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getUserPointRecordList();
            }
        }, mRecycleView);
        headerView = getLayoutInflater().inflate(R.layout.layout_week_goal_header, null);
        donutProgress = (DonutProgress) headerView.findViewById(R.id.donut_progress);
        tvProgress = headerView.findViewById(R.id.tv_progress);
        tvTop1 = headerView.findViewById(R.id.tv_top_1);
        tvTop2 = headerView.findViewById(R.id.tv_top_2);
        mAdapter.addHeaderView(headerView);
        // Keeps the header with its totals visible even when the plan list is empty.
        mAdapter.setHeaderAndEmpty(true);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Restarting at page 1 makes onSuccess replace the list with setNewData instead of
        // appending to it.
        pageIndex = 1;
        getUserPointRecordList();
    }

    private void getUserPointRecordList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        map.put("puserId", viperBean.puserId);
        NetTools.shared().post(this, "placeUserPractice.getPlanList", map, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // The refresh indicator is stopped before the retCode check, so a non-200
                        // reply also ends it.
                        endRefresh();
                        if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                            List<WeekGoalBean> data = JSON.parseArray(response.getString("retData"), WeekGoalBean.class);
                            if (pageIndex == 1) {
                                mAdapter.setNewData(data);
                            } else {
                                mAdapter.addData(data);
                            }
                            // A short page means there is nothing more to load: with pageSize 20,
                            // a reply of 13 items ends load-more, while exactly 20 leaves it open
                            // for another request.
                            if (data.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Only a failed load-more is undone; a failed first page or refresh keeps
                        // pageIndex at 1 and leaves the list as it was.
                        endRefresh();
                        // roll back the page advanced by load-more
                        if (pageIndex > 1) {
                            pageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                }
        );
    }

    //获取短信余额
    private void getSmsBalance() {
        NetTools.shared().post(ViperTargetExerciseActivity.this, "brandSms.getSmsBalance", null, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                            JSONObject data = response.getJSONObject("retData");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                }
        );
    }

    private void requestStaticsData() {
        Map<String, String> param = new HashMap<>();
        param.put("puserId", viperBean.puserId);
        // Called only from onCreate and not on pull-to-refresh, so the header keeps the totals
        // fetched when the screen opened.
        NetTools.shared().post(this, "placeUserPractice.getPlanTotal", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // The same score string fills the text label and, parsed as a float, sets the
                    // donut ring; planNum and doneNum go into the two top labels.
                    tvProgress.setText(response.getJSONObject("retData").getString("score"));
                    tvTop1.setText(response.getJSONObject("retData").getString("planNum"));
                    tvTop2.setText(response.getJSONObject("retData").getString("doneNum"));
                    donutProgress.setProgress(Float.valueOf(response.getJSONObject("retData").getString("score")));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }
}
