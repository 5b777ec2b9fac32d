/*
 * Screen for creating or editing one scheduled class entry, held in a single
 * CourseBean.ClassTimeBean that every picker writes into and addCourse reads back. A "bean" extra
 * in the starting intent selects edit mode and pre-fills the form. Without it, the screen is in
 * add mode: a fresh bean defaults to a one-off arrangement and takes its courseId from an optional
 * "courseBean" extra. The coach comes back from CoachListActivity through onActivityResult, and
 * the weekday set is kept in selectDayArr. Saving validates the fields in a fixed order, posts
 * them through NetTools, and on retCode "200" returns to ClassDetailActivity.
 */
package com.pritatec.art.module.home.grade.plan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.module.home.courseManager.course.CoachListActivity;
import com.pritatec.art.module.home.grade.ClassDetailActivity;
import com.pritatec.art.utils.CheckedAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassPlanMsgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivRightType;
    private ImageView ivDayType;
    private ImageView ivRightStartDate;
    private MRelativeLayout layoutType;
    private TextView tvType;
    private MRelativeLayout layoutDay;
    private TextView tvDay;

    /**
     * Current screen mode. onCreate always replaces the SHOW default with ADD or EDIT, but only
     * after initView has run, so initView's own EDIT check still sees SHOW. Disabling the count
     * field for edits therefore depends on handleStatu.
     */
    public int STATU_INDEX = SHOW;
    public static final int SHOW = 0, ADD = 1, EDIT = 2;
    public static final int REQUEST_CARD_CHOOSE = 13;
    public static final String VIPER = "0", VISITOR = "1";

    /**
     * The one record this screen edits. The date, time, coach and type pickers each store their
     * result here, and addCourse builds the request map from it.
     */
    CourseBean.ClassTimeBean classTimeBean;
    /**
     * Request code for the coach picker; onActivityResult matches on it to read the chosen coach.
     */
    public static final int REQUEST_COACH = 12;
    private MRelativeLayout layoutStartTime;
    private TextView tvTime;
    private MRelativeLayout layoutCoach;
    private TextView tvCoach;
    private MEditText edCount;
    public static final int REQUEST_SUMMARY = 14;
    /**
     * Selected weekdays as numeric strings "1" (Monday) to "7" (Sunday). bindView points this at
     * the bean's own weekList, so clearing it in showFilter also clears that list.
     */
    private List<String> selectDayArr = new ArrayList<>();
    private MRelativeLayout layoutStartDate;
    private TextView tvStart;
    private RelativeLayout layoutCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_plan_msg);
        // Whether this extra is present is the only thing that decides between edit mode and add
        // mode.
        classTimeBean = (CourseBean.ClassTimeBean) getIntent().getSerializableExtra("bean");
        initView();
        if (classTimeBean != null) {
            STATU_INDEX = EDIT;
        } else {
            STATU_INDEX = ADD;
            CourseBean courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
            classTimeBean = new CourseBean.ClassTimeBean();
            // New entries start as arrangement "1", the single-lesson type. That is why the
            // weekday and lesson-count rows start hidden.
            classTimeBean.arrangeType="1";
            if (courseBean != null) {
                // Without a "courseBean" extra, courseId stays unset and is still put into the
                // request map as-is.
                classTimeBean.courseId = courseBean.id;
            }
            layoutDay.setVisibility(View.GONE);
            layoutCount.setVisibility(View.GONE);
        }
        // Must run after initView, because bindView in the EDIT branch writes into the views
        // looked up there.
        handleStatu();
    }

    private void handleStatu() {
        switch (STATU_INDEX) {
            case ADD:
                initTitleAndRightText("新增排课", "保存");
                break;
            case EDIT:
                initTitleAndRightText("编辑排课", "保存");
                // Copies the loaded bean into the views. It also derives arrangeType from whether
                // weekList has entries.
                bindView();
                edCount.setEnabled(false);
                break;
            case SHOW:
                break;

        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The title bar's right-hand text is the save button. saveData passes straight through to
        // addCourse.
        saveData(false);
    }

    void saveData(boolean sendCard) {
        addCourse();
    }

    private void initView() {
        ivRightStartDate = (ImageView) findViewById(R.id.iv_right_start_date);
        ivRightType = (ImageView) findViewById(R.id.iv_right_type);
        ivDayType = (ImageView) findViewById(R.id.iv_day_type);
        layoutCoach = (MRelativeLayout) findViewById(R.id.layout_coach);
        tvCoach = (TextView) findViewById(R.id.tv_coach);
        layoutStartDate = (MRelativeLayout) findViewById(R.id.layout_startDate);
        tvStart = (TextView) findViewById(R.id.tv_start);
        layoutStartTime = (MRelativeLayout) findViewById(R.id.layout_startTime);
        tvTime = (TextView) findViewById(R.id.tv_time);
        layoutType = (MRelativeLayout) findViewById(R.id.layout_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        layoutDay = (MRelativeLayout) findViewById(R.id.layout_day);
        tvDay = (TextView) findViewById(R.id.tv_day);
        layoutCount = (RelativeLayout) findViewById(R.id.layout_count);
        edCount = (MEditText) findViewById(R.id.ed_count);
        // Called from onCreate before the mode is set, so this only matters if initView is run
        // again later.
        if (STATU_INDEX==EDIT){
            edCount.setEnabled(false);
        }
        layoutCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the staff list in coach-selection mode. The pick is delivered to
                // onActivityResult under REQUEST_COACH.
                Intent in = new Intent(ClassPlanMsgActivity.this, CoachListActivity.class);
                in.putExtra("index", 1);
                in.putExtra("isRequestCoach", true);
                startActivityForResult(in, REQUEST_COACH);
            }
        });
        layoutStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When editing, start date, arrangement type and weekdays are locked. Only coach
                // and start time stay changeable.
                if (STATU_INDEX == EDIT) {
                    return;
                }
                showTimeSelectior();
            }
        });
        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimeSelectior();
            }
        });
        layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (STATU_INDEX == EDIT) {
                    return;
                }
                showTypeDialog();
            }
        });
        layoutDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (STATU_INDEX == EDIT) {
                    return;
                }
                showFilter();
            }
        });
    }

    /**
     * Built once on first use and reused, so reopening keeps the picker's last state and listener.
     */
    DatePickDialog dialog;

    private void showTimeSelectior() {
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
            // Called after the earlier setYearLimt(5), so 100 is the limit that takes effect.
            dialog.setYearLimt(100);
            // The string from DateUtil.getNextDay with offset 0 is parsed back into a Date and
            // used as the picker's starting date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd", 0)));
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // The label and the bean get the same "yyyy-MM-dd" text; the bean's startDate
                    // is what addCourse validates and sends.
                    tvStart.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                    classTimeBean.startDate = DateUtil.dateToStr(date, "yyyy-MM-dd");
                }
            });
        }
        dialog.show();
    }

    /**
     * Separate lazily built picker for the hour and minute, reused in the same way as the date
     * dialog.
     */
    DatePickDialog timeDialog;

    private void showStartTimeSelectior() {
        if (timeDialog == null) {
            timeDialog = new DatePickDialog(this);
            //设置上下年分限制
            timeDialog.setYearLimt(5);
            //设置标题
            timeDialog.setTitle("选择时间");
            //设置类型
            timeDialog.setType(DateType.TYPE_HM);
            //设置消息体的显示格式，日期格式
            timeDialog.setMessageFormat("HH:mm");
            //设置选择回调
            timeDialog.setOnChangeLisener(null);
            timeDialog.setYearLimt(100);
            //设置点击确定按钮回调
            timeDialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    tvTime.setText(DateUtil.dateToStr(date, "HH:mm"));
                    // Stored as zero-padded "HH:mm", so picking 9:05 gives "09:05" for the
                    // startTime field.
                    classTimeBean.startTime = DateUtil.dateToStr(date, "HH:mm");
                }
            });
        }
        timeDialog.show();
    }

    private void showTypeDialog() {
        // Position 0 maps to arrangeType "1" and position 1 to "2". The weekday and count rows are
        // shown only for "2".
        final String[] items = {"单次", "多次"};
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.animStyle = R.style.anim_bottom_enter_exit;
                    }
                })
                .setItems(items, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvType.setText(items[position]);
                        if (position == 0) {
                            classTimeBean.arrangeType="1";
                            layoutDay.setVisibility(View.GONE);
                            layoutCount.setVisibility(View.GONE);
                        }else{
                            classTimeBean.arrangeType="2";
                            layoutDay.setVisibility(View.VISIBLE);
                            layoutCount.setVisibility(View.VISIBLE);
                        }
                        // Returning true lets the dialog close after a choice, unlike the weekday
                        // list, which returns false to stay open.
                        return true;
                    }
                })
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        params.textColor = Color.parseColor("#25B5B5");
                    }
                })
                .show(getSupportFragmentManager());
    }

    void showFilter() {
        String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // A new adapter is built on every call, so toggles made before closing without confirming
        // are thrown away. Only selectDayArr carries state between openings.
        CheckedAdapter checkedAdapter = new CheckedAdapter(this, weekNames);
        for (String s : selectDayArr) {
            // Converts the stored 1–7 day numbers to 0–6 list positions, so ["1","3"] pre-checks
            // Monday and Wednesday. A non-numeric entry would make parseInt throw, and values
            // below 1 are skipped.
            if (Integer.parseInt(s) >= 1)
                checkedAdapter.saveChecked.append(Integer.parseInt(s) - 1, "");
        }
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColorPress = Color.CYAN;
                    }
                })
                .setTitle("星期筛选")
                .setSubTitle("可多选")
                .setItems(checkedAdapter, (parent, view, position, id) -> {
                    // Flips the check state of the tapped row.
                    checkedAdapter.toggle(position, weekNames[position]);
                    return false;//返回false dialog不会被关闭
                })
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //把选中的item位置转成星期序号（1-7）存起来
                        selectDayArr.clear();
                        // Rebuilds selectDayArr from the checked positions, adding one to each.
                        // For example, checked positions 0 and 4 become "1" and "5".
                        for (int i = 0; i < checkedAdapter.getSaveChecked().size(); i++) {
                            int position = checkedAdapter.getSaveChecked().keyAt(i);
                            selectDayArr.add("" + (position + 1));
                        }
                        // All seven days show as the every-day label. Otherwise the names are
                        // appended in fixed Monday-to-Sunday order, whatever the list order, and
                        // the trailing comma is removed, e.g. "周一,周五".
                        if (selectDayArr.size() == 7) {
                            tvDay.setText("每天");
                        } else {
                            String str = "";
                            if (selectDayArr.contains("1")) {
                                str += "周一,";
                            }
                            if (selectDayArr.contains("2")) {
                                str += "周二,";
                            }
                            if (selectDayArr.contains("3")) {
                                str += "周三,";
                            }
                            if (selectDayArr.contains("4")) {
                                str += "周四,";
                            }
                            if (selectDayArr.contains("5")) {
                                str += "周五,";
                            }
                            if (selectDayArr.contains("6")) {
                                str += "周六,";
                            }
                            if (selectDayArr.contains("7")) {
                                str += "周日,";
                            }
                            if (str.endsWith(",")) {
                                str = str.substring(0, str.length() - 1);
                            }
                            tvDay.setText(str);
                        }
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Runs only in edit mode. The arrows for the locked rows are hidden so they do not look
     * tappable.
     */
    private void bindView() {
        //设置星期
        if (classTimeBean.weekList != null && classTimeBean.weekList.size() > 0) {
            selectDayArr = classTimeBean.weekList;
            classTimeBean.arrangeType="2";
        } else {
            classTimeBean.arrangeType="1";
        }
        ivDayType.setVisibility(View.GONE);
        ivRightType.setVisibility(View.GONE);
        ivRightStartDate.setVisibility(View.GONE);
        //上课教练
        tvCoach.setText(classTimeBean.trueName);
        tvStart.setText(classTimeBean.startDate);
        tvTime.setText(classTimeBean.startTime);
        // An empty weekList means a single lesson: the type label reads single and the weekday and
        // count rows stay hidden.
        if (classTimeBean.weekList.size()==0){
            tvType.setText("单次");
        }else{
            tvType.setText("多次");
        }
        layoutDay.setVisibility(classTimeBean.weekList.size()==0 ? View.GONE : View.VISIBLE);
        layoutCount.setVisibility(classTimeBean.weekList.size()==0 ? View.GONE : View.VISIBLE);
        // Shows the stored lesson count. The field is disabled in edit mode, so addCourse later
        // reads this same value back.
        edCount.setText(classTimeBean.lessonNum);
        if (classTimeBean.weekList != null && classTimeBean.weekList.size() > 0) {
            selectDayArr = classTimeBean.weekList;
            if (selectDayArr.size() == 7) {
                tvDay.setText("每天");
            } else {
                // Unlike showFilter, the label here starts with a "每 " prefix, so ["2","4"]
                // displays as "每 周二,周四".
                String str = "每 ";
                if (selectDayArr.contains("1")) {
                    str += "周一,";
                }
                if (selectDayArr.contains("2")) {
                    str += "周二,";
                }
                if (selectDayArr.contains("3")) {
                    str += "周三,";
                }
                if (selectDayArr.contains("4")) {
                    str += "周四,";
                }
                if (selectDayArr.contains("5")) {
                    str += "周五,";
                }
                if (selectDayArr.contains("6")) {
                    str += "周六,";
                }
                if (selectDayArr.contains("7")) {
                    str += "周日,";
                }
                if (str.endsWith(",")) {
                    str = str.substring(0, str.length() - 1);
                }
                tvDay.setText(str);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (STATU_INDEX == SHOW) {
            return;
        }

    }

    /**
     * Only a RESULT_OK result that carries data is handled. Cancelling the coach list leaves the
     * previous coach and employeId in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_COACH:
                        StaffBean coachBean = (StaffBean) data.getSerializableExtra("coachBean");
                        tvCoach.setText(coachBean.trueName);
                        // employeId is the field addCourse requires, so a coach must be picked
                        // here (or loaded from the bean) before saving.
                        classTimeBean.employeId = coachBean.employeId;
                        break;

                }
            }
        }
    }

    /**
     * Checks the permission first, then the coach, start date and start time in that order. The
     * first failure shows a message and returns before any request is sent.
     */
    private void addCourse() {
        if (!MyApplication.placeHasPower("course")) {
            showAlert("无编辑课程权限");
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (StringUtil.isEmpty(classTimeBean.employeId)){
            showMsg("请选择教练");
            return;
        }
        map.put("employeId", classTimeBean.employeId);
        map.put("courseId", classTimeBean.courseId);
        if (STATU_INDEX == EDIT) {
            // Only edits send coursePlanId. The endpoint below, however, is chosen by whether that
            // id is empty, not by the mode.
            map.put("coursePlanId", classTimeBean.coursePlanId);
        }
        if (StringUtil.isEmpty(classTimeBean.startDate)){
            showMsg("请填写开始日期");
            return;
        }
        map.put("startDate", classTimeBean.startDate);
        if (StringUtil.isEmpty(classTimeBean.startTime)){
            showMsg("请填写上课时间");
            return;
        }
        map.put("startTime", classTimeBean.startTime);
        map.put("arrangeType", classTimeBean.arrangeType);
        // A single arrangement always sends lessonNum "1". A multiple arrangement needs at least
        // one weekday and a typed count.
        if (classTimeBean.arrangeType.equals("1")){
            map.put("lessonNum","1");
        }else{
            if (selectDayArr.size()==0){
                showMsg("请进行筛选");
                return;
            }
            // Sent as List.toString output, so ["1","3"] goes out as "[1, 3]".
            map.put("weekList", selectDayArr.toString());
            // The count is read from the text field only at save time; it is not kept in sync
            // while typing.
            classTimeBean.lessonNum=edCount.getText().toString();
            if (StringUtil.isEmpty(classTimeBean.lessonNum)){
                showMsg("请填写课程节数量");
                return;
            }
            map.put("lessonNum", classTimeBean.lessonNum);
        }
        // Uses "course.addClassPlan" when the bean has no coursePlanId and "course.editClassPlan"
        // otherwise.
        NetTools.shared().post(this, StringUtil.isEmpty(classTimeBean.coursePlanId) ? "course.addClassPlan" : "course.editClassPlan", map, null,
                true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Any other retCode leaves the user on this screen with no message from
                        // this handler.
                        if (response.getString("retCode").equals("200")) {
                            Intent in=new Intent(ClassPlanMsgActivity.this,ClassDetailActivity.class);
                            // CLEAR_TOP with SINGLE_TOP returns to an existing ClassDetailActivity
                            // in the task. The activities above it, including this one, are
                            // finished, and that instance gets onNewIntent instead of being
                            // recreated.
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(in);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }
}
