/*
 * Lets the user pick one of three leave rules and, for the third, enter a count and a number of
 * days, then returns them to the caller. Values from the caller's intent preselect a rule and fill
 * both fields. Each radio button's check change updates qjStr and whether the input area is shown,
 * and the confirm tap sends qjStr, ci and tian back with RESULT_OK.
 */
package com.pritatec.art.module.home.courseManager.course.vipCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.StringUtil;

public class QingjiaSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private RadioGroup mRgroup;
    private TextView mTvRight0;
    private TextView mRightTitleTextView;
    private LinearLayout mLayoutTextRight;
    private ImageView mTopRightBtn;
    private ImageView mTopRightBtn2;
    private ImageView mTopBackBtn;
    private RelativeLayout mLayoutTopTitle;
    private RadioButton mBtn1;
    private RadioButton mBtn2;
    private RadioButton mBtn3;
    private RadioGroup mGroup;
    private TextView mTip1;
    private EditText mEdCi;
    private TextView mTip2;
    private EditText mEdTian;
    private LinearLayout mLayoutBottom;
    /**
     * Text of the chosen rule. It stays empty when no button has been checked and is sent back as
     * is.
     */
    private String qjStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjia_set);

        initView();

        initTitleAndRightText("请假设置", "确认");

    }

    /**
     * Blocks only when the third rule is chosen and both fields are empty; with rule 3, ci "2" and
     * tian empty, the result is sent. The field texts are returned for every rule, so with rule 1
     * or 2 any prefilled values go back too.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        String c = mEdCi.getText().toString();
        String t = mEdTian.getText().toString();
        if (StringUtil.isEmpty(c) && StringUtil.isEmpty(t) && mBtn3.isChecked()) {
            showMsg("至少设置一项");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("qjStr", qjStr);
        intent.putExtra("ci", c);
        intent.putExtra("tian", t);

        setResult(RESULT_OK, intent);
        finish();

    }

    private void initView() {

        // Rule code "1", "2" or "3" selects a button. Any other non-empty value selects none but
        // still prefills the fields.
        String rule = getIntent().getStringExtra("type");
        String ciStr = getIntent().getStringExtra("ci");
        String tianStr = getIntent().getStringExtra("tian");

        mRgroup = findViewById(R.id.rgroup);
        mTvRight0 = findViewById(R.id.tv_right_0);
        mRightTitleTextView = findViewById(R.id.right_title_text_view);
        mLayoutTextRight = findViewById(R.id.layout_text_right);
        mTopRightBtn = findViewById(R.id.top_right_btn);
        mTopRightBtn2 = findViewById(R.id.top_right_btn_2);
        mTopBackBtn = findViewById(R.id.top_back_btn);
        mLayoutTopTitle = findViewById(R.id.layout_top_title);
        mBtn1 = findViewById(R.id.btn_1);
        mBtn2 = findViewById(R.id.btn_2);
        mBtn3 = findViewById(R.id.btn_3);
        mGroup = findViewById(R.id.group);

        mTip1 = findViewById(R.id.tip1);
        mEdCi = findViewById(R.id.ed_ci);
        mTip2 = findViewById(R.id.tip2);
        mEdTian = findViewById(R.id.ed_tian);
        mLayoutBottom = findViewById(R.id.layout_bottom);

        // Listeners are attached before the preset check below, so checking a button also sets
        // qjStr and the input area's visibility. Attached later, a preset rule would leave qjStr
        // empty.
        mBtn1.setOnCheckedChangeListener(this);

        mBtn2.setOnCheckedChangeListener(this);

        mBtn3.setOnCheckedChangeListener(this);

        if (!StringUtil.isEmpty(rule)) {
            switch (rule) {
                case "1":
                    mGroup.check(R.id.btn_1);
                    break;
                case "2":
                    mGroup.check(R.id.btn_2);
                    break;
                case "3":
                    mGroup.check(R.id.btn_3);
                    break;
                default:
                    break;
            }

            mEdCi.setText(ciStr);
            mEdTian.setText(tianStr);
        }

    }

    /**
     * Each switch calls this twice, once for the button losing its check and once for the one
     * gaining it, and only the gaining call is acted on. The input area shows only for btn_3, and
     * qjStr takes that button's text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            mLayoutBottom.setVisibility(buttonView.getId() == R.id.btn_3 ? View.VISIBLE : View.GONE);
            switch (buttonView.getId()) {
                case R.id.btn_1:
                    qjStr = "不限制";
                    break;
                case R.id.btn_2:
                    qjStr = "不允许";
                    break;
                case R.id.btn_3:
                    qjStr = "允许";
                    break;
                default:
                    break;
            }
        }
    }
}
