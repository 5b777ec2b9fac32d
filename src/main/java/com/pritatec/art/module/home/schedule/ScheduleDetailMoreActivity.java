/*
 * Edits extra settings of the ScheduleBean passed in as "bean" and hands the same bean back as
 * "bean" with RESULT_OK when the user confirms. The queue switch and the label picker write
 * isLineup and labelId straight into the bean as soon as they change. The two minute fields are
 * only copied into the bean on confirm, and each of them is required while its switch is on and
 * cleared to an empty string when it is off.
 */
package com.pritatec.art.module.home.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleDetailMoreActivity extends BaseActivity {
    private SwitchCompat switchRank;
    private SwitchCompat switchBook;
    private LinearLayout layoutBook;
    private EditText edBookTime;
    private SwitchCompat switchCancel;
    private LinearLayout layoutCancel;
    private EditText edCancelTime;

    /**
     * Taken from the launching intent; it is changed in place and returned as the result.
     */
    ScheduleBean courseBean;
    private MRelativeLayout layoutTag;
    private TextView tvTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_more);
        initView();
        initTitleAndRightText("自定义设置", "确认");
    }

    private void initView() {
        courseBean = (ScheduleBean) getIntent().getSerializableExtra("bean");
        switchRank = findViewById(R.id.switch_rank);
        switchBook = findViewById(R.id.switch_book);
        layoutBook = findViewById(R.id.layout_book);
        edBookTime = findViewById(R.id.ed_book_time);
        switchCancel = findViewById(R.id.switch_cancel);
        layoutCancel = findViewById(R.id.layout_cancel);
        edCancelTime = findViewById(R.id.ed_cancel_time);
        layoutTag = findViewById(R.id.layout_tag);
        tvTag = findViewById(R.id.tv_tag);

        // This listener is registered before the initial setChecked further down, so it also runs
        // then and writes isLineup back as "1" or "0".
        switchRank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    courseBean.isLineup = "1";
                } else {
                    courseBean.isLineup = "0";
                }
            }
        });


        // labelId must be non-null here (as must isLineup below); any value other than "1", "2" or
        // "3" shows an empty label.
        if (courseBean.labelId.equals("1")) {
            tvTag.setText("火爆");
        } else if (courseBean.labelId.equals("2")) {
            tvTag.setText("特色");

        } else if (courseBean.labelId.equals("3")) {
            tvTag.setText("最新");
        } else {
            tvTag.setText("");
        }
        layoutTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelect();
            }
        });

        // These listeners only show or hide the input rows. The explicit setVisibility calls below
        // are still needed because setChecked gives no callback when the switch is already in that
        // state.
        switchBook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutBook.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        switchCancel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutCancel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        if (courseBean.isLineup.equals("1")) {
            switchRank.setChecked(true);
        } else {
            switchRank.setChecked(false);
        }
        if (!StringUtil.isEmpty(courseBean.earlyAttendClassMinute)) {
            switchBook.setChecked(true);
            layoutBook.setVisibility(View.VISIBLE);
        } else {
            switchBook.setChecked(false);
            layoutBook.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(courseBean.cancelLatestMinute)) {
            switchCancel.setChecked(true);
            layoutCancel.setVisibility(View.VISIBLE);

        } else {
            switchCancel.setChecked(false);
            layoutCancel.setVisibility(View.GONE);
        }

        edBookTime.setText(courseBean.earlyAttendClassMinute);
        edCancelTime.setText(courseBean.cancelLatestMinute);
    }

    void showSelect() {

        // The options come from iterating a HashMap, so the order shown in the picker does not
        // follow the order of the puts; the "不显示" option sets labelId to an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("不显示", "");
        map.put("火爆", "1");
        map.put("特色", "2");
        map.put("最新", "3");

        List<CommonBean> beans = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            beans.add(new CommonBean(entry.getKey(), entry.getValue()));
        }
        PickerCommonWindow.shared().showWindow(this, beans, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean bean, int index) {
                // The choice goes into the bean at once, so it is kept only if the user later
                // confirms.
                tvTag.setText(bean.text);
                courseBean.labelId = bean.value;
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        saveData();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * The booking field is checked and written before the cancel field; if the cancel check fails,
     * earlyAttendClassMinute has already been updated on the bean, but nothing is returned and the
     * screen stays open.
     */
    public void saveData() {
        if (switchBook.isChecked()) {
            if (StringUtil.isEmpty(edBookTime.getText().toString())) {
                showMsg("请设置团课自定义名称");
                return;
            }
            courseBean.earlyAttendClassMinute = edBookTime.getText().toString();
        } else {
            courseBean.earlyAttendClassMinute = "";
        }
        if (switchCancel.isChecked()) {
            if (StringUtil.isEmpty(edCancelTime.getText().toString())) {
                showMsg("请设置私教自定义名称");
                return;
            }
            courseBean.cancelLatestMinute = edCancelTime.getText().toString();
        } else {
            courseBean.cancelLatestMinute = "";
        }


        Intent intent = new Intent();
        intent.putExtra("bean", courseBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
