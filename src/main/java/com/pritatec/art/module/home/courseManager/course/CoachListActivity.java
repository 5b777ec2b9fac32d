/*
 * Lists the coaches returned by "place.getCoachList" for a course and hands a choice back to the
 * caller, in one of two modes set by the "index" extra. In CHOOSE mode, tapping a row returns that
 * StaffBean as "coachBean"; the list can instead come from a "coachs" extra when "isRequestCoach"
 * is false. In multi-select mode, taps toggle each bean's isSelected flag, and ids from
 * "selectedCoachIds" are pre-checked after loading. The right title text then returns the checked
 * beans as "coachList". The add-coach footer opens StaffMsgActivity with request code 10, and any
 * result for that code reloads the list.
 */
package com.pritatec.art.module.home.courseManager.course;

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
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.courseManager.adapter.CoachListAdapter;
import com.pritatec.art.module.home.place.StaffMsgActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachListActivity extends BaseActivity {

	/**
	 * Values for the "index" extra; any value other than CHOOSE falls into the multi-select branch
	 * of onCreate.
	 */
	public final static int MUTI_SELECT = 0;
	public final static int CHOOSE = 1;

	/**
	 * Read once in onCreate and defaults to multi-select when the extra is absent.
	 */
	private int STATUS_INDEX = MUTI_SELECT;

	private RecyclerView mRecyclerView;
	private CoachListAdapter mAdapter;

	/**
	 * Sent as the "courseId" request parameter; keeps "" when StringUtil.isEmpty reports the extra
	 * empty.
	 */
	String courseId = "";
	/**
	 * Only read in multi-select mode; while it is null, a load marks nothing as selected.
	 */
	ArrayList<String> selectedCoachIds;

	private ArrayList<StaffBean> coachs = new ArrayList<>();

	/**
	 * Only CHOOSE mode can turn this off, which skips the request so the passed coaches are shown
	 * instead.
	 */
	boolean isRequestCoach = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cocah_list);

		STATUS_INDEX = getIntent().getIntExtra("index", MUTI_SELECT);

		String tempCourseId = getIntent().getStringExtra("courseId");
		if (!StringUtil.isEmpty(tempCourseId)) {
			this.courseId = tempCourseId;
		}

		mAdapter = new CoachListAdapter(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter.bindToRecyclerView(mRecyclerView);

		// The add-coach footer appears only for super users, and only in multi-select mode.
		if (MyApplication.isSuper() && STATUS_INDEX == MUTI_SELECT) {
			// --添加底部添加教练布局
			View footerview = getLayoutInflater().inflate(R.layout.layout_footer_add_coach, null);
			mAdapter.addFooterView(footerview);
			mAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jumpAddStaffVC();
				}
			});
		}

		// --选择教练
		if (STATUS_INDEX == CHOOSE) {
			ArrayList<StaffBean> extraCoachs = (ArrayList<StaffBean>) getIntent().getSerializableExtra("coachs");
			if (extraCoachs != null) {
				this.coachs = extraCoachs;
			}

			isRequestCoach = getIntent().getBooleanExtra("isRequestCoach", true);

			mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					List<StaffBean> data = mAdapter.getData();
					Intent intent = new Intent();
					intent.putExtra("coachBean", (Serializable) data.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			initTitleLayout("选择教练");

			// If the request is skipped but the passed list is empty, the adapter stays empty,
			// since nothing else fills it.
			if (coachs.size() > 0 && isRequestCoach == false) {
				mAdapter.setNewData(coachs);
			}

		} else {
			// --默认多选
			mAdapter.setIsMuti(true); // 开启多选

			selectedCoachIds = (ArrayList<String>) getIntent().getSerializableExtra("selectedCoachIds");
			initTitleAndRightText("选择教练(多选)", "确认");
			TextView chooseAllTv = (TextView) findViewById(R.id.tv_right_0);
			chooseAllTv.setText("全选");
			// Sets every loaded coach to selected without clearing any; a full refresh follows
			// because many rows change at once.
			chooseAllTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					List<StaffBean> data = mAdapter.getData();

					for (StaffBean coach : data) {
						coach.isSelected = true;
					}

					mAdapter.notifyDataSetChanged();
				}
			});

			// --多选监听
			mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

					StaffBean bean = (StaffBean) adapter.getData().get(position);

					// The flag lives on the bean itself, which is what onRightTextClick later
					// collects.
					bean.isSelected = !bean.isSelected;

					adapter.notifyDataSetChanged();
				}
			});

		}

		if (isRequestCoach) {
			// --请求数据
			getCoachList();
		}

	}

	/**
	 * 添加员工
	 */
	void jumpAddStaffVC() {

		Intent intent = new Intent(this, StaffMsgActivity.class);
		intent.putExtra("type", HandleType.ADD);
		intent.putExtra("isFromCoach", true);
		startActivityForResult(intent, 10);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads whatever the resultCode, and the new list replaces all manual toggles; only ids
		// in selectedCoachIds come back checked.
		if (requestCode == 10) {
			getCoachList();
		}

	}

	@Override
	protected void onRightTextClick(View v) {
		List<StaffBean> data = mAdapter.getData();

		// With an empty list, confirm does nothing; with rows but none checked, a message is shown
		// and the screen stays open.
		if (data != null && data.size() > 0) {
			ArrayList<StaffBean> tempList = new ArrayList<>();
			for (StaffBean bean : data) {
				if (bean.isSelected) {
					tempList.add(bean);
				}
			}

			if (tempList.size() == 0) {
				showMsg("请至少选择一位教练");
			} else {
				Intent intent = new Intent();
				intent.putExtra("coachList", tempList);
				setResult(RESULT_OK, intent);
				finish();
			}

		}
	}

	private void getCoachList() {
		Map<String, String> params = new HashMap<>();
		params.put("courseId", courseId);

		NetTools.shared().post(this, "place.getCoachList", params, null, true,
				new FastResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						String retCode = response.getString("retCode");

						// Only retCode "200" with retData present replaces the list; other codes
						// and failures leave the shown list as it was.
						if (retCode.equals("200") && response.containsKey("retData")) {
							String retData = response.getString("retData");

							List<StaffBean> coachList = JSON.parseArray(retData, StaffBean.class);

							// For example, ids [a, c] against coaches a, b, c check a and c; ids
							// that match no employeId are ignored.
							if (selectedCoachIds != null) {
								for (String coachId : selectedCoachIds) {
									for (StaffBean bean : coachList) {
										if (coachId.equals(bean.employeId)) {
											bean.isSelected = true;
										}
									}
								}
							}

							mAdapter.setNewData(coachList);

						}

					}

					@Override
					public void onFailure(int statusCode, String error_msg) {

					}
				});

	}
}
