/*
 * Lets the user type an SMS signature and returns it to the calling screen. The save button checks
 * the text and, if it passes, sends it back as the "data" extra with RESULT_OK and closes this
 * screen.
 */
package com.pritatec.art.module.home.sms;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.StringUtil;

public class EditSmsSignNameActivity extends BaseActivity {

    private EditText edTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign_name);
        initTitleLayout("编辑签名");
        edTag = (EditText) findViewById(R.id.ed_tag);
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            addVipTag();
        });
    }

    private void addVipTag() {
        String content = edTag.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showMsg("请输入签名");
            return;
        }
        // Length counts UTF-16 chars, so "ab" (2) passes and a 9-char text is rejected; empty
        // input was already caught above.
        if (content.length() > 8 || content.length() < 2) {
            showMsg("签名应在2~8个字符间");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
