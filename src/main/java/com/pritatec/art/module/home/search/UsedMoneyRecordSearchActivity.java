/*
 * Shows a paged list of card records for the current place, twenty per request, fetched from
 * placeQuery.getCardRecordList. Pull to refresh and a returned filter both reset pageIndex to 1
 * and refetch, while the adapter's load-more callback fetches the next page. The four filter
 * fields are passed to UsedMoneyRecordFilterActivity and read back from its result, so every
 * request carries the latest filter.
 */
package com.pritatec.art.module.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.module.home.search.adapter.UsedMoneyRecordAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsedMoneyRecordSearchActivity extends BaseActivity {

    SpringView springView;
    RecyclerView recyclerView;

    private UsedMoneyRecordAdapter adater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_money_record_search);
        initView();
        requestGetMoneyRecord();
    }

    private void initView(){
        initTitleAndRightText("刷卡扣费记录","筛选");

        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        springView.setHeader(new DefaultHeader(this));
        // Only pull-down refresh goes through SpringView; paging at the bottom uses the adapter's
        // load-more listener below, so onLoadmore does nothing.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestGetMoneyRecord();
            }

            @Override
            public void onLoadmore() {
            }
        });

        adater = new UsedMoneyRecordAdapter(UsedMoneyRecordSearchActivity.this);
        adater.setEmptyView(emptyView);
        adater.bindToRecyclerView(recyclerView);
        adater.setHeaderAndEmpty(true);

        // Requests the page pageIndex points at, which onSuccess has already advanced past the
        // last page loaded.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetMoneyRecord();
            }
        },recyclerView);
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Intent it = new Intent(UsedMoneyRecordSearchActivity.this,UsedMoneyRecordFilterActivity.class);
        it.putExtra("startDate",startDate);
        it.putExtra("endDate",endDate);
        it.putExtra("keyword",keyword);
        it.putExtra("recordType",recordType);
        pushNextWithResult(it,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. pageIndex goes back to 1 so the filtered data replaces
        // the old list instead of being appended.
        if(resultCode == RESULT_OK){
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            keyword = data.getStringExtra("keyword");
            recordType = data.getStringExtra("recordType");
            pageIndex = 1;
            requestGetMoneyRecord();
        }
    }

    /**
     * The four filter fields are null until the filter screen first returns; pageIndex is the next
     * page to fetch, counting from 1.
     */
    String startDate,endDate,recordType,keyword;
    int pageIndex = 1;
    public void requestGetMoneyRecord(){
        Map<String,String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        // Must stay equal to the 20 used below to detect the last page.
        map.put("pageSize","20");
        map.put("pageIndex",String.valueOf(pageIndex));
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("recordType",recordType);
        map.put("keyword",keyword);
        NetTools.shared().post(this, "placeQuery.getCardRecordList", map,null,false, new FastResponseHandler() {
            @Override
            public void onFailure(int i, String s) {
                // pageIndex is not advanced on failure, so a load-more retry asks for the same
                // page.
                springView.onFinishFreshAndLoad();
                adater.loadMoreFail();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jo) {
                springView.onFinishFreshAndLoad();
                // A retCode other than "200" leaves the list and pageIndex unchanged.
                String result = jo.getString("retCode");
                if (result.equals("200")) {
                    List<ViperCardBean> list = JSONObject.parseArray(jo.getString("retData"),ViperCardBean.class);
                    // Page 1 replaces the list, covering refresh and a new filter; later pages
                    // append.
                    if(pageIndex == 1){
                        adater.setNewData(list);
                    }else {
                        adater.addData(list);
                    }
                    // A short page means no more data: with 45 matching records, pages 1 and 2
                    // return 20 each, page 3 returns 5, loading stops and pageIndex is left at 4.
                    if(list.size() < 20){
                        adater.loadMoreEnd();
                    }else {
                        adater.loadMoreComplete();;
                    }
                    pageIndex++;
                }
            }
        });

    }

}
