/*
 * Shows one RemindBean read from the "bean" extra. The title bar uses the bean's navTitle when it
 * is non-empty and a default otherwise, and initView copies the title, createDate and content into
 * three TextViews.
 */
package com.pritatec.art.module.msg;

import android.os.Bundle;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.utils.StringUtil;

public class MsgNormalDetailActivity extends BaseActivity {
    private RemindBean receiveMsg;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvCentent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_normal_detail);
        // MsgListActivity.jumpMsgDetail fills this extra. The code assumes it is present.
        receiveMsg=(RemindBean)getIntent().getSerializableExtra("bean");
        String title="消息详情";
        if(!StringUtil.isEmpty(receiveMsg.navTitle)){
            title=receiveMsg.navTitle;
        }
        initTitleLayout(title);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     *   初始化
     */
    private void initView() {
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTime=(TextView)findViewById(R.id.tv_time);
        tvCentent=(TextView)findViewById(R.id.tv_centent);
        // Each field is set once here; the screen does not reload on resume.
        tvTitle.setText(receiveMsg.title);
        tvTime.setText(receiveMsg.createDate);
        tvCentent.setText(receiveMsg.content);
    }
}
