/*
 * Lets the user copy part of a schedule: they pick a source date range, optionally narrow it to
 * one coach and one course found in that range, pick a target start date, and then post the copy
 * request. Choices must follow an order: a new source start date clears everything after it, and
 * the source end is accepted only if it is not before the start; accepting it also clears the
 * target dates and reloads the coaches. A target date needs the source end, and the target end is
 * derived so both ranges span the same number of days. Coach and course come back from picker
 * activities via onActivityResult, and setMsg rebuilds the summary text after each change.
 */
package com.pritatec.art.module.home.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.courseManager.course.CoachListActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleCopyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layoutFromStart;
    private TextView tvFromStart;
    private RelativeLayout layoutFromEnd;
    private TextView tvFromEnd;
    private RelativeLayout layoutCoach;
    private TextView tvCoach;
    private RelativeLayout layoutCourse;
    private TextView tvCourse;
    private RelativeLayout layoutToStart;
    private TextView tvToStart;
    private RelativeLayout layoutToEnd;
    private TextView tvToEnd;
    private TextView tvMsg;

    /**
     * These start as empty beans so setMsg and the request parameters can read their fields before
     * any pick; a new source start date replaces both with fresh empty beans.
     */
    StaffBean selectCoach = new StaffBean();
    CourseBean selectCourse = new CourseBean();

    /**
     * Lists for the two pickers; after each load, index 0 holds a made-up "all" entry with no id,
     * followed by the server's results.
     */
    List<StaffBean> displayCoachList = new ArrayList<>();
    List<CourseBean> displayCourseList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_copy);
        initView();
        initTitleAndRightText("自定义复制课表", "确定");
    }

    private void initView() {
        layoutFromStart = findViewById(R.id.layout_from_start);
        tvFromStart = findViewById(R.id.tv_from_start);
        layoutFromEnd = findViewById(R.id.layout_from_end);
        tvFromEnd = findViewById(R.id.tv_from_end);
        layoutCoach = findViewById(R.id.layout_coach);
        tvCoach = findViewById(R.id.tv_coach);
        layoutCourse = findViewById(R.id.layout_course);
        tvCourse = findViewById(R.id.tv_course);
        layoutToStart = findViewById(R.id.layout_to_start);
        tvToStart = findViewById(R.id.tv_to_start);
        layoutToEnd = findViewById(R.id.layout_to_end);
        tvToEnd = findViewById(R.id.tv_to_end);
        tvMsg = findViewById(R.id.tv_msg);
        layoutFromStart.setOnClickListener(this);
        layoutFromEnd.setOnClickListener(this);
        layoutCoach.setOnClickListener(this);
        layoutCourse.setOnClickListener(this);
        layoutToStart.setOnClickListener(this);
        // Called once here so the summary shows "--" placeholders before any date is chosen.
        setMsg();

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        saveData();
    }

    @Override
    public void onClick(View v) {
        // The target end row has no listener, because its date is always computed from the target
        // start.
        switch (v.getId()) {
            case R.id.layout_from_start:
                showTimeSelectior(true, false);
                break;
            case R.id.layout_from_end:
                showTimeSelectior(true, true);
                break;
            case R.id.layout_coach:
                jumpChooseCoachVC();
                break;
            case R.id.layout_course:
                jumpChooseCourseVC();
                break;
            case R.id.layout_to_start:
                showTimeSelectior(false, true);
                break;

        }
    }

    /**
     * Empty date fields are shown as "--"; the coach's trueName and the course name are joined
     * with no separator between them.
     */
    void setMsg() {

        tvMsg.setText(
                "即:将"
                        + (StringUtil.isEmpty(tvFromStart.getText().toString()) ? "--" : tvFromStart.getText().toString())
                        + "至"
                        + (StringUtil.isEmpty(tvFromEnd.getText().toString()) ? "--" : tvFromEnd.getText().toString())
                        + "期间的"
                        + selectCoach.trueName
                        + selectCourse.courseName
                        + ",复制到"
                        + (StringUtil.isEmpty(tvToStart.getText().toString()) ? "--" : tvToStart.getText().toString())
                        + "至"
                        + (StringUtil.isEmpty(tvToEnd.getText().toString()) ? "--" : tvToEnd.getText().toString())
        );
    }

    /**
     * The course picker is not opened here; requestGetCourseList opens it only once a course list
     * for the current range and coach has loaded.
     */
    void jumpChooseCourseVC() {
        requestGetCourseList();
    }

    void jumpChooseCoachVC() {

        // Request code 10 is matched in onActivityResult; the list passed is whatever
        // requestGetStaffList last loaded, so it stays empty until a source end date has been
        // accepted.
        Intent intent = new Intent(this, CoachListActivity.class);
        intent.putExtra("index", 1);
        intent.putExtra("coachs", (ArrayList<StaffBean>) displayCoachList);
        intent.putExtra("isRequestCoach", false);
        startActivityForResult(intent, 10);
    }

    /**
     * Copies of the latest showTimeSelectior arguments: the dialog and its listener are built only
     * on the first call and then reused, so the listener must read these fields to know which date
     * is being picked now.
     */
    boolean isFromX, isEndX;

    /**
     * isFrom true picks a source date (isEnd selects start or end); isFrom false picks the target
     * start. Each branch first checks that the date it depends on is already set and shows a
     * message instead of the dialog otherwise.
     */
    private void showTimeSelectior(final boolean isFrom, final boolean isEnd) {
        isFromX = isFrom;
        isEndX = isEnd;
        if (isFrom) {
            if (isEnd && StringUtil.isEmpty(tvFromStart.getText().toString())) {
                showMsg("请选择开始时间");
                return;
            }
        } else {
            if (StringUtil.isEmpty(tvFromEnd.getText().toString())) {
                showMsg("请选择要复制的 时间范围");
                return;
            }
        }

        // Built lazily once; every later call reuses this dialog and its listener.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    if (isFromX) {
                        //选择要复制的 范围
                        if (isEndX) {
                            //选择结束时间
                            if (StringUtil.isEmpty(tvFromStart.getText().toString())) {
                                showMsg("请选择开始时间");
                            } else {
                                // The new end date is passed first and the current source start
                                // second; if the check passes, the target dates are cleared
                                // because their span depends on this range.
                                if (DateUtil.compareDate(DateUtil.dateToStr(date, "yyyy-MM-dd"), tvFromStart.getText().toString())) {
                                    tvFromEnd.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                                    tvToStart.setText("");
                                    tvToEnd.setText("");
                                    setMsg();
                                    // Coaches are reloaded for the new range, which also clears
                                    // the chosen coach and course ids.
                                    requestGetStaffList();
                                } else {
                                    showMsg("结束时间不能小于开始时间");
                                }
                            }
                        } else {
                            // A new source start makes every later choice stale, so the end date,
                            // the target dates and both selections are reset.
                            tvFromStart.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                            tvFromEnd.setText("");
                            tvToStart.setText("");
                            tvToEnd.setText("");

                            selectCoach = new StaffBean();
                            selectCourse = new CourseBean();
                            setMsg();
                        }
                    } else {
                        if (StringUtil.isEmpty(tvFromEnd.getText().toString())) {
                            showMsg("请选择要复制的 时间范围");
                        } else {
                            tvToStart.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));

                            //结束时间是 开始时间加上  两者天数差
                            long diff = DateUtil.dateDiff(tvFromStart.getText().toString(), tvFromEnd.getText().toString(), "yyyy-MM-dd");

                            // The long day difference is narrowed to int for the day-offset
                            // helper.
                            String endDateStr = DateUtil.getNextDayOfOneDay(tvToStart.getText().toString(), "yyyy-MM-dd", (int) diff);
                            tvToEnd.setText(endDateStr);
                            setMsg();
                        }
                    }
                }
            });
        }
        dialog.show();
    }

    DatePickDialog dialog;

    //教练
    private void requestGetStaffList() {
        // Uses the same list endpoint as requestGetCourseList; the "filter" value tells it to
        // return coaches instead of courses.
        Map<String, String> params = new HashMap<>();
        params.put("filter", "coach");
        params.put("startDate", tvFromStart.getText().toString());
        params.put("endDate", tvFromEnd.getText().toString());
        NetTools.shared().post(this, "place.copyScheduleV2List", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    //请求成功
                    List<StaffBean> staffs = JSON.parseArray(response.getString("retData"), StaffBean.class);

                    // The "all coaches" entry is added at index 0 with no employeId, so a list of
                    // size 1 below means the server returned no coaches for the range.
                    StaffBean staffBean = new StaffBean();
                    staffBean.trueName = "全部教练";
                    staffs.add(0, staffBean);
                    displayCoachList.clear();
                    displayCoachList.addAll(staffs);

                    // Clearing both ids makes the next save and the next course-list request cover
                    // all coaches and courses.
                    selectCoach.employeId = "";
                    selectCourse.courseId = "";
                    tvCourse.setText("");
                    tvCoach.setText("");

                    if (displayCoachList.size() == 1) {
                        showAlert("所选时间" + tvFromStart.getText().toString()
                                + "至" + tvFromEnd.getText().toString()
                                + "无排课");
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the lists and the current selections are left unchanged.
                endRefresh();
            }
        });
    }


    private void requestGetCourseList() {
        Map<String, String> params = new HashMap<>();
        params.put("filter", "course");
        params.put("startDate", tvFromStart.getText().toString());
        params.put("endDate", tvFromEnd.getText().toString());
        // When no specific coach is chosen, employeId is left out, so the course list covers every
        // coach in the range.
        if (!StringUtil.isEmpty(selectCoach.employeId)) {
            params.put("employeId", selectCoach.employeId);
        }

        NetTools.shared().post(this, "place.copyScheduleV2List", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    List<CourseBean> courses = JSON.parseArray(response.getString("retData"), CourseBean.class);

                    CourseBean courseBean = new CourseBean();
                    courseBean.courseName = "全部课程";
                    courses.add(0, courseBean);
                    displayCourseList.clear();
                    displayCourseList.addAll(courses);
                    // The picker opens only after this list has loaded; its result comes back with
                    // request code 11.
                    Intent intent = new Intent(ScheduleCopyActivity.this, ChooseCourseNameInputActivity.class);
                    intent.putExtra("courseArr", (ArrayList<CourseBean>) displayCourseList);
                    startActivityForResult(intent, 11);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                endRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A coach pick replaces selectCoach and resets the course to "all", since the old course
        // may not belong to the new coach; a non-OK result leaves everything as it was.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                selectCoach = (StaffBean) data.getSerializableExtra("coachBean");
                tvCoach.setText(selectCoach.trueName);
                selectCourse.courseId = "";
                selectCourse.courseName = "";
                tvCourse.setText("全部课程");
                setMsg();
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                selectCourse = (CourseBean) data.getSerializableExtra("bean");
                tvCourse.setText(selectCourse.courseName);
                setMsg();
            }
        }
    }


    /**
     * Only the source dates are checked here; the target dates and the coach and course ids are
     * sent as they stand.
     */
    public void saveData() {

        if (StringUtil.isEmpty(tvFromStart.getText().toString())) {
            showMsg("请设置开始时间");
            return;
        }
        if (StringUtil.isEmpty(tvFromEnd.getText().toString())) {
            showMsg("请设置结束时间");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("employeId", selectCoach.employeId);
        params.put("fromStartDate", tvFromStart.getText().toString());
        params.put("fromEndDate", tvFromEnd.getText().toString());

        params.put("toStartDate", tvToStart.getText().toString());
        params.put("toEndDate", tvToEnd.getText().toString());

        params.put("courseId", selectCourse.courseId);

        NetTools.shared().post(this, "place.copyScheduleV2", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                // The screen closes with RESULT_OK only when retCode is "200" and the response has
                // a retData key; in any other case it stays open.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
