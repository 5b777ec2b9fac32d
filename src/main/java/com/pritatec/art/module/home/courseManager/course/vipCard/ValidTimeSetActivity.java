/*
 * Edits when a card may be used: all hours, or custom weekdays plus up to three start/end time
 * rows. The initial state comes from the intent extras "type" ("2" means custom), "timeWeek" (a
 * JSON integer array) and "timeData" (a JSON array of TimeBean). The time rows are the children of
 * timeLayout, and one shared listener handles both time picking and row deletion. curTextView
 * records which text view the single shared picker dialog writes into. On confirm the screen
 * returns "dateStr" and, for custom, also "weekArray" and "timeArray".
 */
package com.pritatec.art.module.home.courseManager.course.vipCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.customview.ViewUtil;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ValidTimeSetActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup group;
    private RadioButton zdyRbtn;
    private View bottomLayout;
    /**
     * Filled in order from the first seven children of boxLayout; each box's tag must be a string
     * that parses as an integer day number.
     */
    private CheckBox[] boxes = new CheckBox[7];
    private LinearLayout boxLayout;
    private LinearLayout timeLayout;
    /**
     * Set just before the picker is shown, so the picker's confirm writes into the text view last
     * tapped.
     */
    private TextView curTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valid_time_set);
        initView();
        initValue();
    }

    private void initView() {
        initTitleAndRightText("可用时间设置","确认");
        group = (RadioGroup) findViewById(R.id.rgroup);
        bottomLayout = findViewById(R.id.layout_bottom);
        zdyRbtn = (RadioButton) findViewById(R.id.btn_3);
        // Shows the custom section only while the custom button is checked; initValue sets the
        // visibility directly as well, because setChecked(false) on an unchecked button fires no
        // change.
        zdyRbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bottomLayout.setVisibility(b? View.VISIBLE:View.GONE);
            }
        });
        boxLayout = (LinearLayout) findViewById(R.id.layout_box);
        // Requires boxLayout to hold at least seven CheckBox children; a missing or different
        // child fails here.
        for(int i=0; i<7;i++){
            boxes[i] = (CheckBox) boxLayout.getChildAt(i);
            ViewUtil.setTopBtnImg(boxes[i],0,10,12,22);
            boxes[i].setOnClickListener(this);
        }
        timeLayout = (LinearLayout) findViewById(R.id.layout_time);
        // Starts with one empty row; deletion never removes the last row, so the layout always
        // holds at least one.
        addTimeItem("","");
        findViewById(R.id.btn_add_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getTimeBeanArray counts only rows with both ends filled, so a smaller count
                // means some row is incomplete; e.g. two rows with one filled gives 1 < 2, and no
                // row is added.
                if(getTimeBeanArray().size() < timeLayout.getChildCount()){
                    showMsg("请先选择时间");
                    return;
                }
                // Caps the list at three rows.
                if(timeLayout.getChildCount() < 3)
                    addTimeItem("","");
                else showMsg("最多添加三个");
            }
        });
    }

    private void initValue() {
        String type = getIntent().getStringExtra("type");
        String dateStr = getIntent().getStringExtra("timeWeek");
        String timeStr = getIntent().getStringExtra("timeData");
        if(!StringUtil.isEmpty(type)){
            // Only "2" selects custom; any other non-empty type leaves it unchecked, and an empty
            // type changes nothing.
            zdyRbtn.setChecked(type.equals("2"));
            bottomLayout.setVisibility(type.equals("2")?View.VISIBLE:View.GONE);
            if(type.equals("2")) {
                if(!StringUtil.isEmpty(dateStr)){
                    List<Integer> dates = JSON.parseArray(dateStr, Integer.class);
                    if (dates != null) {
                        for (CheckBox box : boxes) {
                            // Each box's tag is parsed and checked against the stored day numbers;
                            // boxes not listed are unchecked.
                            box.setChecked(dates.contains(Integer.valueOf((String) box.getTag())));
                        }
                    }
                }
                if(!StringUtil.isEmpty(timeStr)){
                    List<CardNameBean.TimeBean> times = JSON.parseArray(timeStr, CardNameBean.TimeBean.class);
                    // The default empty row is replaced only when at least one stored time exists;
                    // otherwise it stays.
                    if (times != null && times.size() > 0) {
                        timeLayout.removeAllViews();
                        for (CardNameBean.TimeBean timeBean : times) {
                            addTimeItem(timeBean.start, timeBean.end);
                        }
                    }
                }
            }
        }
    }

    private void addTimeItem(String start,String end) {
        // Inflating with no parent drops the layout params from XML, so they are set explicitly
        // before the row is added.
        View itemnView = getLayoutInflater().inflate(R.layout.item_time,null);
        itemnView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        timeLayout.addView(itemnView);
        TextView startTv = (TextView) itemnView.findViewById(R.id.tv_time_start);
        TextView endTv = (TextView) itemnView.findViewById(R.id.tv_time_end);
        startTv.setOnClickListener(listener);
        endTv.setOnClickListener(listener);
        // Deletion removes the button's direct parent from timeLayout, so the button must sit
        // directly inside the row view.
        itemnView.findViewById(R.id.btn_del).setOnClickListener(listener);
        if(!StringUtil.isEmpty(start))
            startTv.setText(start);
        if(!StringUtil.isEmpty(end))
            endTv.setText(end);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Any other click comes from a start or end text view.
            if(view.getId() == R.id.btn_del){
                if(timeLayout.getChildCount() > 1) {
                    View v = (View) view.getParent();
                    timeLayout.removeView(v);
                }else showMsg("请至少添加一个时间段");
            }else {
                curTextView = (TextView) view;
                showTimeSelectior();
            }
        }
    };

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Intent intent = new Intent();
        // The label is always returned; the week and time arrays are added only for custom.
        intent.putExtra("dateStr",zdyRbtn.isChecked()?"自定义时间":"全时段");
        if(zdyRbtn.isChecked()) {
            ArrayList<Integer> weeks = getWeekStrArray();
            // Days are checked before times; either failure returns without finishing, so the user
            // stays on the screen.
            if (weeks.isEmpty()) {
                showMsg("请至少选择一天");
                return;
            }
            intent.putExtra("weekArray", weeks);
            ArrayList<CardNameBean.TimeBean> timeBeans = getTimeBeanArray();
            // Any half-filled row blocks confirmation, using the same count comparison as the add
            // button.
            if (timeBeans.size() < timeLayout.getChildCount()) {
                showMsg("请填写开始时间、结束时间");
                return;
            }
            intent.putExtra("timeArray", timeBeans);
        }
        setResult(RESULT_OK,intent);
        finish();
    }

    DatePickDialog dialog;
    private void showTimeSelectior() {
        // The dialog is built once and reused; later calls only show it again.
        if(dialog ==null) {
            dialog = new DatePickDialog(this);
            dialog.setYearLimt(5);
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_HM);

            dialog.setMessageFormat("HH:mm");
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // Formats as 24-hour HH:mm, so 9:05 pm becomes "21:05".
                    curTextView.setText(DateUtil.dateToStr(date, "HH:mm"));
                }
            });
        }
        dialog.show();
    }
    /**
     * 获取已选时间
     */
    private ArrayList<CardNameBean.TimeBean> getTimeBeanArray(){
        // Follows row order and skips rows missing either end; callers compare the size with the
        // child count to detect such rows.
        ArrayList<CardNameBean.TimeBean> timeBeans = new ArrayList<>();
        for(int i=0;i<timeLayout.getChildCount();i++){
            TextView startTv = (TextView) timeLayout.getChildAt(i).findViewById(R.id.tv_time_start);
            TextView endTv = (TextView) timeLayout.getChildAt(i).findViewById(R.id.tv_time_end);
            String start = startTv.getText().toString();
            String end = endTv.getText().toString();
            if(!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end)){
                CardNameBean.TimeBean timeBean = new CardNameBean.TimeBean();
                timeBean.start = start;
                timeBean.end = end;
                timeBeans.add(timeBean);
            }
        }
        return timeBeans;
    }

    @Override
    public void onClick(View view) {
        // Handles clicks on the weekday boxes, and only warns when none is left checked; it does
        // not re-check the box, so onRightTextClick enforces the rule.
        if(getWeekStrArray().isEmpty())
            showMsg("至少选择一天");
    }

    /**
     * 获取选中的星期
     */
    private ArrayList<Integer> getWeekStrArray(){
        // Day numbers come from the checked boxes' tags, in box order.
        ArrayList<Integer> array = new ArrayList<>();
        for(CheckBox box:boxes){
            if(box.isChecked())
                array.add(Integer.valueOf(box.getTag().toString()));
        }
        return array;
    }

}
