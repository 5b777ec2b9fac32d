/*
 * Lets the user pick a course of the current place and return it to the caller. onCreate reads the
 * isPublic extra, builds the list, then loads courses from the server. Tapping a child view in a
 * row returns that CourseBean under the "bean" extra with RESULT_OK. The footer opens the course
 * editor, and an OK result from it loads the list again.
 */
package com.pritatec.art.module.home.schedule;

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
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.module.home.courseManager.course.CourseEditActivity;
import com.pritatec.art.module.home.schedule.adapter.CourseChooseAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCourseNameActivity extends BaseActivity {

    private RecyclerView leftRecycleView;
    private CourseChooseAdapter leftAdapter;
    /**
     * Selects the course type sent to the server: true requests type "1" and false type "3". It
     * defaults to true when the caller passes no extra.
     */
    boolean isPublic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course_name);

        isPublic = getIntent().getBooleanExtra("isPublic", true);

        init();
        getCourseList();
    }

    private void init() {
        initTitleLayout("选择课程");

        leftRecycleView = findViewById(R.id.choose_place_recycler);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new CourseChooseAdapter(this);
        leftAdapter.bindToRecyclerView(leftRecycleView);
        // The footer is the entry for creating a new course; its click listener is set on the
        // footer layout below.
        leftAdapter.addFooterView(getLayoutInflater().inflate(R.layout.layout_footer_choose_course, null));

        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No header is added, so the position given here indexes the data list directly.
                CourseBean item = leftAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("bean", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        leftAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseCourseNameActivity.this, CourseEditActivity.class);
                // Request code 10 is not checked in onActivityResult, so an OK result from any
                // started activity triggers a reload.
                startActivityForResult(intent, 10);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading replaces the whole list, so a course added in the editor appears; cancelled
        // results leave the list as it is.
        if (resultCode == RESULT_OK) {
            getCourseList();
        }
    }

    //获取该门店的课程
    private void getCourseList() {
        // Only the first page is requested, with an empty keyword and showCoach set to "1". The
        // place id comes from the application-wide current place.
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("keyword", "");
        params.put("pageIndex", "1");
        params.put("courseType", isPublic ? "1" : "3");
        params.put("showCoach", "1");

        NetTools.shared().post(this, "course.getCourseList", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        // The list is replaced only when retCode is "200" and retData is present;
                        // other responses and failures leave the current rows unchanged.
                        if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                            List<CourseBean> courseBeans = JSON.parseArray(response.getString("retData"), CourseBean.class);
                            leftAdapter.setNewData(courseBeans);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });

    }

}
