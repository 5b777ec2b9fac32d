/*
 * Date-range filter screen with an optional course-type choice. The caller passes startDate and
 * endDate, and passes a courseType extra only when the course section should appear. The user
 * picks dates through a dialog into two text views. Confirm checks the range and returns the dates
 * with RESULT_OK, plus courseType when the section is shown. Reset puts back the stored dates and
 * checks the all box.
 */
package com.pritatec.art.module.home.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;

import java.util.Date;

public class ReportFilterActivity extends BaseActivity implements View.OnClickListener {

    private TextView startText, endText;
    private TextView clickedText;
    DatePickDialog dialog;
    private String startDate, endDate;
    private RadioButton boxTypeAll, boxTypeGroup, boxTypeSmall, boxTypeSelf;
    private LinearLayout radioCourse;
    /**
     * Stays null when the caller sent no courseType; null both hides the section and keeps
     * courseType out of the result.
     */
    private String courseType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_filter);

        startText = findViewById(R.id.tv_date_start);
        endText = findViewById(R.id.tv_date_end);
        radioCourse = findViewById(R.id.radio_course);
        boxTypeAll = findViewById(R.id.box_type_all);
        boxTypeGroup = findViewById(R.id.box_type_group);
        boxTypeSelf = findViewById(R.id.box_type_self);
        boxTypeSmall = findViewById(R.id.box_type_small);

        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        String couType = getIntent().getStringExtra("courseType");
        // An empty string still counts as present: it shows the section with the all box checked.
        if (couType != null) {
            courseType = couType;
            radioCourse.setVisibility(View.VISIBLE);
            // Mapping: "" checks all, "4" group, "2" self, and any other value the small box;
            // confirm uses the same codes, with "3" for small.
            if (courseType.equals("")) {
                boxTypeAll.setChecked(true);
            } else if (courseType.equals("4")) {
                boxTypeGroup.setChecked(true);
            } else if (courseType.equals("2")) {
                boxTypeSelf.setChecked(true);
            } else {
                boxTypeSmall.setChecked(true);
            }
        } else {
            radioCourse.setVisibility(View.GONE);
        }

        startText.setText(startDate);
        endText.setText(endDate);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        startText.setSelected(true);
        endText.setSelected(true);

        TextView btnRight0 = (TextView) findViewById(R.id.tv_right_0);
        btnRight0.setText("重置");
        btnRight0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores startDate and endDate, which hold the values passed in, or the ones a
                // confirm read before its range check failed.
                startText.setText(startDate);
                endText.setText(endDate);
                boxTypeAll.setChecked(true);
            }
        });
        initTitleAndRightText("筛选", "确定");
    }

    @Override
    public void onClick(View view) {
        clickedText = (TextView) view;
        showTimeSelectior();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        startDate = startText.getText().toString();
        endDate = endText.getText().toString();
        // The fields are overwritten before this check, so a failed check still changes what reset
        // restores.
        if (!DateUtil.compareStartAndEndDate(startDate, endDate, this, "")) return;
        Intent intent = new Intent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);

        // Tests the field rather than the visibility, so courseType is returned only when the
        // caller supplied one.
        if (courseType != null) {
            if (boxTypeAll.isChecked()) {
                courseType = "";
            } else if (boxTypeGroup.isChecked()) {
                courseType = "4";
            } else if (boxTypeSelf.isChecked()) {
                courseType = "2";
            } else {
                courseType = "3";
            }
            intent.putExtra("courseType",courseType);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showTimeSelectior() {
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
        // The picker opens on DateUtil.getNextDay's offset-0 value unless the tapped field already
        // holds a date.
        dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                clickedText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                // Checks the range after each pick, but the result is not used; confirm checks
                // again before returning.
                DateUtil.compareStartAndEndDate(startText.getText().toString(), endText.getText().toString(), ReportFilterActivity.this, "");
            }
        });
        String date = clickedText.getText().toString();
        // The tapped view's tag becomes the dialog title below, replacing the title set above.
        String tag = (String) clickedText.getTag();
        if (!StringUtil.isEmpty(date)) {
            dialog.setStartDate(DateUtil.String2Date(date + " 00:00:00"));
        }
        dialog.setTitle(tag);
        dialog.show();
    }
}
