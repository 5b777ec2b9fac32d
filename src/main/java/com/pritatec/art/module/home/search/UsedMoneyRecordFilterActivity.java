/*
 * Lets the user edit the filter for the record list: it receives start date, end date, keyword and
 * record type as Intent extras, shows them in two date fields, a keyword box and four radio
 * buttons, and on confirm sends the edited values back with RESULT_OK under the same four keys.
 * Tapping a date field opens a year-month-day picker, which writes its date back into the field
 * tracked in clickedText. A date field's selected state marks whether it holds a value.
 */
package com.pritatec.art.module.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class UsedMoneyRecordFilterActivity extends BaseActivity implements View.OnClickListener {

    private TextView startText;
    private TextView endText;
    private EditText keyEd;
    private RadioButton allBox;
    private RadioButton bookBox;
    private RadioButton handBox;
    private RadioButton cardBox;

    String startDate;
    String endDate;
    String keyword;
    String recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_money_record_filter);
        initView();
    }

    private void initView(){
        initTitleAndRightText("筛选","确定");
        TextView rightBtn = findViewById(R.id.tv_right_0);
        rightBtn.setText("重置");
        // Clears what the confirm handler reads back: the date field texts, the keyword box and
        // the radio group. recordType is left as is because onRightTextClick rebuilds it from the
        // checked radio button, so checking allBox is enough to reset it.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate = "";
                endDate = "";
                keyword = "";
                keyEd.setText("");
                startText.setText("");
                endText.setText("");
                allBox.setChecked(true);
                startText.setSelected(false);
                endText.setSelected(false);
            }
        });
        // An extra missing from the Intent comes back null; the date, keyword and type values are
        // checked with StringUtil.isEmpty below before they mark a view as selected.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        keyword = getIntent().getStringExtra("keyword");
        recordType = getIntent().getStringExtra("recordType");

        startText = findViewById(R.id.tv_date_start);
        endText = findViewById(R.id.tv_date_end);
        keyEd = findViewById(R.id.ed_keyword);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);

        allBox  = findViewById(R.id.box_type_all);
        bookBox = findViewById(R.id.box_type_book);
        handBox = findViewById(R.id.box_type_hand);
        cardBox = findViewById(R.id.box_type_card);

        startText.setSelected(false);
        endText.setSelected(false);
        keyEd.setSelected(false);
        keyEd.setText(keyword);

        if(!StringUtil.isEmpty(startDate)){
            startText.setSelected(true);
            startText.setText(startDate);
        }
        if(!StringUtil.isEmpty(endDate)){
            endText.setSelected(true);
            endText.setText(endDate);
        }
        if(!StringUtil.isEmpty(keyword)){
            keyEd.setSelected(true);
        }

        // Maps the type code onto the radio group: empty gives all, "1" book, "2" hand, and any
        // other value, including "3", falls through to card. onRightTextClick applies the inverse
        // mapping and writes "3" for card.
        if(StringUtil.isEmpty(recordType)){
            allBox.setChecked(true);
        }else {
            if(recordType.equals("1")){
                bookBox.setChecked(true);
            }else if(recordType.equals("2")){
                handBox.setChecked(true);
            }else {
                cardBox.setChecked(true);
            }
        }
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // The text views are read rather than the fields, because a date picked in the dialog only
        // changes the text view.
        startDate = startText.getText().toString();
        endDate   = endText.getText().toString();
        // When DateUtil rejects the start and end pair, returning here keeps the screen open and
        // sends no result, so the caller's filter stays as it was.
        if(!DateUtil.compareStartAndEndDate(startDate,endDate,this,"")){
            return;
        }
        keyword = keyEd.getText().toString();
        if(allBox.isChecked()){
            recordType = "";
        }else if(bookBox.isChecked()){
            recordType = "1";
        }else if(handBox.isChecked()){
            recordType = "2";
        }else {
            recordType = "3";
        }

        if(keyEd.isFocused()){
            keyEd.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keyEd.getWindowToken(), 0); //强制隐藏键盘
        }
        // These keys match the ones the caller reads in onActivityResult; an empty recordType
        // stands for all types.
        Intent it = new Intent();
        it.putExtra("startDate",startDate);
        it.putExtra("endDate",endDate);
        it.putExtra("keyword",keyword);
        it.putExtra("recordType",recordType);
        setResult(RESULT_OK,it);
        finish();
    }

    /**
     * Remembers which date field opened the picker; the onSure callback writes its date into this
     * view.
     */
    private TextView clickedText;
    @Override
    public void onClick(View view) {
        clickedText = (TextView)view;
        showTimeSelectior();
    }
    DatePickDialog dialog;
    /**
     * A fresh dialog is built on every tap. It starts on the current day, or on the tapped field's
     * date if it has one, and its title is taken from the tapped view's tag, replacing the fixed
     * title set first.
     */
    private void showTimeSelectior(){
        dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setYearLimt(100);
        dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss",0)));
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                clickedText.setText(DateUtil.dateToStr(date,"yyyy-MM-dd"));
                clickedText.setSelected(true);
                // The result of this check is ignored; the binding check runs again when the user
                // confirms.
                DateUtil.compareStartAndEndDate(startText.getText().toString(),endText.getText().toString(),UsedMoneyRecordFilterActivity.this,"");
            }
        });
        String key = clickedText.getText().toString();
        String title = (String) clickedText.getTag();
        if(!StringUtil.isEmpty(key)){
            // Adds a midnight time so the string has the same date-time shape as the "yyyy-MM-dd
            // HH:mm:ss" string parsed above.
            Date currentDate = DateUtil.String2Date(key + " 00:00:00");
            dialog.setStartDate(currentDate);
        }
        dialog.setTitle(title);
        dialog.show();
    }

}
