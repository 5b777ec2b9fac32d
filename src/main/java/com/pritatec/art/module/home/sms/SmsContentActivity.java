/*
 * Shows one sent SMS record passed in as the "detail" extra: selected recipient count, time,
 * sender, content and failure reason. A record with status "0" keeps the reason visible and gets a
 * right-hand action that reopens it in the send screen for editing. Any other status hides the
 * reason and shows a plain title.
 */
package com.pritatec.art.module.home.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.SmsBean;

public class SmsContentActivity extends BaseActivity {

    SmsBean smsBean;
    private TextView tvTime;
    private TextView tvMan;
    private TextView tvContent;
    private TextView tvReason;
    private TextView tvPeopleCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_content);
        // The bean must be present and must have itemList and status set, because both are
        // dereferenced below without checks.
        smsBean = (SmsBean) getIntent().getSerializableExtra("detail");
        initView();
        // For example, a record with 3 entries in itemList shows "已选3人".
        tvPeopleCount.setText("已选" + smsBean.itemList.size() + "人");
        tvTime.setText(smsBean.createDate);
        tvMan.setText(smsBean.employeName);
        tvContent.setText(smsBean.content);
        tvReason.setText("失败原因:" + smsBean.remark);
        if (smsBean.status.equals("0")) {
            initTitleAndRightText("短信详情", "重新编辑");
        } else {
            initTitleLayout("短信详情");
            tvReason.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        jumpSmsSendVC(smsBean);
    }

    /**
     * Passes the same bean on as "detail" and waits for a result under request code 1000.
     */
    void jumpSmsSendVC(SmsBean smsBean) {
        Intent intent = new Intent(this, SmsSendActivity.class);
        intent.putExtra("detail", smsBean);
        pushNextWithResult(intent, 1000);
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvPeopleCount = (TextView) findViewById(R.id.tv_people_count);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvMan = (TextView) findViewById(R.id.tv_man);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvReason = (TextView) findViewById(R.id.tv_reason);
    }
}
