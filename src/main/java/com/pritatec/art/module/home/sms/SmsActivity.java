/*
 * Shows the SMS balance screen: a paged list of records from "brandSms.getRecordList", the
 * remaining-message count taken from that same response, and a switch whose state is loaded from
 * "brandSms.getSmsBalance". pageIndex is shared by the first load, pull-to-refresh (which resets
 * it to 1) and the adapter's load-more callback (which raises it before requesting). The response
 * handler then replaces the list on page 1 and appends otherwise, and lowers the index again when
 * a later page fails. The title's right text opens the recharge screen and the rule label opens
 * the rule screen.
 */
package com.pritatec.art.module.home.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.SmsBean;
import com.pritatec.art.customview.MTextView;
import com.pritatec.art.module.home.sms.adapter.SmsAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsActivity extends BaseActivity {

    private TextView tvCount;
    private SwitchCompat switchOpen;
    private MTextView tvRule;
    private RecyclerView mRecycleView;
    private SmsAdapter mAdapter;
    /**
     * 1-based page number of the record list; it is raised before a load-more request and lowered
     * again if that request fails, so a retry asks for the same page.
     */
    public int pageIndex = 1;
    /**
     * Rows requested per page; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        initView();
        // Both requests start together and fill separate widgets, so their order does not matter.
        getUserPointRecordList();
        getSmsBalance();
    }

    private void initView() {
        initTitleAndRightText("短信设置", "充值记录");
        initRefreshLayout();
        tvCount = (TextView) findViewById(R.id.tv_count);
        switchOpen = (SwitchCompat) findViewById(R.id.switch_open);
        tvRule = (MTextView) findViewById(R.id.tv_rule);
        mRecycleView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SmsAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getUserPointRecordList();
            }
        }, mRecycleView);
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmsActivity.this, SmsRuleActivity.class);
                pushNext(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Restart from the first page so the success handler replaces the adapter data rather than
        // appending to it.
        pageIndex = 1;
        getUserPointRecordList();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent intent = new Intent(this, SmsPayActivity.class);
        pushNext(intent);
    }


    /**
     * Posts the current pageIndex and pageSize; on success it updates the remaining count and the
     * list, and in every outcome it ends the refresh indicator.
     */
    private void getUserPointRecordList() {
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", "" + pageIndex);
        param.put("pageSize", "" + pageSize);
        NetTools.shared().post(SmsActivity.this, "brandSms.getRecordList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // A retCode other than "200" or a missing retData is handled like a failure, but
                // only later pages are rolled back; a failed page 1 leaves the list as it was.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    JSONObject obj = response.getJSONObject("retData");
                    tvCount.setText(obj.getString("canNum"));
                    List<SmsBean> list = JSON.parseArray(obj.getString("recordList"), SmsBean.class);
                    if (pageIndex == 1) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    // For example, 20 rows back keeps load-more enabled, while 7 rows marks the
                    // end so the adapter stops asking.
                    if (list.size() < pageSize) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } else if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void getSmsBalance() {
        NetTools.shared().post(SmsActivity.this, "brandSms.getSmsBalance", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    JSONObject obj = response.getJSONObject("retData");
                    // The switch is on only when isEnable is the string "1".
                    switchOpen.setChecked(obj.getString("isEnable").equals("1"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Sends isEnable as "1" or "0" and, if the server answers "200", reloads the balance so the
     * switch shows the stored value.
     */
    private void setSmsRemind(boolean isChecked) {
        Map<String, String> param = new HashMap<>();
        param.put("isEnable", isChecked ? "1" : "0");
        NetTools.shared().post(SmsActivity.this, "brandSms.setSmsRemind", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    getSmsBalance();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

}
