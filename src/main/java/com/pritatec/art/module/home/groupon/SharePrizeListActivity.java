/*
 * Shows a paged list of distribution-reward records for one product passed in by the caller.
 * onCreate reads the ActivityBean extra, wires the adapter's load-more callback to getLogList and
 * fetches the first page, while onRefresh resets to page 1 and fetches again. getLogList posts
 * place.activeApplyAwardList, then replaces or appends the adapter data and moves pageIndex
 * forward on each successful page.
 */
package com.pritatec.art.module.home.groupon;

import android.os.Bundle;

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

public class SharePrizeListActivity extends BaseActivity {

    private int pageIndex=1,pageSize=20;
    private RecyclerView mRecyclerView;
    private SharePrizeAdapter mAdapter;
    /**
     * Replaced in onCreate by the Intent extra "data"; getLogList reads its id, so the caller must
     * supply that extra.
     */
    private ActivityBean receiveData=new ActivityBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logcat);
        initTitleLayout("分销奖励");

        // 获取传值
        receiveData=(ActivityBean)getIntent().getSerializableExtra("data");

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new SharePrizeAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more calls getLogList without touching pageIndex, because the success callback has
        // already moved it to the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getLogList();
            }
        }, mRecyclerView);

        initRefreshLayout();
        getLogList();
    }

    private void getLogList() {
        Map map = new HashMap();
        map.put("productId",receiveData.id);
        map.put("pageIndex",""+pageIndex);
        map.put("pageSize",""+pageSize);

        NetTools.shared().post(this, "place.activeApplyAwardList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                if (response.getString("retCode").equals("200")){
                    if (response.containsKey("retData")){

                        List<ActivityBean.ShareDataBean> dataList = JSON.parseArray(response.getString("retData"),
                                ActivityBean.ShareDataBean.class);
                        // Page 1 means a first load or a refresh, so the refresh indicator is
                        // stopped and the list replaced; later pages are appended.
                        if (pageIndex==1){
                            endRefresh();
                            mAdapter.setNewData(dataList);
                        }else{
                            mAdapter.addData(dataList);
                        }
                        // A short page marks the end: with pageSize 20, a reply of 13 rows calls
                        // loadMoreEnd, while exactly 20 rows leaves load-more open.
                        if (dataList.size()<pageSize)mAdapter.loadMoreEnd(); else mAdapter.loadMoreComplete();
                        pageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // pageIndex only advances on success, so a failed page is retried as is
                if (pageIndex>1){
                    mAdapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    protected void onRefresh() {
        // Resetting to 1 makes the next successful reply replace the whole list instead of
        // appending to it.
        pageIndex=1;
        getLogList();
    }
}
