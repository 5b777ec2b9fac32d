/*
 * Books a private lesson with one coach, either repeated over a date range on chosen weekdays or
 * as an edit of one existing booking. onCreate reads the day, the coach item and an optional
 * booking from the intent, then posts reserve.confirmCoach. The reply sets the slot step and
 * business hours, which getTimeArray turns into the grid of start times, and it also fills the
 * course list. Each pick is kept in a field: lastTimeHandleBean for the slot, courseId, puserId
 * from the member screen, cardId and roomId. The book button checks these fields in order, posts
 * reserve.batchCoach, and finishes with RESULT_OK when the reply succeeds.
 */
package com.pritatec.art.module.home.bookCourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ClassRoomBean;
import com.pritatec.art.bean.ConfirmCoachBean;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.bean.SelfReserveDetailBean;
import com.pritatec.art.bean.TimeHandleBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.ViewUtil;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.home.bookCourse.adapter.BookSelfAdapter;
import com.pritatec.art.module.home.courseManager.adapter.ChooseClassRoomActivity;
import com.pritatec.art.module.home.courseManager.course.CourseDetailActivity;
import com.pritatec.art.module.home.report.adapter.AddReserveCardAdapter;
import com.pritatec.art.module.home.report.adapter.CoachCourseAdapter;
import com.pritatec.art.module.home.vip.BookSearchViperActivity;
import com.pritatec.art.utils.AlertHandler;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 批量预约私教
 */
