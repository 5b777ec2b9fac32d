/*
 * Lists group-class reservations for the current place, 20 at a time from
 * placeQuery.getReserveList, under a header that shows the total count and a row of quick date
 * ranges. The date range is set in one of two ways: the radio group (today, tomorrow, this week,
 * this month) through initTime, or a custom range picked in ReportFilterActivity. The full filter
 * screen can also change keyword, course, status, staff and course type. Every filter change
 * resets pageIndex to 1 before requestGetBookRecord, which replaces the list on page one and
 * appends after that. Tapping a row opens that reservation's detail screen.
 */
package com.pritatec.art.module.home.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.pritatec.art.module.home.report.ReportFilterActivity;
import com.pritatec.art.module.home.search.adapter.CourseBookRecordAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBookSearchActivity extends BaseActivity {
	int pageIndex = 1;
	/**
	 * Total from the last response that carried a non-empty retCount; it fills the header text and
	 * is kept when a response lacks it.
	 */
	String retCount = "0";
	String keyword;
	String startDate;
	String endDate;
	String courseId;
	String reserveStatus;
	String courseType;
	String employeId;
	RadioGroup group;
	SpringView springView;
	View headerView;
	RecyclerView recyclerView;
	private CourseBookRecordAdapter adater;
	/**
	 * Quick range that initTime turns into startDate and endDate; it starts as today, so the first
	 * request covers only the current day.
	 */
	private String receiveTimeType = "today";
	boolean isFromReport = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_used_money_record_search);
		isFromReport = getIntent().getBooleanExtra("isFromReport", false);
		initView();
		requestGetBookRecord();
	}


	/**
	 * Maps receiveTimeType to a date pair. For example, week gives the current week's start and
	 * end as yyyy-MM-dd, and today or tomorrow puts the same day at both ends. It also redraws the
	 * header count with the stored retCount.
	 */
	private void initTime() {
		if (receiveTimeType.equals("month")) {
			startDate = DateUtil.getMonthFirstDay(0);
			endDate = DateUtil.getMonthEndDay(0);
		} else if (receiveTimeType.equals("week")) {
			startDate = DateUtil.getWeekStartDate("yyyy-MM-dd");
			endDate = DateUtil.getWeekEndDate("yyyy-MM-dd");
		} else if (receiveTimeType.equals("today")) {
			startDate = DateUtil.getNowDateStr();
			endDate = DateUtil.getNowDateStr();
		} else if (receiveTimeType.equals("tomorrow")) {
			startDate = DateUtil.getTomorrowStr();
			endDate = DateUtil.getTomorrowStr();
		} else {
			startDate = "";
			endDate = "";
		}
		((TextView) headerView.findViewById(R.id.tv_title)).setText("共" + retCount + "位会员");
	}

	/**
	 * Picks the radio that matches the current dates. Single-day ranges are tested first, then the
	 * current week, then the current month, and any other range falls back to radio_4. It needs a
	 * non-null startDate.
	 */
	private void initChecked() {
		if (startDate.equals(endDate) && startDate.equals(DateUtil.getYesterdayStr())) {
			group.check(R.id.radio_1);
		} else if (startDate.equals(endDate) && startDate.equals(DateUtil.getNowDateStr())) {
			group.check(R.id.radio_0);
		} else if (startDate.equals(DateUtil.getWeekStartDate("yyyy-MM-dd")) && endDate.equals(DateUtil.getWeekEndDate("yyyy-MM-dd"))) {
			group.check(R.id.radio_2);
		} else if (startDate.equals(DateUtil.getMonthFirstDay(0)) && endDate.equals(DateUtil.getMonthEndDay(0))) {
			group.check(R.id.radio_3);
		} else {
			group.check(R.id.radio_4);
		}
	}

	private void initView() {
		initTitleAndRightText("预约查询", "筛选");
		springView = findViewById(R.id.remind_no_class_spring);
		recyclerView = findViewById(R.id.remind_no_class_recycler);
		View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
		{
			headerView = getLayoutInflater().inflate(R.layout.layout_time_filter, null);
			group = headerView.findViewById(R.id.group);
			((RadioButton) headerView.findViewById(R.id.radio_1)).setText("明天");
			// initTime must run before initChecked, which compares the dates. Both run before the
			// listener is attached, so this first check sends no request and opens no filter
			// screen.
			initTime();
			initChecked();
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.radio_0) {
						receiveTimeType = "today";
					} else if (checkedId == R.id.radio_1) {
						receiveTimeType = "tomorrow";
					} else if (checkedId == R.id.radio_2) {
						receiveTimeType = "week";
					} else if (checkedId == R.id.radio_3) {
						receiveTimeType = "month";
					} else if (checkedId == R.id.radio_4) {
						// The custom choice opens the date screen and returns early; the list
						// reloads only when that screen sends back an OK result.
						jumpFilterVC();
						return;
					}
					// Recomputes the dates for the new range and starts again from page one.
					initTime();
					pageIndex = 1;
					requestGetBookRecord();
				}
			});
		}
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
		// Keeps the time-filter header visible even when the list shows the empty view.
		adater.setHeaderAndEmpty(true);
		adater.addHeaderView(headerView);
		adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Uses the current pageIndex, which the last successful response has already
				// advanced.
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

	private void jumpFilterVC() {
		Intent intent = new Intent(this, ReportFilterActivity.class);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		// Request code 100 marks a dates-only result in onActivityResult.
		pushNextWithResult(intent, 100);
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
		intent.putExtra("courseType", courseType);
		// Request code 10 marks a full filter result; PrivateBookSearchActivity opens the same
		// screen with isGroup false and without courseType.
		intent.putExtra("isGroup", true);
		pushNextWithResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are told apart by request code: 100 replaces only the dates, and 10 replaces
		// every filter. Any other code, or a result that is not OK, changes nothing.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			startDate = data.getStringExtra("startDate");
			endDate = data.getStringExtra("endDate");
			pageIndex = 1;
			requestGetBookRecord();
		} else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			startDate = data.getStringExtra("startDate");
			endDate = data.getStringExtra("endDate");
			keyword = data.getStringExtra("keyword");
			courseId = data.getStringExtra("courseId");
			employeId = data.getStringExtra("employeId");
			reserveStatus = data.getStringExtra("reserveStatus");
			courseType = data.getStringExtra("courseType");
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
		// Sent as chosen on the filter screen; the private list always sends 2 here instead.
		perpames.put("courseType", courseType);
		perpames.put("keyword", keyword);
		perpames.put("reserveStatus", reserveStatus);
		perpames.put("courseId", courseId);
		perpames.put("employeId", employeId);
		NetTools.shared().post(this, "placeQuery.getReserveList", perpames, null, false, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				springView.onFinishFreshAndLoad();
				// The count is read before retCode is checked, so any response with a non-empty
				// retCount updates the header.
				if (response.containsKey("retCount") && !StringUtil.isEmpty(response.getString("retCount"))) {
					retCount = response.getString("retCount");
					((TextView) headerView.findViewById(R.id.tv_title)).setText("共" + retCount + "位会员");
				}
				if (response.getString("retCode").equals("200")) {
					List<ReserveRecordBean> list = JSONObject.parseArray(response.getString("retData"), ReserveRecordBean.class);
					if (pageIndex == 1) {
						adater.setNewData(list);
					} else {
						adater.addData(list);
					}
					// Short page ends paging: 12 items calls loadMoreEnd, while a full 20 calls
					// loadMoreComplete so the next scroll requests the following page.
					if (list.size() < 20) {
						adater.loadMoreEnd();
					} else {
						adater.loadMoreComplete();
					}
					// Only advances on a 200 response, so a failed call repeats the same page next
					// time.
					pageIndex++;
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				springView.onFinishFreshAndLoad();
				// The load-more failure state is only set when a later page fails; a failed first
				// page just stops the refresh animation.
				if (pageIndex > 1) {
					adater.loadMoreFail();
				}
			}
		});
	}
}
