/*
 * Lets the user edit a log filter (date range, keyword, one operation and one staff member) that
 * arrives as a LogcatRequestBean under the intent extra "requestBean", and hands the edited bean
 * back with RESULT_OK when the confirm text is tapped. onCreate builds the views first, then
 * starts two posts: placeLog.getLogFilters fills the operation grid and place.getCoachList fills
 * the staff grid. Both callbacks read requestBean to preselect the entries that match the incoming
 * filter, so initView must have run before them. The chosen operation is tracked by
 * lastSelectedPosition and the chosen staff member by the isChecked flags; reset clears both.
 */
package com.pritatec.art.module.home.systemSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.pritatec.art.bean.LogFilterBean;
import com.pritatec.art.bean.LogcatRequestBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.MRecycleView;
import com.pritatec.art.module.home.report.adapter.CheckAdapter;
import com.pritatec.art.module.home.systemSetting.adapter.LogFilterAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 日志筛选页面
public class LogcatFilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Operation grid, four columns wide, holding group header items (type 0), selectable operation
     * cells (type 1) and filler items (type 2) in one flat list.
     */
    private RecyclerView mRecyclerView;
    private LogFilterAdapter mAdapter;
    private MRecycleView mRecycleView2;
    /**
     * Filter being edited; staff taps write puserId into it at once, while action, operate, dates
     * and keyword are copied in only on confirm.
     */
    private LogcatRequestBean requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logcat_filter);
        initView();
        getLogFilters();
        getPlaceUserList();
    }

    /**
     * Replaces the filter with a fresh bean and clears the inputs. Staff selection goes back to
     * the "全部" entry by calling the staff click listener for position 0, which also writes that
     * entry's empty id into puserId.
     */
    private void reset() {
        requestBean = new LogcatRequestBean();
        startText.setText("");
        endText.setText("");
        keyEdit.setText("");
        List<CheckBean> datas = staffAdapter.getData();
        if (datas != null     && datas.size() > 0) {
            staffAdapter.getOnItemClickListener().onItemClick(staffAdapter, null, 0);
        }
        // Every operation cell is deselected, and lastSelectedPosition is set to -1, so a
        // following confirm keeps the fresh bean's action and operate.
        List<MExpandItem> items = mAdapter.getData();
        for (MExpandItem item : items) {
            if (item.getItemType() == 1) {
                item.isSelected = false;
                mAdapter.notifyDataSetChanged();
            }
        }
        lastSelectedPosition = -1;
    }

    private void initView() {
        // The caller has to supply this extra; startText, endText and keyEdit are filled from it
        // below without a null check.
        requestBean = (LogcatRequestBean) getIntent().getSerializableExtra("requestBean");
        initTitleAndRightText("筛选", "确认");
        TextView clearTextV = findViewById(R.id.tv_right_0);
        clearTextV.setText("重置");
        clearTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        // Each item's span field sets its width out of 4 columns: headers take 4 and so fill a
        // row, operation cells take 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getData().get(position).span;
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LogFilterAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The adapter's own span lookup reads the same span field, so both lookups give each item
        // the same width.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mAdapter.getData().get(position).span;
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.header_logcat_filter, null);
        mAdapter.addHeaderView(headerView);

        // Single choice limited to type-1 cells; tapping the cell that is already selected does
        // nothing, so a choice can only be moved, never cleared. Example: with 3 selected, tapping
        // 7 clears 3, marks 7 and stores 7.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<MExpandItem> items = mAdapter.getData();
                MExpandItem item = items.get(position);
                if (item.getItemType() == 1 && lastSelectedPosition != position) {
                    if (lastSelectedPosition > -1) {
                        items.get(lastSelectedPosition).isSelected = false;
                    }
                    item.isSelected = true;
                    lastSelectedPosition = position;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        //第二个列表
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        // Every staff cell takes one span, giving four names per row.
        layoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecycleView2 = findViewById(R.id.recyclerView2);
        mRecycleView2.setLayoutManager(layoutManager2);
        staffAdapter = new CheckAdapter();
        staffAdapter.bindToRecyclerView(mRecycleView2);
        staffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the loop unchecks the first checked entry it finds and stops
                // there, which is enough because at most one entry is checked at a time.
                List<CheckBean> items = staffAdapter.getData();
                // 将之前的选中状态取消
                for (CheckBean item : items) {
                    if (item.isChecked) {
                        item.isChecked = false;
                        staffAdapter.notifyItemChanged(items.indexOf(item));
                        break;
                    }
                }
                CheckBean item = items.get(position);
                item.isChecked = true;
                staffAdapter.notifyItemChanged(position);
                // Choosing "全部" stores its empty id, which means no staff filter.
                requestBean.puserId = item.id;
            }
        });

        // The date fields live in the list header and start out with the incoming dates; both open
        // the date dialog through onClick.
        startText = headerView.findViewById(R.id.tv_date_start);
        endText = headerView.findViewById(R.id.tv_date_end);
        startText.setText(requestBean.startDate);
        endText.setText(requestBean.endDate);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        startText.setSelected(true);
        endText.setSelected(true);

        keyEdit = headerView.findViewById(R.id.ed_key);
        keyEdit.setText(requestBean.keyword);
    }

    private CheckAdapter staffAdapter;


    /**
     * Index into mAdapter's data of the selected operation cell, or -1 when none is selected. It
     * is set by taps, by the preselection in getLogFilters and by reset.
     */
    private int lastSelectedPosition = -1;

    /**
     * With no cell selected, action and operate keep whatever values the bean already had.
     */
    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        List<MExpandItem> items = mAdapter.getData();
        if (items != null) {
            if (lastSelectedPosition > -1) {
                LogFilterBean.OperateBean operateBean = (LogFilterBean.OperateBean) items.get(lastSelectedPosition).getData();
                // The added "全部" cell has no key, so selecting it clears both action and operate.
                if (!StringUtil.isEmpty(operateBean.key)) {
                    requestBean.action = operateBean.parentKey;
                    requestBean.operate = operateBean.key;
                } else {
                    requestBean.action = "";
                    requestBean.operate = "";
                }
            }
        }


        requestBean.startDate = startText.getText().toString();
        requestBean.endDate = endText.getText().toString();
        // When the date check fails, the method returns without saving the keyword or finishing,
        // so the user stays on the page.
        if (!DateUtil.compareStartAndEndDate(requestBean.startDate, requestBean.endDate, this, "")) {
            return;
        }
        requestBean.keyword = keyEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("requestBean", requestBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Flattens the groups into one list: one header per group, and for each group that has
     * operates, a "全部" cell followed by one cell per operation. Each operation gets parentKey set
     * to its group key, so that confirm can send the group as action. No callback handles a
     * failure, so the grid then stays empty.
     */
    private void getLogFilters() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        NetTools.shared().post(this, "placeLog.getLogFilters", params, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int retCode, JSONObject transferData) {

                // Success is decided by the retCode field of the body, not by the retCode
                // argument.
                String responseCode = transferData.getString("retCode");
                if (responseCode.equals("200") && transferData.containsKey("retData")) {
                    List<LogFilterBean> beans = JSON.parseArray(transferData.getString("retData"), LogFilterBean.class);
                    List<MExpandItem> items = new ArrayList<>();
                    MExpandItem selItem = null;
                    for (LogFilterBean bean : beans) {
                        MExpandItem item = new MExpandItem();
                        item.type = 0;
                        item.setData(bean);
                        item.span = 4;
                        items.add(item);

                        if (bean.operates != null) {
                            MExpandItem allItem = new MExpandItem();
                            allItem.type = 1;
                            allItem.span = 1;
                            LogFilterBean.OperateBean operateBean = new LogFilterBean.OperateBean();
                            operateBean.name = "全部";//添加一个【全部】选项
                            allItem.setData(operateBean);
                            items.add(allItem);

                            for (LogFilterBean.OperateBean bean1 : bean.operates) {
                                MExpandItem mExpandItem = new MExpandItem();
                                mExpandItem.type = 1;
                                mExpandItem.span = 1;
                                mExpandItem.setData(bean1);

                                bean1.parentKey = bean.key;
                                // A cell is preselected only when the incoming action and operate
                                // are both non-empty and match this cell's group and key. The "全部"
                                // cell is never preselected.
                                if (!StringUtil.isEmpty(requestBean.operate)
                                        && !StringUtil.isEmpty(requestBean.action)
                                        && requestBean.action.equals(bean1.parentKey)
                                        && requestBean.operate.equals(bean1.key)) {
                                    mExpandItem.isSelected = true;
                                    selItem = mExpandItem;

                                }
                                items.add(mExpandItem);
                            }
                            // A filler item is added only when the operation count is not a
                            // multiple of 4; its span is the remainder subtracted from 4.
                            if (bean.operates.size() % 4 != 0) {
                                MExpandItem es = new MExpandItem();
                                es.type = 2;
                                es.span = 4 - bean.operates.size() % 4;
                                items.add(es);
                            }
                        }
                    }
                    mAdapter.setNewData(items);
                    if (selItem != null) {
                        // The index is looked up after setNewData because the selected cell's
                        // position is known only once the whole list is built.
                        lastSelectedPosition = mAdapter.getData().indexOf(selItem);
                    }
                }

            }
        });
    }

    private TextView startText;
    private TextView endText;
    private EditText keyEdit;

    @Override
    public void onClick(View view) {
        // Both date fields share this listener; the tapped one is remembered so that the dialog's
        // result is written back to it.
        clickedText = (TextView) view;
        showTimeSelectior();
    }

    private TextView clickedText;

    DatePickDialog dialog;

    /**
     * Opens a year-month-day picker. It starts on the date already shown in the tapped field when
     * there is one, and otherwise on the value DateUtil.getNextDay gives with offset 0.
     */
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
        dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                clickedText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                // The start/end check is repeated here, but its result is ignored: a choice is
                // never undone; only confirm enforces the order.
                DateUtil.compareStartAndEndDate(startText.getText().toString(), endText.getText().toString(), LogcatFilterActivity.this, "");
            }
        });
        String startDate = clickedText.getText().toString();
        // The tag set on the tapped view becomes the dialog title, replacing the one given above.
        String title = (String) clickedText.getTag();
        if (!StringUtil.isEmpty(startDate)) {
            // The shown text has only the yyyy-MM-dd part, so midnight is appended to give the
            // full date-time text passed to String2Date.
            dialog.setStartDate(DateUtil.String2Date(startDate + " 00:00:00"));
        }
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Builds the staff choices with "全部" (empty id) first and checked by default, followed by one
     * entry per staff member keyed by employeId. If the incoming puserId matches a member, that
     * member is checked instead of "全部".
     */
    private void getPlaceUserList() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "");
        NetTools.shared().post(this, "place.getCoachList", params, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                endRefresh();
            }

            @Override
            public void onSuccess(int retCode, JSONObject transferData) {
                endRefresh();
                String code = transferData.getString("retCode");
                if (code.equals("200") && transferData.containsKey("retData")) {
                    List<StaffBean> staffs = JSON.parseArray(transferData.getString("retData"), StaffBean.class);
                    List<CheckBean> checkBeans = new ArrayList<>();
                    // 添加全部按钮
                    CheckBean checkBean = new CheckBean();
                    checkBean.text = "全部";
                    checkBean.id = "";
                    checkBean.isChecked = true;
                    checkBeans.add(checkBean);
                    for (StaffBean staff : staffs) {
                        checkBean = new CheckBean();
                        checkBean.text = staff.trueName;
                        checkBean.id = staff.employeId;
                        checkBeans.add(checkBean);
                        if(!StringUtil.isEmpty(requestBean.puserId) && requestBean.puserId.equals(staff.employeId)) {
                            checkBean.isChecked = true;
                            checkBeans.get(0).isChecked = false;
                        }
                    }

                    staffAdapter.setNewData(checkBeans);
                }
            }
        });
    }
}
