/*
 * A filter screen for change records. It reads a date range, keyword and record type from the
 * launching Intent, binds them into two date fields, a keyword box and nine single-choice
 * record-type boxes, and lets the user pick dates or reset everything. Confirming checks that the
 * start date is not after the end date, then returns the four values as RESULT_OK extras and
 * finishes. There are no network calls; all state lives in the four String fields and the views.
 */
package com.pritatec.art.module.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.customview.MTextView;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;

public class ChangeRecordFilterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Values returned on confirm; recordType is the tag of the checked record-type box.
     */
    String recordType,startDate,endDate,keyword;
    private ArrayList<CheckBox> cardTypeBoxArray = new ArrayList<>();
    private TextView startText,endText;
    private EditText keyEd;
    DatePickDialog dialog;
    private TextView clickedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_record_search_filter);
        initView();
    }

    /**
     * All setup happens here. The reset listener is registered before the extras are read, but it
     * can only run on a later tap, by which time the views below have been found.
     */
    private void initView() {
        initTitleAndRightText("筛选", "确定");
        TextView tv_right_text = findViewById(R.id.tv_right_0);
        tv_right_text.setText("重置");
        // Reset clears both dates, the keyword and the type. Every box is unchecked, and one is
        // re-checked only if its tag equals the cleared recordType.
        tv_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate = "";
                endDate = "";
                keyword = "";
                keyEd.setText(keyword);
                startText.setText(startDate);
                endText.setText(startDate);
                startText.setSelected(false);
                endText.setSelected(false);

                recordType = "";
                for (CheckBox button :cardTypeBoxArray) {
                    button.setChecked(false);
                    if (((String)button.getTag()).equals(recordType)) {
                        button.setChecked(true);
                    }
                }

            }
        });
        // Missing extras leave these fields null, and the binding below then shows nothing and
        // checks no box.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        keyword = getIntent().getStringExtra("keyword");
        recordType =getIntent().getStringExtra("recordType");


        startText = findViewById(R.id.tv_date_start);
        endText = findViewById(R.id.tv_date_end);
        keyEd = findViewById(R.id.ed_keyword);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        // The nine record-type boxes; each String tag is the value compared with recordType and
        // returned.
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_type_all));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_send_card));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_open_card));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_leave));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_stop_card));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_free_card));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_renew_card));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_upgrade_card));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_del_card));

        // Clear each view's selected state first, then mark only the ones with a non-empty value.
        startText.setSelected(false);
        endText.setSelected(false);
        keyEd.setSelected(false);
        keyEd.setText(keyword);
        if (!StringUtil.isEmpty(startDate)) {
            startText.setSelected(true);
            startText.setText(startDate);
        }
        if (!StringUtil.isEmpty(endDate)) {
            endText.setSelected(true);
            endText.setText(endDate);
        }
        if (!StringUtil.isEmpty(keyword)) {
            keyEd.setSelected(true);
        }
        // The Activity handles box taps itself, routing them through onClick to the radio-style
        // onBoxClick.
        for (int i=0;i<cardTypeBoxArray.size();i++) {
            cardTypeBoxArray.get(i).setOnClickListener(this);
        }
        for (CheckBox button :cardTypeBoxArray) {
            button.setChecked(false);
            if (((String)button.getTag()).equals(recordType)) {
                button.setChecked(true);
            }
        }
    }


    /**
     * Confirm checks the dates before reading the keyword, so a rejected range returns early and
     * leaves the screen open with nothing returned.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        startDate = startText.getText().toString();
        endDate = endText.getText().toString();
        if (!DateUtil.compareStartAndEndDate(startDate,endDate,ChangeRecordFilterActivity.this,"")) {
            return;
        }
        keyword = keyEd.getText().toString();
        // If no box is checked, recordType keeps its previous value.
        for (CheckBox button :cardTypeBoxArray) {
            if (button.isChecked()) {
                recordType = (String)button.getTag();
                break;
            }
        }
        // Drops focus and hides the soft keyboard before finishing, so it does not stay open over
        // the previous screen.
        if (keyEd.isFocused()) {
            keyEd.clearFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keyEd.getWindowToken(), 0);
        }
        Intent intent = new Intent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("keyword", keyword);
        intent.putExtra("recordType", recordType);
        setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * Date fields are MTextView instances and open the picker. Other checkboxes are ignored unless
     * they belong to the record-type list.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof MTextView) {
            clickedText = (TextView) v;
            showTimeSelectior();
        }else if (v instanceof CheckBox) {
            if (cardTypeBoxArray.contains(v)) {
                onBoxClick(cardTypeBoxArray,(CheckBox)v);
            }
        }
    }


    /**
     * Radio behaviour: unchecks every box, then checks the tapped one, so the group always ends
     * with exactly the tapped box checked.
     */
    private void onBoxClick(ArrayList<CheckBox> boxArray,CheckBox clickedBox) {
        for (CheckBox box : boxArray) {
            box.setChecked(false);
        }
        clickedBox.setChecked(true);
    }

    // 选择年月日时间
    private void showTimeSelectior() {

        // Built anew on every tap. The final year limit is 100 and the final title is the clicked
        // field's tag; the start date is today unless the field already holds a date, which then
        // opens at midnight.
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
        String now = DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss",0);
        Date nowDate = DateUtil.String2Date(now);
        dialog.setStartDate(nowDate);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                clickedText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                clickedText.setSelected(true);
                // Warns about a bad range straight after each pick. The return value is ignored,
                // and the range is enforced only on confirm.
                DateUtil.compareStartAndEndDate(startText.getText().toString(),endText.getText().toString(),ChangeRecordFilterActivity.this,"");

            }
        });
        // This local shadows the startDate field and holds whichever date field was clicked.
        String startDate = clickedText.getText().toString();
        String title = (String) clickedText.getTag();
        if (!StringUtil.isEmpty(startDate)) {
            dialog.setStartDate(DateUtil.String2Date(startDate + " 00:00:00"));
        }

        dialog.setTitle(title);
        //显示
        dialog.show();
    }


}
