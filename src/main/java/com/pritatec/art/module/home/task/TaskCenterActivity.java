/*
 * Shows a paged list of follow-up tasks, with a header that holds a status radio group and a
 * total-count line, either for the current user or for a staff member picked in the filter screen.
 * onCreate builds the views, and loadNewData then resets paging and sends the list and statistics
 * requests. Both requests read the shared fields status, pageIndex and selectStaff, so any change
 * to them should be followed by loadNewData. Finishing or abandoning a task goes through
 * TaskOverVC with request code 1000, and the filter screen uses request code 10. An OK result from
 * either screen reloads from page 1.
 */
package com.pritatec.art.module.home.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.bean.TaskBean;
import com.pritatec.art.module.home.task.adapter.TaskCenterAdapter;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCenterActivity extends BaseActivity {

    RecyclerView recyclerView;

    private TaskCenterAdapter mAdapter;

    /**
     * Next page to request. loadNewData resets it to 1, and each successful list response
     * increments it, so after the first page arrives it is 2 and load-more asks for page 2.
     */
    int pageIndex = 1;

    StaffBean selectStaff;

    /**
     * Read once from the intent extra. It decides the title, the API name and where employeId
     * comes from in both requests.
     */
    boolean isUserSelf = false;//false代表是筛选，true代表是看自己的

    /**
     * Sent as-is to both requests. The radio listener can also set it to "0", the third choice.
     */
    String status = "1";//1代表待办，2已完成

    View headerView;
    RadioGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        isUserSelf = getIntent().getBooleanExtra("isUserSelf", false);
        if (isUserSelf) {
            initTitleLayout("我的待办");
        } else {
            initTitleAndRightText("待办中心", "筛选");
        }
        initView();
        loadNewData();
    }

    /**
     * Maps status onto the radio group, and any value other than "1" or "2" selects radio_2. It
     * runs before the change listener is attached, so this first check does not trigger an extra
     * reload.
     */
    private void initChecked() {
        if (status.equals("2")) {
            group.check(R.id.radio_1);
        } else if (status.equals("1")) {
            group.check(R.id.radio_0);
        } else {
            group.check(R.id.radio_2);
        }
    }


    private void initView() {
        //1.初始化springview
        springView = (SpringView) findViewById(R.id.remind_no_class_spring);
        recyclerView = (RecyclerView) findViewById(R.id.remind_no_class_recycler);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        headerView = getLayoutInflater().inflate(R.layout.layout_task_filter, null);
        group = headerView.findViewById(R.id.group);
        initTime();
        initChecked();
        // Updates status from the checked button and reloads from page 1. An unknown id leaves
        // status unchanged but still reloads.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radio_0) {
                    status = "1";
                } else if (checkedId == R.id.radio_1) {
                    status = "2";
                } else if (checkedId == R.id.radio_2) {
                    status = "0";
                }
                initTime();
                loadNewData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new TaskCenterAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.addHeaderView(headerView);
        // Keeps the filter header visible when the list is empty, so the status can still be
        // switched.
        mAdapter.setHeaderAndEmpty(true);
        // Load-more does not reset pageIndex, so it fetches whatever page the last successful
        // response advanced to.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetTaskList();
            }
        }, recyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TaskBean bean = (TaskBean) adapter.getData().get(position);
                // True only when the logged-in user's id matches an employeId in the task's
                // employee list. A null or empty list leaves it false.
                boolean isInEmployeList = false;
                if (bean.employeList != null && bean.employeList.size() > 0) {
                    for (TaskBean.TaskEmployeeModel employe : bean.employeList) {
                        if (employe.employeId.equals(MyApplication.getUserId_2())) {
                            isInEmployeList = true;
                            break;
                        }
                    }
                }
                if (view.getId() == R.id.layout_user) {
                    // Opening the member detail needs the "viper" power and sends the task's
                    // puserId with isGuest "0".
                    if (!MyApplication.placeHasPower("viper")) {
                        showMsg("权限不足");
                        return;
                    }
                    Intent intent = new Intent(TaskCenterActivity.this, ViperDetailActivity.class);
                    intent.putExtra("id", bean.puserId);
                    intent.putExtra("isGuest", "0");
                    pushNext(intent);
                } else if (view.getId() == R.id.tv_sure) {
                    // Completing needs a VIP shop or membership in the employee list. Setting
                    // status to "2" on the adapter's own item tells TaskOverVC to show completion
                    // mode, and the item keeps that value until the list reloads.
                    if (!MyApplication.isVipShop() && !isInEmployeList) {
                        showMsg("只有跟进人和超级管理员有此权限");
                        return;
                    }
                    bean.status = "2";
                    Intent intent = new Intent(TaskCenterActivity.this, TaskOverVC.class);
                    intent.putExtra("bean", bean);
                    // Request code 1000 makes onActivityResult reload the list when the task is
                    // saved.
                    startActivityForResult(intent, 1000);

                } else if (view.getId() == R.id.tv_cancel) {
                    // Same permission check as completing, but status "0" opens TaskOverVC in
                    // abandon mode.
                    if (!MyApplication.isVipShop() && !isInEmployeList) {
                        showMsg("只有跟进人和超级管理员有此权限");
                        return;
                    }
                    bean.status = "0";
                    Intent intent = new Intent(TaskCenterActivity.this, TaskOverVC.class);
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 1000);

                }
            }
        });
        //4.初始化springview的监听
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadNewData();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    private void initTime() {

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        jumpFilterVC();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. Any request code other than 1000 is treated as a filter
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                loadNewData();
            } else {
                selectStaff = (StaffBean) data.getSerializableExtra("staffBean");
                // The title changes only when the returned staff has a non-empty id, so choosing
                // the all entry with its empty id keeps the current title.
                if (selectStaff != null && StringUtil.isNotEmpty(selectStaff.employeId)) {
                    initTitleAndRightText(selectStaff.trueName + "-待办", "筛选");
                }
                loadNewData();
            }

        }
    }

    /**
     * The two requests run in parallel, and nothing orders their responses relative to each other.
     */
    protected void loadNewData() {
        pageIndex = 1;
        requestGetTaskList();
        getTaskStasticsData();
    }

    private void jumpFilterVC() {
        Intent intent = new Intent(this, TaskFilterActivity.class);
        // Passes the current selection so the filter screen can pre-check it.
        intent.putExtra("staffBean", selectStaff);
        startActivityForResult(intent, 10);
    }

    /**
     * Builds the query from status, pageIndex and employeId. pageSize 20 must match the 20 used
     * below to detect the last page.
     */
    public void requestGetTaskList() {
        Map params = new HashMap();
        params.put("status", status);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        if (isUserSelf) {
            params.put("employeId", MyApplication.getUserId_2());
        } else {
            // With no staff chosen, or one with an empty id, an empty employeId is sent.
            if (selectStaff == null || !StringUtil.isNotEmpty(selectStaff.employeId)) {
                params.put("employeId", "");
            } else {
                params.put("employeId", selectStaff.employeId);
            }
        }

        String apiName = isUserSelf ? "place.getFollowMyList" : "place.getFollowList";
        NetTools.shared().post(this, apiName, params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, com.alibaba.fastjson.JSONObject response) {
                endRefresh();
                // Any other retCode ends the refresh but leaves pageIndex and the adapter's
                // load-more state untouched.
                if (response.getString("retCode").equals("200")) {
                    List<TaskBean> shopList = null;
                    String retData = response.getString("retData");
                    shopList = JSON.parseArray(retData, TaskBean.class);
                    // Page 1 replaces the data and later pages append, judged by pageIndex at the
                    // time the response arrives.
                    if (pageIndex == 1) {
                        mAdapter.setNewData(shopList);
                    } else {
                        mAdapter.addData(shopList);
                    }
                    // A short page ends loading. With 45 tasks the pages hold 20, 20 and 5 items,
                    // the third page calls loadMoreEnd, and a full page of 20 allows another
                    // request.
                    if (shopList.size() < 20) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    pageIndex++;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a later page this marks load-more as failed so it can be retried with the
                // same pageIndex. A failed first page only ends the refresh.
                if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                }
                endRefresh();
            }
        });
    }

    /**
     * Uses the same status and employeId as the list request and writes the result into the
     * header's tv_title.
     */
    private void getTaskStasticsData() {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        if (isUserSelf) {
            params.put("employeId", MyApplication.getUserId_2());
        } else {
            if (selectStaff == null || !StringUtil.isNotEmpty(selectStaff.employeId)) {
                params.put("employeId", "");
            } else {
                params.put("employeId", selectStaff.employeId);
            }
        }
        NetTools.shared().post(this, "place.getFollowListTotal", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, com.alibaba.fastjson.JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    try {
                        // A missing retData object or field throws and lands in the empty catch,
                        // which leaves the header text unchanged.
                        JSONObject jsonObject = response.getJSONObject("retData");
                        // The pending status shows only the count, while the other statuses also
                        // show the average cycle in days.
                        if (status.equals("1")) {
                            ((TextView) headerView.findViewById(R.id.tv_title)).setText("共" + jsonObject.getString("totalNum") + "条记录");
                        } else {
                            ((TextView) headerView.findViewById(R.id.tv_title)).setText("共" + jsonObject.getString("totalNum") + "条，平均周期" + jsonObject.getString("cycleDay") + "天");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
