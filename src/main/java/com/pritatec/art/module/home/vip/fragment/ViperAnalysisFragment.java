/*
 * Fills a member-detail analysis page for one member with spending, exercise, course-type,
 * course-card, teacher and booking-preference data. onCreateView reads the VIP flag, binds the
 * views, then takes the member id from the hosting ViperDetailActivity. The first-visible hook
 * then requests the analysis from the server. The success callback pulls each section out of
 * retData and writes it to the views, building card and teacher rows through addServiceView and
 * addTeacherView and handing preferred courses to the list adapter. The isVip flag is read once
 * per view creation and shared by every step; when it is false, names and figures are replaced
 * with asterisks.
 */
package com.pritatec.art.module.home.vip.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.BasePageFragment;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.LessonFeeReportBean;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.CircleProgress;
import com.pritatec.art.customview.CurrencyUtil;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.home.vip.adapter.ViperChooseCourseAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员详情 - 数据分析
 */
public class ViperAnalysisFragment extends BasePageFragment {

    /**
     * Member id sent as puserId; it stays empty until onCreateView copies it from the host
     * activity, which happens before the first-visible request.
     */
    String                        puserId             = "";
    /**
     * Every masking decision in this fragment reads this cached VIP state, so it must be set
     * before initView runs and before any response arrives.
     */
    boolean                       isVip               = false;
    /**
     * Adapter for the preferred-course list; it is only given data when isVip is true.
     */
    private ViperChooseCourseAdater mAdapter;

