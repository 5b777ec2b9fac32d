/*
 * Edits a search keyword received in the "keyword" extra. Tapping the title's right text returns
 * the field's current text in a "keyword" extra with RESULT_OK and closes the screen. A second
 * right-side text resets the field to empty.
 */
package com.pritatec.art.module.superShop.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.StringUtil;

public class OrderSearchActivity extends BaseActivity {
    private EditText keyEd;
    String keyword ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        initView();
    }
    private void initView() {
        initTitleAndRightText("筛选", "确定");
        TextView rightTv = findViewById(R.id.tv_right_0);
        rightTv.setText("重置");
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                keyEd.setText("");
            }
        });
        keyword = getIntent().getStringExtra("keyword");
        keyEd=(EditText)findViewById(R.id.ed_keyword);
        // The selected state is set only from whether the incoming keyword is non-empty and is not
        // updated while typing.
        keyEd.setSelected(false);
        keyEd.setText(keyword);
        if (!StringUtil.isEmpty(keyword)) {
            keyEd.setSelected(true);
        }
    }
    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // The result always comes from the field, so the reset's clearing of keyword matters only
        // through the emptied field.
        keyword = keyEd.getText().toString();

        // The soft keyboard is hidden only when the field holds focus, before the screen closes.
        if (keyEd.isFocused()) {
            keyEd.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keyEd.getWindowToken(), 0);
        }
        Intent intent = new Intent();
        intent.putExtra("keyword",keyword);

        // After a reset, an empty string is returned rather than null.
        setResult(RESULT_OK,intent);
        finish();
    }
}
