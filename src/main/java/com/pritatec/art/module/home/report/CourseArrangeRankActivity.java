/*
 * Shows scheduling rankings in two swipeable pages, courses and coaches, each a RecyclerView list
 * filled from its own endpoint. The sort key (order) and the filters (startDate, endDate,
 * courseType) are shared fields that every request sends. The sort sheet, the filter screen's
 * result, page changes and pull-to-refresh all set or reuse them before calling requestCourseData
 * or requestCoachData. Both pages are built once in initView and kept in viewList, which MAdapter
 * serves to the ViewPager, and only course data is requested at start. Every reply, success or
 * failure, calls endRefresh to stop the pull-to-refresh spinner.
 */
package com.pritatec.art.module.home.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CourseRankBean;
import com.pritatec.art.module.report.adapter.CoachArrangeAdapter;
import com.pritatec.art.module.report.adapter.CourseArrangeAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseArrangeRankActivity extends BaseActivity {

    ViewPager pager;
    private SwipeRefreshLayout springView;
    private SmartTabLayout tabLayout;
    /**
     * Index 0 is the course page and index 1 the coach page; this order has to match getPageTitle
     * and the index switches that choose which request to send.
     */
    private List<View> viewList = new ArrayList<>();
    private RecyclerView courseRecycleView,coachRecycleView;
    private CourseArrangeAdapter courseAdapter;
    private CoachArrangeAdapter coachAdapter;
    /**
     * The default range comes from DateUtil's month-first and month-end helpers, and both values
     * are sent unchanged until the filter screen returns new ones.
     */
    private String startDate = DateUtil.getMonthFirstDay(0);
    private String endDate = DateUtil.getMonthEndDay(0);

    /**
     * Server sort key; sortRank sets it to total_num_desc, success_ratio_desc or sign_ratio_desc,
     * and it starts on the first option's value.
     */
    private String order = "total_num_desc";
    /**
     * Sent as-is with both requests; it starts empty and only the filter result replaces it.
     */
    private String courseType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_rank);
        initView();
        requestCourseData();
    }

    /**
     * A bottom sheet with three sort options. Each option stores its key in order before issuing
     * requests chosen by the current page, so those requests already carry the new sort.
     */
    private void sortRank() {
        new UIActionSheet.Builder(this)
                .addOption("排课次数排序", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {

                        order = "total_num_desc";
                        int index = pager.getCurrentItem();
                        switch (index){
                            case 0:
                                requestCourseData();
                            case 1:
                                requestCoachData();
                                break;
                        }
                    }
                })
                .addOption("成课率排序", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        order = "success_ratio_desc";
                        int index = pager.getCurrentItem();
                        switch (index){
                            case 0:
                                requestCourseData();
                            case 1:
                                requestCoachData();
                                break;
                        }
                    }
                })
                .addOption("上座率排序", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        order = "sign_ratio_desc";
                        int index = pager.getCurrentItem();
                        switch (index){
                            case 0:
                                requestCourseData();
                            case 1:
                                requestCoachData();
                                break;
                        }
                    }
                })
                .create().show();
    }

    private void initView() {
        initTitleAndRightText("排课分析","筛选");
        // tv_right_0 is a second title-bar text relabelled 排序 (sort), while the 筛选 text set by
        // initTitleAndRightText opens the filter through onRightTextClick.
        TextView rightTv = findViewById(R.id.tv_right_0);
        rightTv.setText("排序");
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //排序
                sortRank();
            }
        });
        // Pages are added in course-then-coach order so their positions line up with the index
        // switches.
        viewList.add(getCourseRankView());
        viewList.add(getCoachRankView());
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new MAdapter());
        tabLayout = findViewById(R.id.viewpagertab);
        // The tab strip takes its labels from MAdapter.getPageTitle.
        tabLayout.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        requestCourseData();
                    case 1:
                        requestCoachData();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        springView = findViewById(R.id.swipe_refresh_layout);
        // The reload waits 1000 ms through a Handler on the main thread and then picks its request
        // by the page shown at that moment. The spinner stays until a reply calls endRefresh.
        springView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = pager.getCurrentItem();
                        switch (index){
                            case 0:
                                requestCourseData();
                            case 1:
                                requestCoachData();
                                break;
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Both page views inflate the same layout and look up the same id, but each lookup searches
     * its own inflated tree, so the two lists are distinct views.
     */
    private View getCourseRankView() {
        View view = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        courseRecycleView = view.findViewById(R.id.choose_place_recycler);
        courseRecycleView.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourseArrangeAdapter();
        courseAdapter.bindToRecyclerView(courseRecycleView);
        return view;
    }

    private View getCoachRankView() {
        View view = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        coachRecycleView = view.findViewById(R.id.choose_place_recycler);
        coachRecycleView.setLayoutManager(new LinearLayoutManager(this));
        coachAdapter = new CoachArrangeAdapter();
        coachAdapter.bindToRecyclerView(coachRecycleView);
        return view;
    }

    /**
     * Serves the prebuilt views in viewList instead of creating new ones. instantiateItem returns
     * the view itself, so the identity check in isViewFromObject matches it. destroyItem only
     * detaches the view and keeps it for when the page comes back.
     */
    public class MAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "课程";
                case 1:
                    return "教练";
            }
            // Positions other than 0 and 1 get an empty title.
            return "";
        }
    }

    /**
     * Sends the current range and course type so the filter screen can start from them; request
     * code 10 is passed to pushNextWithResult.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent next = new Intent(CourseArrangeRankActivity.this, ReportFilterActivity.class);
        next.putExtra("startDate", startDate);
        next.putExtra("endDate", endDate);
        next.putExtra("courseType", courseType);
        pushNextWithResult(next, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result replaces all three filter fields, whatever its request code. A
        // missing extra comes back as null from getStringExtra and is sent as null.
        if (resultCode == Activity.RESULT_OK) {
            //日期选择
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            courseType = data.getStringExtra("courseType");
            int index = pager.getCurrentItem();
            switch (index) {
                case 0:
                    requestCourseData();
                case 1:
                    requestCoachData();
                    break;
            }
        }
    }

    /**
     * Posts the shared filters and order to the course analysis endpoint. On a "200" retCode with
     * retData, the array is parsed as CourseRankBean items and replaces the course list.
     */
    private void requestCourseData() {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("order", order);
        map.put("courseType", courseType);
        NetTools.shared().post(this, "placeStatistics.getScheduleAnalysis", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    String data = response.getString("retData");
                    List<CourseRankBean> list = JSON.parseArray(data, CourseRankBean.class);
                    courseAdapter.setNewData(list);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    /**
     * Same request and parsing as requestCourseData, but sent to the coach endpoint, with the rows
     * going to coachAdapter; both lists use CourseRankBean.
     */
    private void requestCoachData() {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("order", order);
        map.put("courseType", courseType);
        NetTools.shared().post(this, "placeStatistics.getScheduleCoachAnalysis", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    String data = response.getString("retData");
                    List<CourseRankBean> list = JSON.parseArray(data, CourseRankBean.class);
                    coachAdapter.setNewData(list);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    /**
     * Called from both the success and failure paths, so the pull-to-refresh spinner stops after
     * every reply.
     */
    @Override
    public void endRefresh() {
        springView.setRefreshing(false);
    }
}
