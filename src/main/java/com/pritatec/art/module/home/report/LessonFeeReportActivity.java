/*
 * Shows lesson statistics for a date range: three count/amount pairs in a list header and, below
 * them, a flat list of coach rows, each followed by its course rows. The range starts from
 * DateUtil's offset-0 month values. Data loads on create and reloads when the filter screen
 * returns OK or a refresh is triggered. Both paths go through getLessonFeeData, which reads the
 * shared fields startDate, endDate, courseType and employeId. Tapping a course row opens the
 * detail screen with the same date range.
 */
package com.pritatec.art.module.home.report;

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
import com.pritatec.art.bean.LessonFeeReportBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.module.home.report.adapter.LessonFeeReportAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上课统计（老师课时费）
 */
public class LessonFeeReportActivity extends BaseActivity {

    private String startDate, endDate;
    private TextView dateText;
    private RecyclerView mRecyclerView;
    private LessonFeeReportAdapter mAdapter;
    /**
     * isBrandStastics comes from the intent and picks the brand title and endpoint. isSelfLesson
     * is true whenever an employee id was passed in, and it locks that id against filter changes.
     */
    private boolean isSelfLesson, isBrandStastics = false;
    private String employeId;//员工Id
    private TextView tuanCountText, tuanAmountText, siCountText, siAmountText, smallCountText, smallAmountText;
    /**
     * Null until the filter screen returns one, and sent as it is; the filter returns "" when the
     * all box is chosen.
     */
    private String courseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_fee_report);

        isBrandStastics = getIntent().getBooleanExtra("isBrandStastics", false);
        employeId = getIntent().getStringExtra("employeId");
        // Passing a non-empty employeId switches the screen to one person's own records.
        isSelfLesson = !StringUtil.isEmpty(employeId);
        if (!StringUtil.isEmpty(employeId)) {
            initTitleAndRightText("我的上课记录", "筛选");
        } else {
            initTitleAndRightText("上课统计", "筛选");
        }
        // Checked after the employee case so the brand title replaces whichever title was set
        // above.
        if (isBrandStastics) {
            initTitleAndRightText("机构上课统计", "筛选");
        }
        // The filter screen's reset button uses the same two calls, so resetting there returns to
        // this default range.
        startDate = DateUtil.getMonthFirstDay(0);
        endDate = DateUtil.getMonthEndDay(0);
        dateText = findViewById(R.id.tv_date);
        dateText.setText(startDate + "至" + endDate);

        getLessonFeeData();

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LessonFeeReportAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        //刷新功能
        initRefreshLayout();

        View headerView = getLayoutInflater().inflate(R.layout.header_lessonfee_report, null);
        mAdapter.addHeaderView(headerView);
        // Keeps the header with the totals visible even when the list has no rows.
        mAdapter.setHeaderAndEmpty(true);
        tuanCountText = headerView.findViewById(R.id.tv_count_tuan);
        tuanAmountText = headerView.findViewById(R.id.tv_amount_tuan);
        siCountText = headerView.findViewById(R.id.tv_count_si);
        siAmountText = headerView.findViewById(R.id.tv_amount_si);
        smallCountText = headerView.findViewById(R.id.tv_count_small);
        smallAmountText = headerView.findViewById(R.id.tv_amount_small);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Coach rows hold a CoachItemBean and fail the check below, so only course rows
                // open the detail screen.
                MExpandItem expandItem = mAdapter.getData().get(position);
                Object obj = expandItem.getData();
                if (obj instanceof LessonFeeReportBean.CourseItemBean) {
                    LessonFeeReportBean.CourseItemBean courseItemBean = (LessonFeeReportBean.CourseItemBean) obj;
                    Intent intent = new Intent(LessonFeeReportActivity.this, LessonFeeDetailActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    // The course bean already carries its coach's id, name and avatar, copied in
                    // when the list was built.
                    intent.putExtra("bean", courseItemBean);
                    intent.putExtra("placeId", courseItemBean.placeId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Intent intent = new Intent(this, LessonFeeReportFilterActivity.class);
        // Passes the current filter so the filter screen opens pre-filled; its answer arrives in
        // onActivityResult.
        intent.putExtra("isSelfLesson", isSelfLesson);
        intent.putExtra("isFromBrand", isBrandStastics);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("courseType", courseType);
        intent.putExtra("employeId", employeId);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter leaves everything untouched. The request code is not checked, so any
        // OK result reaching this activity is read as a filter result.
        if (resultCode != RESULT_OK) return;
        startDate = data.getStringExtra("startDate");
        endDate = data.getStringExtra("endDate");
        courseType = data.getStringExtra("courseType");
        // In self mode the employee id stays the one passed in, so the filter cannot switch to
        // another person.
        if (!isSelfLesson) {
            employeId = data.getStringExtra("employeId");
        }
        dateText.setText(startDate + "至" + endDate);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        getLessonFeeData();
    }

    //上课统计
    private void getLessonFeeData() {
        Map<String, String> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("courseType", courseType);
        params.put("employeId", employeId);
        // isSelf is added only in self mode; the other params are sent in every mode.
        if (isSelfLesson) {
            params.put("isSelf", "1");
        }
        // The place endpoint is used only when neither brand nor self mode is on; both other cases
        // go to the brand endpoint.
        String myConfig = !isBrandStastics && !isSelfLesson ? "placeStatistics.getLessonFeeData" : "brand.placeStatistics.getLessonFeeData";
        NetTools.shared().post(LessonFeeReportActivity.this, myConfig, params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                //结束刷新
                endRefresh();
                // Refresh ends on success and failure alike. A non-200 code or a missing retData
                // leaves the header and the list as they were.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    LessonFeeReportBean lessonFeeReportBean = JSON.parseObject(response.getString("retData"), LessonFeeReportBean.class);
                    // Each total is set as text straight from the bean, with no formatting here.
                    tuanCountText.setText(lessonFeeReportBean.classNum);
                    tuanAmountText.setText(lessonFeeReportBean.classMoney);
                    siCountText.setText(lessonFeeReportBean.coachNum);
                    siAmountText.setText(lessonFeeReportBean.coachMoney);
                    smallCountText.setText(lessonFeeReportBean.smallNum);
                    smallAmountText.setText(lessonFeeReportBean.smallMoney);

                    // A null coachList keeps the previous rows, while an empty list clears them.
                    if (lessonFeeReportBean.coachList != null) {
                        List<MExpandItem> dataList = new ArrayList<>();
                        for (LessonFeeReportBean.CoachItemBean coachItemBean : lessonFeeReportBean.coachList) {
                            MExpandItem coachExpandItem = new MExpandItem();
                            // Flattening: type 0 is a coach row followed by that coach's courses
                            // as type 1 rows. For example, coaches with 3 and 1 courses give 6
                            // rows in the order C, c, c, c, C, c.
                            coachExpandItem.type = 0;
                            coachExpandItem.setData(coachItemBean);
                            dataList.add(coachExpandItem);
                            if (coachItemBean.courseList != null) {
                                for (LessonFeeReportBean.CourseItemBean courseItemBean : coachItemBean.courseList) {
                                    // Copies the coach's identity onto each course, so a course
                                    // row alone is enough for the detail screen.
                                    courseItemBean.employeId = coachItemBean.employeId;
                                    courseItemBean.coachTrueName = coachItemBean.coachTrueName;
                                    courseItemBean.coachAvatarUrl = coachItemBean.coachAvatarUrl;
                                    MExpandItem courseExpandItem = new MExpandItem();
                                    courseExpandItem.type = 1;
                                    courseExpandItem.setData(courseItemBean);
                                    dataList.add(courseExpandItem);
                                }
                            }
                        }
                        // Replaces the whole list on each load, so a refresh never appends
                        // duplicate rows.
                        mAdapter.setNewData(dataList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                //结束刷新
                endRefresh();
            }
        });
    }


}
