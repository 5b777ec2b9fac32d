/*
 * Shows the reviews for one course or coach, passed in as the "detail" extra. First it fetches the
 * question summary from "place.reviewDetail" and shows up to three of those questions in the list
 * header. It also hands the questions to the adapter, and only then loads the paged review list
 * from "place.reviewContentList". pageIndex is shared by load-more, refresh, the display toggle
 * and the date filter. A request at page 1 replaces the list, and later pages are appended.
 * Toggling a review's display flag and picking a date range from ReportFilterActivity both reload
 * from page 1.
 */
package com.pritatec.art.module.home.evaluate;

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
import com.pritatec.art.bean.EvaluateBean;
import com.pritatec.art.module.home.evaluate.adapter.EvaluateDetailAdapter;
import com.pritatec.art.module.home.report.ReportFilterActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateDetailActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private EvaluateDetailAdapter mAdapter;
    /**
     * The next page to request. Page 1 means the list is replaced. The value only advances after a
     * full page arrives.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this tells the adapter there is nothing more to load.
     */
    private int pageSize = 20;
    private TextView dateText;
    /**
     * Both stay null until a date range comes back from the filter screen, and are put into the
     * request as they are.
     */
    private String startDate;
    private String endDate;
    private EvaluateBean evaluateBean;
    View headerView;
    /**
     * Questions from the last summary response. The list is cleared and refilled on each success,
     * and the same list object is handed to the adapter.
     */
    ArrayList<EvaluateBean.EvaLibBean> displayQuestionArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail);
        initView();
        initRefreshLayout();
        // Only the question request starts here. The first review page is requested from its
        // success callback, so the adapter has the questions before any rows arrive.
        getEvaluateQuestion();
    }

    private void initView() {
        // Needs the "detail" extra that EvaluateActivity puts in; its title, isCourse and
        // requestId drive every request below.
        evaluateBean = (EvaluateBean) getIntent().getSerializableExtra("detail");
        initTitleLayout(evaluateBean.diaplayTitle);

        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EvaluateDetailAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        headerView = getLayoutInflater().inflate(R.layout.header_evaluate_detail, null);
        mAdapter.addHeaderView(headerView);
        // Keeps the question header visible even when there are no reviews.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.isCourse = evaluateBean.isCourse;

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current pageIndex, which the previous full page has already advanced.
                getEvaluateDetail();
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EvaluateBean bean = (EvaluateBean) adapter.getData().get(position);
                // Flips the flag: "1" is sent back as "0", and any other value is sent as "1".
                if (bean.isDisplay.equals("1")) {
                    requestSetDisplay(bean, "0");
                } else {
                    requestSetDisplay(bean, "1");
                }
            }
        });

    }

    /**
     * Sends rlType "1" for a course and "2" for a coach, with requestId as rlValId, matching the
     * fields EvaluateActivity set.
     */
    private void getEvaluateQuestion() {
        Map<String, String> map = new HashMap<>();
        if (evaluateBean.isCourse) {
            map.put("rlType", "1");
        } else {
            map.put("rlType", "2");
        }
        map.put("rlValId", evaluateBean.requestId);

        NetTools.shared().post(this, "place.reviewDetail", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    // Reads retData as an object and only goes on when it has an items field.
                    if (response.getJSONObject("retData").containsKey("items")) {
                        List<EvaluateBean.EvaLibBean> list = JSON.parseArray(response.getJSONObject("retData").getString("items"), EvaluateBean.EvaLibBean.class);
                        displayQuestionArr.clear();
                        displayQuestionArr.addAll(list);
                        // All three rows are hidden first so a shorter reply leaves no stale rows.
                        // For example, two questions show layout_0 and layout_1 and keep layout_2
                        // hidden.
                        headerView.findViewById(R.id.layout_0).setVisibility(View.GONE);
                        headerView.findViewById(R.id.layout_1).setVisibility(View.GONE);
                        headerView.findViewById(R.id.layout_2).setVisibility(View.GONE);
                        if (displayQuestionArr.size() > 0) {
                            headerView.findViewById(R.id.layout_0).setVisibility(View.VISIBLE);
                            EvaluateBean.EvaLibBean libBean = displayQuestionArr.get(0);
                            ((TextView) headerView.findViewById(R.id.tv_name)).setText(libBean.content);
                            ((TextView) headerView.findViewById(R.id.tv_count)).setText(libBean.scoreNum + "次评价  平均");
                            ((TextView) headerView.findViewById(R.id.tv_start)).setText(libBean.compoundScore + "☆");
                        }
                        if (displayQuestionArr.size() > 1) {
                            headerView.findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
                            EvaluateBean.EvaLibBean libBean = displayQuestionArr.get(1);
                            ((TextView) headerView.findViewById(R.id.tv_name1)).setText(libBean.content);
                            ((TextView) headerView.findViewById(R.id.tv_count1)).setText(libBean.scoreNum + "次评价  平均");
                            ((TextView) headerView.findViewById(R.id.tv_start1)).setText(libBean.compoundScore + "☆");
                        }
                        if (displayQuestionArr.size() > 2) {
                            headerView.findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
                            EvaluateBean.EvaLibBean libBean = displayQuestionArr.get(2);
                            ((TextView) headerView.findViewById(R.id.tv_name2)).setText(libBean.content);
                            ((TextView) headerView.findViewById(R.id.tv_count2)).setText(libBean.scoreNum + "次评价  平均");
                            ((TextView) headerView.findViewById(R.id.tv_start2)).setText(libBean.compoundScore + "☆");
                        }
                        mAdapter.setQuestionArr(displayQuestionArr);
                        // pageIndex is still 1 on first load, so this call replaces the review
                        // list.
                        getEvaluateDetail();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
        });

    }

    /**
     * Posts the review id and the new flag. On a "200" reply the list is reloaded from the first
     * page so it shows the flag the server now has.
     */
    private void requestSetDisplay(EvaluateBean bean, String isDisplay) {
        Map<String, String> map = new HashMap<>();
        map.put("reviewId", bean.id);
        map.put("isDisplay", isDisplay);
        NetTools.shared().post(this, "place.reviewSetDisplay", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    // Reset so the reload replaces the list rather than appending a duplicate
                    // page.
                    pageIndex = 1;
                    getEvaluateDetail();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Requests one page filtered by type, target id and the optional date range.
     */
    private void getEvaluateDetail() {
        Map<String, String> map = new HashMap<>();
        if (evaluateBean.isCourse) {
            map.put("rlType", "1");
        } else {
            map.put("rlType", "2");
        }
        map.put("rlValId", evaluateBean.requestId);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("startDate", startDate);
        map.put("endDate", endDate);

        NetTools.shared().post(this, "place.reviewContentList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        List<EvaluateBean> evaluateBeans = JSON.parseArray(response.getString("retData"), EvaluateBean.class);
                        // For example, page 1 returning 20 items calls setNewData, moves pageIndex
                        // to 2 and calls loadMoreComplete. If page 2 then returns 7 items, they
                        // are appended, loadMoreEnd is called and pageIndex stays at 2.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(evaluateBeans);
                        } else {
                            mAdapter.addData(evaluateBeans);
                        }
                        if (evaluateBeans.size() < pageSize) {
                            //数据全部加载完毕
                            mAdapter.loadMoreEnd();
                        } else {
                            pageIndex++;
                            mAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Restart paging so the refreshed data replaces the current list.
        pageIndex = 1;
        getEvaluateDetail();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent intent = new Intent(this, ReportFilterActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        // Request code 10. onActivityResult does not check the code, so any RESULT_OK reply is
        // treated as a date range.
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Applies the chosen range and then reloads from the first page through onRefresh.
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            dateText.setText(startDate + "至" + endDate);
            onRefresh();
        }
    }


    public static class ReportBean {
        public String cardNum;
        public String totalPrice;
        public String totalPaidMoney;
    }
}
