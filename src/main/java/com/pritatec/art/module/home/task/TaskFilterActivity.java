/*
 * Lets the user pick one staff member, or the all entry, from a four-column grid loaded from the
 * server, starting from the staff passed in by the caller. The item click listener keeps a single
 * item checked and rebuilds receiveStaff from it. The reset button re-selects the first item. The
 * confirm button returns receiveStaff as "staffBean" with RESULT_OK.
 */
package com.pritatec.art.module.home.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.report.adapter.CheckAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFilterActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecycleView2;
    private CheckAdapter mAdapter2;


    /**
     * Holds the current choice. It is null unless the caller passed one or an item has been
     * clicked, and confirm returns it even when null.
     */
    StaffBean receiveStaff;//被记录人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_filter);
        receiveStaff = (StaffBean) getIntent().getSerializableExtra("staffBean");
        initView();
        initListener();
        bindView();
        getStaffList();
    }

    private void initView() {
        initTitleAndRightText("筛选", "确认");
        // The extra right-hand text view is reused as the reset button.
        TextView rightText = findViewById(R.id.tv_right_0);
        rightText.setText("重置");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        // Four columns, with every item taking one span.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecycleView2 = findViewById(R.id.recyclerView2);
        mRecycleView2.setLayoutManager(manager);
        mAdapter2 = new CheckAdapter();
        mAdapter2.bindToRecyclerView(mRecycleView2);
    }

    private void initListener() {
        // Single selection: clears the first checked item found, then checks the clicked one.
        // Choosing the all entry yields employeId "", which the task list treats as no staff
        // filter.
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CheckBean> datas = mAdapter2.getData();
                for (CheckBean bean : datas) {
                    if (bean.isChecked) {
                        bean.isChecked = false;
                        mAdapter2.notifyItemChanged(datas.indexOf(bean));
                        break;
                    }
                }
                CheckBean checkBean = mAdapter2.getData().get(position);
                checkBean.isChecked = true;
                mAdapter2.notifyItemChanged(position);
                // A fresh StaffBean is built on each click, so the bean passed in is never
                // modified.
                receiveStaff = new StaffBean();
                receiveStaff.employeId = checkBean.id;
                receiveStaff.trueName = checkBean.text;
            }
        });
    }


    /**
     * Simulates a click on position 0, which is the all entry once the list has loaded. The null
     * view is safe because the listener does not read it, and an empty list skips the click.
     */
    private void reset() {
        bindView();
        List<CheckBean> list = mAdapter2.getData();
        if (list != null && list.size() > 0) {
            mAdapter2.getOnItemClickListener().onItemClick(mAdapter2, null, 0);
        }
    }

    private void bindView() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returns the current choice and closes the screen. The caller reloads its list on RESULT_OK.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent intent = new Intent();
        intent.putExtra("staffBean", receiveStaff);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onBoxClick(ArrayList<CheckBox> boxes, CheckBox checkbox) {
        for (CheckBox box : boxes) {
            box.setChecked(false);
        }
        checkbox.setChecked(true);
    }

    /**
     * An empty keyword is sent to request the staff list.
     */
    private void getStaffList() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "");
        NetTools.shared().post(this, "place.employeHavePowerList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, com.alibaba.fastjson.JSONObject response) {
                // Both a 200 retCode and a retData key are required, otherwise the grid stays as
                // it was.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<StaffBean> staffList = JSON.parseArray(response.getString("retData"), StaffBean.class);
                    ArrayList<CheckBean> checkBeans = new ArrayList<>();
                    // The all entry always comes first with an empty id and starts checked. If a
                    // staff member matches the passed-in employeId, that entry is checked instead
                    // and the all entry is unchecked.
                    CheckBean checkBean0 = new CheckBean();
                    checkBean0.text = "全部";
                    checkBean0.id = "";
                    checkBean0.isChecked = true;
                    checkBeans.add(checkBean0);
                    for (StaffBean bean : staffList) {
                        CheckBean checkBean = new CheckBean();
                        checkBean.text = bean.trueName;
                        checkBean.id = bean.employeId;
                        checkBeans.add(checkBean);
                        if (receiveStaff != null && receiveStaff.employeId.equals(bean.employeId)) {
                            checkBean.isChecked = true;
                            checkBean0.isChecked = false;
                        }
                    }
                    mAdapter2.setNewData(checkBeans);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
