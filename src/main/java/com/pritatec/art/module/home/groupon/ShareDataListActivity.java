/*
 * Shows share traffic for one product: a header with the count and ratio of users who shared, then
 * per-member share rows from place.activeApplyShareList. The product arrives as the ActivityBean
 * "data" extra, and its id is the request key. Its productCategory decides whether the header
 * opens ShareDataDetailActivity with the same bean. The list is loaded once, with no paging.
 */
package com.pritatec.art.module.home.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDataListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ShareDataAdapter mAdapter;

    private View headerView;
    private ActivityBean receiveData = new ActivityBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aty_share_data);
        initTitleLayout("分享流量");
        receiveData = (ActivityBean) getIntent().getSerializableExtra("data");

        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareDataAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        headerView = getLayoutInflater().inflate(R.layout.layout_share_data_header, null);
        // The arrow visibility and the click listener use the same category "5" check, so the
        // arrow appears exactly when the header is clickable.
        headerView.findViewById(R.id.iv_right).setVisibility(receiveData.productCategory.equals("5")?View.VISIBLE:View.GONE);
        if (receiveData.productCategory.equals("5")) {
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShareDataListActivity.this, ShareDataDetailActivity.class);
                    intent.putExtra("data", receiveData);
                    startActivity(intent);
                }
            });
        }

        // The header is attached before the request so it is in place when the response fills
        // tv_content.
        mAdapter.setHeaderView(headerView);

        getLogList();
    }

    private void getLogList() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", receiveData.id);

        NetTools.shared().post(this, "place.activeApplyShareList", map, null, true, new FastResponseHandler() {
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    // Here retData is an object, not an array: its list field holds the rows, and
                    // userShareNum and userRatio fill the header. For example, 12 and 30 give "12人
                    // (占比30%)".
                    List<ActivityBean.ShareDataBean> listData = JSON.parseArray(response.getJSONObject("retData").getString("list"), ActivityBean.ShareDataBean.class);
                    ((TextView)headerView.findViewById(R.id.tv_content)).setText(response.getJSONObject("retData").getString("userShareNum")+"人 (占比"+response.getJSONObject("retData").getString("userRatio")+"%)");
                    // Replaces the whole list on each successful response.
                    mAdapter.setNewData(listData);
                }
            }

            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
}
