/*
 * Same course picker as the server-backed one, but its rows come from a course list the caller
 * passes in the "courseArr" extra. Nothing is fetched and no add-course footer is shown. Tapping a
 * child view in a row returns that CourseBean under "bean" with RESULT_OK and closes the screen.
 */
package com.pritatec.art.module.home.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.module.home.schedule.adapter.CourseChooseAdapter;

import java.util.ArrayList;

public class ChooseCourseNameInputActivity extends BaseActivity {

    private RecyclerView leftRecycleView;
    private CourseChooseAdapter leftAdapter;

    ArrayList<CourseBean> courseArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course_name);

        // The extra must hold an ArrayList; a different list type makes this cast throw.
        courseArr = (ArrayList<CourseBean>) getIntent().getSerializableExtra("courseArr");

        init();
    }

    private void init() {
        initTitleLayout("选择课程");

        leftRecycleView = findViewById(R.id.choose_place_recycler);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new CourseChooseAdapter(this);
        leftAdapter.bindToRecyclerView(leftRecycleView);

        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean item = leftAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("bean", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Data is set after binding and after the click listener is attached, and it replaces the
        // adapter's list with the passed courses.
        leftAdapter.setNewData(courseArr);
    }

}
