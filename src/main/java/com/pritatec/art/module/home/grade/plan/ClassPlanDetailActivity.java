/*
 * Shows one class plan and pages through its scheduled lessons. The plan arrives as the "bean"
 * extra; its dates, lesson count and weekdays fill the header, and its coursePlanId keys every
 * request. requestClassList fetches 20 entries at a time from "place.getScheduleInfo", driven by
 * pageIndex: pull-to-refresh and a RESULT_OK return reset it to 1, and the adapter's load-more
 * continues from it. The "操作" menu either opens the plan editor or, after confirmation, deletes
 * the plan and finishes with RESULT_OK.
 */
package com.pritatec.art.module.home.grade.plan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.pritatec.art.module.home.bookCourse.BookDetailActivity;
import com.pritatec.art.module.home.grade.ClassMsgActivity;
import com.pritatec.art.module.home.grade.adapter.ClassPlanDetailAdatper;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassPlanDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ClassPlanDetailAdatper adater;

    /**
     * 1-based number of the next page to request; it rises by one after each successful reply and
     * is reset to 1 before reloading from the top.
     */
    private int pageIndex = 1;
    /**
     * A reply with fewer entries than this is taken as the last page.
     */
    private int pageSize = 20;
    private SpringView springView;
    private TextView tvName;
    private TextView tvSub3;
    private TextView tvSub2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_class_plan);
        // This must be read before initView, which reads the plan's dates, lesson count and
        // weekList straight away.
        classTimeBean = (CourseBean.ClassTimeBean) getIntent().getSerializableExtra("bean");
        initView();
        requestClassList();
    }

    private void initView() {
        initTitleAndRightText("课节","操作");
        springView = findViewById(R.id.refresh_spring);
        recyclerView = findViewById(R.id.recyclerView);
        getLayoutInflater().inflate(R.layout.layout_empty, null);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        springView.setHeader(new DefaultHeader(this));
        // Only pull-down refresh is used here; paging further is handled by the adapter's
        // load-more listener below.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestClassList();
            }

            @Override
            public void onLoadmore() {

            }
        });

        tvName = findViewById(R.id.tv_name);
        tvSub3= findViewById(R.id.tv_sub3);
        tvSub2= findViewById(R.id.tv_sub2);

        adater = new ClassPlanDetailAdatper();
        adater.bindToRecyclerView(recyclerView);

        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestClassList();
            }
        },recyclerView);

        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's own data is used, so the position matches the list as currently
                // loaded, including appended pages.
                ScheduleBean bean = adater.getData().get(position);
                jumpDetailVC(bean);
            }
        });


        tvSub3.setText("时间：" +classTimeBean.startDate + " 至 " + classTimeBean.endDate);
        tvSub2.setText("节数：" +classTimeBean.lessonNum);

        // weekList holds weekday numbers as the strings "1" to "7". An empty list is shown as a
        // single lesson and seven entries as every day. Any other list is rendered Monday to
        // Sunday whatever its order, so ["5","1"] becomes "周一,周五" followed by the start time.
        if(classTimeBean.weekList.size() == 0){
            tvName.setText("单次课 " +classTimeBean.startTime+"开始");
        }else if(classTimeBean.weekList.size() == 7){
            tvName.setText("每天 " +classTimeBean.startTime+"开始");
        }else {
            String timeStr = "";
            if(classTimeBean.weekList.contains("1")){
                timeStr += "周一,";
            }
            if(classTimeBean.weekList.contains("2")){
                timeStr += "周二,";
            }
            if(classTimeBean.weekList.contains("3")){
                timeStr += "周三,";
            }
            if(classTimeBean.weekList.contains("4")){
                timeStr += "周四,";
            }
            if(classTimeBean.weekList.contains("5")){
                timeStr += "周五,";
            }
            if(classTimeBean.weekList.contains("6")){
                timeStr += "周六,";
            }
            if(classTimeBean.weekList.contains("7")){
                timeStr += "周日,";
            }
            // Each weekday adds a trailing comma, so the last one is cut off. If no entry matches
            // "1" to "7", the string stays empty and the label begins with a space.
            if(timeStr.endsWith(",")){
                timeStr = timeStr.substring(0,timeStr.length() - 1);
            }

            tvName.setText(timeStr+" "+classTimeBean.startTime+"开始");
        }

    }


    void jumpDetailVC(ScheduleBean bean){
        Intent intent = new Intent(this, BookDetailActivity.class);
        // Only the entry's planId is passed on. The detail screen is started without asking for a
        // result.
        intent.putExtra("planId", bean.planId);
        startActivity(intent);
    }

    void jumpAddClassVC(){
        Intent intent = new Intent(this, ClassMsgActivity.class);
        this.pushNextWithResult(intent,10);
    }



    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        showRightMenu();
    }

    /**
     * The plan shown on this screen. It is set once in onCreate and supplies coursePlanId for both
     * the list and delete requests.
     */
    CourseBean.ClassTimeBean  classTimeBean ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any screen returning RESULT_OK causes a reload from page
        // 1. Only the list is refetched; the header text is left as it is.
        if(resultCode == RESULT_OK){
            pageIndex = 1;
            requestClassList();
        }
    }

    void showRightMenu(){
        new UIActionSheet.Builder(this)
                .addOption("编辑排课", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {

                        Intent intent = new Intent(ClassPlanDetailActivity.this,ClassPlanMsgActivity.class);
                        intent.putExtra("bean",classTimeBean);
                        // Request code 77 has no separate handling; the editor's RESULT_OK reaches
                        // the generic reload above.
                        pushNextWithResult(intent,77);
                    }
                })
                .addOption("删除", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("删除此排课")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Deletion runs only from the positive button; "取消" just
                                        // closes the dialog.
                                        removeCard();
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    }
                }).create()
                .show();
    }


    private void removeCard() {
        Map<String, String> pamaments = new HashMap<String, String>();
        pamaments.put("coursePlanId",classTimeBean.coursePlanId);

        NetTools.shared().post(this, "course.removeClassPlan", pamaments,
                null,
                true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int code, JSONObject ret) {
                        // The plan counts as deleted only when retCode is "200" and retData is
                        // present. RESULT_OK then tells the opening list screen to refetch the
                        // course. Any other reply or a failure leaves this screen open with no
                        // message.
                        if (ret.getString("retCode").equals("200")
                                && ret.containsKey("retData")) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(int code, String error) {

                    }

                });

    }






    /**
     * Sends the plan id with the current page and page size as strings. Whether the reply replaces
     * or extends the list depends on pageIndex at the time the reply arrives.
     */
    public void requestClassList() {
        Map<String, String> pamaments = new HashMap<String, String>();
        pamaments.put("coursePlanId",classTimeBean.coursePlanId);
        pamaments.put("pageIndex" , ""+pageIndex);
        pamaments.put("pageSize" , ""+pageSize);

        NetTools.shared().post(this, "place.getScheduleInfo", pamaments,
                null,
               false , new FastResponseHandler() {
                    @Override
                    public void onSuccess(int code, JSONObject ret) {
                        // The pull header is stopped whatever the retCode, so a rejected reply
                        // does not leave it spinning.
                        springView.onFinishFreshAndLoad();
                        if (ret.getString("retCode").equals("200")) {
                            List<ScheduleBean> list = JSON.parseArray(ret.getString("retData"), ScheduleBean.class);

                            // Page 1 replaces the whole list, which also covers refresh after an
                            // edit; later pages are appended.
                            if(pageIndex == 1){
                                endRefresh();
                                adater.setNewData(list);
                            }else {
                                adater.addData(list);
                            }

                            // For 45 entries, pages 1 and 2 return 20 each and keep load-more
                            // open. Page 3 returns 5 and ends it, so no fourth request is made.
                            if(list.size()<pageSize){
                                adater.loadMoreEnd();
                            }else {
                                adater.loadMoreComplete();
                            }
                            // Only a "200" reply advances the page, so after any other reply the
                            // same page is asked for again next time.
                            pageIndex ++;
                        }

                    }

                    @Override
                    public void onFailure(int code, String error) {
                        springView.onFinishFreshAndLoad();
                        // A failed first page only stops the pull header. A failed later page puts
                        // the adapter's load-more footer into its failed state, and pageIndex is
                        // not advanced.
                        if(pageIndex > 1){
                            adater.loadMoreFail();
                        }
                    }

                });

    }


}
