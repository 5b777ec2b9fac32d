/*
 * Shows a paged list of card change records for the current place, fetched 20 at a time from
 * placeQuery.getChangeRecordList. onCreate builds the list and loads page one. Pull-to-refresh and
 * an OK result from the filter screen both reset pageIndex to 1 and refetch, while the adapter's
 * load-more callback asks for the next page. The filter fields and pageIndex are shared by every
 * request, and pageIndex only advances after a 200 response, so each call asks for the page after
 * the last one shown.
 */
package com.pritatec.art.module.home.search;

import android.app.Activity;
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
import com.pritatec.art.module.home.search.adapter.ChangeRecordSearchAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeRecordSearchActivity extends BaseActivity {
	/**
	 * Next page to request, counted from 1; when it is 1 the response replaces the list instead of
	 * being appended.
	 */
	int pageIndex = 1;
	String keyword;
	String startDate;
	String endDate;
	String recordType;
	SpringView springView;
	RecyclerView recyclerView;
	private ChangeRecordSearchAdapter adater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_used_money_record_search);
		initView();
		requestGetChangeRecord();
	}

	private void initView() {
		initTitleAndRightText("卡变更记录", "筛选");
		springView = findViewById(R.id.remind_no_class_spring);
		recyclerView = findViewById(R.id.remind_no_class_recycler);
		View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		springView.setHeader(new DefaultHeader(this));
		// Only refresh is handled here; pages after the first are requested through the adapter's
		// load-more listener set below.
		springView.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				requestGetChangeRecord();
			}

			@Override
			public void onLoadmore() {

			}
		});
		adater = new ChangeRecordSearchAdapter(this);
		adater.setEmptyView(emptyView);
		adater.bindToRecyclerView(recyclerView);
		adater.setHeaderAndEmpty(true);
		adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				requestGetChangeRecord();
			}
		}, recyclerView);
	}

	@Override
	protected void onRightTextClick(View v) {
		super.onRightTextClick(v);
		Intent intent = new Intent(this, ChangeRecordFilterActivity.class);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		intent.putExtra("keyword", keyword);
		intent.putExtra("recordType", recordType);
		// Request code 10; onActivityResult accepts any request code here, as long as the result
		// is OK.
		pushNextWithResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			startDate = data.getStringExtra("startDate");
			endDate = data.getStringExtra("endDate");
			keyword = data.getStringExtra("keyword");
			recordType = data.getStringExtra("recordType");
			// New filters start again from page one, so the response replaces the old list.
			pageIndex = 1;
			requestGetChangeRecord();
		}
	}

	public void requestGetChangeRecord() {
		Map<String, String> perpames = new HashMap<>();
		perpames.put("placeId", MyApplication.getPlaceId());
		// Must stay in step with the 20 used below to detect the last page.
		perpames.put("pageSize", "20");
		perpames.put("pageIndex", String.valueOf(pageIndex));
		perpames.put("startDate", startDate);
		perpames.put("endDate", endDate);
		perpames.put("changeType", recordType);
		perpames.put("keyword", keyword);
		NetTools.shared().post(this, "placeQuery.getChangeRecordList", perpames, null, false, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				springView.onFinishFreshAndLoad();
				// Any retCode other than 200 leaves the list and pageIndex unchanged, though the
				// refresh animation has already been stopped above.
				if (response.getString("retCode").equals("200")) {
					List<ViperCardBean> list = JSONObject.parseArray(response.getString("retData"), ViperCardBean.class);
					if (pageIndex == 1) {
						adater.setNewData(list);
					} else {
						adater.addData(list);
					}
					// A short page means there is nothing more to load: 7 items ends load-more,
					// while exactly 20 leaves it open for the next page.
					if (list.size() < 20) {
						adater.loadMoreEnd();
					} else {
						adater.loadMoreComplete();
					}
					// Only advances on a 200 response, so after a failed or rejected call the next
					// load asks for the same page again.
					pageIndex++;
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
