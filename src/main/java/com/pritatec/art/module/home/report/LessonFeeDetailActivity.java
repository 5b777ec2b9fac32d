/*
 * Shows the lesson plans of one course and coach over a date range, using the CourseItemBean and
 * the extras the caller puts in the Intent. getLessonItemData posts these filters and fills the
 * list adapter with the returned planList. For course types other than "1", it also copies the
 * plans into displayArr and builds displayGroupArr, which merges reservations by card and user.
 * The title-bar toggle flips isGroupShow, and switchGroupDisplay then rebuilds the adapter over
 * one of those two lists.
 */
package com.pritatec.art.module.home.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.LessonFeeReportBean;
import com.pritatec.art.bean.LessonPlanBean;
import com.pritatec.art.module.home.report.adapter.LessonFeePlanAdapter;
import com.pritatec.art.module.home.report.adapter.LessonFeePlanGroupAdapter;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonFeeDetailActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private LessonFeePlanAdapter mAdapter;
    private LessonFeePlanGroupAdapter mGroupAdapter;
    /**
     * Required: it is read from the "bean" extra and dereferenced at once in onCreate, so a
     * missing extra fails there.
     */
    LessonFeeReportBean.CourseItemBean bean;
    private String startDate;
    private String endDate;
    private String courseId;
    private String employeId;
    private String receivePlaceId;//分配场馆(过滤使用)
    private Boolean isGroupShow = false;//是否处于套餐课展示
    private ArrayList<LessonPlanBean> displayArr = new ArrayList<>();//全部课程计划列表
    private ArrayList<LessonPlanBean> displayGroupArr = new ArrayList<>();//套餐课程计划列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_fee_detail);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        receivePlaceId = getIntent().getStringExtra("placeId");
        bean = (LessonFeeReportBean.CourseItemBean) getIntent().getSerializableExtra("bean");
        courseId = bean.courseId;
        employeId = bean.employeId;
        ImageView iv = findViewById(R.id.iv_user);
        ((TextView) findViewById(R.id.tv_user)).setText(bean.coachTrueName);
        ImageLoaderManager.loadImage(this, bean.coachAvatarUrl, iv);
        // Types "1", "3" and "4" get a plain title. Any other type is titled as private and is the
        // only case that gets the 切换展示 (switch display) text, which drives onRightTextClick.
        if (bean.courseType.equals("1")) {
            initTitleLayout(bean.courseName + "(" + (bean.courseType.equals("1") ? "团" : "私教") + ")");
        } else {
            if (bean.courseType.equals("3")) {
                initTitleLayout(bean.courseName + "(小班)");
            } else {
                if (bean.courseType.equals("4")) {
                    initTitleLayout(bean.courseName + "(班课)");
                } else {
                    initTitleAndRightText(bean.courseName + "(私教)", "切换展示");
                }
            }
        }
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LessonFeePlanAdapter();
        // The adapter is told the course type before any data arrives.
        mAdapter.setCourseType(bean.courseType);
        mAdapter.bindToRecyclerView(mRecyclerView);
        getLessonItemData();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LessonPlanBean bean = (LessonPlanBean) view.getTag();
            }
        });
    }

    /**
     * Binds a fresh adapter on each toggle instead of swapping data. Both lists are filled only by
     * a reply, so toggling before one has filled them shows an empty list.
     */
    void switchGroupDisplay() {
        if (!isGroupShow) {
            mAdapter = new LessonFeePlanAdapter();
            mAdapter.setCourseType(bean.courseType);
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setNewData(displayArr);
        } else {
            mGroupAdapter = new LessonFeePlanGroupAdapter();
            mGroupAdapter.setCourseType(bean.courseType);
            mGroupAdapter.bindToRecyclerView(mRecyclerView);
            mGroupAdapter.setNewData(displayGroupArr);
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The flag is flipped first because switchGroupDisplay reads the new value.
        isGroupShow = !isGroupShow;
        switchGroupDisplay();
    }

    private void getLessonItemData() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", receivePlaceId);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("courseId", courseId);
        map.put("employeId", employeId);
        NetTools.shared().post(this, "brand.placeStatistics.getLessonItemData", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    JSONObject data = response.getJSONObject("retData");
                    String itemList = data.getString("planList");
                    // An empty planList returns early, leaving the list and both display arrays
                    // unchanged.
                    if (StringUtil.isEmpty(itemList)) return;
                    List<LessonPlanBean> courseList = JSON.parseArray(itemList, LessonPlanBean.class);
                    mAdapter.setNewData(courseList);
                    // Each plan that has reservations is keyed by the cardId and puserId of its
                    // first reservation, and plans that share a key have all their reservations
                    // merged into one group item. Example: plans A (c1,u1), B (c2,u1) and C
                    // (c1,u1) give two groups: c1/u1 holding the reservations of A and C, and
                    // c2/u1 holding those of B.
                    if (!bean.courseType.equals("1")) {
                        // 按卡和用户分组整理套餐展示数据
                        displayArr.clear();
                        displayArr.addAll(courseList);
                        displayGroupArr.clear();
                        for (LessonPlanBean item : displayArr) {
                            // reserveList must be non-null here; plans with an empty one are left
                            // out of the grouping.
                            if (item.reserveList.size() == 0) continue;
                            String itemCardId = item.reserveList.get(0).cardId;
                            String itemPuserId = item.reserveList.get(0).puserId;
                            if (displayGroupArr.size() == 0) {
                                LessonPlanBean mLesonItem = new LessonPlanBean();
                                mLesonItem.puserId = itemPuserId;
                                mLesonItem.cardId = itemCardId;
                                mLesonItem.reserveList.addAll(item.reserveList);
                                displayGroupArr.add(mLesonItem);
                            } else {
                                boolean isExist = false;
                                // A group is only added when no match exists, so at most one group
                                // can match and isExist records whether the scan found it.
                                for (LessonPlanBean data1 : displayGroupArr) {
                                    if (data1.cardId.equals(itemCardId) && data1.puserId.equals(itemPuserId)) {
                                        data1.reserveList.addAll(item.reserveList);
                                        isExist = true;
                                    }
                                }
                                if (!isExist) {
                                    LessonPlanBean mLesonItem = new LessonPlanBean();
                                    mLesonItem.puserId = itemPuserId;
                                    mLesonItem.cardId = itemCardId;
                                    mLesonItem.reserveList.addAll(item.reserveList);
                                    displayGroupArr.add(mLesonItem);
                                }
                            }
                        }
                    }
                }
            }

            // Failures are ignored, and the current list stays as it was.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
