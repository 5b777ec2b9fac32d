/*
 * Collects a validity length and a day-or-month unit, pre-filled from the "value" and "isDay"
 * extras of the launching intent, and hands both back to the caller under the same extra names
 * with RESULT_OK.
 */
package com.pritatec.art.module.home.courseManager.course.vipCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.StringUtil;

public class ValidDateSetActivity extends BaseActivity {

    /**
     * Only its checked state is read on confirm; when it is not checked, the month button is the
     * one selected.
     */
    private RadioButton dayBtn;
    private EditText inputEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useble_date_set);
        initTitleAndRightText("有效期","确认");
        inputEdit = (EditText) findViewById(R.id.ed_input);
        dayBtn = (RadioButton) findViewById(R.id.btn_day);
        if(!StringUtil.isEmpty(getIntent().getStringExtra("value")))
            inputEdit.setText(getIntent().getStringExtra("value"));
        // Without an "isDay" extra this defaults to false, so the month button starts checked.
        boolean isDay = getIntent().getBooleanExtra("isDay",false);
        RadioGroup group = findViewById(R.id.group);
        group.check(isDay?R.id.btn_day:R.id.btn_month);
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        String value = inputEdit.getText().toString();
        // An empty entry keeps the screen open and returns no result.
        if(StringUtil.isEmpty(value)){
            showMsg("请输入有效期");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("value",value);
        // True means the value counts days; false means months.
        intent.putExtra("isDay",dayBtn.isChecked());
        setResult(RESULT_OK,intent);
        finish();
    }
}
