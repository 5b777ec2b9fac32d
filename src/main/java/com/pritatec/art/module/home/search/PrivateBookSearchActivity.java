/*
 * Lists private-lesson reservations for the current place, 20 at a time from
 * placeQuery.getReserveList, with courseType always 2. onCreate builds the list and loads page one
 * with no dates or other filters set. Pull-to-refresh and each OK result from the filter screen
 * reset pageIndex to 1 and refetch, while the adapter's load-more callback requests the next page.
 * Tapping a row opens that reservation's detail screen by its reserveId.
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
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.module.home.search.adapter.CourseBookRecordAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateBookSearchActivity extends BaseActivity {
	/**
	 * Next page to request, counted from 1; page 1 replaces the list, and later pages append to
	 * it.
	 */
	int pageIndex = 1;
	String keyword;
	String startDate;
	String endDate;
	String courseId;
	String reserveStatus;
	String employeId;
	SpringView springView;
	RecyclerView recyclerView;
	private CourseBookRecordAdapter adater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_used_money_record_search);
		initView();
		requestGetBookRecord();
	}

	private void initView() {
		initTitleAndRightText("私教预约查询", "筛选");
		springView = findViewById(R.id.remind_no_class_spring);
		recyclerView = findViewById(R.id.remind_no_class_recycler);
		View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		springView.setHeader(new DefaultHeader(this));
		springView.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				requestGetBookRecord();
			}

			@Override
			public void onLoadmore() {

			}
		});
		adater = new CourseBookRecordAdapter(this);
		adater.setEmptyView(emptyView);
		adater.bindToRecyclerView(recyclerView);
		adater.setHeaderAndEmpty(true);
		// Fetches the next page using pageIndex, which only the success handler advances.
		adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				requestGetBookRecord();
			}
		}, recyclerView);
		adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ReserveRecordBean bean = (ReserveRecordBean) adapter.getData().get(position);
				jumpDetailVC(bean.reserveId);
			}
		});
	}

	void jumpDetailVC(String reserveId) {
		Intent intent = new Intent(this, BookRecordDetailActivity.class);
		intent.putExtra("reserveId", reserveId);
		pushNext(intent);
	}

	@Override
	protected void onRightTextClick(View v) {
		super.onRightTextClick(v);
		Intent intent = new Intent(this, BookRecordFilterActivity.class);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		intent.putExtra("keyword", keyword);
		intent.putExtra("courseId", courseId);
		intent.putExtra("reserveStatus", reserveStatus);
		intent.putExtra("employeId", employeId);
		// The group list opens the same screen with true and also passes courseType.
		intent.putExtra("isGroup", false);
		pushNextWithResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result counts as a full filter result and overwrites every filter field; an extra
		// that the screen did not set becomes null.
		if (resultCode == Activity.RESULT_OK) {
			startDate = data.getStringExtra("startDate");
			endDate = data.getStringExtra("endDate");
			keyword = data.getStringExtra("keyword");
			courseId = data.getStringExtra("courseId");
			employeId = data.getStringExtra("employeId");
			reserveStatus = data.getStringExtra("reserveStatus");
			pageIndex = 1;
			requestGetBookRecord();
		}
	}

	public void requestGetBookRecord() {
		Map<String, String> perpames = new HashMap<>();
		perpames.put("placeId", MyApplication.getPlaceId());
		perpames.put("pageSize", "20");
		perpames.put("pageIndex", String.valueOf(pageIndex));
		perpames.put("startDate", startDate);
		perpames.put("endDate", endDate);
		// Always 2 here, while the group list sends the courseType chosen on its filter screen.
		perpames.put("courseType", "2");
		perpames.put("keyword", keyword);
		perpames.put("reserveStatus", reserveStatus);
		perpames.put("courseId", courseId);
		perpames.put("employeId", employeId);
		NetTools.shared().post(this, "placeQuery.getReserveList", perpames, null, false, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				springView.onFinishFreshAndLoad();
				if (response.getString("retCode").equals("200")) {
					List<ReserveRecordBean> list = JSONObject.parseArray(response.getString("retData"), ReserveRecordBean.class);
					// Page one is replaced. Later pages first mark load-more complete when full,
					// then append. For example, page 3 with 20 items calls loadMoreComplete and
					// then addData, while page 1 with 20 items only calls setNewData.
					if (pageIndex == 1) {
						adater.setNewData(list);
					} else {
						if (list.size() == 20) {
							adater.loadMoreComplete();
						}
						adater.addData(list);
					}
					// Runs for any page, first pages included: a page of 5 items ends load-more
					// after its data has been set or appended.
					if (list.size() < 20) {
						adater.loadMoreEnd();
					}
					// Only advances on a 200 response, so after a failed call the next load asks
					// for the same page.
					pageIndex++;
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				springView.onFinishFreshAndLoad();
				// Unlike the group list, this sets the load-more failure state even when the first
				// page fails.
				adater.loadMoreFail();
			}
		});
	}
}
