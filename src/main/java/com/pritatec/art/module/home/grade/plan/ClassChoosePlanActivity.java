/*
 * Lets the user pick lessons of one course and return them to the caller. The left tab pages
 * individual scheduled lessons from place.getScheduleInfo into recyclerView2 inside springview2.
 * The right tab loads the course's plan entries from course.getClassDetail into recyclerView
 * inside springView. Selection lives in each bean's isSelect flag, which the click listeners
 * toggle and onRightTextClick reads. Items passed in by the caller are re-marked by id after every
 * load. Confirming returns the selected beans of whichever tab is checked.
 */
package com.pritatec.art.module.home.grade.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.grade.ClassMsgActivity;
import com.pritatec.art.module.home.grade.adapter.ClassChoosePlanCourseAdatper;
import com.pritatec.art.module.home.grade.adapter.ClassPlanListAdatper;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassChoosePlanActivity extends BaseActivity {
    private RadioGroup group;
    private RadioButton btnLeft;
    private RadioButton btnRight;

    private RecyclerView recyclerView;
    private ClassPlanListAdatper adater;
    /**
     * Comes from the "bean" extra and is replaced by the parsed getCourseDetail response; its id
     * keys both requests, so it must be non-null before either runs.
     */
    private CourseBean courseBean;
    private StaffBean receiveCoach;

    private SpringView springView;
    private SpringView springview2;

    private RecyclerView recyclerView2;
    //课程排课
    private ClassChoosePlanCourseAdatper adapterCourse;

    /**
     * Caller's earlier plan choices, read once in initView; clicks never change them, they only
     * decide which loaded plans start out marked (matched by coursePlanId).
     */
    ArrayList<CourseBean.ClassTimeBean> selectArr = new ArrayList<>();
    /**
     * Caller's earlier lesson choices, used the same way for schedule pages, matched by planId.
     */
    ArrayList<ScheduleBean> selectCourseArr = new ArrayList<>();

    /**
     * Next schedule page to request: pull-to-refresh resets it to 1, and each successful page adds
     * one.
     */
    private Integer pageIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_plan);

        // initView must run first, because it fills selectArr, which picks the opening tab.
        initView();
        // A caller that passed plan choices opens on the plan tab; otherwise the lesson tab opens
        // and loads page 1.
        if (selectArr.size()>0){
            //有选择的排课计划
            group.check(R.id.btn_right);

            springview2.setVisibility(View.GONE);
            springView.setVisibility(View.VISIBLE);
            getCourseDetail();


        }else{
            group.check(R.id.btn_left);
            springview2.setVisibility(View.VISIBLE);
            springView.setVisibility(View.GONE);
            requestClassList();
        }
        // The radio listener is attached only after the initial check, so that check triggers no
        // callback and the opening tab is fetched once.
        initEvent();
    }

    private void initView(){
        courseBean = (CourseBean) getIntent().getSerializableExtra("bean");
        ArrayList<CourseBean.ClassTimeBean> arr = (ArrayList<CourseBean.ClassTimeBean>) getIntent().getSerializableExtra("selectPlanArr");
        if (arr!=null){
            selectArr.addAll(arr);
        }

        ArrayList<ScheduleBean> arr2 = (ArrayList<ScheduleBean>) getIntent().getSerializableExtra("selectCourseArr");
        if (arr2!=null){
            selectCourseArr.addAll(arr2);
        }
        initTitleAndRightText("选择课节","确认");

        group = (RadioGroup) findViewById(R.id.group);
        btnLeft =(RadioButton) findViewById(R.id.btn_left);
        btnRight = (RadioButton) findViewById(R.id.btn_right);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getLayoutInflater().inflate(R.layout.layout_empty, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adater = new ClassPlanListAdatper();
        // Puts plan rows into selection mode so the checkbox area shows.
        adater.isChoose = true;
        // Tapping a row and tapping its select area both toggle the same flag, then redraw every
        // row so each checkbox re-reads isSelect.
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean.ClassTimeBean tmpBean = (CourseBean.ClassTimeBean) adapter.getData().get(position);
                tmpBean.isSelect = !tmpBean.isSelect;

                adater.notifyDataSetChanged();
            }
        });

        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CourseBean.ClassTimeBean tmpBean = adater.getData().get(i);
                tmpBean.isSelect = !tmpBean.isSelect;
                adater.notifyDataSetChanged();

            }
        });
        adater.bindToRecyclerView(recyclerView);

        springView = (SpringView) findViewById(R.id.refresh_spring);
        springview2 = (SpringView) findViewById(R.id.spriview2);

        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        // Only the lesson list gets a pull-to-refresh header; refreshing restarts paging at page
        // 1.
        springview2.setHeader(new DefaultHeader(this));

        springview2.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestClassList();
            }

            // Paging is driven by the adapter's load-more listener below, not by SpringView.
            @Override
            public void onLoadmore() {
            }
        });

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(mLayoutManager2);
        adapterCourse = new ClassChoosePlanCourseAdatper();
        adapterCourse.bindToRecyclerView(recyclerView2);
        adapterCourse.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScheduleBean tmpBean = (ScheduleBean) adapter.getData().get(position);
                tmpBean.isSelect = !tmpBean.isSelect;
                adapterCourse.notifyDataSetChanged();

            }
        });

        adapterCourse.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ScheduleBean tmpBean = (ScheduleBean) baseQuickAdapter.getData().get(i);
                tmpBean.isSelect = !tmpBean.isSelect;
                adapterCourse.notifyDataSetChanged();

            }
        });

        // Load-more requests the page held in pageIndex, which the previous successful response
        // already advanced.
        adapterCourse.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestClassList();
            }
        }, recyclerView2);
    }

    void initEvent(){
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch shows the chosen tab's container, hides the other, and reloads that
                // tab's list from the server.
                if (checkedId==R.id.btn_right){
                    springview2.setVisibility(View.GONE);
                    springView.setVisibility(View.VISIBLE);
                    getCourseDetail();
                }else{
                    springview2.setVisibility(View.VISIBLE);
                    springView.setVisibility(View.GONE);
                    requestClassList();
                }
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        // On the lesson tab, the checked schedules go back under "courseArr"; on the plan tab, the
        // checked plans go back under "data". An empty list does nothing, and a list with nothing
        // checked shows a prompt and keeps the screen open.
        if (btnLeft.isChecked()){
            List<ScheduleBean> arr = adapterCourse.getData();
            if (arr!=null&&arr.size()>0){
                ArrayList<ScheduleBean> temp = new ArrayList<>();
                for (ScheduleBean bean :arr){
                    if (bean.isSelect){
                        temp.add(bean);
                    }
                }
                if (temp.size()==0){
                    showMsg("请至少选择一节课");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("courseArr", temp);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }else
        {
            List<CourseBean.ClassTimeBean> arr = adater.getData();
            if (arr!=null&&arr.size()>0){
                ArrayList<CourseBean.ClassTimeBean> temp = new ArrayList<>();
                for (CourseBean.ClassTimeBean bean :arr){
                    if (bean.isSelect){
                        temp.add(bean);
                    }
                }
                if (temp.size()==0){
                    showMsg("请至少选择一项排课");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("data", temp);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Opens the plan detail screen with request code 10; any OK result comes back through
     * onActivityResult.
     */
    void jumpDetailVC(CourseBean.ClassTimeBean planBean){
        Intent intent = new Intent(this, ClassPlanDetailActivity.class);
        intent.putExtra("bean", planBean);
        pushNextWithResult(intent,10);
    }

    void jumpAddClassVC(){
        Intent intent = new Intent(this, ClassMsgActivity.class);
        pushNextWithResult(intent,10);
    }
    /**
     * Any OK result, whatever the request code, reloads the plan list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            getCourseDetail();
        }
    }

    /**
     * Fetches the course detail, copies its timeList, marks entries whose coursePlanId matches a
     * caller choice, and replaces the plan list. Failures and non-200 codes leave the list as it
     * is.
     */
    private void getCourseDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseBean.id);

        NetTools.shared().post(this, "course.getClassDetail", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                if (response.getString("retCode").equals("200")){
                    if (response.containsKey("retData")){
                        // From here on, requests use the freshly parsed course.
                        courseBean = JSON.parseObject(response.getString("retData"), CourseBean.class);
                        ArrayList<CourseBean.ClassTimeBean> arr = new ArrayList<>();
                        arr.addAll(courseBean.timeList);
                        if (selectArr.size()>0){
                            // For each earlier choice, only the first matching plan is marked, so
                            // two choices with one id still mark a single row.
                            for (CourseBean.ClassTimeBean bean1 : selectArr) {
                                for (CourseBean.ClassTimeBean bean2 : arr) {
                                    if (bean1.coursePlanId.equals(bean2.coursePlanId)) {
                                        bean2.isSelect = true;
                                        break;
                                    }
                                }
                            }
                        }

                        adater.setNewData(arr);
                    }

                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


    /**
     * Posts one page of 20 lessons for the course. The response is pre-marked against
     * selectCourseArr and then either replaces or extends the list.
     */
    public void requestClassList() {
        Map params = new HashMap();
        params.put("courseId", courseBean.id);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "20");
        params.put("isMultiple","1");
        NetTools.shared().post(this, "place.getScheduleInfo", params, null, false, new FastResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Ends the refresh and load animation on failure too, so the spinner does not
                // stay.
                springview2.onFinishFreshAndLoad();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                springview2.onFinishFreshAndLoad();
                // A non-200 code leaves both the list and pageIndex unchanged, so the same page is
                // asked for again.
                if (response.getString("retCode").equals("200")) {
                    List<ScheduleBean> arr = JSON.parseArray(response.getString("retData"), ScheduleBean.class);
                    if (selectCourseArr.size()>0){
                        for (ScheduleBean bean1 : selectCourseArr){
                            for (ScheduleBean bean2 : arr){
                                if (bean1.planId.equals(bean2.planId)){
                                    bean2.isSelect = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Page 1 replaces the list (on first load or after refresh); later pages are
                    // appended.
                    if (pageIndex==1){
                        adapterCourse.setNewData(arr);
                    }else{
                        adapterCourse.addData(arr);
                    }
                    // A short page ends paging: 20 items keep load-more open and move pageIndex
                    // from 1 to 2, while 7 items call loadMoreEnd.
                    if (arr.size()<20){
                        adapterCourse.loadMoreEnd();
                    }else{
                        adapterCourse.loadMoreComplete();
                    }
                    pageIndex ++;
                }
            }
        });
    }
}
