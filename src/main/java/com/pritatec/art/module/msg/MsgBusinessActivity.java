/*
 * Shows a paged list of business-report messages and opens a detail screen when one is tapped. The
 * same request method serves the first load, pull-to-refresh and scroll-to-load-more, and the
 * shared field pageIndex decides which of these it acts as. Refresh resets pageIndex to 1, so the
 * response replaces the list. Any other call appends the response. A full page advances pageIndex,
 * a short page ends loading, and a failure leaves pageIndex alone so the same page is asked for
 * again.
 */
package com.pritatec.art.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.module.msg.adapter.MsgBusinessAdater;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgBusinessActivity extends BaseActivity {

    RecyclerView recyclerView;
    SpringView springView;

    private MsgBusinessAdater adater;

    /**
     * pageIndex is the next page to fetch and starts at 1. pageSize is the full-page length that
     * the response size is compared against.
     */
    private int pageIndex = 1;
    private int pageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);

        initTitleLayout("经营日报");

        initView();
        // pageIndex is still 1 here, so this first response fills the list through setNewData.
        requestGetBirthday();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);

        // Both views are inflated with no parent and are then handed to the adapter, which places
        // them.
        View remindNoHeader = getLayoutInflater().inflate(R.layout.item_default_header, null);
        View remindNoEmpty = getLayoutInflater().inflate(R.layout.layout_empty, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response handler call setNewData, which replaces
                // the list instead of appending to it.
                pageIndex = 1;
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }
        });

        adater = new MsgBusinessAdater(this);
        adater.setEmptyView(remindNoEmpty);
        adater.setHeaderView(remindNoHeader);
        adater.bindToRecyclerView(recyclerView);
        // With this set, the header stays visible above the empty view when the list has no items.
        adater.setHeaderAndEmpty(true);
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyApplication.clearPlace();
                // The tapped RemindBean travels to the detail screen as the "msg" extra, which
                // that screen reads back with getSerializableExtra.
                RemindBean msg = (RemindBean) adapter.getData().get(position);
                Intent intent = new Intent(MsgBusinessActivity.this, MsgBusinessDetailActivity.class);
                intent.putExtra("msg", msg);
                pushNext(intent);
            }
        });
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses the current pageIndex, which the previous full page has already
                // advanced.
                requestGetBirthday();
            }
        }, recyclerView);
    }

    public void requestGetBirthday() {
        Map<String, String> params = new HashMap<>();
        params.put("msgType", "2");
        // The literal "20" has to match the pageSize field, because the end-of-list check compares
        // the response size against that field.
        params.put("pageSize", "20");
        params.put("pageIndex", "" + pageIndex);

        NetTools.shared().post(this, "brand.message.getMessageList", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The spring header is closed on every outcome, so a pull-to-refresh spinner never
                // stays open.
                springView.onFinishFreshAndLoad();

                if (response.getString("retCode").equals("200")) {
                    List<RemindBean> msgs = JSON.parseArray(response.getString("retData"), RemindBean.class);
                    // Example: on page 1 with 20 items, the list is replaced and pageIndex becomes
                    // 2. A later call on page 2 that returns 7 items appends them and ends
                    // load-more.
                    if (pageIndex == 1) {
                        adater.setNewData(msgs);
                    }
                    else {
                        adater.addData(msgs);
                    }

                    // A page shorter than pageSize means there is nothing more to load, so
                    // pageIndex is not advanced.
                    if (msgs.size() < pageSize) {
                        adater.loadMoreEnd();
                    }
                    else {
                        adater.loadMoreComplete();
                        pageIndex++;
                    }
                }
                else {
                    // A retCode other than "200" is treated like a network failure, so the
                    // load-more footer offers a retry.
                    adater.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
                adater.loadMoreFail();
            }
        });
    }
}
