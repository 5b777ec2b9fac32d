/*
 * Shows a paged, searchable list of marketing activities fetched from the "place.getActiveAllList"
 * endpoint, for the poster template passed in the "poster" extra. onCreate wires the list, the
 * load-more listener and the search bar, then loads page 1; every load goes through
 * requestGetProductList, which shares pageIndex with onRefresh. Tapping an item either hands it
 * back to the caller as the "data" result (chooser mode) or opens PosterPreviewActivity with both
 * the template and the activity. A RESULT_OK from a screen opened here triggers a reload from page
 * 1.
 */
package com.pritatec.art.module.home.poster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.PosterSectionBean;
import com.pritatec.art.customview.Divider;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.customview.ViewSearchBar;
import com.pritatec.art.module.home.poster.adapter.PosterActivityAdapter;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterActionActivity extends BaseActivity {
    /**
     * Next page to request; starts at 1, is reset to 1 by onRefresh, and only advances after a
     * full page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private PosterActivityAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ViewSearchBar viewSearchBar;
    SwipeMenuLayout rightEditLayout;
    /**
     * Template received in the "poster" extra and forwarded unchanged to the preview; stays null
     * when no such extra was sent.
     */
    private PosterSectionBean.PosterBean selectPower;
    /**
     * Read from the "isChooseAndGoBack" extra; when true, a tap returns the item to the caller
     * instead of opening the preview.
     */
    boolean isChooseAndGoBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        PosterSectionBean.PosterBean poster = (PosterSectionBean.PosterBean) getIntent().getSerializableExtra("poster");
        isChooseAndGoBack = getIntent().getBooleanExtra("isChooseAndGoBack",false);
        if (poster != null) {
            selectPower = poster;
        }
        initTitleLayout("选择营销活动");
        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.addItemDecoration(
                Divider.builder()
                        .height(SizeUtils.dp2px(15))
                        .color(Color.TRANSPARENT)
                        .build()
        );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PosterActivityAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more reuses the same request; pageIndex already points at the next page because a
        // full page incremented it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean activityBean = mAdapter.getItem(position);
                // Chooser mode: the caller receives the tapped ActivityBean under "data" with
                // RESULT_OK, and this screen closes.
                if( isChooseAndGoBack ){
                    Intent intent =  new Intent();
                    intent.putExtra("data",activityBean);
                    setResult(RESULT_OK,intent);
                    finish();
                    return;
                }
                jumpPosterPreView(activityBean);
            }
        });
        viewSearchBar = findViewById(R.id.viewSearchBar);
        viewSearchBar.setHint("请输入活动名称");
        viewSearchBar.hideFilter();
        viewSearchBar.setOnSearchListener(new ViewSearchBar.OnSearchListener() {
            @Override
            public void onSearch() {
                onRefresh();
            }

            @Override
            public void onFilter() {
            }
        });
        requestGetProductList();
    }

    /**
     * Builds the page, size and keyword parameters and posts them. On success page 1 replaces the
     * list and later pages append; any exception while parsing or updating is caught and logged.
     * Responses other than retCode "200", or without retData, change nothing except ending the
     * refresh.
     */
    private void requestGetProductList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        // The current search text filters the results, so a search followed by onRefresh reloads
        // page 1 with the new keyword.
        params.put("keyword", "" + viewSearchBar.getText().toString());
        NetTools.shared().post(this, "place.getActiveAllList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        try {
                            List<ActivityBean> data = JSON.parseArray(response.getString("retData"), ActivityBean.class);
                            // Page 1 comes from the first load, a search or onRefresh; all three
                            // reset pageIndex first, so stale rows are replaced rather than
                            // appended.
                            if (pageIndex == 1) {
                                mAdapter.setNewData(data);
                            } else {
                                mAdapter.addData(data);
                            }
                            // A short page marks the end: with pageSize 20, page 1 returning 20
                            // rows moves pageIndex to 2; if page 2 then returns 7 rows,
                            // loadMoreEnd stops further loading and pageIndex stays 2.
                            if (data.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            } else {
                                if (pageIndex > 1) {
                                    mAdapter.loadMoreComplete();
                                }
                                pageIndex++;
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getLocalizedMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    void jumpPosterPreView(ActivityBean activityBean) {
        Intent intent = new Intent(this, PosterPreviewActivity.class);
        intent.putExtra("poster", selectPower);
        intent.putExtra("activity", activityBean);
        pushNext(intent);
    }


    @Override
    protected void onRefresh() {
        pageIndex = 1;
        requestGetProductList();
    }

    /**
     * Any OK result from a screen opened here reloads the list from page 1; other result codes
     * leave it as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
