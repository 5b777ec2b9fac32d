/*
 * Books a coach's private lesson, either adding a new booking or editing an existing one, on a
 * single date or as a weekly repeat between two dates. initView reads the coach, date and optional
 * existing booking from the Intent, wires the pickers, and immediately asks the server for the
 * coach's plan on that date. That response sets the slot length, business hours, booked and leave
 * intervals and course list, and the time grid is built from these. Member and room come back
 * through onActivityResult. The book button validates the chosen fields and posts them, closing
 * the screen with RESULT_OK on success.
 */
package com.pritatec.art.module.home.bookCourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.base.ViewBindingActivity;
import com.pritatec.art.bean.ConfirmCoachBean;
import com.pritatec.art.bean.CourseForBalanceBean;
import com.pritatec.art.bean.RoomBean;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.bean.SelfReserveDetailBean;
import com.pritatec.art.bean.StudentBean;
import com.pritatec.art.bean.TimeHandleBean;
import com.pritatec.art.databinding.ActivityBookSelfLessonBinding;
import com.pritatec.art.module.home.bookCourse.adapter.BookSelfAdapter;
import com.pritatec.art.module.home.report.adapter.CoachCourseAdapter;
import com.pritatec.art.module.yxl.room.RoomListActiviaty;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookPrivateAddActivity extends ViewBindingActivity<ActivityBookSelfLessonBinding> {
    /**
     * Intent extra read in initView. An absent extra means true, so a caller must pass false to
     * get the weekly-repeat form.
     */
    public final static String KEY_IS_SINGLE_RECEIVE_MODEL = "KEY_IS_SINGLE_RECEIVE_MODEL";
    /**
     * Non-null only in edit mode. Its presence alone switches mPageModel to EDIT, and it supplies
     * planId for the edit request.
     */
    private SelfReserveDetailBean.ReserveListBean mReserveDataBean; //上个界面传过来的预约对象
    /**
     * Coach from the "bean" extra. It is dereferenced without a null check in initView and in both
     * requests, so the extra is required.
     */
    private SelfLessonItemBean mCoachData;
    /**
     * Selected slot. The click handler compares by identity, so once the grid loads this must
     * point at an item of mTimeListAdapter's data, not a copy.
     */
    private TimeHandleBean mReceiveTimeBean; //选择的哪个时间
    /**
     * Booking day from the "date" extra. It is sent as reserveDate and joined with a slot time
     * into "yyyy-MM-dd HH:mm" in hasTimeGone, so it is expected in yyyy-MM-dd form.
     */
    private String currentDate; //预定时间
    private BookSelfAdapter mTimeListAdapter;
    /**
     * Business hours as "HH:mm" strings from the plan response. Both must be set before
     * getStartTime, getEndTime or isPlaceOpenTime run.
     */
    private String placeOpenTime, placeEndTime;
    /**
     * Slot length in minutes. It stays 15 unless the plan response supplies a non-zero timeAdjust.
     */
    int TimeSplitNum = 15;
    /**
     * Parsed plan response. Its consumeList and leaveList are read while building single-date
     * slots, so it must be assigned before those slots are built.
     */
    ConfirmCoachBean confirmCoachBean;
    CoachCourseAdapter mCourseListAdapter;
    /**
     * Course, member and room ids that requestAddCoachPlan sends. roomId is optional and may be
     * sent as null.
     */
    String courseId, puserId, roomId;

    public static final int ADD = 1;//是新增
    public static final int EDIT = 2;//是编辑
    /**
     * Stays ADD unless initView finds a booking to edit.
     */
    public int mPageModel = ADD;

    public boolean isSingleReceiveModel = true; //单次预约

    @Override
    public ActivityBookSelfLessonBinding getViewBinding() {
        return ActivityBookSelfLessonBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        super.initView();
        // In edit mode the three extras are the existing booking, its date and the coach. A
        // missing "reserveBean" means add mode.
        mReserveDataBean = (SelfReserveDetailBean.ReserveListBean) getIntent().getSerializableExtra("reserveBean");
        currentDate = getIntent().getStringExtra("date");
        mCoachData = (SelfLessonItemBean) getIntent().getSerializableExtra("bean");
        if (mReserveDataBean != null) {
            mPageModel = EDIT;
            initTitleLayout("编辑预约");
            // The booking keeps its course and member; its time is preselected once the times load.
            courseId = mReserveDataBean.courseId;
            puserId = mReserveDataBean.puserId;
            mViewBinding.tvCourseName.setText(mReserveDataBean.courseName);
            mViewBinding.tvStudentName.setText(mReserveDataBean.trueName);
            mReceiveTimeBean = new TimeHandleBean();
            mReceiveTimeBean.time = mReserveDataBean.reserveStartTime;
        } else {
            initTitleLayout("新增预约");
        }
        // Single mode shows the reserve-time row. Weekly mode instead shows start date, end date
        // and the weekday boxes, and only in that mode are the boxes collected.
        isSingleReceiveModel = getIntent().getBooleanExtra(KEY_IS_SINGLE_RECEIVE_MODEL, true);
        if (isSingleReceiveModel) {
            mViewBinding.llReserveTime.setVisibility(View.VISIBLE);
            mViewBinding.llWeekLoopType.setVisibility(View.GONE);
        } else {
            mViewBinding.llReserveTime.setVisibility(View.GONE);
            mViewBinding.llWeekLoopType.setVisibility(View.VISIBLE);
            mViewBinding.llStartDate.setOnClickListener(v -> {//开始日期
                DatePickDialog dialog = new DatePickDialog(BookPrivateAddActivity.this);
//设置上下年分限制
                dialog.setYearLimt(10);
//设置标题
                dialog.setTitle("开始日期");
//设置类型
                dialog.setType(DateType.TYPE_YMD);
//设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                // The picked date is written straight into the text view, and requestAddCoachPlan
                // later reads it back as startDate.
                dialog.setOnSureLisener(date -> {
                    String dateStr = DateUtil.dateToStr(date, "yyyy-MM-dd");
                    mViewBinding.tvStartDate.setText(dateStr);
                });
                dialog.show();
            });
            mViewBinding.llEndDate.setOnClickListener(v -> {//结束日期
                DatePickDialog dialog = new DatePickDialog(BookPrivateAddActivity.this);
//设置上下年分限制
                dialog.setYearLimt(10);
//设置标题
                dialog.setTitle("结束日期");
//设置类型
                dialog.setType(DateType.TYPE_YMD);
//设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
//设置选择回调
                dialog.setOnSureLisener(date -> {
                    String dateStr = DateUtil.dateToStr(date, "yyyy-MM-dd");
                    mViewBinding.tvEndDate.setText(dateStr);
                });
                dialog.show();
            });

            // Collected only in weekly mode. In single mode the list stays empty and is never
            // walked, since requestAddCoachPlan reads it only in weekly mode.
            weekCheckBoxList.add(mViewBinding.rbWeekDay1);
            weekCheckBoxList.add(mViewBinding.rbWeekDay2);
            weekCheckBoxList.add(mViewBinding.rbWeekDay3);
            weekCheckBoxList.add(mViewBinding.rbWeekDay4);
            weekCheckBoxList.add(mViewBinding.rbWeekDay5);
            weekCheckBoxList.add(mViewBinding.rbWeekDay6);
            weekCheckBoxList.add(mViewBinding.rbWeekDay7);
        }
        mViewBinding.tvReserveTime.setText(currentDate);
        // Slot grid with five slots per row, each slot one span wide.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mViewBinding.rvTimeList.setLayoutManager(manager);
        mTimeListAdapter = new BookSelfAdapter();
        mTimeListAdapter.bindToRecyclerView(mViewBinding.rvTimeList);
        mTimeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single: the tapped slot is marked, the previous one is unmarked and
                // redrawn, and mReceiveTimeBean moves to the new slot.
                TimeHandleBean bean = mTimeListAdapter.getData().get(position);
                // Tapping the slot that is already selected does nothing. This relies on the
                // identity that the edit preselection in requestGetCoachPlan restores.
                if (mReceiveTimeBean != null && mReceiveTimeBean == bean) {
                    return;
                }
                bean.isSelected = true;
                mTimeListAdapter.notifyItemChanged(position);

                if (mReceiveTimeBean != null) {
                    mReceiveTimeBean.isSelected = false;
                    mTimeListAdapter.notifyItemChanged(mTimeListAdapter.getData().indexOf(mReceiveTimeBean));
                }
                mReceiveTimeBean = bean;
            }
        });
        // The request is asynchronous, so the grid and the course list stay empty until the
        // response arrives.
        requestGetCoachPlan();

        mViewBinding.tvCoach.setText(mCoachData.coachTrueName);//设置教练

        mViewBinding.layoutCourse.setOnClickListener(v -> {//课程列表
            // Edit mode keeps course and member fixed; only time and room can change.
            if (mPageModel == EDIT) {
                showMsg("只支持修改时间与教室");
                return;
            }
            if (StringUtil.isEmpty(courseId)) {
                showMsg("请选择课程");
                return;
            } else {
                mViewBinding.rvCourseList.setVisibility(mViewBinding.rvCourseList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mViewBinding.rvCourseList.setLayoutManager(new LinearLayoutManager(this));
        mCourseListAdapter = new CoachCourseAdapter();
        mCourseListAdapter.bindToRecyclerView(mViewBinding.rvCourseList);
        mCourseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//选中课程
                // A start time must be chosen before a course can be picked from the list.
                if (mReceiveTimeBean == null) {
                    showMsg("请选择预约开始时间");
                    return;
                }

                //预约课程
                ConfirmCoachBean.CourseListBean bean = mCourseListAdapter.getData().get(position);
                courseId = bean.courseId;
                mViewBinding.tvCourseName.setText(bean.courseName);
                mViewBinding.rvCourseList.setVisibility(View.GONE);

                //清掉选中的人
                puserId = null;
                mViewBinding.tvStudentName.setText("请选择");
                mViewBinding.etStudentTimes.setText("-");
                mViewBinding.tvStudentBalanceTimes.setText("-");

            }
        });
        mViewBinding.layoutStudent.setOnClickListener(v -> {//选择学员
            if (mPageModel == EDIT) {
                showMsg("只支持修改时间与教室");
                return;
            }
            if (StringUtil.isEmpty(courseId)) {
                showMsg("请选择课程");
                return;
            } else {
                // The student picker is filtered by the chosen course id, which is why a course is
                // required first. Its result returns under request code 1002.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_TITLE", "选择代约课学员");
                bundle.putSerializable("KEY_PAGE_MODEL", SelectStudentActivity.PAGE_MODEL_SELECT_SINGLE);
                bundle.putString("KEY_COURSE_ID", courseId);
                bundle.putBoolean("KEY_IS_SHOW_FILTER", false);
                ActivityUtils.startActivityForResult(bundle, this, SelectStudentActivity.class, 1002);
            }
        });
        mViewBinding.layoutRoom.setOnClickListener(v -> {
            // The room picker's result returns under request code 1003.
            Intent intent = new Intent(this, RoomListActiviaty.class);
            intent.putExtra("KEY_PAGE_MODEL", RoomListActiviaty.PAGE_MODEL_SELECT_SINGLE);
            startActivityForResult(intent, 1003);
        });
        mViewBinding.btnBook.setOnClickListener(v -> {
            requestAddCoachPlan();
        });
    }


    private void requestGetCoachPlan() {
        // Asks for the coach's plan on currentDate at the current place.
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("reserveDate", currentDate);
        map.put("employeId", mCoachData.employeId);
        NetTools.shared().post(this, "reserve.confirmCoach", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only a "200" retCode with retData is handled. Any other reply, or a failure,
                // leaves the grid empty.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    if (response.getJSONObject("retData").getString("timeAdjust") != null) {
                        // timeAdjust is parsed as an integer slot length, and Integer.valueOf
                        // throws on a non-numeric value. A value of 0 is skipped, because a zero
                        // step would never advance the slot loops and they would not end.
                        int timeSplit = Integer.valueOf(response.getJSONObject("retData").getString("timeAdjust"));
                        if (timeSplit != 0) {
                            TimeSplitNum = timeSplit;
                        }
                    }
                    // Business hours must be read before the slot lists are built, since
                    // getStartTime, getEndTime and isPlaceOpenTime read these fields.
                    placeOpenTime = response.getJSONObject("retData").getJSONObject("dailyBusinessDate").getString("start");
                    placeEndTime = response.getJSONObject("retData").getJSONObject("dailyBusinessDate").getString("end");

                    // Must come before the slot builders, whose booking and leave checks read
                    // confirmCoachBean.
                    confirmCoachBean = JSON.parseObject(response.getString("retData"), ConfirmCoachBean.class);
                    // Without both hours, neither slots nor courses are shown.
                    if (!StringUtil.isEmpty(placeOpenTime) && !StringUtil.isEmpty(placeEndTime)) {
                        ArrayList<TimeHandleBean> list;
                        if (isSingleReceiveModel) {
                            list = getSingleTimeArray();
                        } else {
                            list = getMultipleTimeArray();
                        }
                        mTimeListAdapter.setNewData(list);
                        mCourseListAdapter.setNewData(confirmCoachBean.courseList);
                    }
                    //编辑 设置选中时间
                    if (mReceiveTimeBean != null && mPageModel == EDIT) {
                        // In edit mode the detached bean built in initView is swapped for the grid
                        // item with the same time, so later identity checks and deselection act on
                        // the slot that is shown. If no slot matches, the detached bean stays and
                        // its time is still submitted.
                        for (TimeHandleBean bean : mTimeListAdapter.getData()) {
                            if (bean.time.equals(mReceiveTimeBean.time)) {
                                bean.isSelected = true;
                                mReceiveTimeBean = bean;
                                mTimeListAdapter.notifyItemChanged(mTimeListAdapter.getData().indexOf(bean));
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, which leaves earlier choices in place.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1003:
                RoomBean roomBean = (RoomBean) data.getSerializableExtra("KEY_EXTRA_ROOM");
                if (roomBean != null) {
                    mViewBinding.tvRoom.setText(roomBean.roomName);//更新选中的空教室的信息
                    roomId = roomBean.id;
                }
                break;
            case 1002:
                StudentBean bean = (StudentBean) data.getSerializableExtra("KEY_STUDENT_BEAN");
                if (bean != null) {
                    mViewBinding.tvStudentName.setText(bean.trueName);//更新选中的学生
                    puserId = bean.puserId;
                    // Fetches the member's balance for the course chosen at that moment.
                    getCourseForBalance(courseId, puserId);
                }
                break;
        }
    }

    /**
     * 获取某用户某课程的剩余课时
     */
    private void getCourseForBalance(String courseId, String puserId) {
        // Posts the course and member ids. On a "200" reply both balance fields are first reset to
        // "-" and then filled from the parsed bean.
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("puserId", puserId);
        NetTools.shared().post(this, "placeUserCard.getCourseForBalance", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    CourseForBalanceBean bean = JSON.parseObject(response.getString("retData"), CourseForBalanceBean.class);
                    mViewBinding.etStudentTimes.setText("-");
                    mViewBinding.tvStudentBalanceTimes.setText("-");
                    if (bean != null) {
                        mViewBinding.tvStudentBalanceTimes.setText(bean.courseTotalBalance); //显示剩余课时
                        // For a "times" course the lesson count is shown under a remaining-lessons
                        // label. Any other expend type shows courseTotalBalance under a
                        // validity-period label and hides the second label.
                        if (bean.courseExpendType.equals("times")) { //按节数
                            mViewBinding.etStudentTimes.setText(bean.studentTimes);
                            mViewBinding.tvStudentBalanceLabel.setText("剩余课时");
                            mViewBinding.tvStudentBalanceLabel2.setVisibility(View.VISIBLE);
                        } else { //按跨度
                            mViewBinding.etStudentTimes.setText("-");
                            mViewBinding.tvStudentBalanceLabel.setText("有效期");
                            mViewBinding.tvStudentBalanceLabel2.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * 产生单次时间列表
     */
    private ArrayList<TimeHandleBean> getSingleTimeArray() {
        // Slot strings are collected with a "-un" suffix marking unavailable ones. The final loop
        // turns the suffix into canSelected=false and strips it from the time.
        ArrayList<String> list = new ArrayList<>();
        String startTime = getStartTime(), endTime = getEndTime();
        // A single-date slot is unavailable if it has passed, falls in a booked or leave interval,
        // or lies outside business hours.
        if (hasTimeGone(startTime) || curTimeHasBook(startTime) || curTimeHasLeave(startTime) || !isPlaceOpenTime(startTime)) {
            list.add(startTime + "-un");
        } else {
            list.add(startTime);
        }
        String nextTime = DateUtil.getNextMinte(startTime, "HH:mm", TimeSplitNum);
        // Steps of TimeSplitNum minutes are added until compareDate(nextTime, endTime) holds.
        // endTime is then appended on its own unless it equals startTime. Example with a 15-minute
        // step, start 08:30 and end 21:45: 08:30, 08:45 and so on up to 21:45.
        while (!DateUtil.compareDate(nextTime, endTime, "HH:mm")) {
            if (hasTimeGone(nextTime) || curTimeHasBook(nextTime) || curTimeHasLeave(nextTime) || !isPlaceOpenTime(nextTime)) {
                list.add(nextTime + "-un");
            } else {
                list.add(nextTime);
            }
            nextTime = DateUtil.getNextMinte(nextTime, "HH:mm", TimeSplitNum);
        }
        if (!startTime.equals(endTime)) {
            if (hasTimeGone(endTime) || curTimeHasBook(endTime) || curTimeHasLeave(endTime) || !isPlaceOpenTime(endTime)) {
                list.add(endTime + "-un");
            } else {
                list.add(endTime);
            }
        }
        ArrayList<TimeHandleBean> list1 = new ArrayList<>();
        for (String t : list) {
            TimeHandleBean bean = new TimeHandleBean();
            bean.canSelected = !t.contains("-un");
            bean.time = t.replace("-un", "");
            list1.add(bean);
        }
        return list1;
    }

    /**
     * 产生循环时间列表
     */
    private ArrayList<TimeHandleBean> getMultipleTimeArray() {
        // Weekly slots check only business hours. The passed-time, booking and leave checks, which
        // concern currentDate's plan, are not applied.
        ArrayList<String> list = new ArrayList<>();
        String startTime = getStartTime(), endTime = getEndTime();
        if (!isPlaceOpenTime(startTime)) {
            list.add(startTime + "-un");
        } else {
            list.add(startTime);
        }
        String nextTime = DateUtil.getNextMinte(startTime, "HH:mm", TimeSplitNum);
        while (!DateUtil.compareDate(nextTime, endTime, "HH:mm")) {
            if (!isPlaceOpenTime(nextTime)) {
                list.add(nextTime + "-un");
            } else {
                list.add(nextTime);
            }
            nextTime = DateUtil.getNextMinte(nextTime, "HH:mm", TimeSplitNum);
        }
        if (!startTime.equals(endTime)) {
            if (!isPlaceOpenTime(endTime)) {
                list.add(endTime + "-un");
            } else {
                list.add(endTime);
            }
        }
        ArrayList<TimeHandleBean> list1 = new ArrayList<>();
        for (String t : list) {
            TimeHandleBean bean = new TimeHandleBean();
            bean.canSelected = !t.contains("-un");
            bean.time = t.replace("-un", "");
            list1.add(bean);
        }
        return list1;
    }

    /**
     * 某一时间是否已经过去
     */
    private boolean hasTimeGone(String selectedTime) {
        // This reads the field currentDate, before the local of the same name on the next line
        // hides it for the rest of the method.
        String nowDate = currentDate + " " + selectedTime;
        // The current time, formatted to the minute, comes from getNextDay with a day offset of 0.
        // The slot counts as gone unless compareDate(slot, now) holds.
        String currentDate = DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0);
        return !DateUtil.compareDate(nowDate, currentDate, "yyyy-MM-dd HH:mm");
    }


    /**
     * 是否在营业开始与关闭时间
     */
    private boolean isPlaceOpenTime(String selectedTime) {
        String startTime = placeOpenTime;
        String endTime = placeEndTime;
        // A slot is open when compareDate holds both for the slot against the opening time and for
        // the closing time against the slot.
        return DateUtil.compareDate(selectedTime, startTime, "HH:mm") && DateUtil.compareDate(endTime, selectedTime, "HH:mm");
    }

    /**
     * 这一刻预约了课程
     */
    private boolean curTimeHasBook(String curTime) {

        // A slot counts as booked when, for any consumption, compareDate(curTime, startTime) holds
        // and compareDate(curTime, endTime) does not. A null or empty list means nothing is
        // booked.
        if (confirmCoachBean.consumeList != null && !confirmCoachBean.consumeList.isEmpty())
            for (ConfirmCoachBean.ConsumeListBean legalBean : confirmCoachBean.consumeList) {
                if (DateUtil.compareDate(curTime, legalBean.startTime, "HH:mm")) {
                    if (!DateUtil.compareDate(curTime, legalBean.endTime, "HH:mm")) {
                        return true;
                    }
                }
            }
        return false;
    }

    /**
     * 这一刻处于请假时间
     */
    private boolean curTimeHasLeave(String curTime) {
        // Applies the same interval test as curTimeHasBook to the coach's leave intervals.
        if (confirmCoachBean.leaveList != null && !confirmCoachBean.leaveList.isEmpty()) {
            for (ConfirmCoachBean.LeaveListBean legalBean : confirmCoachBean.leaveList) {
                if (DateUtil.compareDate(curTime, legalBean.startTime, "HH:mm")) {
                    if (!DateUtil.compareDate(curTime, legalBean.endTime, "HH:mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取一个开始将按timeAdjust分割的时间点
     */
    private String getStartTime() {
        // Rounds the opening time up onto the slot grid that starts at its whole hour. Example
        // with a 15-minute step and opening at 08:20: hour 08:00 gives 08:15, which is not past
        // 08:20, so hour becomes 08:15 and 08:30 is returned. An opening time already on the hour
        // is returned as is, and a step that wraps to 00:00 returns 00:00.
        String nextTime, startTime = placeOpenTime;
        String hour = startTime.split(":")[0] + ":00";
        if (startTime.equals(hour)) {
            return startTime;
        }
        do {
            nextTime = DateUtil.getNextMinte(hour, "HH:mm", TimeSplitNum);
            if (nextTime.equals("00:00")) {
                return nextTime;
            } else if (DateUtil.compareDate(startTime, hour, "HH:mm")) {
                if (DateUtil.compareDate(nextTime, startTime, "HH:mm")) {
                    return nextTime;
                }
            }
            hour = DateUtil.getNextMinte(hour, "HH:mm", TimeSplitNum);
        } while (true);
    }

    /**
     * 获取一个结束将按timeAdjust分割的时间点
     */
    private String getEndTime() {
        // Rounds the closing time down onto the grid that starts at its whole hour. Example with a
        // 15-minute step and closing at 21:50: the loop walks 21:00, 21:15 and 21:30 to hour
        // 21:45, whose next step 22:00 lies past 21:50, so 21:45 is returned. A step that wraps to
        // 00:00 is compared as 24:00.
        String nextTime, endTime = placeEndTime;
        String hour = endTime.split(":")[0] + ":00";
        if (endTime.equals(hour)) {
            return endTime;
        }
        do {
            nextTime = DateUtil.getNextMinte(hour, "HH:mm", TimeSplitNum);
            if (nextTime.equals("00:00")) {
                nextTime = "24:00";
            }
            if (DateUtil.compareDate(endTime, hour, "HH:mm") && !DateUtil.compareDate(endTime, nextTime, "HH:mm")) {
                return hour;
            }
            hour = DateUtil.getNextMinte(hour, "HH:mm", TimeSplitNum);
        } while (true);
    }

    /**
     * Filled by initView in weekly mode only.
     */
    private List<CheckBox> weekCheckBoxList = new ArrayList<>();

    /**
     * Validates and submits the booking. For a single date the endpoint is reserve.addCoach or
     * reserve.editCoachDetail; for a weekly add it is reserve.batchCoach. The checks run in order,
     * and the first missing field shows a message and stops the request.
     */
    private void requestAddCoachPlan() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("employeId", mCoachData.employeId);
        String netUrl = "";
        if (isSingleReceiveModel) {
            if (mPageModel == ADD) {
                netUrl = "reserve.addCoach";
            } else {
                map.put("planId", mReserveDataBean.planId);//修改时为此属性
                netUrl = "reserve.editCoachDetail";
            }
            map.put("reserveDate", currentDate);
        } else {
            if (mPageModel == ADD) {
                netUrl = "reserve.batchCoach";
            }
            String startDate = mViewBinding.tvStartDate.getText().toString().trim();
            if (ObjectUtils.isEmpty(startDate)) {
                showMsg("请选择开始日期");
                return;
            } else {
                map.put("startDate", startDate);
            }
            String endDate = mViewBinding.tvEndDate.getText().toString().trim();
            if (ObjectUtils.isEmpty(endDate)) {
                showMsg("请选择结束日期");
                return;
            } else {
                map.put("endDate", endDate);
            }
            // At least one weekday is required. The checked boxes' String tags go out as one JSON
            // array string under weekRange.
            List<String> weekDayList = new ArrayList<>();
            for (CheckBox cb : weekCheckBoxList) {
                if (cb.isChecked()) {
                    weekDayList.add((String) cb.getTag());
                }
            }
            if (weekDayList.isEmpty()) {
                showMsg("请选择星期");
                return;
            }
            map.put("weekRange", JSON.toJSONString(weekDayList));
        }


        // Time, course and member are required in both modes. The time sent is the slot's "HH:mm"
        // string.
        if (mReceiveTimeBean == null) {
            showMsg("请选择预约开始时间");
            return;
        } else {
            map.put("reserveHourMin", mReceiveTimeBean.time);
        }

        if (StringUtil.isEmpty(courseId)) {
            showMsg("请选择课程");
            return;
        } else {
            map.put("courseId", courseId);
        }
        if (StringUtil.isEmpty(puserId)) {
            showMsg("请选择会员");
            return;
        } else {
            map.put("puserId", puserId);
        }
        // roomId is added even when no room was picked, so the map may hold null.
        map.put("roomId", roomId);
        NetTools.shared().post(this, netUrl, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    // Success returns RESULT_OK to the caller and closes the screen. Any other
                    // reply, or a failure, keeps the screen open with no message.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
