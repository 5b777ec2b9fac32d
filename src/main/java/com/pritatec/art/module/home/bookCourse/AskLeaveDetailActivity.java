/*
 * Lets the user create or edit one rest period for a staff member: a date range, a daily time
 * window and a set of weekdays. The launching intent carries a "coach" StaffBean and an optional
 * "bean"; a null bean means add mode, and otherwise the fields are prefilled for editing. Date and
 * time pickers write formatted strings straight into the text views, and the weekday dialog
 * rewrites selectDayArr and its summary label. Tapping the title's right-hand "保存" text validates
 * those views and posts them as an add or edit request, then returns RESULT_OK and finishes when
 * the server accepts it.
 */
package com.pritatec.art.module.home.bookCourse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.LeaveTimeBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.utils.CheckedAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskLeaveDetailActivity extends BaseActivity {

    public List<LeaveTimeBean> displayArr = new ArrayList<>();
    /**
     * Two pickers, one for HH:mm times and one for yyyy-MM-dd dates; each is built lazily on first
     * use and reused for both the start and the end field.
     */
    DatePickDialog dialog;
    DatePickDialog dialogYMD;
    private MRelativeLayout layoutStart;
    private TextView tvStart;
    private MRelativeLayout layoutEnd;
    private TextView tvEnd;
    private EditText tvDayStart;
    private EditText tvDayEnd;
    private MRelativeLayout layoutFilter;
    private TextView tvDays;
    /**
     * Staff member the rest period belongs to; it is dereferenced for the title and for employeId,
     * so the caller must pass "coach".
     */
    private StaffBean receiveCoach;

    /**
     * Record being edited, or null when adding; it decides the title text, the request path and
     * whether leaveId is sent.
     */
    private LeaveTimeBean timeBean;

    /**
     * Selected weekday codes as strings "1" to "7", Monday first; the list is sent as timeWeek and
     * maps to the dialog row at index code - 1 in showFilter.
     */
    private ArrayList<String> selectDayArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_leave_detail);
        initView();
    }

    private void initView(){
        layoutStart = findViewById(R.id.layout_start);
        tvStart = findViewById(R.id.tv_start);
        layoutEnd = findViewById(R.id.layout_end);
        tvEnd = findViewById(R.id.tv_end);
        tvDayStart = findViewById(R.id.tv_day_start);
        tvDayEnd = findViewById(R.id.tv_day_end);
        layoutFilter = findViewById(R.id.layout_filter);
        tvDays = findViewById(R.id.tv_days);

        timeBean = (LeaveTimeBean)getIntent().getSerializableExtra("bean");
        receiveCoach = (StaffBean)getIntent().getSerializableExtra("coach");

        // Add mode starts with all seven days selected, so the default is every day; tvDays is not
        // set in this branch.
        if(timeBean == null){
            initTitleAndRightText(receiveCoach.coachTrueName + "-新增休息","保存");
            selectDayArr.add("1");
            selectDayArr.add("2");
            selectDayArr.add("3");
            selectDayArr.add("4");
            selectDayArr.add("5");
            selectDayArr.add("6");
            selectDayArr.add("7");

        }else{
            // In edit mode this is the bean's own timeWeek list, so the later clear and add calls
            // in showFilter change the bean's list as well.
            selectDayArr = timeBean.timeWeek;
            if(selectDayArr.size() == 7 ){
                tvDays.setText("每天");
            }else {
                // Labels are appended in fixed Monday-to-Sunday order whatever order the codes are
                // stored in: ["6","1","3"] gives "周一,周三,周六," and the trailing comma is then cut.
                // An empty list gives an empty label.
                String text = "";
                if (selectDayArr.contains("1")) {
                    text += "周一,";
                }
                if (selectDayArr.contains("2")) {
                    text += "周二,";
                }
                if (selectDayArr.contains("3")) {
                    text += "周三,";
                }
                if (selectDayArr.contains("4")) {
                    text += "周四,";
                }
                if (selectDayArr.contains("5")) {
                    text += "周五,";
                }
                if (selectDayArr.contains("6")) {
                    text += "周六,";
                }
                if (selectDayArr.contains("7")) {
                    text += "周日,";
                }
                if (text.endsWith(",")) {
                    text = text.substring(0, text.length() - 1);
                }
                tvDays.setText(text);
            }

            tvStart.setText(timeBean.startDate);
            tvEnd.setText(timeBean.endDate);
            tvDayStart.setText(timeBean.startTime);
            tvDayEnd.setText(timeBean.endTime);

            initTitleAndRightText(receiveCoach.coachTrueName + "-编辑休息","保存");
        }

        layoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYMDtime(true);
            }
        });

        layoutEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date needs a start date first, because the picker compares the chosen
                // end against tvStart.
                if(StringUtil.isEmpty(tvStart.getText().toString())){
                    showMsg("请选择开始日期");
                    return;
                }
                showYMDtime(false);
            }
        });

        tvDayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHMtime(true);
            }
        });

        tvDayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The daily window follows the same rule: the end time is checked against
                // tvDayStart, so a start time must be picked first.
                if(StringUtil.isEmpty(tvDayStart.getText().toString())){
                    showMsg("请选择开始时间");
                    return;
                }
                showHMtime(false);
            }
        });

        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });

    }

    /**
     * The boolean becomes the "start"/"end" string that the picker callbacks use to choose which
     * field to fill.
     */
    void showYMDtime(boolean start){
        showYMDTimeSelectior(start ? "start" : "end");

    }

    void showHMtime(boolean start){
        showTimeSelectior( start? "start":"end");
    }


    void showFilter(){

        final String[] strings = {"周一","周二","周三","周四","周五","周六","周日"};

        final CheckedAdapter checkedAdapter = new CheckedAdapter(this, strings);

        // Pre-check the currently selected weekdays (1-based day codes)
        for (String item : selectDayArr){
            // A code such as "7" ticks row 6 (周日). Codes below 1 are skipped, and a non-numeric
            // code would throw from parseInt.
            if(Integer.parseInt(item) >= 1 ){
                checkedAdapter.saveChecked.append(Integer.parseInt(item) - 1,"");
            }
        }

        new CircleDialog.Builder()
                .configDialog(params -> {
                    params.backgroundColorPress = Color.CYAN;
                })
                .setTitle("星期筛选")
                .setSubTitle("可多选")
                .setItems(checkedAdapter, (view, clickedView, position, id) -> {
                    // Returning false keeps the dialog open so that several days can be toggled
                    // before confirming.
                    checkedAdapter.toggle(position,strings[position]);
                    return false;
                })

                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only "确定" commits the choice. The list is rebuilt from the checked rows
                        // as row + 1, so rows 0 and 4 give ["1","5"]; closing without confirming
                        // keeps the previous selection.
                        selectDayArr.clear();
                        for (int i = 0;i < checkedAdapter.getSaveChecked().size(); i++){
                            int code = checkedAdapter.getSaveChecked().keyAt(i);
                            selectDayArr.add((code+1) + "");
                        }
                        // Uses the same labelling as initView; seven entries show "每天" instead of
                        // the day list.
                        if(selectDayArr.size() == 7){
                            tvDays.setText("每天");
                        }else {
                            String text = "";
                            if(selectDayArr.contains("1")){
                                text += "周一,";
                            }
                            if(selectDayArr.contains("2")){
                                text += "周二,";
                            }
                            if(selectDayArr.contains("3")){
                                text += "周三,";
                            }
                            if(selectDayArr.contains("4")){
                                text += "周四,";
                            }
                            if(selectDayArr.contains("5")){
                                text += "周五,";
                            }
                            if(selectDayArr.contains("6")){
                                text += "周六,";
                            }
                            if(selectDayArr.contains("7")){
                                text += "周日,";
                            }
                            if(text.endsWith(","))
                            {
                                text = text.substring(0, text.length()-1);
                            }
                            tvDays.setText(text);
                        }

                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Shows the HH:mm picker for the daily start or end time, depending on type; the end branch
     * returns early with a message while no start time is set.
     */
    private void showTimeSelectior(final String type){
        if(type.equals("end") && StringUtil.isEmpty(tvDayStart.getText().toString()))
        {
            showMsg("请先输入开放时间");
            return;
        }
        if(dialog == null){
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_HM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);

        }

        // The listener is replaced on every call because the shared dialog must know which field,
        // start or end, this opening is for.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if(type.equals("start")){
                    tvDayStart.setText(DateUtil.dateToStr(date,"HH:mm"));
                }else{
                    // The picked end time is kept only when DateUtil.compareDate accepts it
                    // against the current start time; otherwise a message is shown and tvDayEnd
                    // keeps its old value.
                    if(!DateUtil.compareDate(DateUtil.dateToStr(date,"HH:mm"),tvDayStart.getText().toString(),"HH:mm"))
                    {
                        showMsg("时间段：开始需小于结束");
                        return;
                    }
                    tvDayEnd.setText(DateUtil.dateToStr(date,"HH:mm"));
                }
            }
        });


        dialog.show();
    }

    /**
     * Date counterpart of showTimeSelectior: it fills tvStart or tvEnd with yyyy-MM-dd strings
     * from the lazily built dialogYMD.
     */
    private void showYMDTimeSelectior(final String type){
        if(type.equals("end") && StringUtil.isEmpty(tvStart.getText().toString())){
            showMsg("请先输入开放时间");
            return;
        }
        if(dialogYMD == null){
            dialogYMD = new DatePickDialog(this);
            //设置上下年分限制


            dialogYMD.setYearLimt(5);
            //设置标题
            dialogYMD.setTitle("选择时间");
            //设置类型
            dialogYMD.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialogYMD.setMessageFormat("yyyy-MM-dd");
            //设置选择回调
            dialogYMD.setOnChangeLisener(null);
            dialogYMD.setYearLimt(100);

        }

        dialogYMD.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if(type.equals("start")){
                    // A new start date is checked against any end date already chosen, so a start
                    // later than the end is refused; with no end date yet, any start is accepted.
                    if(!StringUtil.isEmpty(tvEnd.getText().toString()) && !DateUtil.compareDate(tvEnd.getText().toString(),DateUtil.dateToStr(date,"yyyy-MM-dd"),"yyyy-MM-dd"))
                    {
                        showMsg("时间段：开始需小于结束");
                        return;
                    }
                    tvStart.setText(DateUtil.dateToStr(date,"yyyy-MM-dd"));
                }else{

                    // The end date is checked against the start date with the same argument order
                    // as the time check, the new value first.
                    if(!DateUtil.compareDate(DateUtil.dateToStr(date,"yyyy-MM-dd"),tvStart.getText().toString(),"yyyy-MM-dd"))
                    {
                        showMsg("时间段：开始需小于结束");
                        return;
                    }
                    tvEnd.setText(DateUtil.dateToStr(date,"yyyy-MM-dd"));
                }
            }
        });

        dialogYMD.show();
    }

    /**
     * Tapping the right-hand title text set in initView triggers the save.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestAddCoachPlan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    /**
     * Sends the form to the server. All four date and time fields must be non-empty, and the first
     * empty one stops the request with its own message. Weekdays are not checked, so an empty
     * selection is sent as is.
     */
    private void requestAddCoachPlan(){
        if(StringUtil.isEmpty(tvStart.getText().toString())){
            showMsg("请选择开始日期");
            return ;
        }
        if(StringUtil.isEmpty(tvEnd.getText().toString())){
            showMsg("请选择结束日期");
            return ;
        }
        if(StringUtil.isEmpty(tvDayStart.getText().toString())){
            showMsg("请选择开始时间");
            return ;
        }
        if(StringUtil.isEmpty(tvDayEnd.getText().toString())){
            showMsg("请选择结束时间");
            return ;
        }


        Map<String, String> paras = new HashMap<>();
        String requrestUrlPath = "";
        // Whether a record exists picks the endpoint: add without an id, or edit with the existing
        // leaveId.
        if(timeBean == null){
            requrestUrlPath = "place.employeLeaveAdd";
        }else{
            paras.put("leaveId", timeBean.leaveId);
            requrestUrlPath =  "place.employeLeaveEdit";
        }

        paras.put("startDate", tvStart.getText().toString());
        paras.put("startTime", tvDayStart.getText().toString());
        paras.put("endDate", tvEnd.getText().toString());
        paras.put("endTime", tvDayEnd.getText().toString());

        // ArrayList.toString produces bracketed, comma-separated text, so days 1, 3 and 5 are sent
        // as "[1, 3, 5]".
        paras.put("timeWeek", selectDayArr.toString());
        paras.put("employeId", receiveCoach.employeId);

        NetTools.shared().post(this, requrestUrlPath, paras, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                // The screen closes with RESULT_OK, which makes the list screen reload, only when
                // retCode is "200" and retData is present. Any other reply, or a failure, leaves
                // it open with no message.
                if (response.getString("retCode").equals("200")) {
                    if(response.containsKey("retData")){

                        setResult(RESULT_OK);
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

}
