/*
 * Completes or abandons one follow-up task passed in as "bean". The caller sets the bean's status
 * first, "0" for abandon and anything else for complete, and that status chooses the title and is
 * posted with the remark. A successful save returns RESULT_OK, so the task list reloads.
 */
package com.pritatec.art.module.home.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.TaskBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class TaskOverVC extends BaseActivity {

    TaskBean receiveTaskBean;

    private CircularImage ivUser;
    private TextView tvName;
    private MEditText edRemark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_over);
        initView();
    }


    private void initView() {
        // Without a bean the method returns before the title and views are set up.
        receiveTaskBean = (TaskBean) getIntent().getSerializableExtra("bean");
        if (receiveTaskBean == null) {
            return;
        }
        if (receiveTaskBean.status.equals("0")) {
            initTitleAndRightText("放弃跟进", "确认");
        } else {
            initTitleAndRightText("完成跟进", "确认");
        }

        ivUser = findViewById(R.id.iv_user);
        tvName = findViewById(R.id.tv_name);
        edRemark = findViewById(R.id.ed_remark);
        // Shows the task user's avatar, falling back to the default drawable, and the user's name.
        ImageLoaderManager.loadImage(this, receiveTaskBean.user.avatarUrl, ivUser, R.drawable.default_mili);
        tvName.setText(receiveTaskBean.user.trueName);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        addPlaceUserReturnVisit();
    }


    private void addPlaceUserReturnVisit() {
        String remark = edRemark.getText().toString();
        // An empty remark stops the request, so a note is required for both actions.
        if (StringUtil.isEmpty(remark)) {
            showMsg("请输入备注");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("followId", receiveTaskBean.id);
        params.put("operateRemark", remark);
        // The status comes unchanged from the caller, "2" from the complete button or "0" from the
        // abandon button.
        params.put("status", receiveTaskBean.status);//0放弃跟进，1当前跟进中（不能改为这个），2跟进完成

        NetTools.shared().post(this, "place.getFollowPost", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, com.alibaba.fastjson.JSONObject response) {
                endRefresh();
                // The screen closes only when retCode is 200 and retData is present. Otherwise it
                // stays open so the user can try again.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

}
