/*
 * Lets the user pick a course colour: the tapped view's tag string is returned as the "color"
 * extra with RESULT_OK.
 */
package com.pritatec.art.module.home.courseManager.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.StringUtil;

public class CourseColorsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_colors);

		initTitleLayout("课程颜色");
	}

	/**
	 * A view whose tag is empty or absent is ignored and the screen stays open.
	 */
	public void onColorClick(View view){
		String color = (String) view.getTag();

		if(!StringUtil.isEmpty(color)){
			Intent intent = new Intent();
			intent.putExtra("color",color);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
}
