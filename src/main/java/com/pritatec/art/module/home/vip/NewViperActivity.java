/*
 * Shows the guests or members added to the current place within a date range, with "isVisitor"
 * choosing which list. onCreate runs initView, which reads the "time" extra, derives
 * startDate/endDate in initTime and checks the matching radio button in initChecked, then wires
 * the adapter and listeners before the first requestGetNewViper call. Each request posts the
 * current date range and pageIndex and loads pages of 50. Picking a preset, pulling to refresh or
 * returning from the custom filter screen resets pageIndex to 1, so the next response replaces the
 * list. Row buttons start a call or SMS after a place-permission check.
 */
package com.pritatec.art.module.home.vip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.report.ReportFilterActivity;
import com.pritatec.art.module.home.vip.adapter.NewViperAdater;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewViperActivity extends BaseActivity {
    RadioGroup group;
    View headerView;
    private String startDate;
    private String endDate;
    /**
     * One of "today", "yesterday", "week" or "month"; initTime turns it into a date range, and any
     * other value leaves the dates unchanged.
     */
    private String receiveTimeType = "week";
    private NewViperAdater adater;
    /**
     * Next page to request: 1 means the response replaces the list, and it is incremented after
     * each successful page.
     */
    int pageIndex = 1;
    RecyclerView recyclerView;
    /**
     * Total count reported by the server, kept as a string for the header text.
     */
    String retCount = "0";
    /**
     * Row whose call or message button was tapped last.
     */
    ViperBean selectViper;
    boolean isVisitor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        // Also decides whether requests send isGuest=1 or isMember=1.
        isVisitor = getIntent().getBooleanExtra("isVisitor", false);
        String title = isVisitor ? "新增访客" : "新增会员";
        initTitleLayout(title);
        initView();
        // Must follow initView, which sets startDate, endDate and headerView that the request and
        // its response handler read.
        requestGetNewViper();
    }

    /**
     * Maps receiveTimeType to a start and end date string pair using DateUtil. It also rewrites
     * the header count with the current retCount, which is "0" before the first response.
     */
    private void initTime() {
        if (receiveTimeType.equals("month")) {
            //本月
            startDate = DateUtil.getMonthFirstDay(0);
            endDate = DateUtil.getMonthEndDay(0);
        } else if (receiveTimeType.equals("week")) {
            //本周
            startDate = DateUtil.getWeekStartDate("yyyy-MM-dd");
            endDate = DateUtil.getWeekEndDate("yyyy-MM-dd");
        } else if (receiveTimeType.equals("today")) {//今日
            startDate = DateUtil.getNowDateStr();
            endDate = DateUtil.getNowDateStr();
        } else if (receiveTimeType.equals("yesterday")) {//昨日
            startDate = DateUtil.getYesterdayStr();
            endDate = DateUtil.getYesterdayStr();
        }


        TextView tvTitle = headerView.findViewById(R.id.tv_title);
        tvTitle.setText("共" + retCount + "位会员");
    }

    /**
     * Reverse of initTime: selects the radio button whose preset range equals the current dates,
     * comparing strings, and falls back to radio_4 (custom). It runs before the change listener is
     * attached, so checking here starts no request and does not open the filter screen.
     */
    private void initChecked() {
        // A single day is tested against yesterday before today; e.g. start = end = yesterday's
        // date selects radio_1.
        if (startDate.equals(endDate) && startDate.equals(DateUtil.getYesterdayStr())) {
            group.check(R.id.radio_1);
        } else if (startDate.equals(endDate) && startDate.equals(DateUtil.getNowDateStr())) {
            group.check(R.id.radio_0);
        } else if (startDate.equals(DateUtil.getWeekStartDate("yyyy-MM-dd")) && endDate.equals(DateUtil.getWeekEndDate("yyyy-MM-dd"))) {
            group.check(R.id.radio_2);
        } else if (startDate.equals(DateUtil.getMonthFirstDay(0)) && endDate.equals(DateUtil.getMonthEndDay(0))) {
            group.check(R.id.radio_3);
        } else {
            group.check(R.id.radio_4);
        }
    }

    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);

        headerView = getLayoutInflater().inflate(R.layout.layout_time_filter, null);
        group = headerView.findViewById(R.id.group);


        // A "time" extra overrides the default; a null or empty extra falls back to "week".
        receiveTimeType = getIntent().getStringExtra("time");
        if (StringUtil.isEmpty(receiveTimeType)) {
            receiveTimeType = "week";
        }
        initTime();
        // initTime has to run first because initChecked reads the dates it sets.
        initChecked();

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_0) {
                    receiveTimeType = "today";
                } else if (checkedId == R.id.radio_1) {
                    receiveTimeType = "yesterday";
                } else if (checkedId == R.id.radio_2) {
                    receiveTimeType = "week";
                } else if (checkedId == R.id.radio_3) {
                    receiveTimeType = "month";
                } else if (checkedId == R.id.radio_4) {
                    // Custom range: no request is made here; the dates come back through
                    // onActivityResult with request code 10.
                    jumpFilterVC();
                    return;
                }

                // Recompute the dates for the chosen preset and restart at page 1 so the response
                // replaces the current rows.
                initTime();
                pageIndex = 1;
                requestGetNewViper();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adater = new NewViperAdater(this);
        adater.setEmptyView(view);
        adater.bindToRecyclerView(recyclerView);
        // Keeps the header with the radio group visible even when the empty view is shown.
        adater.setHeaderAndEmpty(true);
        adater.addHeaderView(headerView);
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = (ViperBean) adapter.getData().get(position);

                selectViper = bean;
                if (view.getId() == R.id.remind_iv_msg) {
                    sendMsg(bean.userMobile);
                } else if (view.getId() == R.id.remind_iv_phone) {
                    callPhone(bean.userMobile);
                }
            }
        });
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = (ViperBean) adapter.getData().get(position);
                Intent intent = new Intent(NewViperActivity.this, ViperDetailActivity.class);
                intent.putExtra("id", bean.puserId);
                intent.putExtra("isGuest", "0");
                pushNext(intent);
            }
        });
        // Load-more uses the pageIndex already advanced by the previous successful page.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetNewViper();
            }
        }, recyclerView);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestGetNewViper();
            }

            // Paging is driven by the adapter's load-more listener instead.
            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * Checks three things in turn: the place power "phone_protect", a non-empty number, then the
     * CALL_PHONE runtime permission. Without that permission it only shows a toast and does not
     * ask for it. Calls use request code 1001.
     */
    private void callPhone(String phoneNumber) {
        if (!MyApplication.placeHasPower("phone_protect")) {
            showMsg("权限不足");
            return;
        }
        LogUtils.d("callPhone");
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivityForResult(intent, 1001);
            } else {
                Toast.makeText(this, "请到设置，开启艺小粒->拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            showMsg("未设置电话号码");
        }
    }

    /**
     * Opens the SMS composer through a "smsto:" URI with an empty body, so it needs no runtime
     * permission. It is gated by the same place power and uses request code 1000.
     */
    private void sendMsg(String phoneNumber) {
        if (!MyApplication.placeHasPower("phone_protect")) {
            showMsg("权限不足");
            return;
        }
        LogUtils.d("sendMsg");
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("smsto:" + phoneNumber);
            sendIntent.setData(data);
            sendIntent.putExtra("address", phoneNumber);
            sendIntent.putExtra("sms_body", "");
            sendIntent.putExtra("exit_on_sent", true);
            startActivityForResult(sendIntent, 1000);
        } else {
            showMsg("未设置电话号码");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1000 (SMS) and 1001 (call) are only logged. Code 10 carries the custom date range
        // chosen in ReportFilterActivity.
        switch (requestCode) {
            case 1000:
                LogUtils.d("发送短信完毕");
                break;
            case 1001:
                LogUtils.d("打电话完毕");
                break;
            case 10: {
                // Only RESULT_OK applies the new range; a cancel keeps the previous dates and
                // list.
                if (resultCode == Activity.RESULT_OK) {
                    startDate = data.getStringExtra("startDate");
                    endDate = data.getStringExtra("endDate");
                    pageIndex = 1;
                    requestGetNewViper();
                }
            }
            break;

        }
    }

    private void jumpFilterVC() {
        Intent intent = new Intent(NewViperActivity.this, ReportFilterActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        pushNextWithResult(intent, 10);
    }

    /**
     * Shows a fixed toast chosen by the flag.
     */
    public void onSmsSendEvent(boolean isSend) {
        Toast.makeText(this, isSend ? "Message was sent" : "Timed out", Toast.LENGTH_SHORT).show();
    }

    public void onCallPhoneEvent(boolean isCall) {
        Toast.makeText(this, isCall ? "call" : "nocall", Toast.LENGTH_SHORT).show();
    }

    /**
     * pageSize 50 must match the size check in onSuccess that decides whether more pages exist.
     */
    public void requestGetNewViper() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("placeId", MyApplication.getPlaceId());
        postParams.put("keyword", "");
        postParams.put("startDate", startDate);
        postParams.put("endDate", endDate);
        postParams.put("pageSize", "50");
        postParams.put("pageIndex", String.valueOf(pageIndex));

        // Exactly one of isGuest or isMember is sent, chosen by the launching intent.
        if (isVisitor) {
            postParams.put("isGuest", "1");
        } else {
            postParams.put("isMember", "1");
        }
        NetTools.shared().post(this, "placeUser.getPlaceUserList", postParams, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // The count is applied before retCode is checked, so the header updates even when
                // the response is not 200.
                if (response.containsKey("retCount") && !StringUtil.isEmpty(response.getString("retCount"))) {
                    retCount = response.getString("retCount");
                    TextView tvTitle = headerView.findViewById(R.id.tv_title);
                    tvTitle.setText("共" + retCount + "位会员");
                }
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<ViperBean> data = JSON.parseArray(response.getString("retData"), ViperBean.class);
                        // Page 1 replaces the rows (refresh or new range); later pages append.
                        if (pageIndex == 1) {
                            adater.setNewData(data);
                        } else {
                            adater.addData(data);
                        }

                        // A short page ends paging. For example, 120 results give pages of 50, 50
                        // and 20, and only the 20-row page calls loadMoreEnd.
                        if (data.size() < 50) {
                            adater.loadMoreEnd();
                        } else {
                            adater.loadMoreComplete();
                        }
                        // Advanced only when retData is present, so a 200 response without it
                        // requests the same page again.
                        pageIndex++;
                    }
                } else {
                    // A non-200 code lets the adapter show its load-more failure state.
                    adater.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Network failure also stops the refresh animation and marks load-more as failed.
                endRefresh();
                adater.loadMoreFail();
            }
        });
    }

}
