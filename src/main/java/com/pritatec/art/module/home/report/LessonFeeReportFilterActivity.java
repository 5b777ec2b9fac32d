/*
 * Filter screen for lesson statistics. The caller passes a date range, a course type and an
 * employee id; the user edits them, and confirm returns them with RESULT_OK. Dates are picked from
 * a dialog into two text views, and confirm reads those views, not the fields. Coaches load from
 * the server into a four-column single-choice grid whose first entry, with id "", stands for all,
 * and tapping an entry sets employeId. In self mode the coach section is hidden.
 */
package com.pritatec.art.module.home.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.report.adapter.CheckAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonFeeReportFilterActivity extends BaseActivity implements View.OnClickListener {
    private TextView startText, endText;
    private TextView clickedText;
    DatePickDialog dialog;
    /**
     * These hold the caller's values until confirm; employeId also changes on each coach tap.
     */
    private String startDate, endDate, employeId, courseType;
    boolean isFromBrand;
    private RadioButton allBox, groupBox, miniBox, selfBox;
    private RecyclerView mRecycleView;
    private CheckAdapter mAdapter;
    /**
     * True when the caller is showing one person's records; here it only hides the coach section.
     */
    private boolean isSelfLesson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_fee_report_filter);

        isSelfLesson = getIntent().getBooleanExtra("isSelfLesson", false);
        isFromBrand = getIntent().getBooleanExtra("isFromBrand", false);
        if (isSelfLesson) {
            findViewById(R.id.layout_coach).setVisibility(View.GONE);
        }
        initView();
        bindView();
        // Runs after initView so the adapter already exists when the coach list arrives.
        getCoachList();
    }

    private void initView() {
        initTitleAndRightText("筛选", "确定");
        TextView resetText = (TextView) findViewById(R.id.tv_right_0);
        resetText.setText("重置");
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset goes back to DateUtil's offset-0 month range, the all course type and the
                // all coach.
                startDate = DateUtil.getMonthFirstDay(0);
                endDate = DateUtil.getMonthEndDay(0);
                startText.setText(startDate);
                endText.setText(endDate);
                allBox.setChecked(true);
                List<CheckBean> data = mAdapter.getData();
                // The coach list is empty if loading failed or has not finished yet; the coach
                // choice is then left as it is.
                if (data != null && data.size() > 0) {
                    // Reuses the item click handler with position 0, the all entry, which unchecks
                    // the old coach and sets employeId to "".
                    mAdapter.getOnItemClickListener().onItemClick(mAdapter, null, 0);
                }
            }
        });

        // Read before bindView, which copies them into the views.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        courseType = getIntent().getStringExtra("courseType");
        employeId = getIntent().getStringExtra("employeId");
        startText = findViewById(R.id.tv_date_start);
        endText = findViewById(R.id.tv_date_end);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        startText.setSelected(true);
        endText.setSelected(true);
        allBox = findViewById(R.id.box_type_all);
        groupBox = findViewById(R.id.box_type_group);
        selfBox = findViewById(R.id.box_type_self);
        miniBox = findViewById(R.id.box_type_mini);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell spans one column, so each row holds four coach entries.
                return 1;
            }
        });
        mRecycleView = findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(manager);
        mAdapter = new CheckAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CheckBean> data = mAdapter.getData();
                // This handler keeps at most one entry checked, so the loop stops at the first
                // one. Tapping the checked entry again unchecks it and then checks it again.
                for (CheckBean checkBean : data) {
                    if (checkBean.isChecked) {
                        checkBean.isChecked = false;
                        mAdapter.notifyItemChanged(data.indexOf(checkBean));
                        break;
                    }
                }
                CheckBean checkBean = data.get(position);
                checkBean.isChecked = true;
                mAdapter.notifyItemChanged(position);
                // The all entry's id is "", so choosing it clears the employee filter.
                employeId = checkBean.id;
            }
        });
    }

    private void bindView() {
        startText.setText(startDate);
        endText.setText(endDate);
        // An empty or missing type checks all, "4" checks group, "3" checks mini, and any other
        // value checks the self box.
        if (StringUtil.isEmpty(courseType)) {
            allBox.setChecked(true);
        } else if (courseType.equals("4")) {
            groupBox.setChecked(true);
        } else if (courseType.equals("3")) {
            miniBox.setChecked(true);
        } else {
            selfBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        clickedText = (TextView) view;
        showTimeSelectior();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // Read from the views so that picker choices take effect. If the range check fails, the
        // screen stays open and no result is set.
        startDate = startText.getText().toString();
        endDate = endText.getText().toString();
        if (!DateUtil.compareStartAndEndDate(startDate, endDate, this, "")) return;

        // Reverse of bindView: all gives "", group "4", mini "3", and otherwise "2".
        if (allBox.isChecked()) {
            courseType = "";
        } else if (groupBox.isChecked()) {
            courseType = "4";
        } else if (miniBox.isChecked()) {
            courseType = "3";
        } else {
            courseType = "2";
        }
        Intent intent = new Intent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("courseType", courseType);
        // Returned even in self mode, where the caller ignores it.
        intent.putExtra("employeId", employeId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showTimeSelectior() {
        dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        dialog.setYearLimt(100);
        // The picker opens on DateUtil.getNextDay's offset-0 value unless the tapped field already
        // holds a date.
        dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                clickedText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                // Checks the range after each pick, but the result is not used; confirm checks
                // again and blocks a bad range.
                DateUtil.compareStartAndEndDate(startText.getText().toString(), endText.getText().toString(), LessonFeeReportFilterActivity.this, "");
            }
        });
        // clickedText is the start or end view, set in onClick just before this method runs.
        String date = clickedText.getText().toString();
        String tag = (String) clickedText.getTag();
        if (!StringUtil.isEmpty(date)) {
            // The time part is appended to match the date-and-time pattern passed to String2Date
            // above.
            dialog.setStartDate(DateUtil.String2Date(date + " 00:00:00"));
        }
        // The view's tag becomes the dialog title, replacing the title set above.
        dialog.setTitle(tag);
        dialog.show();
    }

    private void getCoachList() {
        Map<String, String> map = new HashMap<>();
        // Coaches are listed for the place id held by MyApplication; isFromBrand switches to the
        // brand endpoint.
        map.put("placeId", MyApplication.getPlaceId());
        String myConfig = isFromBrand ? "brand.getCoachList" : "place.getCoachList";
        NetTools.shared().post(this, myConfig, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<StaffBean> staffBeans = JSON.parseArray(response.getString("retData"), StaffBean.class);
                    List<CheckBean> checkBeans = new ArrayList<>();
                    //全部
                    CheckBean beanAll = new CheckBean();
                    beanAll.text = "全部";
                    beanAll.id = "";
                    // The all entry is pre-checked when no employee is filtered; otherwise the
                    // coach whose id matches is checked below.
                    if (StringUtil.isEmpty(employeId)) {
                        beanAll.isChecked = true;
                    }
                    checkBeans.add(beanAll);
                    for (StaffBean staffBean : staffBeans) {
                        CheckBean checkBean = new CheckBean();
                        checkBean.text = staffBean.trueName;
                        checkBean.id = staffBean.employeId;
                        if (checkBean.id.equals(employeId)) {
                            checkBean.isChecked = true;
                        }
                        checkBeans.add(checkBean);
                    }
                    // Replaces the list, so the reset button can now reach entry 0.
                    mAdapter.setNewData(checkBeans);
                }
            }

            // On failure the grid stays empty, and confirm still returns the employeId passed in.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
