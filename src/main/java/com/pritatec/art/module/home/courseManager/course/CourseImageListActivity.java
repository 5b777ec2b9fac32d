/*
 * Two-pane picker for a course background. The left list holds sections loaded from
 * "place.getCourseBgImgs", and the right list shows the images of the selected section. Tapping a
 * section makes it the one marked section, matched by name, and puts its images on the right.
 * Tapping an image with a non-empty URL returns that URL as the "bg" extra with RESULT_OK. Each
 * successful load marks the first section and shows its images.
 */
package com.pritatec.art.module.home.courseManager.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CourseBgSectionBean;
import com.pritatec.art.module.home.courseManager.adapter.CourseBgLeftAdapter;
import com.pritatec.art.module.home.courseManager.adapter.CourseBgRightAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.List;

public class CourseImageListActivity extends BaseActivity {

	private RecyclerView leftRecycleView;
	private RecyclerView rightRecycleView;

	private CourseBgLeftAdapter leftAdapter;
	private CourseBgRightAdapter rightAdapter;

	/**
	 * Starts as an empty bean and is replaced by the tapped section on every left tap.
	 */
	private CourseBgSectionBean selectSection = new CourseBgSectionBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_bg);

		initView();
		requestGetPosterType();

	}

	private void initView(){

		initTitleLayout("课程背景");

		leftRecycleView = (RecyclerView) findViewById(R.id.left_recycle);
		rightRecycleView = (RecyclerView)findViewById(R.id.right_recycle);

		leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
		leftAdapter = new CourseBgLeftAdapter();
		leftAdapter.bindToRecyclerView(leftRecycleView);
		leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				CourseBgSectionBean bean = (CourseBgSectionBean) adapter.getData().get(position);
				// Matching by name means that sections sharing a name would all be marked.
				for (CourseBgSectionBean courseBgSectionBean : (ArrayList<CourseBgSectionBean>) adapter.getData()) {
					courseBgSectionBean.isSelect = false;
					if(courseBgSectionBean.name.equals(bean.name)){
						courseBgSectionBean.isSelect = true;
					}
				}
				leftAdapter.notifyDataSetChanged();
				selectSection = bean;
				ArrayList<CourseBgSectionBean.CourseBgBean> list = selectSection.list;
				rightAdapter.setNewData(list);

			}
		});

		rightRecycleView.setLayoutManager(new LinearLayoutManager(this));
		rightAdapter = new CourseBgRightAdapter();
		rightAdapter.bindToRecyclerView(rightRecycleView);
		rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				CourseBgSectionBean.CourseBgBean bean = (CourseBgSectionBean.CourseBgBean) adapter.getData().get(position);
				// Images with an empty URL are ignored and the picker stays open.
				if (!StringUtil.isEmpty(bean.imageUrl)) {
					Intent intent = new Intent();
					intent.putExtra("bg",bean.imageUrl);
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});

		requestGetPosterType();
	}

	/**
	 * 请求课程背景列表数据
	 */
	private void requestGetPosterType(){

		NetTools.shared().post(this, "place.getCourseBgImgs", null, null, true, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				String retCode = response.getString("retCode");
				// A response with any other retCode changes nothing on screen.
				if(retCode.equals("200")){

					List<CourseBgSectionBean> array = JSON.parseArray(response.getString("retData"), CourseBgSectionBean.class);

					// With an empty array the left list is emptied, while the right list keeps
					// whatever it held before.
					if(array.size() > 0){
						array.get(0).isSelect = true;
					}

					leftAdapter.setNewData(array);
					if(array.size() > 0){
						ArrayList<CourseBgSectionBean.CourseBgBean> list = array.get(0).list;
						rightAdapter.setNewData(list);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
			}
		});

	}

}
