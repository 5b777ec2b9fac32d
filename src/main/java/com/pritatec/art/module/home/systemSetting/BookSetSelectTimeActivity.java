/*
 * Lets the user turn one booking setting on or off and pick an hour-and-minute time for it, then
 * saves both to the server. The setting arrives as a serialized item under the intent extra
 * "bean". Its status "1" means enabled, and that drives both the switch and whether the bottom
 * section is shown. Tapping the right-hand value opens a time picker that writes the chosen time
 * back into that same text view, so the view's text is the only place the edited value is held.
 * Saving reads it from there, and a successful reply returns RESULT_OK and closes the screen.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//选择时间
public class BookSetSelectTimeActivity extends BaseActivity {

    /**
     * Setting being edited; read once in onCreate and used for its label, key, current value and
     * status.
     */
    private BookSetBean.BookSetItemBean msgBean;
    private TextView tvRight, tv1;
    private SwitchCompat switchCompat;
    private View bottomLayout;
    DatePickDialog dialog;
    /**
     * Config keys whose bottom section stays invisible whatever the switch state; INVISIBLE keeps
     * the section's space in the layout, unlike GONE.
     */
    private String[] ignoredList = { };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_select_time);
        // initView dereferences msgBean straight away, so the "bean" extra has to be present.
        msgBean = (BookSetBean.BookSetItemBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        initTitleAndRightText(msgBean.label, "保存");
        switchCompat = (SwitchCompat) findViewById(R.id.switch_view);
        tvRight = (TextView) findViewById(R.id.tv_right);
        bottomLayout = findViewById(R.id.layout_bottom);
        tv1 = (TextView) findViewById(R.id.tv_value1);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Arrays.asList(ignoredList).contains(msgBean.configKey)) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else {
                    bottomLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        });
        setText(R.id.tv_name, msgBean.label);
        tvRight.setText(msgBean.configValue);

        // When this changes the checked state it fires the listener above, which also sets
        // visibility; the next line sets it explicitly either way.
        switchCompat.setChecked(msgBean.status.equals("1"));
        bottomLayout.setVisibility(msgBean.status.equals("1") ? View.VISIBLE : View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectior();
            }
        });
        if (Arrays.asList(ignoredList).contains(msgBean.configKey)) {
            bottomLayout.setVisibility(View.INVISIBLE);
        }


    }

    //显示时间选择器
    private void showTimeSelectior() {
        // The dialog is built once and reused on later taps; only the confirm callback is attached
        // again on each show.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            dialog.setYearLimt(5);
            //设置类型 时分
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_HM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
        }
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Writes the picked time, formatted with the pattern HH:mm, into the same view
                // that the save step reads.
                tvRight.setText(DateUtil.dateToStr(date, "HH:mm"));
            }
        });
        dialog.show();

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        editPlaceConfig();
    }
    private void editPlaceConfig() {
        if (msgBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("configKey", msgBean.configKey);
        // Enabled requires a time, and the placeholder text counts as no choice. Disabled sends
        // only status 0, with no configValue.
        if (switchCompat.isChecked()) {
            if (StringUtil.isEmpty(tvRight.getText().toString())
                    || tvRight.getText().toString().equals("请选择")) {
                showMsg("请选择时间");
                return;
            }
            map.put("configValue", tvRight.getText().toString());
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }


        NetTools.shared().post(this, "place.editPlaceConfigV2", map, null, true, new FastResponseHandler() {
            @Override public void onSuccess(int statusCode, JSONObject response) {
                // The screen closes only when retCode is "200" and retData is present; any other
                // reply leaves it open.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