    /**
     * Order matters: isVip is read before initView because initView uses it to decide whether the
     * upgrade prompt shows. The cast means only a ViperDetailActivity can host this fragment; any
     * other host throws ClassCastException here.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viper_analysis, container, false);
        isVip = MyApplication.isVipShop();
        initView(view);
        puserId = ((ViperDetailActivity) getActivity()).puserId;
        return view;
    }

    /**
     * The network request waits for this first-visible hook instead of running in onCreateView, so
     * puserId is already set when it is sent.
     */
    @Override protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initTime();
        requestFeedBackList();
    }

    /**
     * View references filled once by initView; the response callback writes into them, so it
     * relies on the view having been created.
     */
    private TextView       tvVip;
    private LinearLayout   layoutService;
    private LinearLayout   layoutTeacher;
    private RecyclerView   recyclerView;
    private TextView       tvCostRank;
    private TextView       tvCostStart;
    private TextView       tvCostNum;
    private TextView       tvCostAvg;
    private TextView       tvUseRank;
    private TextView       tvUseStart;
    private TextView       tvUseAllNum;
    private TextView       tvUseNum;
    private TextView       tvUseAvg;
    private CircleProgress circle1;
    private TextView       tvCourseValue1;
    private CircleProgress circle2;
    private TextView       tvCourseValue2;
    private CircleProgress circle3;
    private TextView       tvCourseValue3;
    private TextView       tvTeacherOther;

    private void initView(View v) {

        tvVip = v.findViewById(R.id.tv_vip);
        layoutService = v.findViewById(R.id.layout_service);
        layoutTeacher = v.findViewById(R.id.layout_teacher);
        recyclerView = v.findViewById(R.id.recyclerView);
        tvCostRank = v.findViewById(R.id.tv_cost_rank);
        tvCostStart = v.findViewById(R.id.tv_cost_start);
        tvCostNum = v.findViewById(R.id.tv_cost_num);
        tvCostAvg = v.findViewById(R.id.tv_cost_avg);
        tvUseRank = v.findViewById(R.id.tv_use_rank);
        tvUseStart = v.findViewById(R.id.tv_use_start);
        tvUseAllNum = v.findViewById(R.id.tv_use_all_num);
        tvUseNum = v.findViewById(R.id.tv_use_num);
        tvUseAvg = v.findViewById(R.id.tv_use_avg);
        circle1 = v.findViewById(R.id.circle_1);
        tvCourseValue1 = v.findViewById(R.id.tv_course_value1);
        circle2 = v.findViewById(R.id.circle_2);
        tvCourseValue2 = v.findViewById(R.id.tv_course_value2);
        circle3 = v.findViewById(R.id.circle_3);
        tvCourseValue3 = v.findViewById(R.id.tv_course_value3);
        tvTeacherOther = v.findViewById(R.id.tv_teacher_other);

        // Tapping the prompt shows the VIP message with the section name "会员分析".
        tvVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.app.showVipMsg("会员分析");
            }
        });
        // The prompt is shown only to non-VIP shops.
        tvVip.setVisibility(isVip ? View.GONE : View.VISIBLE);

        // The flow layout wraps course items onto new lines, and auto-measure lets the
        // RecyclerView size itself to its content.
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ViperChooseCourseAdater(getActivity());
        mAdapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Rebuilds the course-card rows from scratch. Removing existing children first keeps a
     * repeated response from stacking duplicate rows; an empty list leaves the container empty.
     */
    void addServiceView(List<ViperCardBean> arr) {
        layoutService.removeAllViews();
        for (int i = 0; i < arr.size(); i++) {
            ViperCardBean bean = arr.get(i);
            View    view    = getLayoutInflater().inflate(R.layout.item_viper_service_cost, null);
            TextView tv_name  = view.findViewById(R.id.tv_name);
            TextView tv_value = view.findViewById(R.id.tv_value);
            ProgressBar progress = view.findViewById(R.id.progress);
            TextView tv_rate = view.findViewById(R.id.rate);

            tv_name.setText(isVip ? bean.cardName : "****");
            // Remaining amount is the floor of costFirst minus costCurrent, and Math.floor returns
            // a double. For example, costFirst "50" and costCurrent "37.5" give 12.5, floored to
            // 12.0 and shown as "剩余:12.0". A null or non-numeric value throws here; the caller's
            // try block catches it and skips every later section.
            tv_value.setText("剩余:" + (Math.floor(Float.valueOf(bean.costFirst) - Float.valueOf(bean.costCurrent))));
            progress.setMax(100);
            // costRatio is read as a percentage against a max of 100 and drawn as the secondary
            // progress, not the primary one.
            progress.setSecondaryProgress(StringUtil.toInt(bean.costRatio));
            // The label uses the same ratio floored, so "66.7" becomes "66.0%".
            tv_rate.setText(Math.floor(Float.valueOf(bean.costRatio)) + "%");
            layoutService.addView(view);
        }
    }

    /**
     * Rebuilds the teacher rows from scratch, taking the list order as the ranking.
     */
    void addTeacherView(List<LessonFeeReportBean.CourseItemBean> arr) {
        layoutTeacher.removeAllViews();
        for (int i = 0; i < arr.size(); i++) {
            LessonFeeReportBean.CourseItemBean bean = arr.get(i);
            View    view    = getLayoutInflater().inflate(R.layout.item_viper_choose_teacher, null);
            ImageView iv_icon  = view.findViewById(R.id.icon);
            TextView   tv_name  = view.findViewById(R.id.tv_name);
            TextView   tv_times = view.findViewById(R.id.tv_times);
            TextView   tv_rate  = view.findViewById(R.id.tv_rate);

            tv_name.setText(isVip ? bean.employeName : "****");
            tv_times.setText(bean.courseNum + "次");
            tv_rate.setText(bean.courseRatio + "%");
            // Only the first three rows get a ranked icon (coach_1 to coach_3); later rows keep
            // whatever the item layout defines.
            if (i == 0) {
                iv_icon.setImageResource(R.drawable.coach_1);
            } else if (i == 1) {
                iv_icon.setImageResource(R.drawable.coach_2);
            } else if (i == 2) {
                iv_icon.setImageResource(R.drawable.coach_3);
            }
            layoutTeacher.addView(view);
        }
    }

    /**
     * Without the viper_analysis permission, shows "权限不足" and sends no request, so the views keep
     * their layout defaults.
     */
    public void requestFeedBackList() {
        if (!MyApplication.placeHasPower("viper_analysis")) {
            showMsg("权限不足");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("puserId", puserId);
        // Posts puserId to placeUser.getAnalysisV2; the response arrives in onSuccess as a
        // fastjson JSONObject.
        NetTools.shared().post((BaseActivity) getActivity(), "placeUser.getAnalysisV2", map, null, false, new FastResponseHandler() {
            @Override public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                // Only retCode "200" is handled; any other code leaves the page unchanged and
                // shows no message.
                if (retCode.equals("200")) {
                    // All sections are filled in order inside one try block, so a missing key or
                    // bad number stops processing at that point. Earlier sections stay filled,
                    // later ones keep their previous content, and the error is only logged.
                    try {
                        //消费数据
                        String placeAvgMoney = response.getJSONObject("retData").getJSONObject("consumeInfo").getString("placeAvgMoney");
                        String userAvgMoney  = response.getJSONObject("retData").getJSONObject("consumeInfo").getString("userAvgMoney");
                        String starLevel     = response.getJSONObject("retData").getJSONObject("consumeInfo").getString("starLevel");
                        String exceedNum     = response.getJSONObject("retData").getJSONObject("consumeInfo").getString("exceedRatio");
                        tvCostAvg.setText(isVip ? placeAvgMoney : "****");
                        tvCostNum.setText(isVip ? userAvgMoney : "****");
                        int i = -1;
                        if (isVip) {
                            // An exceed ratio of exactly "0" is shown as no spending yet instead
                            // of as a ranking.
                            if (exceedNum.equals("0")) {
                                tvCostRank.setText("还没有消费过~");
                            } else {
                                tvCostRank.setText("超过" + exceedNum + "%的会员");
                            }
                            // Star level "1" to "5" maps to index 0 to 4, and the index maps to
                            // one to five filled stars, so "3" gives i = 2 and "★★★☆☆". Any other
                            // level leaves i at -1, which matches no case and leaves the star text
                            // as it was.
                            switch (starLevel) {
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                case "4":
                                    i = 3;
                                    break;
                                case "5":
                                    i = 4;
                                    break;
                            }
                            switch (i) {
                                case 0:
                                    tvCostStart.setText("★☆☆☆☆");
                                    break;
                                case 1:
                                    tvCostStart.setText("★★☆☆☆");
                                    break;
                                case 2:
                                    tvCostStart.setText("★★★☆☆");
                                    break;
                                case 3:
                                    tvCostStart.setText("★★★★☆");
                                    break;
                                case 4:
                                    tvCostStart.setText("★★★★★");
                                    break;
                            }
                        } else {
                            // Non-VIP shops see a masked rank and five hollow stars.
                            tvCostRank.setText("****");
                            tvCostStart.setText("☆☆☆☆☆");
                        }

                        //练习数据
                        String userTotalNum = response.getJSONObject("retData").getJSONObject("exerciseInfo").getString("userTotalNum");
                        String placeAvgNum  = response.getJSONObject("retData").getJSONObject("exerciseInfo").getString("placeAvgNum");
                        String userAvgNum   = response.getJSONObject("retData").getJSONObject("exerciseInfo").getString("userAvgNum");
                        String starLevelEx  = response.getJSONObject("retData").getJSONObject("exerciseInfo").getString("starLevel");
                        tvUseAllNum.setText(isVip ? userTotalNum : "****");
                        // The "天/次" unit is appended outside the condition, so non-VIP shops still
                        // see the unit after the two asterisks.
                        tvUseAvg.setText((isVip ? placeAvgNum : "**") + "天/次");
                        tvUseNum.setText((isVip ? userAvgNum : "**") + "天/次");
                        String exceedRatio = response.getJSONObject("retData").getJSONObject("exerciseInfo").getString("exceedRatio");
                        int    j           = -1;
                        if (isVip) {
                            // Same zero check as the spending block, meaning no practice yet.
                            if (exceedRatio.equals("0")) {
                                tvUseRank.setText("还没有练习过~");
                            } else {
                                tvUseRank.setText("超过" + exceedRatio + "%的会员");
                            }
                            // Same level-to-stars mapping as the spending block, with the same -1
                            // fallthrough for unknown levels.
                            switch (starLevelEx) {
                                case "1":
                                    j = 0;
                                    break;
                                case "2":
                                    j = 1;
                                    break;
                                case "3":
                                    j = 2;
                                    break;
                                case "4":
                                    j = 3;
                                    break;
                                case "5":
                                    j = 4;
                                    break;
                            }
                            switch (j) {
                                case 0:
                                    tvUseStart.setText("★☆☆☆☆");
                                    break;
                                case 1:
                                    tvUseStart.setText("★★☆☆☆");
                                    break;
                                case 2:
                                    tvUseStart.setText("★★★☆☆");
                                    break;
                                case 3:
                                    tvUseStart.setText("★★★★☆");
                                    break;
                                case 4:
                                    tvUseStart.setText("★★★★★");
                                    break;
                            }
                        } else {
                            tvUseRank.setText("****");
                            tvUseStart.setText("☆☆☆☆☆");
                        }

                        //课程类别数据

                        String groupNum = response.getJSONObject("retData").getJSONObject("courseInfo").getString("groupNum");
                        String smallNum = response.getJSONObject("retData").getJSONObject("courseInfo").getString("smallNum");
                        String coachNum = response.getJSONObject("retData").getJSONObject("courseInfo").getString("coachNum");

                        // parseFloat throws on a null or non-numeric count, which aborts all later
                        // sections.
                        Float   total      = Float.parseFloat(groupNum) + Float.parseFloat(smallNum) + Float.parseFloat(coachNum);
                        // avoid dividing by zero when there are no courses
                        float   v          = total == 0 ? 100 : total;
                        // Each share is count × 100 over the total, passed as strings to
                        // CurrencyUtil.div with 0 as the last argument. For example, groupNum "3",
                        // smallNum "1" and coachNum "0" give a total of 4.0, so the first circle
                        // gets the quotient of "300.0" and "4.0". When all counts are zero, each
                        // dividend is "0.0" over "100.0".
                        String  value1     = CurrencyUtil.div(Float.valueOf(groupNum) * 100 + "", v + "", 0);
                        String  value2     = CurrencyUtil.div(Float.valueOf(smallNum) * 100 + "", v + "", 0);
                        String  value3     = CurrencyUtil.div(Float.valueOf(coachNum) * 100 + "", v + "", 0);

                        // For non-VIP shops the circles stay at 0 while the labels below show
                        // "**".
                        circle1.setProgress(isVip ? StringUtil.toFloat(value1) : 0);
                        circle2.setProgress(isVip ? StringUtil.toFloat(value2) : 0);
                        circle3.setProgress(isVip ? StringUtil.toFloat(value3) : 0);
                        tvCourseValue1.setText("共" + (isVip ? groupNum : "**") + "节");
                        tvCourseValue2.setText("共" + (isVip ? smallNum : "**") + "节");
                        tvCourseValue3.setText("共" + (isVip ? coachNum : "**") + "节");

                        //课程卡数据
                        String cardCostList = response.getJSONObject("retData").getString("cardCostList");
                        // The card list is read as a JSON string, and fastjson parses it into
                        // ViperCardBean objects before the rows are rebuilt.
                        List<ViperCardBean> cards = JSON.parseArray(cardCostList, ViperCardBean.class);
                        addServiceView(cards);

                        //老师数据
                        String teacherTopList = response.getJSONObject("retData").getJSONObject("coachInfo").getString("topList");
                        // topList holds the ranked teachers; the "other" object sums up all
                        // remaining teachers in the single line below.
                        List<LessonFeeReportBean.CourseItemBean> teachers = JSON.parseArray(teacherTopList, LessonFeeReportBean.CourseItemBean.class);
                        addTeacherView(teachers);
                        String teacherOtherCourseNum    = response.getJSONObject("retData").getJSONObject("coachInfo").getJSONObject("other").getString("courseNum");
                        String teacherOtherCourseRatio  = response.getJSONObject("retData").getJSONObject("coachInfo").getJSONObject("other").getString("courseRatio");
                        // Both the count and the ratio are masked for non-VIP shops; the
                        // surrounding sentence stays visible.
                        tvTeacherOther.setText("其他老师上课" + (isVip ? teacherOtherCourseNum : "**") + "次，占" + (isVip ? teacherOtherCourseRatio : "**") + "%");


                        //订课偏好
                        if (isVip) {
                            String    courseTopList = response.getJSONObject("retData").getString("courseTopList");
                            List<CourseBean> arr           = JSON.parseArray(courseTopList, CourseBean.class);
                            mAdapter.setNewData(arr);
                        }

                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }
                }
            }

            @Override public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void initTime() {

    }

}
