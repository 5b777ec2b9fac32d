/*
 * Text entry screen that takes its title, initial text and maximum length from the "title",
 * "content" and "limit" extras, with 500 as the default limit. A counter shows "length/limit"
 * after every edit, and the add button returns the text as "inputStr" with RESULT_OK.
 */
package com.pritatec.art.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.StringUtil;

public class InputActivity extends BaseActivity {
    private EditText inputEdit;
    private TextView countText;
    private int limitCount = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");

        String topTitle = "";
        if (!StringUtil.isEmpty(title))
            topTitle = title;
        // A limit of 0 lets no text be typed at all.
        limitCount = getIntent().getIntExtra("limit", 500);
        initTitleLayout(topTitle);
        countText = findViewById(R.id.tv_count);
        inputEdit = findViewById(R.id.ed_input);
        // limit the number of characters, matching the "count/limit" counter
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitCount)});
        // Attached before the initial text is set, so that setText also updates the counter.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                InputActivity.this.countText.setText(inputEdit.getText().toString().length() + "/" + limitCount);
            }
        });
        // The length filter also applies to this setText, so initial content longer than the limit
        // is cut to the limit.
        if (!StringUtil.isEmpty(content)) {
            inputEdit.setText(content);
        }
        // Covers empty content, where setText is skipped; for example content "hello" with limit
        // 500 shows "5/500".
        countText.setText(inputEdit.getText().toString().length() + "/" + limitCount);

        findViewById(R.id.btnAdd).setOnClickListener(v -> {
            String inputStr = inputEdit.getText().toString();
            Intent intent = new Intent();
            // Returns the current text even when it is empty.
            intent.putExtra("inputStr", inputStr);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }
}
