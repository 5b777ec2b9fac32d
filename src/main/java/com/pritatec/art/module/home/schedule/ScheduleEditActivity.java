/*
 * Screen for creating or editing a group-class schedule. A "scheduleBean" extra switches it to
 * edit mode and fills the form through bindView; without it a new ScheduleBean is made and start
 * times are collected as TimeItemBean rows in the RecyclerView. Child screens opened with
 * startActivityForResult return the course, coach, room, color and extra settings, and
 * onActivityResult writes them into the shared scheduleBean field. On save, getParamsData checks
 * the form and builds the request map. handleSchedule then posts it to place.addSchedule when
 * planId is empty, or to place.editSchedule once the user picks in a popup whether the change
 * covers only this class or later weekly ones too.
 */
package com.pritatec.art.module.home.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ClassRoomBean;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.bean.TimeItemBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.MTextView;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.customview.StarLayout;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.courseManager.adapter.ChooseClassRoomActivity;
import com.pritatec.art.module.home.courseManager.adapter.TimeItemAdapter;
import com.pritatec.art.module.home.courseManager.course.CoachListActivity;
import com.pritatec.art.module.home.courseManager.course.CourseColorsActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.pritatec.art.wheelpicker.WheelPicker;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排课编辑页
 */

public class ScheduleEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the coach picker. onActivityResult handles it together with request code
     * 11, and both read a StaffBean from the "coachBean" extra.
     */
    public static final int REQUEST_COACH = 14;
    private RecyclerView mRecyclerView;
    private TimeItemAdapter mAdapter;
    private MRelativeLayout layoutChooseRoom,layoutChooseCoach;
    private TextView tvCourseDate, tvCourseTime;
    private TextView tvCourseType, tvCourseName;
    private EditText edTimeLong, tvPeopleCount;
    private RelativeLayout layoutChooseCourse;
    private MRelativeLayout layoutChooseColor,layoutQueue;
    private StarLayout layoutStar;
    private View viewColor;
    private TextView tvCoach, tvRoom;
    /**
     * Form state sent to the server. In edit mode it is the bean passed in the intent, otherwise a
     * new empty bean; onActivityResult writes the chosen course, coach, room, color and extra
     * settings into it.
     */
    private ScheduleBean scheduleBean;
    //开课人数限制
    private EditText edPeopleLimitNum, edPeopleLimitCancel;
    private TextView tvPeopleLimit;
    private View limitCancelLayout, limitPeopleLayout;
    private RelativeLayout layoutCourseType;
    ArrayList<String> courseTypeList;
    /**
     * Coach list of the selected course, refilled from the CourseBean returned by the course
     * picker or by getCourseCoach. It is cleared before each refill, so entries never pile up
     * across selections.
     */
    private ArrayList courseCoachArr = new ArrayList<>();
    private ImageView imgArrowCourseType;//只有新增课程才可以修改课程类型
    private PickerWindow courseTypePicker;
    /**
     * Start time parts as two-digit strings. bindView seeds them from scheduleStartTime, the wheel
     * pickers change them, and the start time popup joins them back as "hour:min" on confirm.
     */
    String hour, min;
    //编辑单排
    private EasyPopup editWindow,startTimeWindow;
    private TextView onlySelfText,everyWeekText,cancelText;
    private MTextView btnAddTime, tvCancelCourse;
    /**
     * Sent as isOnlySelf only when editing; editListener sets it to "1" or "2" just before it
     * calls handleSchedule.
     */
    private String isOnlySelf = "1";//修改本次  2.修改本次及以后所有的该次排课

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_edit);
        initView();
        // Whether this extra is present decides between edit mode and add mode for the whole
        // screen, and through planId for every save and button action later.
        scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("scheduleBean");
        if (scheduleBean != null) {//编辑排课
            initTitleAndRightText("编辑团课排课", "保存");
            bindView(scheduleBean);
            btnAddTime.setText("删除此排课");
            // The stop-class button is shown only when the schedule has a date and
            // DateUtil.isSmall returns false when it compares that date with today's date string.
            if (!StringUtil.isEmpty(scheduleBean.scheduleDate) && !DateUtil.isSmall(scheduleBean.scheduleDate, DateUtil.getNowDateStr())) {
                tvCancelCourse.setVisibility(View.VISIBLE);
            }
            btnAddTime.setTextColor(Color.parseColor("#FF5722"));
            // The course type of an existing schedule cannot be changed here, so the arrow is
            // hidden and the type row stops responding to clicks.
            findViewById(R.id.img_arrow_course_type).setVisibility(View.GONE);
            layoutCourseType.setClickable(false);
            //团课小课
            tvCourseType.setText(scheduleBean.courseType.equals("3") ? MyApplication.courseNameSmall : MyApplication.courseNamePublic);
            // Loads the course's coach list from the server, since the edit bean is filled from
            // the intent and not from the course picker.
            getCourseCoach(scheduleBean.courseId);
            // The start-time row gets its click listener only in edit mode; in add mode times come
            // from the date picker rows instead.
            findViewById(R.id.layout_startlesson_time).setOnClickListener(this);

            // Type "4" schedules hide the course type, room, capacity, people limit, queue and
            // stop-class controls.
            if(scheduleBean.courseType.equals("4")){
                layoutCourseType.setVisibility(View.GONE);
                layoutChooseRoom.setVisibility(View.GONE);
                findViewById(R.id.layout_people_count).setVisibility(View.GONE);
                findViewById(R.id.layout_limit).setVisibility(View.GONE);
                findViewById(R.id.layout_queue).setVisibility(View.GONE);
                tvCancelCourse.setVisibility(View.GONE);
            }

        } else {
            // A new bean lets later code write fields without checking scheduleBean for null; its
            // planId stays empty, which marks add mode for saving and for the add-time button.
            scheduleBean = new ScheduleBean();
            initTitleAndRightText("新增团课排课", "保存");
            // Add mode has no single course date; each added time row carries its own date.
            findViewById(R.id.layout_course_date).setVisibility(View.GONE);
            // Difficulty stars start at 3 until a course is picked; onActivityResult then resets
            // them from the course's difficulty.
            layoutStar.initSingelModel(3);
        }

    }

    private void initView() {
        layoutQueue = (MRelativeLayout) findViewById(R.id.layout_queue);
        layoutQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQueue();
            }
        });
        tvCancelCourse = (MTextView) findViewById(R.id.tv_cancel_course);
        tvCancelCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before stopping; only the positive button calls
                // requestStopCourse, and the negative button just closes the dialog.
                new CircleDialog.Builder()
                        .setTitle("是否停课？")
                        .setWidth(0.7f)
                        .setText("停课会将已约会员取消，课程变为已取消状态").setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestStopCourse();
                            }
                        })
                        .show(getSupportFragmentManager());

            }
        });

        layoutCourseType = (RelativeLayout) findViewById(R.id.layout_course_type);
        layoutCourseType.setOnClickListener(this);
        imgArrowCourseType = (ImageView) findViewById(R.id.img_arrow_course_type);
        tvCourseType = (TextView) findViewById(R.id.tv_course_type);
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        layoutChooseCourse = (RelativeLayout) findViewById(R.id.layout_choose_course);
        tvCoach = (TextView) findViewById(R.id.tv_coach);
        layoutChooseCoach = (MRelativeLayout) findViewById(R.id.layout_choose_coach);
        layoutChooseCoach.setOnClickListener(this);

        edTimeLong = (EditText) findViewById(R.id.ed_time_long);
        tvRoom = (TextView) findViewById(R.id.tv_room);
        layoutChooseRoom = (MRelativeLayout) findViewById(R.id.layout_choose_room);
        layoutChooseRoom.setOnClickListener(this);
        tvPeopleCount = (EditText) findViewById(R.id.tv_people_count);
        viewColor = findViewById(R.id.view_color);
        layoutChooseColor = (MRelativeLayout) findViewById(R.id.layout_choose_color);
        layoutChooseColor.setOnClickListener(this);
        layoutStar = (StarLayout) findViewById(R.id.layout_star);
        tvPeopleLimit = (TextView) findViewById(R.id.tv_people_limit);
        btnAddTime = (MTextView) findViewById(R.id.btn_add_time);
        btnAddTime.setOnClickListener(this);
        //适配器
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mAdapter = new TimeItemAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Starts with an empty list, so getData is non-null for the size checks and for the
        // add-mode check in getParamsData.
        mAdapter.setNewData(new ArrayList<>());
        // A child click on any row removes that row; when the last row goes, the button label goes
        // back to the initial add text.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.remove(position);
                if (mAdapter.getData().size() == 0) {
                    btnAddTime.setText("+添加上课时间");
                }
            }
        });

        tvCourseDate = (TextView) findViewById(R.id.tv_course_date);
        tvCourseTime = (TextView) findViewById(R.id.tv_course_time);

        findViewById(R.id.layout_limit).setOnClickListener(this);
        limitCancelLayout = findViewById(R.id.layout_canceltime_limit);
        limitPeopleLayout = findViewById(R.id.layout_people_limit);
        edPeopleLimitNum = (EditText) findViewById(R.id.ed_people_limit);
        edPeopleLimitCancel = (EditText) findViewById(R.id.ed_cancel_time_limit);
    }

    /**
     * Opens the extra settings only for VIP shops and only after a course is chosen. The whole
     * scheduleBean is passed, and result code 101 copies four fields back.
     */
    private void openQueue(){
        if(!MyApplication.isVipShop()){
            MyApplication.app.showVipMsg("排课_自定义设置");
            return;
        }
        if(StringUtil.isEmpty(scheduleBean.courseId)){
            showMsg("请先选择课程");
            return;
        }
        Intent intent = new Intent(ScheduleEditActivity.this, ScheduleDetailMoreActivity.class);
        intent.putExtra("bean", scheduleBean);
        startActivityForResult(intent, 101);

    }

    @Override
    protected void onRightTextClick(View rightText) {
        super.onRightTextClick(rightText);
        // An empty planId means a new schedule, which is saved at once; an existing one first
        // needs the user to choose the scope of the change.
        if (StringUtil.isEmpty(scheduleBean.planId)) {
            handleSchedule();
        } else {
            showEditWindow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_course_type:
                showCourseTypePicker();
                break;
            case R.id.layout_choose_course:
                // The course picker needs a course type first; type "1" is passed as isPublic true
                // and any other type as false.
                if (StringUtil.isEmpty(scheduleBean.courseType)) {
                    showMsg("请选择课程类型");
                    return;
                }

                Intent intent = new Intent(ScheduleEditActivity.this, ChooseCourseNameActivity.class);
                intent.putExtra("isPublic", scheduleBean.courseType.equals("1"));
                startActivityForResult(intent, 10);
                break;
            case R.id.layout_choose_coach:
                // A coach can only be picked after a course has set scheduleBean.courseId.
                if (StringUtil.isEmpty(scheduleBean.courseId)) {
                    showMsg("请先选择课程");
                    return;
                }
                intent = new Intent(ScheduleEditActivity.this, CoachListActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("isRequestCoach", true);
                startActivityForResult(intent, REQUEST_COACH);
                break;
            case R.id.layout_choose_room:
                intent = new Intent(ScheduleEditActivity.this, ChooseClassRoomActivity.class);
                startActivityForResult(intent, 12);
                break;
            case R.id.layout_choose_color:
                intent = new Intent(this, CourseColorsActivity.class);
                startActivityForResult(intent, 13);
                break;
            case R.id.layout_limit:
                this.showType();
                break;
            case R.id.layout_startlesson_time:
                showStartTimeWindow();
                break;
            case R.id.btn_add_time:
                // The same button adds times in add mode and deletes the schedule in edit mode,
                // where onCreate relabels it.
                if (StringUtil.isEmpty(scheduleBean.planId)) {//单个排课
                    // A duration is required before picking times because addTimeItem computes
                    // each end time from it.
                    if (StringUtil.isEmpty(edTimeLong.getText().toString())) {
                        showMsg("请输入课程时长");
                        return;
                    }
                    showTimeSelectior();
                } else {//编辑单个排课
                    new CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7f)
                            .setText("删除此排课？")
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    removeCourse();
                                }
                            }).setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }

                break;
            default:
                break;
        }
    }

    private void showCourseTypePicker() {
        // The picker and its two labels are built once and then reused on later opens.
        if (courseTypePicker == null) {
            courseTypeList = new ArrayList<>();
            courseTypeList.add(MyApplication.courseNamePublic);
            courseTypeList.add(MyApplication.courseNameSmall);
            courseTypePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    tvCourseType.setText(text);
                    // Maps the chosen label back to a type code: the public label gives "1" and
                    // the other label gives "3".
                    scheduleBean.courseType = (text.equals(MyApplication.courseNamePublic)) ? "1" : "3";
                }
            });
        }
        courseTypePicker.showData(courseTypeList);
    }

    DatePickDialog dialog;

    private void showTimeSelectior() {
        // The dialog is built once, so its settings and sure-listener are set up only on the first
        // tap.
        if (dialog == null) {
            dialog = new DatePickDialog(ScheduleEditActivity.this);
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMDHM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setOnChangeLisener(null);
            // The earliest selectable date is the string DateUtil.getNextDay returns for an offset
            // of 0, parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    addTimeItem(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                    // After a successful add the list is non-empty, so the button switches to the
                    // continue-adding label.
                    if (mAdapter.getData().size() > 0) {
                        btnAddTime.setText("继续添加 >>>");
                    }

                }
            });
        }
        dialog.show();
    }

    /**
     * @param time 2021-01-06 09:00
     */
    private void addTimeItem(String time) {
        // Splits at the space: "2021-01-06 09:00" gives date "2021-01-06" and start time "09:00".
        String[] ss = time.split(" ");
        TimeItemBean bean = new TimeItemBean();
        bean.placeId = MyApplication.getPlaceId();
        bean.scheduleDate = ss[0];
        bean.scheduleStartTime = ss[1];
        // End time comes from getNextMinte with the duration text parsed by StringUtil.toInt; for
        // example, duration "45" calls getNextMinte("09:00", "HH:mm", 45). The duration is read
        // when the row is added, so changing it later does not update existing rows.
        bean.scheduleEndTime = DateUtil.getNextMinte(ss[1], "HH:mm", StringUtil.toInt(edTimeLong.getText().toString()));
        mAdapter.addData(bean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are processed; any other result leaves the form as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10://选课
                CourseBean bean = (CourseBean) intent.getSerializableExtra("bean");
                scheduleBean.courseId = bean.id;
                // Picking a course replaces the coach list and clears the chosen coach and
                // employeId, so getParamsData rejects saving until a coach is picked again.
                courseCoachArr.clear();
                courseCoachArr.addAll(bean.coachList);
                tvCourseName.setText(bean.courseName);
                layoutStar.initSingelModel(StringUtil.toInt(bean.courseDifficult));
                tvPeopleCount.setText(bean.peopleNum);
                tvCoach.setText("");
                scheduleBean.employeId = "";

                edTimeLong.setText(bean.lessonTime);
                try {
                    // The bean keeps the color exactly as received, and only the display copy gets
                    // a "#" prefix, for example "FF5722" becomes "#FF5722". A parse failure is
                    // swallowed and leaves the swatch unchanged.
                    scheduleBean.courseColor = bean.courseColor;
                    if (!bean.courseColor.contains("#")) {
                        bean.courseColor = "#" + bean.courseColor;
                    }
                    viewColor.setBackgroundColor(Color.parseColor(bean.courseColor));
                } catch (Exception e) {
                }
                // Option "1" shows the limit fields and labels; the label text set here is what
                // getParamsData later checks to decide which limit values it sends.
                tvPeopleLimit.setText(bean.peopleLimitOption.equals("1") ? "限制" : "不限制");

                limitCancelLayout.setVisibility(bean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
                limitPeopleLayout.setVisibility(bean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
                edPeopleLimitNum.setText(bean.peopleLimitNum);
                edPeopleLimitCancel.setText(bean.peopleLimitCancel);


                break;
            case REQUEST_COACH://选择教练
            case 11:
                StaffBean staffBean = (StaffBean) intent.getSerializableExtra("coachBean");
                scheduleBean.employeId = staffBean.employeId;
                tvCoach.setText(staffBean.trueName);
                break;
            case 12:
                ClassRoomBean classRoomBean = (ClassRoomBean) intent.getSerializableExtra("classRoomBean");
                tvRoom.setText(classRoomBean.roomName);
                scheduleBean.roomId = classRoomBean.id;
                break;
            case 13:
                scheduleBean.courseColor = intent.getStringExtra("color");
                // The picked color is stored without "#" and gets the prefix only for parsing the
                // swatch color.
                this.viewColor.setBackgroundColor(Color.parseColor("#" + scheduleBean.courseColor));
                break;
            case 101:
                // Only the label, queue flag, early-attend minutes and latest-cancel minutes are
                // merged back from the returned copy; other fields of that copy are ignored.
                ScheduleBean bean1 = (ScheduleBean) intent.getSerializableExtra("bean");
                this.scheduleBean.labelId = bean1.labelId;
                this.scheduleBean.isLineup = bean1.isLineup;//是否开启排队
                this.scheduleBean.earlyAttendClassMinute=bean1.earlyAttendClassMinute;
                this.scheduleBean.cancelLatestMinute=bean1.cancelLatestMinute;
                break;
        }
    }

    //查询教练
    private void getCourseCoach(String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("courseId", courseId);
        // The response only refreshes courseCoachArr; a failure is ignored and leaves the list as
        // it was.
        NetTools.shared().post(this, "course.getCourseDetail", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A response counts as success only when retCode is "200" and a retData key is
                // present.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    CourseBean bean = JSON.parseObject(response.getString("retData"), CourseBean.class);
                    courseCoachArr.clear();
                    courseCoachArr.addAll(bean.coachList);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    private Map<String, String> getParamsData() {
        // Checks run in order: course, coach, duration, capacity, limit fields, then time rows in
        // add mode. The first failure shows a message and returns null, which handleSchedule
        // treats as "do not send".
        if (StringUtil.isEmpty(scheduleBean.courseId)) {
            showMsg("请选择课程");
            return null;
        }
        if (StringUtil.isEmpty(scheduleBean.employeId)) {
            showMsg("请选择教练");
            return null;
        }
        scheduleBean.lessonTime = edTimeLong.getText().toString();
        if (StringUtil.isEmpty(scheduleBean.lessonTime)) {
            showMsg("请输入课程时长");
            return null;
        }

        scheduleBean.peopleNum = tvPeopleCount.getText().toString();
        if (StringUtil.isEmpty(scheduleBean.peopleNum)) {
            showMsg("请输入容纳人数");
            return null;
        }
        //0  不限制   1限制
        Map<String, String> map = new HashMap<>();
        // Compares the label text: "不限制" sends only option "0"; any other label needs both limit
        // numbers and sends option "1" with them.
        if (tvPeopleLimit.getText().equals("不限制")) {
            map.put("peopleLimitOption", "0");
        } else {
            String peopleLimitNum = edPeopleLimitNum.getText().toString();
            if (StringUtil.isEmpty(peopleLimitNum)) {
                showMsg("请输入预约人数到几人开课");
                return null;
            }
            String peopleLimitCancel = edPeopleLimitCancel.getText().toString();
            if (StringUtil.isEmpty(peopleLimitCancel)) {
                showMsg("请输入人数不足提前多久取消");
                return null;
            }
            map.put("peopleLimitOption", "1");
            map.put("peopleLimitNum", peopleLimitNum);
            map.put("peopleLimitCancel", peopleLimitCancel);
        }
        // Edit mode sends planId, the scope flag and the start time label; add mode sends every
        // adapter row as one JSON array under scheduleData.
        if (!StringUtil.isEmpty(scheduleBean.planId)) {//编辑排课
            map.put("planId", scheduleBean.planId);
            map.put("isOnlySelf", isOnlySelf);
            // tvCourseTime holds the start time in "HH:mm" form, set by bindView and by the start
            // time popup.
            map.put("scheduleStartTime", tvCourseTime.getText().toString());
        } else {//新增排课
            List<TimeItemBean> timeItemBeans = mAdapter.getData();
            if (timeItemBeans == null || timeItemBeans.isEmpty()) {
                showMsg("请添加上课时间");
                return null;
            }
            map.put("scheduleData", JSON.toJSONString(timeItemBeans));
        }
        map.put("placeId", MyApplication.getPlaceId());
        map.put("courseId", scheduleBean.courseId);
        map.put("employeId", scheduleBean.employeId);
        map.put("roomId", scheduleBean.roomId);
        // Strips "#" so the color is sent as bare hex, for example "#FF5722" becomes "FF5722".
        map.put("courseColor", scheduleBean.courseColor.replace("#", ""));
        map.put("lessonTime", scheduleBean.lessonTime);
        map.put("peopleNum", scheduleBean.peopleNum);
        // These last three values come from the extra settings screen (request 101) or from the
        // bean passed in for editing.
        map.put("cancelLatestMinute", scheduleBean.cancelLatestMinute);
        map.put("earlyAttendClassMinute", scheduleBean.earlyAttendClassMinute);
        map.put("labelId", scheduleBean.labelId);

        return map;
    }

    private void handleSchedule() {
        Map<String, String> paramData = getParamsData();
        if (paramData == null) {
            return;
        }

        // planId picks the endpoint: empty means add, present means edit.
        NetTools.shared().post(this, StringUtil.isEmpty(scheduleBean.planId) ? "place.addSchedule" : "place.editSchedule", paramData, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The screen closes with RESULT_OK only when retCode is "200" and retData is
                // present; otherwise it stays open with the form intact.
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

    private void bindView(final ScheduleBean bean) {
        if (bean == null) {
            return;
        }

        tvCourseName.setText(bean.courseName);
        try {
            // Shows the weekday label from getWeekZhou, three spaces, then the date without the
            // year: "2021-01-06".substring(5) gives "01-06". Any exception leaves the date text
            // unset.
            tvCourseDate.setText(DateUtil.getWeekZhou(bean.scheduleDate) + "   " + bean.scheduleDate.substring(5, bean.scheduleDate.length()));
        } catch (Exception e) {

        }
        tvCourseTime.setText(bean.scheduleStartTime);
        if (!StringUtil.isEmpty(bean.scheduleStartTime)) {
            // "09:30" gives hour "09" and min "30"; these values preselect the wheel pickers and
            // form the default text on confirm.
            String[] ss = bean.scheduleStartTime.split(":");
            if (ss.length > 1) {
                hour = ss[0];
                min = ss[1];
            }

        }

        tvCoach.setText(bean.coachTrueName);
        edTimeLong.setText(bean.lessonTime);
        tvRoom.setText(bean.roomName);
        tvPeopleCount.setText(bean.peopleNum);
        String courseColor = bean.courseColor;
        // A null color skips the prefix; parse errors are swallowed, so the swatch keeps its
        // default color.
        if (courseColor != null && !courseColor.startsWith("#")) {
            courseColor = "#" + courseColor;
        }
        try {
            viewColor.setBackgroundColor(Color.parseColor(courseColor));
        } catch (Exception e) {
        }
        layoutStar.initSingelModel(StringUtil.toInt(bean.courseDifficult));

        // The limit fields are visible only for option "1", while the label reads "不限制" only for
        // option "0".
        limitCancelLayout.setVisibility(bean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
        limitPeopleLayout.setVisibility(bean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
        tvPeopleLimit.setText(bean.peopleLimitOption.equals("0") ? "不限制" : "限制");
        edPeopleLimitNum.setText(bean.peopleLimitNum);
        edPeopleLimitCancel.setText(bean.peopleLimitCancel);

    }

    //删除单个排课
    private void removeCourse() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        // Deletion sends the place id and the planId of the schedule opened for editing.
        map.put("planId", scheduleBean.planId);
        NetTools.shared().post(this, "place.removeSchedule", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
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

    //停课
    private void requestStopCourse() {
        Map<String, String> map = new HashMap<>();
        // Stopping sends only the planId.
        map.put("planId", scheduleBean.planId);
        NetTools.shared().post(this, "place.stopSchedule", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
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

    //选择上课时间
    private void showStartTimeWindow() {
        if (startTimeWindow == null) {
            // The popup is built once; later taps only show it again, so the pickers keep their
            // last position.
            startTimeWindow = EasyPopup.create()
                    //设置背景是否叠加
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setDimView((ViewGroup) findViewById(R.id.layout_content))
                    //设置view
                    .setContentView(this, R.layout.layout_time_picker)
                    .apply();

            // The wheel pickers are looked up inside the popup's own content view and kept in
            // fields for initTimeDate and the listener.
            hourPicker = startTimeWindow.findViewById(R.id.picker_houer);
            minPicker = startTimeWindow.findViewById(R.id.picker_min);
            startTimeWindow.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            startTimeWindow.findViewById(R.id.btn_commit).setOnClickListener(listener);
            initTimeDate();
        }
        startTimeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    private WheelPicker hourPicker, minPicker;
    /**
     * Commit writes the current hour and min fields into tvCourseTime. Cancel only dismisses, but
     * wheel moves have already changed hour and min, so a later commit uses them.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_commit) {
                tvCourseTime.setText(hour + ":" + min);

            }
            startTimeWindow.dismiss();
        }
    };

    private void initTimeDate() {
        final ArrayList<String> hourArray = new ArrayList<>();
        // Builds "00时" to "23时": for i = 7, "7" is padded to "07", which gives "07时" at index 7.
        for (int i = 0; i < 24; i++) {
            String s = "" + i;
            if (s.length() == 1) {
                s = "0" + s;
            }
            hourArray.add(s + "时");
        }

        final ArrayList<String> minArray = new ArrayList<>();
        // Builds "00分" to "59分" the same way, so each label's index equals its minute.
        for (int i = 0; i < 60; i++) {
            String s = "" + i;
            if (s.length() == 1) {
                s = "0" + s;
            }
            minArray.add(s + "分");
        }

        hourPicker.setData(hourArray);
        minPicker.setData(minArray);
        // Preselection runs 300 ms after setData. It looks up the stored hour and min with the
        // suffix added back, for example "07" + "时" gives index 7.
        hourPicker.postDelayed(new Runnable() {
            @Override
            public void run() {//设置默认值
                hourPicker.setSelectedItemPosition(hourArray.indexOf(hour + "时"));
                minPicker.setSelectedItemPosition(minArray.indexOf(min + "分"));
            }
        }, 300);

        minPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Strips the suffix so min keeps the same bare two-digit form that bindView
                // stores.
                min = data.toString().replace("分", "");
            }
        });
        hourPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                hour = data.toString().replace("时", "");
            }
        });

    }


    //限制
    private void showType() {
        // Item 0 ("限制") shows both limit fields and item 1 hides them. Only the label and
        // visibility change here; the numbers are read at save time.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("开课人数限制");
        String[] types = new String[]{"限制", "不限制"};
        builder.setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvPeopleLimit.setText(which == 0 ? "限制" : "不限制");
                limitCancelLayout.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
                limitPeopleLayout.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
            }
        });

        builder.show();
    }

    private void showEditWindow() {


        // The popup is built once, so the every-week label uses the weekday of scheduleDate as it
        // was on the first open.
        if (editWindow == null) {
            editWindow = EasyPopup.create()
                    //设置背景是否叠加
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    //设置view
                    .setContentView(this, R.layout.popu_edit_schedule)
                    .apply();
            onlySelfText = editWindow.findViewById(R.id.tv_only_self);
            everyWeekText = editWindow.findViewById(R.id.tv_every_week);
            cancelText = editWindow.findViewById(R.id.tv_cancel);
            onlySelfText.setOnClickListener(editListener);
            everyWeekText.setOnClickListener(editListener);
            // Puts the weekday label from getWeekZhou for scheduleDate into the every-week option
            // text.
            everyWeekText.setText("修改本次及每" + DateUtil.getWeekZhou(scheduleBean.scheduleDate) + "的该次课程");
            cancelText.setOnClickListener(editListener);
        }
        editWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //单独修改/修改本次及每循环
    View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Always dismisses first. The two scope options set isOnlySelf to "1" or "2" and then
            // save, while the cancel option only closes the popup.
            editWindow.dismiss();
            if (view == onlySelfText) {
                isOnlySelf = "1";
                handleSchedule();
            } else if (view == everyWeekText) {
                isOnlySelf = "2";
                handleSchedule();
            }
        }
    };
}
