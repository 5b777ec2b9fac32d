/*
 * Lists members' share records for one product page by page, using the adapter's load-more.
 * onCreate takes the ActivityBean extra, whose id is sent as productId, and requests page 1. Each
 * scroll to the end calls getLogList again for the next page. pageIndex advances only after a
 * successful response, so a retry asks for the same page.
 */
package com.pritatec.art.module.home.groupon;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDataDetailActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ShareDataDetailAdapter mAdapter;

    private View headerView;
    private ActivityBean receiveData = new ActivityBean();

    /**
     * Next page to request, starting at 1. Page 1 replaces the list and later pages append to it.
     */
    private int pageIndex = 1;
    /**
     * A page with fewer rows than this ends load-more.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logcat);
        initTitleLayout("会员分享");
        receiveData = (ActivityBean) getIntent().getSerializableExtra("data");
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareDataDetailAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getLogList();
            }
        }, mRecyclerView);

        getLogList();
    }

    private void getLogList() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", receiveData.id);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "20");

        NetTools.shared().post(this, "place.activeApplyUserShareList", map, null, true, new FastResponseHandler() {
            public void onSuccess(int statusCode, JSONObject response) {
                // Needs both retCode "200" and a retData key. Otherwise nothing changes, including
                // pageIndex.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<ActivityBean.ShareDataBean> listData = JSON.parseArray(response.getString("retData"), ActivityBean.ShareDataBean.class);
                    if (pageIndex == 1) {
                        endRefresh();
                        mAdapter.setNewData(listData);
                    } else {
                        mAdapter.addData(listData);
                    }
                    // With pageSize 20, a page of 7 rows calls loadMoreEnd and no further page is
                    // requested. A full page of 20 calls loadMoreComplete, so the next scroll
                    // requests pageIndex + 1.
                    if (listData.size()<pageSize) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    pageIndex++;
                }
            }

            // loadMoreFail is reported only when a later page fails, not when page 1 does.
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                if (pageIndex >1) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

}
