/*
 * Shows members ranked by card consumption for a date range, which starts as the current month.
 * getDepleteUserData posts placeId and the dates, puts the first three entries into a header
 * podium and the rest into the list below. The "筛选" action opens ReportFilterActivity; an OK
 * result replaces both dates, relabels the header and reloads. Pull-to-refresh reloads after a
 * one-second delay, and endRefresh stops the spinner on both success and failure.
 */
package com.pritatec.art.module.home.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.UserRankBean;
import com.pritatec.art.module.home.report.adapter.UserRankAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员耗卡排行
 */
public class CardCostRankActivity extends BaseActivity {

    private UserRankAdapter userAdapter;
    private RecyclerView userRecycleView;
    private ImageView fUserImg;
    private ImageView sUserImg;
    private ImageView tUserImg;
    private TextView tvFUserName;
    private TextView tvSUserName;
    private TextView tvTUserName;
    private TextView tvFUserValue;
    private TextView tvSUserValue;
    private TextView tvTUserValue;
    private SwipeRefreshLayout springView;
    /**
     * Kept as strings from DateUtil or the filter result and sent to the server unchanged.
     */
    private String startDate;
    private String endDate;
    private TextView tvUserHeader;

    /**
     * Dates are set before onCreate so the header built in initUserRankView can show them at once.
     */
    public CardCostRankActivity() {
        startDate = DateUtil.getMonthFirstDay(0);
        endDate = DateUtil.getMonthEndDay(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_cost_rank);
        initView();
        getDepleteUserData();
    }

    private void initView() {
        initTitleAndRightText("会员排行","筛选");

        initUserRankView();

        springView = findViewById(R.id.swipe_refresh_layout);
        springView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms before reloading; the spinner stays until the request's callback
                // calls endRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDepleteUserData();
                    }
                }, 1000);
            }
        });
    }

    private void initUserRankView() {
        userRecycleView = findViewById(R.id.choose_place_recycler);
        userRecycleView.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserRankAdapter();
        userAdapter.bindToRecyclerView(userRecycleView);

        // 添加头部
        View header = getLayoutInflater().inflate(R.layout.header_rank_viper, null);
        // The header is part of the adapter, so the podium scrolls with the list and survives
        // setNewData.
        userAdapter.addHeaderView(header);
        tvUserHeader = header.findViewById(R.id.tv_date);
        tvUserHeader.setText(startDate+"至"+endDate);
        TextView headerName = header.findViewById(R.id.tv_date_name);
        headerName.setText("会员耗卡排行");

        fUserImg = header.findViewById(R.id.iv_user_first);
        sUserImg = header.findViewById(R.id.iv_user_second);
        tUserImg = header.findViewById(R.id.iv_user_third);
        tvFUserName = header.findViewById(R.id.tv_name_first);
        tvSUserName = header.findViewById(R.id.tv_name_second);
        tvTUserName = header.findViewById(R.id.tv_name_third);
        tvFUserValue = header.findViewById(R.id.tv_value_first);
        tvSUserValue = header.findViewById(R.id.tv_value_second);
        tvTUserValue = header.findViewById(R.id.tv_value_third);

    }
    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);

        Intent it = new Intent(this,ReportFilterActivity.class);
        it.putExtra("startDate",startDate);
        it.putExtra("endDate",endDate);
        // The current range is passed so the filter screen can start from it.
        pushNextWithResult(it,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; an OK result must carry both "startDate" and "endDate",
        // which replace the current range.
        switch (resultCode) {
            case RESULT_OK:
                startDate = data.getStringExtra("startDate");
                endDate = data.getStringExtra("endDate");
                tvUserHeader.setText(startDate+"至"+endDate);
                getDepleteUserData();
                break;
        }
    }

    /**
     * Reloads using the current range fields and the place id from MyApplication, so call it after
     * any change to the dates.
     */
    private void getDepleteUserData() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        NetTools.shared().post(CardCostRankActivity.this, "placeStatistics.getDepleteUserData",
                map, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Stops the spinner before checking retCode, so it also stops on a non-200
                        // reply.
                        CardCostRankActivity.this.endRefresh();
                        if (response.getString("retCode").equals("200")) {
                            if (response.containsKey("retData")) {
                                JSONObject retData = response.getJSONObject("retData");
                                String reserveList = retData.getString("reserveList");
                                // The ranked list is read from retData's "reserveList", and each
                                // entry's reserveNum is the value shown with "次".
                                List<UserRankBean> list = JSON.parseArray(reserveList,UserRankBean.class);

                                // Each remove(0) shifts the list. For example, 5 entries put 3
                                // into the header and 2 into the list. With fewer than three, the
                                // unused header slots are cleared.
                                if (list.size() > 0) {
                                    UserRankBean bean = list.remove(0);
                                    ImageLoaderManager.loadImage(CardCostRankActivity.this,
                                            bean.avatarUrl, fUserImg);
                                    tvFUserName.setText(bean.trueName);
                                    tvFUserValue.setText(bean.reserveNum + "次");
                                } else {
                                    fUserImg.setImageDrawable(null);
                                    tvFUserName.setText("");
                                    tvFUserValue.setText("");
                                }
                                if (list.size() > 0) {
                                    UserRankBean bean = list.remove(0);
                                    ImageLoaderManager.loadImage(CardCostRankActivity.this,
                                            bean.avatarUrl, sUserImg);
                                    tvSUserName.setText(bean.trueName);
                                    tvSUserValue.setText(bean.reserveNum + "次");
                                } else {
                                    sUserImg.setImageDrawable(null);
                                    tvSUserName.setText("");
                                    tvSUserValue.setText("");
                                }
                                if (list.size() > 0) {
                                    UserRankBean bean = list.remove(0);
                                    ImageLoaderManager.loadImage(CardCostRankActivity.this,
                                            bean.avatarUrl, tUserImg);
                                    tvTUserName.setText(bean.trueName);
                                    tvTUserValue.setText(bean.reserveNum + "次");
                                } else {
                                    tUserImg.setImageDrawable(null);
                                    tvTUserName.setText("");
                                    tvTUserValue.setText("");
                                }

                                // Gets only the entries left after the top three were taken out.
                                userAdapter.setNewData(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // The spinner stops here as well, while the previous ranking stays on
                        // screen.
                        CardCostRankActivity.this.endRefresh();
                    }
                });
    }

    @Override
    public void endRefresh() {
        springView.setRefreshing(false);
    }
}
