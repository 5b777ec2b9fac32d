/*
 * Shows one member's point balance and a paged history of point records fetched 20 at a time from
 * "placeUser.getUserPointRecordList". pageIndex is shared state: load-more raises it before
 * requesting, pull-to-refresh and a RESULT_OK return from ViperPointActivity reset it to 1, and a
 * failed load-more steps it back. The add and deduct buttons open ViperPointActivity with the
 * direction and the member id.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.PointBean;
import com.pritatec.art.module.home.vip.adapter.UserPointAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPointActivity extends BaseActivity {

    private UserPointAdapter mAdapter;
    private RecyclerView mRecycleView;

    private TextView pointText;

    /**
     * 1-based page number; page 1 replaces the adapter data and later pages append to it.
     */
    public int pageIndex = 1;
    private int pageSize = 20;
    private String puserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_point);
        puserId = getIntent().getStringExtra("puserId");
        initView();
        getUserPointRecordList();
    }

    private void initView(){
        initTitleLayout("");
        initRefreshLayout();

        pointText = findViewById(R.id.tv_point);

        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserPointAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so it asks for the next page; onFailure rolls it back.
                pageIndex ++;
                getUserPointRecordList();
            }
        }, mRecycleView);

        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPoint(true);
            }
        });

        findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPoint(false);
            }
        });
    }

    private void addPoint(boolean isAdd){
        Intent intent = new Intent(this, ViperPointActivity.class);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("puserId", puserId);
        // Request code 10 is not checked on return; any RESULT_OK result triggers a refresh.
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // Reloads from page 1 so the changed balance and the new record appear.
            onRefresh();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        getUserPointRecordList();
    }

    private void getUserPointRecordList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", puserId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        NetTools.shared().post(this, "placeUser.getUserPointRecordList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();

                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        JSONObject data = response.getJSONObject("retData");

                        // The balance label is updated from every page, not only the first.
                        pointText.setText(data.getString("point"));

                        String list_one = data.getString("list");
                        List<PointBean> list = JSON.parseArray(list_one, PointBean.class);

                        if(pageIndex == 1){
                            mAdapter.setNewData(list);
                        }else{
                            mAdapter.addData(list);
                        }

                        // A short page ends paging: 45 records arrive as 20, 20 and 5, and 5 < 20
                        // stops load-more. With exactly 40, a third request returns an empty page,
                        // which ends it.
                        if(list.size() < pageSize){
                            mAdapter.loadMoreEnd();
                        }else{
                            mAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();

                // Only load-more failures roll back the page and show the retry state; a failed
                // first page leaves the list as it was.
                if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
