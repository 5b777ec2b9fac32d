/*
 * Shows a read-only detail screen for one course, loaded from "course.getCourseDetail" with the
 * "id" extra and the current place id. bindData fills every view from the response, hiding rows
 * according to courseType and peopleLimitOption. The loaded bean is kept in courseBean, which the
 * edit button sends to CourseEditActivity under request code 10. A RESULT_OK from that screen is
 * passed on to this activity's own caller and triggers a reload.
 */
package com.pritatec.art.module.home.courseManager.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.customview.StarLayout;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailActivity extends BaseActivity {

	private RelativeLayout layoutCourseTime;
	private RelativeLayout layoutCourseCover;
	private ImageView ivCover;
	private TextView tvHomeShow;
	private RelativeLayout layoutColor;
	private RelativeLayout layoutCourseBg;
	private RelativeLayout layoutLabel;
	private ImageView ivBg;
	private TextView tvPeopleLimit;
	private RelativeLayout layoutPeopleLimit;
	private TextView edPeopleLimit;
	private RelativeLayout layoutCanceltimeLimit;
	private TextView edCancelTimeLimit;
	private RelativeLayout layoutLimit;
	private RelativeLayout layoutPeopleNum;
	private TextView tvCourseName;
	private TextView tvCourseType;
	private TextView tvCourseTecaher;
	private TextView tvCourseTime;
	private TextView tvPeopleCount;
	private View tvCourseColor;
	private TextView tvCourseSummary;
	private GridLayout labelLayout;
	private StarLayout starLayout;
	private TextView tvCard;

	/**
	 * When this is empty, no request is sent and the views keep their layout defaults.
	 */
	private String id;
	/**
	 * Null until the first successful response, so the edit button does nothing before then.
	 */
	private CourseBean courseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);

		// Views are looked up before the request goes out, because bindData writes to them when
		// the response arrives.
		initView();

		id = getIntent().getStringExtra("id");
		if(!StringUtil.isEmpty(id)){
			getCourseDetail(id);
		}

		initTitleLayout("课程详情");

		ImageView editImageView = (ImageView) findViewById(R.id.top_right_btn);
		editImageView.setImageResource(R.drawable.icon_edit_bi);
		editImageView.setVisibility(View.VISIBLE);
		editImageView.setPadding(5,5,5,5);
		editImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(courseBean != null){
					Intent intent = new Intent(CourseDetailActivity.this, CourseEditActivity.class);
					intent.putExtra("bean",courseBean);
					startActivityForResult(intent,10);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Setting RESULT_OK here tells the caller the course changed, even if the user then just
		// backs out; the reload uses the id of the loaded bean.
		if(resultCode == RESULT_OK){
			// 更新了课程 重新获取详情接口  重置界面信息
			setResult(RESULT_OK);

			getCourseDetail(courseBean.id);
		}
	}

	private void getCourseDetail(String courseId){

		Map<String,String> params = new HashMap<>();
		params.put("placeId", MyApplication.getPlaceId());
		params.put("courseId",courseId);

		NetTools.shared().post(this, "course.getCourseDetail", params, null, true, new FastResponseHandler() {

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				String retCode = response.getString("retCode");

				// Only retCode "200" with retData present updates the screen; otherwise the
				// previous data stays shown.
				if(retCode.equals("200") && response.containsKey("retData")){
					String retData = response.getString("retData");
					CourseBean bean = JSON.parseObject(retData, CourseBean.class);
					bindData(bean);

					// Stored after binding, so the edit button always sends the bean that is
					// currently on screen.
					courseBean = bean;
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {

			}
		});


	}

	private void initView(){
		layoutCourseTime = (RelativeLayout) findViewById(R.id.layout_course_time);
		layoutCourseCover = (RelativeLayout) findViewById(R.id.layout_course_cover);
		ivCover = (ImageView) findViewById(R.id.iv_cover);
		tvHomeShow = (TextView) findViewById(R.id.tv_home_show);
		layoutColor = (RelativeLayout) findViewById(R.id.layout_color);
		layoutCourseBg = (RelativeLayout) findViewById(R.id.layout_course_bg);
		layoutLabel = (RelativeLayout) findViewById(R.id.layout_label);
		ivBg = (ImageView) findViewById(R.id.iv_bg);
		tvPeopleLimit = (TextView) findViewById(R.id.tv_people_limit);
		layoutPeopleLimit = (RelativeLayout) findViewById(R.id.layout_people_limit);
		edPeopleLimit = (TextView) findViewById(R.id.ed_people_limit);
		layoutCanceltimeLimit = (RelativeLayout) findViewById(R.id.layout_canceltime_limit);
		edCancelTimeLimit = (TextView) findViewById(R.id.ed_cancel_time_limit);
		layoutLimit = (RelativeLayout) findViewById(R.id.layout_limit);
		layoutPeopleNum = (RelativeLayout) findViewById(R.id.layout_people_num);
		tvCourseName = (TextView) findViewById(R.id.tv_course_name);
		tvCourseType = (TextView) findViewById(R.id.tv_course_type);
		tvCourseTecaher = (TextView) findViewById(R.id.tv_course_tecaher);
		tvCourseTime = (TextView) findViewById(R.id.tv_course_time);
		tvPeopleCount = (TextView) findViewById(R.id.tv_people_count);
		tvCourseColor = findViewById(R.id.tv_course_color);
		tvCourseSummary = (TextView) findViewById(R.id.tv_course_summary);
		labelLayout = (GridLayout) findViewById(R.id.layout_course_tag);
		starLayout = (StarLayout) findViewById(R.id.layout_star);
		tvCard = (TextView) findViewById(R.id.tv_card);

	}

	private void bindData(CourseBean courseBean){

		// A null bean leaves every view as it was.
		if(courseBean == null){
			return;
		}

		ImageLoaderManager.loadImage(this,courseBean.bgImgUrl,ivBg);
		ImageLoaderManager.loadImage(this,courseBean.listImgUrl,ivCover);

		// courseType "2" hides the label, limit, colour, background and people-count rows; any
		// other type shows them.
		layoutLabel.setVisibility(courseBean.courseType.equals("2") ? View.GONE : View.VISIBLE);
		layoutLimit.setVisibility(courseBean.courseType.equals("2") ? View.GONE : View.VISIBLE);
		layoutColor.setVisibility(courseBean.courseType.equals("2") ? View.GONE : View.VISIBLE);
		layoutCourseBg.setVisibility(courseBean.courseType.equals("2") ? View.GONE : View.VISIBLE);
		// peopleLimitOption "1" shows both limit rows; in the label below, "0" picks one text and
		// any other value the other.
		layoutCanceltimeLimit.setVisibility(courseBean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
		layoutPeopleLimit.setVisibility(courseBean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
		layoutPeopleNum.setVisibility(courseBean.courseType.equals("2") ? View.GONE : View.VISIBLE);

		tvPeopleLimit.setText(courseBean.peopleLimitOption.equals("0") ? "不限制" : "限制");
		tvHomeShow.setText(courseBean.isHomeShow.equals("1") ? "展示" : "不展示");

		edPeopleLimit.setText(courseBean.peopleLimitNum);
		edCancelTimeLimit.setText(courseBean.peopleLimitCancel);

		// Disabled so the two limit values can only be displayed.
		edCancelTimeLimit.setEnabled(false);
		edPeopleLimit.setEnabled(false);

		tvCourseName.setText(courseBean.courseName);
		// "1" maps to the public name and "2" to the coach name; any other value shows the
		// small-class name held by MyApplication.
		if(courseBean.courseType.equals("1")){
			tvCourseType.setText(MyApplication.courseNamePublic);
		}else if(courseBean.courseType.equals("2")){
			tvCourseType.setText(MyApplication.courseNameCoach);
		}else{
			tvCourseType.setText(MyApplication.courseNameSmall);
		}

		tvCourseTime.setText(courseBean.lessonTime);

		// --显示教练
		List<CourseBean.CoachListBean> coachList = courseBean.coachList;

		// Names are joined with newlines and not capped, so [A, B, C] gives "A\nB\nC"; an empty
		// list leaves the earlier text in place.
		if(coachList != null && coachList.size() > 0){

			String coachNans = coachList.get(0).trueName;

			if(coachList.size() > 1){
				for (int i = 1; i < coachList.size(); i++) {
					coachNans += ("\n" + coachList.get(i).trueName);
				}
			}

			tvCourseTecaher.setText(coachNans);
		}

		// --颜色
		try{
			// A missing '#' is prefixed, so "FF0000" becomes "#FF0000" for Color.parseColor; any
			// exception, such as an unparsable value, keeps the previous background.
			String color = courseBean.courseColor;
			if(!color.startsWith("#")){
				color = "#" + color;
			}
			tvCourseColor.setBackgroundColor(Color.parseColor(color));
		}catch (Exception e){
		}

		tvPeopleCount.setText(courseBean.peopleNum);

		tvCourseSummary.setText(courseBean.courseExplain);

		// --标签
		labelLayout.removeAllViews();
		// The grid is cleared just before this, so a reload does not add the tags twice; each
		// label gets its own textview_tag view.
		if(courseBean.lableList != null && courseBean.lableList.size() > 0){

			for (CourseBean.LableListBean bean : courseBean.lableList) {

				RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.textview_tag, null);
				((TextView)view.findViewById(R.id.tv_label)).setText(bean.lableName);
				labelLayout.addView(view);
			}
		}

		// --星级
		starLayout.initSingelModel(StringUtil.toInt(courseBean.courseDifficult));

		// --消课卡
		if(courseBean.cardList != null && courseBean.cardList.size() > 0){

			// Cards are joined by newlines, and any card whose status is not "1" gets the "(停售)"
			// suffix: X with status "1" and Y with status "0" give "X\nY(停售)".
			if(courseBean.cardList != null && courseBean.cardList.size() > 0){
				String cardStatus = courseBean.cardList.get(0).status.equals("1") ? "" : "(停售)";
				String cardName = courseBean.cardList.get(0).cardName + cardStatus;

				if(courseBean.cardList.size() > 1){

					for (int i = 1; i < courseBean.cardList.size(); i++) {

						String status = courseBean.cardList.get(i).status.equals("1") ? "" : "(停售)";
						cardName += ("\n" + courseBean.cardList.get(i).cardName + status);
					}

				}

				tvCard.setText(cardName);
			}

		}

	}

}
