/*
 * Adds a return-visit record for the member passed in the "bean" extra. initView fills the header
 * with the avatar, gender icon and name, and keeps an n/300 character counter on the text field.
 * Tapping the date row opens a date picker that writes the chosen day into tvDate. Saving checks
 * the text and posts it with the place, member, remind date and operating user; on success it
 * returns RESULT_OK and finishes.
 */
package com.pritatec.art.module.home.vip;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ViperCallBackActivity extends BaseActivity implements View.OnClickListener {

    private ViperBean viperBean;
    private CircularImage ivUser;
    private TextView tvName;
    private ImageView ivSex;
    private EditText edInput;
    private TextView tvCount;
    private TextView tvDate;
    private MRelativeLayout layoutDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_call_back);
        initView();
    }

    private void initView(){
        viperBean = (ViperBean) getIntent().getSerializableExtra("bean");
        initTitleAndRightText("添加回访", "保存");
        ivUser = findViewById(R.id.iv_user);
        tvName = findViewById(R.id.tv_name);
        ivSex = findViewById(R.id.iv_sex);
        edInput = findViewById(R.id.ed_input);
        tvCount = findViewById(R.id.tv_count);
        tvDate = findViewById(R.id.tv_date);
        layoutDate = findViewById(R.id.layout_date);


        layoutDate.setOnClickListener(this);
        ImageLoaderManager.loadImage(this, viperBean.avatarUrl, ivUser);
        // Gender "1" shows icon_nan, and any other value shows icon_nv.
        ivSex.setImageResource(viperBean.gender.equals("1") ? R.drawable.icon_nan : R.drawable.icon_nv);
        tvName.setText(viperBean.trueName);
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.toString().length() + "/300");
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        addPlaceUserReturnVisit();
    }

    @Override
    public void onClick(View v) {
        // Only layout_date is registered with this listener, and any other id is ignored.
        switch (v.getId()){
            case R.id.layout_date:
                showTimeSelectior();
                break;
            default:
                break;
        }
    }

    DatePickDialog dialog;
    private void showTimeSelectior() {
        // The dialog is created on first use and then reused, so these settings are applied only
        // once.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            // This call comes after the earlier setYearLimt(5), so it sets the limit to 100 last.
            dialog.setYearLimt(100);
            // The start date is built from DateUtil.getNextDay with offset 0 as a formatted
            // string, then parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // Only the day is kept, as yyyy-MM-dd, even though the dialog's message format
                    // includes hours and minutes.
                    tvDate.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        dialog.show();
    }

    /**
     * Only empty content is rejected. The remind date is sent as whatever tvDate shows, whether or
     * not a date was picked.
     */
    private void addPlaceUserReturnVisit(){
        String content = edInput.getText().toString();
        if (StringUtil.isEmpty(content)){
            showMsg("请输入回访内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", viperBean.puserId);
        params.put("content", content);
        params.put("remindDate", tvDate.getText().toString());
        params.put("operateUserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "placeUser.addPlaceUserReturnVisit", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // The screen closes with RESULT_OK only on a 200 retCode with retData; otherwise
                // it stays open after the refresh ends.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        ViperCallBackActivity.this.setResult(Activity.RESULT_OK);
                        ViperCallBackActivity.this.finish();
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
