/*
 * Lists the class plans (timeList) of one course, fetched by id from "course.getClassDetail", in
 * one of two modes chosen by the "isChoose" extra. In management mode, tapping a plan opens
 * ClassPlanDetailActivity, and any RESULT_OK coming back triggers a fresh fetch. In choose mode,
 * taps toggle each plan's isSelect. Plans passed in as "selectPlanArr" are marked again after
 * every fetch, and "确认" returns the selected plans as the "data" extra.
 */
package com.pritatec.art.module.home.grade.plan;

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
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.grade.ClassMsgActivity;
import com.pritatec.art.module.home.grade.adapter.ClassPlanListAdatper;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassPlanListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ClassPlanListAdatper adater;
    private StaffBean receiveCoach;
    private CourseBean courseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_refresh);
        initView();
        getCourseDetail();
    }

    /**
     * Plans chosen before this screen opened. They are used only to re-mark matching plans after
     * each fetch; toggles made here never change this list.
     */
    ArrayList<CourseBean.ClassTimeBean> selectArr = new ArrayList<>();
    boolean isChoose = false;

    private void initView() {

        isChoose = getIntent().getBooleanExtra("isChoose",false);
        // The course's id is needed by getCourseDetail, which onCreate calls only after initView
        // has stored it here.
        courseBean = (CourseBean) getIntent().getSerializableExtra("bean");

        ArrayList<CourseBean.ClassTimeBean> selectArrTemp = (ArrayList<CourseBean.ClassTimeBean>) getIntent().getSerializableExtra("selectPlanArr");
        if(selectArrTemp != null){
            selectArr.addAll(selectArrTemp);
        }

        if(isChoose){
            initTitleAndRightText("选择计划","确认");
        }else {
            initTitleLayout("排课管理");
        }


        recyclerView = findViewById(R.id.recyclerView);
        getLayoutInflater().inflate(R.layout.layout_empty, null);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);


        adater = new ClassPlanListAdatper();
        adater.isChoose =isChoose;

        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean.ClassTimeBean classTimeBean = (CourseBean.ClassTimeBean) adapter.getData().get(position);
                if(isChoose){
                    // The flag is set on the plan object itself, so it lasts until the next fetch
                    // replaces the list with newly parsed plans.
                    classTimeBean.isSelect = !classTimeBean.isSelect;
                    adater.notifyDataSetChanged();
                    return;
                }

                jumpDetailVC(classTimeBean);
            }
        });

        // Child-view clicks toggle selection in either mode, unlike row clicks, which open the
        // detail screen in management mode.
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean.ClassTimeBean classTimeBean = adater.getData().get(position);
                classTimeBean.isSelect = !classTimeBean.isSelect;
                adater.notifyDataSetChanged();
            }
        });



        adater.bindToRecyclerView(recyclerView);

    }


    /**
     * Works from the adapter's current data. With no plans loaded nothing happens. With none
     * selected a message is shown. Otherwise the selected plans are returned in the order they are
     * listed.
     */
    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        List<CourseBean.ClassTimeBean> dataArr = adater.getData();
        if(dataArr != null && dataArr.size() >0){
            // This local list shadows the selectArr field and holds only what is selected on
            // screen now.
            ArrayList<CourseBean.ClassTimeBean> selectArr = new ArrayList<>();
            for (CourseBean.ClassTimeBean temp : dataArr){
                if(temp.isSelect){
                    selectArr.add(temp);
                }
            }

            if(selectArr.size() == 0){
                showMsg("请至少选择一项排课");
            }else {
                Intent intent = new Intent();
                intent.putExtra("data",selectArr);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    void jumpDetailVC(CourseBean.ClassTimeBean classTimeBean){
        Intent intent = new Intent(this,ClassPlanDetailActivity.class);
        intent.putExtra("bean",classTimeBean);
        // The detail screen finishes with RESULT_OK after deleting the plan, which leads to a
        // refetch through onActivityResult.
        pushNextWithResult(intent,10);
    }

    void jumpAddClassVC(){
        Intent intent = new Intent(this, ClassMsgActivity.class);
        this.pushNextWithResult(intent,10);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // Any RESULT_OK return refetches the course, whatever the request code.
            getCourseDetail();
        }
    }

    private void getCourseDetail() {
        Map<String, String> pamaments = new HashMap<String, String>();
        pamaments.put("courseId",courseBean.id);

        NetTools.shared().post(this, "course.getClassDetail", pamaments,
                null,
               true , new FastResponseHandler() {
                    @Override
                    public void onSuccess(int code, JSONObject ret) {
                        if (ret.getString("retCode").equals("200") && ret.containsKey("retData")) {
                            // The course is replaced by the fetched one, so later fetches use the
                            // id from the response.
                            courseBean = JSON.parseObject(ret.getString("retData"),CourseBean.class);
                            ArrayList<CourseBean.ClassTimeBean> tempArr = new ArrayList<>();
                            tempArr.addAll(courseBean.timeList);

                            // Re-mark plans that were already chosen before this screen opened
                            if(isChoose && selectArr.size()>0){
                                // Matching is by coursePlanId, and the inner loop stops at the
                                // first hit. With selectArr [A] and fetched plans [A, B], only A
                                // is marked.
                                for (CourseBean.ClassTimeBean bean1 : selectArr){
                                    for (CourseBean.ClassTimeBean bean2 : tempArr){
                                        if(bean1.coursePlanId.equals(bean2.coursePlanId)){
                                            bean2.isSelect = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // Replaces the whole list. A failed request leaves the previous list
                            // and shows no message.
                            adater.setNewData(tempArr);


                        }

                    }

                    @Override
                    public void onFailure(int code, String error) {

                    }

                });

    }

}