public class BookPrivateAddBatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode flags for STATUS_INDEX: ADD is the default, and EDIT is set when the intent carries a
     * "reserveBean" extra.
     */
    public static final int ADD = 1, EDIT = 2;
    private LinearLayout layoutBox;
    /**
     * Filled in initView from the first seven children of layoutBox, one box per weekday;
     * getWeekStrArray reads their tags.
     */
    private CheckBox[] boxes = new CheckBox[7];
    private RelativeLayout layoutFromStart;
    private TextView tvFromStart;
    private RelativeLayout layoutFromEnd;
    private TextView tvFromEnd;
    private View layoutRemark;
    private TextView tvRemark;
    private TextView tvRoom;
    private RelativeLayout layoutRoom;
    private TextView tvCoach;
    /**
     * recyclerView holds the time slots, recyclerView2 the coach's courses and recyclerView3 the
     * chosen member's cards.
     */
    private RecyclerView recyclerView, recyclerView2, recyclerView3;
    private RelativeLayout layoutCourse, layoutVip, layoutCard;
    private TextView tvCourseName;
    private TextView tvViper;
    private TextView tvCard;
    private TextView tvPeopleNum;
    private TextView tvKoujian;
    private SelfLessonItemBean selfLessonItemBean;
    private BookSelfAdapter mAdapter;
    private String placeOpenTime, placeEndTime;
    /**
     * The one selected time slot; the grid click handler compares it by reference, so it must be
     * the same object as an item in mAdapter's data.
     */
    private TimeHandleBean lastTimeHandleBean;
    private String currentDate;
    /**
     * Non-null only in EDIT mode; it supplies the prefilled values and the planId sent on submit.
     */
    private SelfReserveDetailBean.ReserveListBean reserveListBean;
    String courseId;
    String puserId;
    String cardId;
    String roomId;//教室id
    DatePickDialog dialog;
    ConfirmCoachBean confirmCoachBean;
    /**
     * Replaced by the reply's timeAdjust when that value is non-zero, so it must be set before
     * getTimeArray runs.
     */
    int TimeSplitNum = 15;//时间间隔，时间轴

    CoachCourseAdapter courseAdapter;
    AddReserveCardAdapter cardAdapter;

    /**
     * Compared in initView for the title and in every click handler that blocks course, member and
     * card changes while editing.
     */
    public int STATUS_INDEX = ADD;//默认新增

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_self_batch_lesson);

        // currentDate is sent as reserveDate, and hasTimeGone prefixes it to a slot time.
        currentDate = getIntent().getStringExtra("date");
        selfLessonItemBean = (SelfLessonItemBean) getIntent().getSerializableExtra("bean");

        // A present booking switches the screen to EDIT mode before initView runs, so the title
        // and the prefilled fields match that mode.
        SelfReserveDetailBean.ReserveListBean bean = (SelfReserveDetailBean.ReserveListBean) getIntent().getSerializableExtra("reserveBean");
        if (bean != null) {
            reserveListBean = bean;
            STATUS_INDEX = EDIT;
        }

        initView();

        //修改--回显
        if (STATUS_INDEX == EDIT) {
            // This placeholder holds only the old start time; requestGetCoachPlan later swaps it
            // for the matching grid item.
            lastTimeHandleBean = new TimeHandleBean();
            lastTimeHandleBean.time = reserveListBean.reserveStartTime;

            courseId = reserveListBean.courseId;
            tvCourseName.setText(reserveListBean.courseName);

            puserId = reserveListBean.puserId;
            tvViper.setText(reserveListBean.trueName);

            // While editing, the course and card pickers stay hidden because only the time and the
            // room can change.
            recyclerView2.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.GONE);

            roomId = reserveListBean.roomId;
            tvRoom.setText(reserveListBean.roomName);

            // Builds a card from the booking's stored fields; setCardText shows only cardName in
            // EDIT mode because this card has no validValue, statusStr or overDate.
            ViperBean.CardBean curCard = new ViperBean.CardBean();
            curCard.cardType = reserveListBean.cardType;
            curCard.userCardId = reserveListBean.cardId;
            curCard.cardName = reserveListBean.cardName;
            curCard.feeValue = reserveListBean.feeValue;
            //扣件
            setCardText(curCard);
        }

        // Runs after the EDIT prefill, so the slot match in the reply handler can find
        // lastTimeHandleBean already set.
        requestGetCoachPlan();
    }

    /**
     * Posts the place, day and coach to reserve.confirmCoach; the reply drives the slot grid, the
     * course list and the EDIT highlight. Failures are ignored.
     */
    private void requestGetCoachPlan() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("reserveDate", currentDate);
        map.put("employeId", selfLessonItemBean.employeId);

        NetTools.shared().post(this, "reserve.confirmCoach", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Nothing changes unless retCode is "200" and retData exists.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {

                    // timeAdjust must be an integer string; a value of "0" keeps the current step,
                    // which defaults to 15 minutes.
                    if (response.getJSONObject("retData").getString("timeAdjust") != null) {
                        int split = Integer.valueOf(response.getJSONObject("retData").getString("timeAdjust"));
                        if (split != 0) {
                            TimeSplitNum = split;
                        }
                    }

                    // Business hours are read before getTimeArray, because getStartTime,
                    // getEndTime and isPlaceOpenTime all use placeOpenTime and placeEndTime.
                    placeOpenTime = response.getJSONObject("retData").getJSONObject("dailyBusinessDate").getString("start");
                    placeEndTime = response.getJSONObject("retData").getJSONObject("dailyBusinessDate").getString("end");

                    // The whole retData is also parsed into confirmCoachBean, which holds
                    // courseList, consumeList and leaveList.
                    confirmCoachBean = JSON.parseObject(response.getString("retData"), ConfirmCoachBean.class);
                    // If either business hour is empty, no grid is built and the course list stays
                    // as it was.
                    if (!StringUtil.isEmpty(placeOpenTime) && !StringUtil.isEmpty(placeEndTime)) {
                        ArrayList<TimeHandleBean> timeArray = getTimeArray();

                        mAdapter.setNewData(timeArray);
                        //更新课程列表
                        courseAdapter.setNewData(confirmCoachBean.courseList);
                    }
                    //对应修改时间高亮,此方法需要在time返回时之后
                    if (lastTimeHandleBean != null && STATUS_INDEX == EDIT) {
                        // Finds the grid item whose time string equals the booking's start time.
                        // That item is marked selected and becomes lastTimeHandleBean, so later
                        // clicks can clear it by reference.
                        for (TimeHandleBean time : mAdapter.getData()) {
                            if (time.time.equals(lastTimeHandleBean.time)) {
                                time.isSelected = true;
                                lastTimeHandleBean = time;
                                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(time));
                                // Only the first match is marked selected.
                                return;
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

    /**
     * Builds the slots from the aligned start to the aligned end, stepping by TimeSplitNum. Times
     * outside business hours are tagged with an "-un" suffix and then turned into canSelected
     * false. For example, "09:15-un" becomes time "09:15" and cannot be selected.
     */
    private ArrayList<TimeHandleBean> getTimeArray() {
        ArrayList<String> arr = new ArrayList<String>();
        String first = getStartTime();// 开始时间，取整点
        String end = getEndTime();// 结束时间

        // The first entry is always added, even when it lies outside business hours, in which case
        // it is marked unavailable.
        if (!isPlaceOpenTime(first)) {
            arr.add(first + "-un");//后缀标志不可用
        } else {
            arr.add(first);
        }

        // The loop adds the in-between steps until DateUtil.compareDate(next, end) reports true;
        // the end value is then added once below.
        String next = DateUtil.getNextMinte(first, "HH:mm", TimeSplitNum);
        while (!DateUtil.compareDate(next, end, "HH:mm")) {
            if (!isPlaceOpenTime(next)) {
                arr.add(next + "-un");
            } else {
                arr.add(next);
            }
            next = DateUtil.getNextMinte(next, "HH:mm", TimeSplitNum);
        }

        // When the start and end align to the same time, only one slot is kept, so that value is
        // not listed twice.
        if (!first.equals(end)) {
            if (!isPlaceOpenTime(end)) {
                arr.add(end + "-un");
            } else {
                arr.add(end);
            }
        }
        // The suffix only carries availability while the list is being built; it is taken out of
        // time before the bean is stored.
        ArrayList<TimeHandleBean> timeArray = new ArrayList<TimeHandleBean>();
        for (String str : arr) {
            TimeHandleBean bean = new TimeHandleBean();
            bean.canSelected = !str.contains("-un");
            bean.time = str.replace("-un", "");
            timeArray.add(bean);
        }
        return timeArray;
    }

    //判断时间是否已经过去了
    private boolean hasTimeGone(String time) {
        // Builds a "yyyy-MM-dd HH:mm" string for the slot on currentDate and compares it with
        // DateUtil.getNextDay for offset 0 in the same pattern.
        String curTime = currentDate + " " + time;
        String nextDay = DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0);
        return !DateUtil.compareDate(curTime, nextDay, "yyyy-MM-dd HH:mm");
    }

    //判断是否在营业时间内
    private boolean isPlaceOpenTime(String time) {
        String start = placeOpenTime;
        String end = placeEndTime;
        // Both checks must hold: the time against placeOpenTime, and placeEndTime against the
        // time. The same argument order is used in getTimeArray.
        if (DateUtil.compareDate(time, start, "HH:mm") && DateUtil.compareDate(end, time, "HH:mm")) {
            return true;
        }
        return false;
    }

    //判断这个时间是否有预约
    private boolean curTimeHasBook(String time) {
        // A null or empty consumeList means no booking overlaps, so every time returns false;
        // confirmCoachBean must already be loaded.
        if (confirmCoachBean.consumeList == null || confirmCoachBean.consumeList.isEmpty()) {
            return false;
        }
        for (ConfirmCoachBean.ConsumeListBean bean : confirmCoachBean.consumeList) {

            // A time counts as booked when compareDate passes against an entry's startTime and
            // fails against its endTime. The first matching entry ends the scan.
            if (DateUtil.compareDate(time, bean.startTime, "HH:mm")
                    && !DateUtil.compareDate(time, bean.endTime, "HH:mm")) {
                return true;
            }
        }

        return false;
    }

    //判断这个时间是否有请假
    private boolean curTimeHasLeave(String time) {
        // Same interval test as curTimeHasBook, run over leaveList; a null or empty list gives
        // false.
        if (confirmCoachBean.leaveList == null || confirmCoachBean.leaveList.isEmpty()) {
            return false;
        }
        for (ConfirmCoachBean.LeaveListBean bean : confirmCoachBean.leaveList) {

            if (DateUtil.compareDate(time, bean.startTime, "HH:mm")
                    && !DateUtil.compareDate(time, bean.endTime, "HH:mm")) {
                return true;
            }
        }

        return false;
    }

    //获取开始时间，取整点
    private String getStartTime() {
        // Aligns the opening time to the step grid that starts on the whole hour. For example,
        // "08:20" splits to hour "08" and first "08:00", then moves forward one step at a time
        // until the opening time lies between first and next.
        String start = placeOpenTime;
        String hour = start.split(":")[0];
        String first = hour + ":00";
        // An opening time already on the whole hour, such as "09:00", is returned unchanged.
        if (start.equals(first)) return start;

        String next = DateUtil.getNextMinte(first, "HH:mm", TimeSplitNum);
        while (true) {
            // If a step wraps to "00:00", that value is returned, which ends the loop at the end
            // of the day.
            if (next.equals("00:00")) return next;

            // Returns the step boundary just after the opening time, so the first slot is never
            // earlier than opening.
            if (DateUtil.compareDate(start, first, "HH:mm") && DateUtil.compareDate(next, start, "HH:mm")) {
                return next;
            }
            first = DateUtil.getNextMinte(first, "HH:mm", TimeSplitNum);
            next = DateUtil.getNextMinte(first, "HH:mm", TimeSplitNum);
        }
    }

    //获取结束时间，取整点
    private String getEndTime() {
        // Aligns the closing time down to the last step boundary at or before it, starting from
        // its whole hour.
        String end = placeEndTime;
        String hour = end.split(":")[0];
        String first = hour + ":00";
        if (end.equals(first)) return end;
        String next = DateUtil.getNextMinte(first, "HH:mm", TimeSplitNum);
        // A step that wraps to "00:00" is treated as "24:00", so the comparison with a late
        // closing time still sees it as the end of the day.
        if (next.equals("00:00")) {
            next = "24:00";
        }
        while (true) {
            // Returns the lower boundary first of the step that contains the closing time, so the
            // last slot does not go past closing.
            if (DateUtil.compareDate(end, first, "HH:mm") && !DateUtil.compareDate(end, next, "HH:mm")) {
                return first;
            }
            first = DateUtil.getNextMinte(first, "HH:mm", TimeSplitNum);
            next = DateUtil.getNextMinte(first, "HH:mm", TimeSplitNum);
            if (next.equals("00:00")) {
                next = "24:00";
            }
        }
    }

    /**
     * Finds the views and wires the click handlers. It also builds the three lists: the 5-column
     * time grid with single selection, the course list and the card list.
     */
    private void initView() {
        initTitleLayout(STATUS_INDEX == ADD ? "批量预约私教" : "编辑预约");

        layoutRoom = (RelativeLayout) findViewById(R.id.layout_room);
        layoutFromStart = (RelativeLayout) findViewById(R.id.layout_from_start);
        layoutFromStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument "0" picks the range start date and "1" picks the end date;
                // showTimeSelectior stores it in timeType.
                showTimeSelectior("0");
            }
        });
        tvFromStart = (TextView) findViewById(R.id.tv_from_start);
        layoutFromEnd = (RelativeLayout) findViewById(R.id.layout_from_end);
        layoutFromEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectior("1");
            }
        });
        tvFromEnd = (TextView) findViewById(R.id.tv_from_end);
        layoutBox = (LinearLayout) findViewById(R.id.layout_box);
        // Assumes layoutBox has at least seven CheckBox children in weekday order.
        for (int i = 0; i < 7; i++) {
            boxes[i] = (CheckBox) layoutBox.getChildAt(i);
            ViewUtil.setTopBtnImg(boxes[i], 0, 10, 12, 22);
            boxes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box, so an empty result means the last
                    // checked day was just cleared. Only a message is shown; the box stays
                    // unchecked and submit rejects an empty week later.
                    if (getWeekStrArray().isEmpty()) {
                        CheckBox box = (CheckBox) v;
                        showMsg("至少选择一天");
                    }
                }
            });
        }

        tvRoom = (TextView) findViewById(R.id.tv_room);
        layoutRoom.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvCoach = (TextView) findViewById(R.id.tv_coach);
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        layoutCourse = (RelativeLayout) findViewById(R.id.layout_course);
        layoutCourse.setOnClickListener(this);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        tvViper = (TextView) findViewById(R.id.tv_viper);
        layoutVip = (RelativeLayout) findViewById(R.id.layout_vip);
        layoutVip.setOnClickListener(this);
        tvCard = (TextView) findViewById(R.id.tv_card);
        layoutCard = (RelativeLayout) findViewById(R.id.layout_card);
        layoutCard.setOnClickListener(this);
        tvPeopleNum = (TextView) findViewById(R.id.tv_people_num);
        tvKoujian = (TextView) findViewById(R.id.tv_koujian);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        layoutRemark = findViewById(R.id.layout_remark);
        layoutRemark.setOnClickListener(this);
        findViewById(R.id.btn_book).setOnClickListener(this);

        // Five columns with every item taking one span, so slots wrap five to a row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        mAdapter = new BookSelfAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TimeHandleBean bean = mAdapter.getData().get(position);
                // Clicking the slot that is already selected does nothing. Otherwise the new slot
                // is marked, the old one is cleared, and the new bean becomes lastTimeHandleBean.
                if (lastTimeHandleBean != null && lastTimeHandleBean == bean) {
                    return;
                }
                bean.isSelected = true;
                mAdapter.notifyItemChanged(position);
                if (lastTimeHandleBean != null) {
                    lastTimeHandleBean.isSelected = false;
                    mAdapter.notifyItemChanged(mAdapter.getData().indexOf(lastTimeHandleBean));
                }
                lastTimeHandleBean = bean;
            }
        });

        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CoachCourseAdapter();
        courseAdapter.bindToRecyclerView(recyclerView2);

        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A course can only be picked after a start slot, because the time check below
                // needs lastTimeHandleBean.time.
                if (lastTimeHandleBean == null) {
                    showMsg("请选择预约开始时间");
                    return;
                }
                ConfirmCoachBean.CourseListBean bean = courseAdapter.getData().get(position);
                // courseHaveEnoughTime returns true for any input, so this check never stops a
                // pick.
                if (!courseHaveEnoughTime(bean.lessonTime, lastTimeHandleBean.time)) {
                    showMsg("上课时间不足，请更改预约时间");
                    return;
                }

                // A new course clears the member and the card, since the member screen searches by
                // courseId and the cards it returns belong to the earlier course.
                courseId = bean.courseId;
                tvCourseName.setText(bean.courseName);
                recyclerView2.setVisibility(View.GONE);
                //重置会员卡
                resetCardData();
            }
        });

        recyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));

        cardAdapter = new AddReserveCardAdapter();
        cardAdapter.bindToRecyclerView(recyclerView3);

        //添加会员卡点击事件
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cards with isReserve "0" cannot be chosen. The user is offered the course detail
                // page, which lists the card types this course accepts.
                ViperBean.CardBean curCard = cardAdapter.getData().get(position);
                if (curCard.isReserve.equals("0")) {
                    showCancelAlert("提示", "此卡无法预约，是否查看" + tvCourseName.getText().toString() + "可约卡种类", new AlertHandler() {
                        @Override
                        public void success() {
                            jumpCourseDetail();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    return;
                }
                //扣件
                setCardText(curCard);
            }
        });

        //教练信息
        tvCoach.setText(selfLessonItemBean.coachTrueName);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView3.setNestedScrollingEnabled(false);
    }

    /**
     * Collects the tag of each checked box in child order; the result is sent as weekRange and
     * also tells whether any day is checked.
     */
    private ArrayList<String> getWeekStrArray() {
        ArrayList<String> arr = new ArrayList<String>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                arr.add((String) box.getTag());
            }
        }
        return arr;
    }

    /**
     * Holds which date field the shared dialog fills; it is read when onSure runs, not when the
     * listener is created.
     */
    String timeType = "0";

    //type:0,1
    private void showTimeSelectior(String type) {

        timeType = type;
        // One dialog is built on first use and reused, with a year-month-day picker starting from
        // the date DateUtil.getNextDay gives for offset 0.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年份限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            //设置上下年份限制
            dialog.setYearLimt(100);
            //设置初始值
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd", 0)));
        }
        // The sure listener is set again on every show, and it writes the chosen date as
        // "yyyy-MM-dd" into the start or end field based on timeType.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (timeType.equals("0")) {
                    tvFromStart.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                } else {
                    tvFromEnd.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            }
        });
        dialog.show();
    }

    //跳到课程详情
    void jumpCourseDetail() {
        // Opens the course detail page for the current courseId; it is called from the alert shown
        // for a card that cannot be booked.
        Intent intent = new Intent(BookPrivateAddBatchActivity.this, CourseDetailActivity.class);
        intent.putExtra("id", courseId);
        pushNext(intent);
    }

    /**
     * Clears the course, member and card together, shows the course list again and hides the card
     * list.
     */
    private void resetAllData() {
        cardId = null;
        puserId = null;
        courseId = null;
        tvCourseName.setText("请选择");
        tvViper.setText("请选择");
        tvCard.setText("请选择");
        tvKoujian.setText("无");
        recyclerView2.setVisibility(View.VISIBLE);
        recyclerView3.setVisibility(View.GONE);
    }

    /**
     * Clears the member and card choices but keeps the course, and hides the card list.
     */
    private void resetCardData() {
        cardId = null;
        puserId = null;
        tvViper.setText("请选择");
        tvCard.setText("请选择");
        tvKoujian.setText("无");
        recyclerView3.setVisibility(View.GONE);
    }

    /**
     * Stores the card id and builds two texts from cardType. Type "1" counts visits and type "3"
     * counts money; any other type leaves both texts empty. For example, type "1" with validValue
     * 10 and feeValue 1 gives "10次/" and a deduction of "1次".
     */
    private void setCardText(ViperBean.CardBean curCard) {
        cardId = curCard.userCardId;

        String People_Card_infoStr = "", Card_G_A_DStr = "";

        if (curCard.cardType.equals("1")) {
            People_Card_infoStr = curCard.validValue + "次/";
            Card_G_A_DStr = curCard.feeValue + "次";
        } else if (curCard.cardType.equals("3")) {
            People_Card_infoStr = curCard.validValue + "元/";
            Card_G_A_DStr = curCard.feeValue + "元";
        }

        // ADD mode shows name, status, remaining value and expiry. EDIT mode shows only the name,
        // because the card built in onCreate lacks the other fields.
        if (STATUS_INDEX == EDIT) {
            tvCard.setText(curCard.cardName);
        } else {
            String Card_infoStr = curCard.cardName + "(" + curCard.statusStr + ")/" + People_Card_infoStr + curCard.overDate;
            tvCard.setText(Card_infoStr);
        }

        // Picking a card always closes the card list.
        tvKoujian.setText(Card_G_A_DStr);
        recyclerView3.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Result request codes are 10 for the member, 11 for the remark and 12 for the room;
        // onActivityResult handles each one.
        switch (v.getId()) {
            case R.id.layout_room:
                // The room can change in both modes, so there is no EDIT check here.
                startActivityForResult(new Intent(this, ChooseClassRoomActivity.class), 12);
                break;
            case R.id.layout_course:
                // In EDIT mode the course, member and card cannot change; only the time and the
                // room can.
                if (STATUS_INDEX == EDIT) {
                    showMsg("只支持修改时间与教室");
                    return;
                }
                if (StringUtil.isEmpty(courseId)) {
                    showMsg("请选择课程");
                    return;
                }
                // The course list only toggles once a course is already set.
                recyclerView2.setVisibility(recyclerView2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.layout_vip:
                if (STATUS_INDEX == EDIT) {
                    showMsg("只支持修改时间与教室");
                    return;
                }
                if (StringUtil.isEmpty(courseId)) {
                    showMsg("请选择课程");
                    return;
                }
                // The member search gets courseId, and its result under code 10 brings back that
                // member's cards for this course.
                Intent intent = new Intent(this, BookSearchViperActivity.class);
                intent.putExtra("courseId", courseId);
                pushNextWithResult(intent, 10);
                break;
            case R.id.layout_card:
                if (STATUS_INDEX == EDIT) {
                    showMsg("只支持修改时间与教室");
                    return;
                }
                if (StringUtil.isEmpty(puserId)) {
                    showMsg("请选择访客或会员");
                    return;
                }

                // The card list only toggles after a member is chosen, because its data comes from
                // the member result.
                recyclerView3.setVisibility(recyclerView3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_book://预约
                requestAddCoachPlan();
                break;
            case R.id.layout_remark:
                Intent remarkIntent = new Intent(this, InputActivity.class);
                remarkIntent.putExtra("title", "备注");
                remarkIntent.putExtra("content", tvRemark.getText().toString());
                pushNextWithResult(remarkIntent, 11);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing; data is read only when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11://本节备注
                    String remark = data.getStringExtra("inputStr");
                    tvRemark.setText(remark);
                    break;
                case 10://预约私教选择会員回调
                    // A new member always clears the chosen card, so a card must be picked again
                    // for this member.
                    ViperBean bean = (ViperBean) data.getSerializableExtra("ViperBean");
                    puserId = bean.puserId;
                    cardId = "";
                    tvCard.setText("");
                    tvCard.setHint("请选择");
                    tvViper.setText(bean.trueName);

                    // 只有一张卡时自动带入
                    if (bean.cardList != null && bean.cardList.size() > 0) {

                        // With exactly one card, it is chosen at once. The list is still filled
                        // and then shown again below, because setCardText hides it.
                        if (bean.cardList.size() == 1) {
                            setCardText(bean.cardList.get(0));
                        }
                        cardAdapter.setNewData(bean.cardList);
                        recyclerView3.setVisibility(View.VISIBLE);
                    } else {
                        // With no usable card, the card field shows a message instead of a card,
                        // the list is emptied and cardId stays empty, so submit is refused.
                        tvCard.setText("无适用此课程的卡");
                        cardAdapter.setNewData(new ArrayList<ViperBean.CardBean>());
                    }
                    break;
                case 12:
                    // Only the room name and id are kept from the returned room.
                    ClassRoomBean roomBean = (ClassRoomBean) data.getSerializableExtra("classRoomBean");
                    tvRoom.setText(roomBean.roomName);
                    roomId = roomBean.id;
                    break;
            }
        }
    }

    private void requestAddCoachPlan() {
        // The checks run in order: start date, end date, weekdays, course, member and card. The
        // first one that fails shows its message and stops the request.
        if (StringUtil.isEmpty(tvFromStart.getText().toString())) {
            showMsg("请选择开始时间");
            return;
        }
        if (StringUtil.isEmpty(tvFromEnd.getText().toString())) {
            showMsg("请选择结束时间");
            return;
        }
        if (getWeekStrArray().size() == 0) {
            showMsg("请选择星期几");
            return;
        }
        if (StringUtil.isEmpty(courseId)) {
            showMsg("请选择课程");
            return;
        }
        if (StringUtil.isEmpty(puserId)) {
            showMsg("请选择会员");
            return;
        }
        if (StringUtil.isEmpty(cardId)) {
            showMsg("请选择会员卡");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The weekday tags go out as a JSON array string; for example, checked tags "1" and "3"
        // become ["1","3"].
        map.put("weekRange", JSONArray.parseArray(JSON.toJSONString(getWeekStrArray())).toJSONString());
        map.put("employeId", selfLessonItemBean.employeId);
        map.put("courseId", courseId);
        map.put("puserId", puserId);
        map.put("userCardId", cardId);
        // roomId is sent as it stands; in ADD mode it is only set once a room has been picked.
        map.put("roomId", roomId);
        if (STATUS_INDEX == EDIT) {
            // planId identifies the booking being edited, so it is changed and not booked again.
            map.put("planId", reserveListBean.planId);
        }
        // Each booking is for one person, and the remark is sent as shown.
        map.put("peopleNum", "1");
        map.put("remark", tvRemark.getText().toString());

        map.put("startDate", tvFromStart.getText().toString());
        map.put("endDate", tvFromEnd.getText().toString());
        // The chosen slot's time is the start time used for every booking date in the range.
        map.put("reserveHourMin", lastTimeHandleBean.time);
        NetTools.shared().post(this, "reserve.batchCoach", map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // On success the screen finishes with RESULT_OK for the caller's onActivityResult.
                // Any other reply or a failure leaves the screen open.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    //判断是否有足够的上课时间，当前不做限制
    private boolean courseHaveEnoughTime(String leftTimeStr, String start) {
        // Both arguments are ignored.
        return true;
    }
}
