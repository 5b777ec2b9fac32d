/*
 * Shows a ranking list for the member passed in the launching intent under the "viper" extra, over
 * a date range initialised from DateUtil with offset 0. onCreate builds the header and the list,
 * then fetches the rankings. Pull-to-refresh and the filter screen opened from the title's right
 * text both run that same fetch with the current dates. Each successful response fills the list
 * and the header's count and rank, and both the success and failure callbacks stop the refresh
 * spinner.
 */
package com.pritatec.art.module.home.vip.exerciseData;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.UserRankBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.module.home.report.ReportFilterActivity;
import com.pritatec.art.module.home.vip.adapter.ViperExerciseRankAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperExeiceseRankActivity extends BaseActivity {
    /**
     * These two dates are shared state: they are sent as request parameters, shown in the header,
     * passed to the filter screen and replaced by its result.
     */
    private String startDate = DateUtil.getMonthFirstDay(0) ;
    private String endDate = DateUtil.getMonthEndDay(0) ;
    private ViperExerciseRankAdapter userAdapter ;
    private RecyclerView userRecycleView ;
    private SwipeRefreshLayout springView ;
    private ViperBean viperBean ;
    private TextView tvCount ;
    private TextView tvDate ;
    private TextView tvRank ;
    private TextView tvName ;
    private CircularImage ivIcon ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_cost_rank);
        // viperBean must be non-null before initView, because the header setup and every fetch
        // dereference it.
        viperBean = (ViperBean) getIntent().getSerializableExtra("viper") ;
        initView();
        getDepleteUserData() ;
    }

    private void initView(){
        initTitleAndRightText("上课排行","筛选") ;
        initUserRankView() ;
         springView = findViewById(R.id.swipe_refresh_layout);
        springView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1000 ms before fetching; the Handler is created on the UI
                // thread where onRefresh runs, so the fetch is posted back to that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDepleteUserData() ;
                    }
                }, 1000);
            }
        });
    }

    private void initUserRankView(){
        userRecycleView = findViewById(R.id.choose_place_recycler);
        userRecycleView.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new ViperExerciseRankAdapter(  );
        userAdapter.bindToRecyclerView(userRecycleView);
        // The header is inflated without a parent, and its views are kept in fields so that later
        // responses and filter results can update them in place.
        View headerview = getLayoutInflater().inflate(R.layout.header_rank_exercise,null) ;
        tvDate = headerview.findViewById(R.id.tv_date) ;
        tvRank = headerview.findViewById(R.id.tv_rank) ;
        ivIcon = headerview.findViewById(R.id.iv_icon) ;
        tvName = headerview.findViewById(R.id.tv_name) ;
        tvCount = headerview.findViewById(R.id.tv_count) ;
        tvDate.setText(startDate +"至"+ endDate) ;
        if (!StringUtil.isEmpty(viperBean.avatarUrl)) {
            ImageLoaderManager.loadImage(ViperExeiceseRankActivity.this,viperBean.avatarUrl,ivIcon);
        }
        tvName.setText(viperBean.trueName);
        userAdapter.addHeaderView(headerview);
        userAdapter.setHeaderAndEmpty( true );
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Intent intent = new Intent(this, ReportFilterActivity.class) ;
        intent.putExtra("startDate", this.startDate) ;
        intent.putExtra("endDate", this.endDate) ;
        // Request code 10 is not checked in onActivityResult, so any OK result that carries dates
        // is treated as a new filter range.
        pushNextWithResult(intent, 10) ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes the range; a cancelled filter keeps the previous dates and data,
        // and an OK result is assumed to carry a non-null intent.
        if (resultCode == RESULT_OK) {
            this.startDate = data.getStringExtra("startDate") ;
            this.endDate = data.getStringExtra("endDate") ;
            tvDate.setText(startDate+"至"+endDate);
            getDepleteUserData() ;
        }
    }

    private void getDepleteUserData() {
        Map<String,String> map = new HashMap<>() ;
        map.put("puserId",viperBean.puserId) ;
        map.put("startDate", this.startDate) ;
        map.put("endDate", this.endDate) ;
        NetTools.shared().post(this, "placeUserPractice.getRanking", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                endRefresh();
                // Only retCode "200" with a retData key updates the screen; otherwise the list and
                // header keep their old values. For example, retData {list:[...], userNum:"35",
                // userRank:"4"} replaces the list and sets the count text to "35" and the rank to
                // "4".
                if (data.getString("retCode").equals("200")) {
                    if (data.containsKey("retData")) {
                        List<UserRankBean> list = JSON.parseArray( data.getJSONObject("retData").getString("list"),UserRankBean.class ) ;
                        userAdapter.setNewData(list);
                        tvCount.setText(data.getJSONObject("retData").getString("userNum"));
                        tvRank.setText(data.getJSONObject("retData").getString("userRank"));
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String msg) {
                endRefresh();
            }
        });
    }

    @Override
    public void endRefresh() {
        springView.setRefreshing(false);
    }
}
