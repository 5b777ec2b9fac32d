/*
 * Shows one member's practice data in two parts that load independently. The first is a paged list
 * of practice records from "placeUserPractice.getReserveList". The second is a statistics header
 * from "placeUserPractice.getTotal", which shows either all-time totals or a chart for the month,
 * week or year. onCreate calls initView, which reads the member from the intent, builds the
 * adapter and header and wires the tab group; it then starts the list and statistics requests.
 * pageIndex drives which list page is requested, and isShowType drives the header layout and the
 * statistics request. The chart model is built on the first chart response and reused after that.
 */
package com.pritatec.art.module.home.vip.exerciseData;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CountDataBean;
import com.pritatec.art.bean.JournalRecordBean;
import com.pritatec.art.bean.LessonPlanBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AAChartView;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.pritatec.art.module.home.systemSetting.RewardPointSetActivity;
import com.pritatec.art.module.home.vip.adapter.ExerciseDataAdater;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The header views live inside headerView, which is added to the list adapter, so the page scrolls
 * as one list. They are filled only by statistics responses, and the rows come only from list
 * responses.
 */
public class ViperExerciseDataActivity extends BaseActivity {
    private TextView tvExerciseTime,tvReport1,tvReport2,tvReport3, tvTop1,tvTop2,tvTop3, tvTarget,tvPlan;
    private ImageView ivTarget;
    private RelativeLayout layoutReport1,layoutReport2,layoutReport3, layoutTarget,layoutPlan;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    private LinearLayout layoutTop,layoutMonth;
    private RecyclerView mRecycleView;
    /**
     * This is a 1-based page number. Load-more increments it before requesting, a failed later
     * page steps it back, and refresh resets it to 1. The value 1 is also what tells the response
     * handler to replace the rows instead of appending.
     */
    public int pageIndex = 1;
    private ExerciseDataAdater mAdapter;
    View headerView;
    AAChartView aaChartView;
    /**
     * The value is one of "total", "month", "week" or "year", set by the radio group. It is sent
     * as the "type" parameter, picks which header block is visible, and picks how the statistics
     * response is read.
     */
    String isShowType="total";
    private ViperBean viperBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viper_exercise);

        // initView must run first, because both requests below read viperBean.puserId and write
        // into views that initView looks up.
        initView();
        getUserPointRecordList();
        requestStaticsData();
    }

    /**
     * This is the page size sent to the server. It is also the end-of-list threshold: a page
     * shorter than this means no later page exists.
     */
    private int pageSize=20;
    private void initView(){
        initTitleLayout("练习数据");
        // The intent must carry a "viper" extra. Both requests and every screen opened from here
        // use it.
        viperBean= (ViperBean) getIntent().getSerializableExtra("viper");
        ImageView top_right_btn=(ImageView) findViewById(R.id.top_right_btn);
        top_right_btn.setVisibility(View.VISIBLE);
        top_right_btn.setImageResource(R.drawable.nav_rank);
        top_right_btn.setPadding(10,10,10,5);
        // The rank button opens the ranking screen for the same member by passing the same viper
        // extra on.
        top_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ViperExerciseDataActivity.this,ViperExeiceseRankActivity.class);
                intent.putExtra("viper",viperBean);
                pushNext(intent);
            }
        });

        initRefreshLayout();
        mRecycleView =(RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new ExerciseDataAdater(this);
        mAdapter.bindToRecyclerView(mRecycleView);
        // For load-more, the page number is raised before the request. After a full first page of
        // 20 rows, pageIndex becomes 2, and the response is appended because it is no longer 1.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getUserPointRecordList();
            }
        },mRecycleView);

        // The header is inflated without a parent and added to the adapter later. Its child views
        // must therefore be found through headerView, not through the activity's content view.
        headerView = getLayoutInflater().inflate(R.layout.layout_viper_exercise_header, null);
        aaChartView=(AAChartView) headerView.findViewById(R.id.aa_chartView);
        layoutTop=(LinearLayout) headerView.findViewById(R.id.layout_top);
        tvExerciseTime=(TextView) headerView.findViewById(R.id.tv_exercise_time);

        layoutReport1=(RelativeLayout) headerView.findViewById(R.id.layout_report_1);
        tvReport1=(TextView) headerView.findViewById(R.id.tv_report_1);
        layoutReport2=(RelativeLayout) headerView.findViewById(R.id.layout_report_2);
        tvReport2=(TextView) headerView.findViewById(R.id.tv_report_2);
        layoutReport3=(RelativeLayout) headerView.findViewById(R.id.layout_report_3);
        tvReport3=(TextView) headerView.findViewById(R.id.tv_report_3);

        layoutPlan=(RelativeLayout) headerView.findViewById(R.id.layout_plan);
        tvPlan=(TextView) headerView.findViewById(R.id.tv_plan);
        tv1=(TextView) headerView.findViewById(R.id.tv1);
        tv2=(TextView) headerView.findViewById(R.id.tv2);
        tv3=(TextView) headerView.findViewById(R.id.tv3);
        tv4=(TextView) headerView.findViewById(R.id.tv4);
        tv5=(TextView) headerView.findViewById(R.id.tv5);
        tv6=(TextView) headerView.findViewById(R.id.tv6);
        tv7=(TextView) headerView.findViewById(R.id.tv7);

        /*月 年*/
        layoutMonth=(LinearLayout) headerView.findViewById(R.id.layout_month);
        tvTop1=(TextView) headerView.findViewById(R.id.tv_top_1);
        tvTop2=(TextView) headerView.findViewById(R.id.tv_top_2);
        tvTop3=(TextView) headerView.findViewById(R.id.tv_top_3);


        layoutTarget=(RelativeLayout) headerView.findViewById(R.id.layout_target);
        ivTarget=(ImageView) headerView.findViewById(R.id.iv_target);
        tvTarget=(TextView) headerView.findViewById(R.id.tv_target);
        // The target block and the plan block each open another screen with the same viper extra.
        layoutTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ViperExerciseDataActivity.this,ViperTargetExerciseActivity.class);
                intent.putExtra("viper",viperBean);
                pushNext(intent);
            }
        });
        layoutPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ViperExerciseDataActivity.this,RewardPointSetActivity.class);
                intent.putExtra("viper",viperBean);
                pushNext(intent);
            }
        });

        mAdapter.addHeaderView(headerView);
        // With this flag the header stays visible when the adapter shows its empty view, so
        // statistics still appear for a member with no records.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        RadioGroup group=(RadioGroup) findViewById(R.id.group);
        // The default tab is checked before the listener is attached, so this check fires no
        // callback. The first "total" statistics request comes from onCreate instead.
        group.check(R.id.radio_0);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if(id==R.id.radio_0){
                    isShowType="total";
                }else if(id==R.id.radio_1){
                    isShowType="month";
                }else if(id==R.id.radio_2){
                    isShowType="week";
                }else if(id==R.id.radio_3){
                    isShowType="year";
                }
                initHeaderView();
                requestStaticsData();
            }
        });
        // This runs once here so the header matches the default "total" tab before any response
        // arrives.
        initHeaderView();
    }

    /**
     * "total" shows layoutTop, which holds the totals, report items, target and weekly cells.
     * Every other type shows layoutMonth, which holds the three summary numbers and the chart.
     */
    void initHeaderView(){
        if(isShowType.equals("total")){
            layoutMonth.setVisibility(View.GONE);
            layoutTop.setVisibility(View.VISIBLE);
        }else{
            layoutTop.setVisibility(View.GONE);
            layoutMonth.setVisibility(View.VISIBLE);
        }
    }

    AAChartModel aaChartModel;
    /**
     * Each CountDataBean becomes one x-axis category from its title and one point from its num.
     * For example, [{title "1", num "3"}, {title "2", num "0"}] gives categories ["1","2"] and
     * data [3.0, 0.0]. A num that Float.valueOf cannot parse throws NumberFormatException. An
     * empty list draws a chart with no points.
     */
    void setChartData(List<CountDataBean> statisticsList){
        String[] dateStr=new String[statisticsList.size()];
        Object[] numDou=new Object[statisticsList.size()];

        for(int i=0;i<statisticsList.size();i++){
            CountDataBean bean=statisticsList.get(i);
            dateStr[i]=bean.title;
            numDou[i]=Float.valueOf(bean.num);
        }

        // The first call builds the model with all its styling and draws it. Later calls keep that
        // styling and swap only the categories and the single series, then redraw.
        if(aaChartModel==null) {
            aaChartModel = new AAChartModel()
                    .chartType("line")
                    .animationType("bounce")
                    .title("")
                    .subtitle("")
                    .categories(dateStr)
                    .dataLabelsEnabled(false)
                    .dataLabelsEnabled(true)
                    .legendEnabled(false)
                    .colorsTheme(new Object[]{"#1e90ff"})
                    .backgroundColor(R.color.trans)
                    .yAxisTitle("")
                    .series(new AASeriesElement[]{
                            new AASeriesElement()
                                    .name("练习次数")
                                    .data(numDou),
                    });
            aaChartView.aa_drawChartWithChartModel(aaChartModel);
        }else{
            aaChartModel.categories=dateStr;
            // The series is rebuilt with the same name as in the first build, so switching between
            // month, week and year keeps the same label.
            AASeriesElement[] seriesElements={new AASeriesElement().name("练习次数").data(numDou)};
            aaChartModel.series=seriesElements;
            aaChartView.aa_drawChartWithChartModel(aaChartModel);

        }

    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex=1;
        getUserPointRecordList();
    }

    private void getUserPointRecordList() {
        Map<String,String> map=new HashMap<>();
        map.put("pageIndex",""+pageIndex);
        map.put("pageSize",""+pageSize);
        // The member id comes from viperBean, which initView has already set.
        map.put("puserId", viperBean.puserId);
        NetTools.shared().post(this, "placeUserPractice.getReserveList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int responseCode, JSONObject retData) {
                // endRefresh runs on success and on failure, so the refresh indicator stops either
                // way.
                endRefresh();
                // Rows change only when retCode is "200" and a retData key is present. Any other
                // reply leaves the rows and the load-more state as they were.
                if (retData.getString("retCode").equals("200")){
                    if (retData.containsKey("retData")) {
                        List<LessonPlanBean> dataList=JSON.parseArray(retData.getString("retData"),LessonPlanBean.class);
                        if (pageIndex==1){
                            mAdapter.setNewData(dataList);
                        }else{
                            mAdapter.addData(dataList);
                        }
                        // With pageSize 20, a page of 20 rows calls loadMoreComplete, so the next
                        // scroll to the bottom requests the following page. A page of 7 rows calls
                        // loadMoreEnd, which stops further requests.
                        if(dataList.size()<pageSize){
                            mAdapter.loadMoreEnd();
                        }else{
                            mAdapter.loadMoreComplete();
                        }
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // When a later page fails, pageIndex is stepped back so the adapter's retry asks
                // for the same page again. When page 1 fails, only the refresh indicator is
                // stopped and the list stays as it was.
                if(pageIndex>1){
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
    private void getSmsBalance() {
        NetTools.shared().post(this, "brandSms.getSmsBalance", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int responseCode, JSONObject retData) {
                if (retData.getString("retCode").equals("200")){
                    if (retData.containsKey("retData")) {
                        JSONObject ret=retData.getJSONObject("retData");
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


    /**
     * Requests statistics for the current tab type. It is called from onCreate and on every tab
     * change, and the two response shapes are read in separate branches.
     */
    private void requestStaticsData() {
        Map<String,String> map=new HashMap<>();
        map.put("puserId",viperBean.puserId);
        map.put("type",isShowType);
        // The type at send time is captured in a final local. Quick tab switches send several
        // requests whose replies can arrive in any order, and only the reply whose type still
        // matches the selected tab may write to the header.
        final String requestType=isShowType;
        NetTools.shared().post(this, "placeUserPractice.getTotal", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int responseCode, JSONObject retData) {
                if (!requestType.equals(isShowType)){
                    return;
                }
                if (retData.getString("retCode").equals("200")){
                    // A response for a tab that is no longer selected is dropped above, so the
                    // branch matches the type the request was sent with.
                    if(isShowType.equals("total")){
                        // The "total" reply carries retData.totalData with durationMin,
                        // cumulativeNum, thirtyDayNum and avgRateNum. These go into the four total
                        // text views as strings, with no formatting.
                        tvExerciseTime.setText(retData.getJSONObject("retData").getJSONObject("totalData").getString("durationMin"));
                        tvReport1.setText(retData.getJSONObject("retData").getJSONObject("totalData").getString("cumulativeNum"));
                        tvReport2.setText(retData.getJSONObject("retData").getJSONObject("totalData").getString("thirtyDayNum"));
                        tvReport3.setText(retData.getJSONObject("retData").getJSONObject("totalData").getString("avgRateNum"));

                        // An empty planSetting.weekNum means the member has no weekly plan: a
                        // placeholder text is shown and the target icon and label are hidden.
                        // Otherwise the text shows weekNum, and weekData.isComplete decides the
                        // target state: exactly "1" gives the completed icon and label, and any
                        // other value gives the in-progress ones.
                        if(StringUtil.isEmpty(retData.getJSONObject("retData").getJSONObject("planSetting").getString("weekNum"))){
                            tvPlan.setText("未设置个人计划");
                            ivTarget.setVisibility(View.GONE);
                            tvTarget.setVisibility(View.GONE);
                        }else{
                            tvPlan.setText("计划每周练习"+retData.getJSONObject("retData").getJSONObject("planSetting").getString("weekNum")+"次");
                            if(retData.getJSONObject("retData").getJSONObject("weekData").getString("isComplete").equals("1")){
                                ivTarget.setImageResource(R.drawable.goal_ok);
                                tvTarget.setText("已完成");
                            }else{
                                ivTarget.setImageResource(R.drawable.goal_going);
                                tvTarget.setText("进行中");
                            }
                        }

                        // weekData.planList is expected to hold seven entries, shown in order in
                        // tv1 to tv7. With any other size, all seven cells keep their previous
                        // text and colours.
                        List <CountDataBean>list= JSON.parseArray(retData.getJSONObject("retData").getJSONObject("weekData").getString("planList"),CountDataBean.class);
                        if (list.size()==7){
                            tv1.setText(list.get(0).num);
                            tv2.setText(list.get(1).num);
                            tv3.setText(list.get(2).num);
                            tv4.setText(list.get(3).num);
                            tv5.setText(list.get(4).num);
                            tv6.setText(list.get(5).num);
                            tv7.setText(list.get(6).num);
                            // Each of the seven cells follows the same rule. A count string that
                            // is not exactly "0" gets the blue oval with white text, and "0" gets
                            // the gray circle with dark text. The check compares strings, so "2"
                            // is blue and "0" is gray.
                            if(!list.get(0).num.equals("0")){
                                tv1.setBackgroundResource(R.drawable.shape_oval_bluebg);
                                tv1.setTextColor(Color.parseColor("#ffffff"));
                            }else{
                                tv1.setBackgroundResource(R.drawable.shape_circle_gray);
                                tv1.setTextColor(Color.parseColor("#333333"));
                            }
                            if(!list.get(1).num.equals("0")){
                                tv2.setBackgroundResource(R.drawable.shape_oval_bluebg);
                                tv2.setTextColor(Color.parseColor("#ffffff"));
                            }else{
                                tv2.setBackgroundResource(R.drawable.shape_circle_gray);
                                tv2.setTextColor(Color.parseColor("#333333"));
                            }
                            if(!list.get(2).num.equals("0")){
                                tv3.setBackgroundResource(R.drawable.shape_oval_bluebg);
                                tv3.setTextColor(Color.parseColor("#ffffff"));
                            }else{
                                tv3.setBackgroundResource(R.drawable.shape_circle_gray);
                                tv3.setTextColor(Color.parseColor("#333333"));
                            }
                            if(!list.get(3).num.equals("0")){
                                tv4.setBackgroundResource(R.drawable.shape_oval_bluebg);
                                tv4.setTextColor(Color.parseColor("#ffffff"));
                            }else{
                                tv4.setBackgroundResource(R.drawable.shape_circle_gray);
                                tv4.setTextColor(Color.parseColor("#333333"));
                            }

                            if(!list.get(4).num.equals("0")){
                                tv5.setBackgroundResource(R.drawable.shape_oval_bluebg);
                                tv5.setTextColor(Color.parseColor("#ffffff"));
                            }else{
                                tv5.setBackgroundResource(R.drawable.shape_circle_gray);
                                tv5.setTextColor(Color.parseColor("#333333"));
                            }
                            if(!list.get(5).num.equals("0")){
                                tv6.setBackgroundResource(R.drawable.shape_oval_bluebg);
                                tv6.setTextColor(Color.parseColor("#ffffff"));
                            }else{
                                tv6.setBackgroundResource(R.drawable.shape_circle_gray);
                                tv6.setTextColor(Color.parseColor("#333333"));
                            }
                            if(!list.get(6).num.equals("0")){
                                tv7.setBackgroundResource(R.drawable.shape_oval_bluebg);
                                tv7.setTextColor(Color.parseColor("#ffffff"));
                            }else{
                                tv7.setBackgroundResource(R.drawable.shape_circle_gray);
                                tv7.setTextColor(Color.parseColor("#333333"));
                            }
                        }

                    }else{
                        // For month, week and year, the same totalData object supplies
                        // durationMin, cumulativeNum and avgRateNum for the three summary numbers.
                        // retData.charts is parsed into points and handed to setChartData.
                        tvTop1.setText(retData.getJSONObject("retData").getJSONObject("totalData").getString("durationMin"));
                        tvTop2.setText(retData.getJSONObject("retData").getJSONObject("totalData").getString("cumulativeNum"));
                        tvTop3.setText(retData.getJSONObject("retData").getJSONObject("totalData").getString("avgRateNum"));
                        List<CountDataBean> list= JSON.parseArray(retData.getJSONObject("retData").getString("charts"),CountDataBean.class);
                        setChartData(list);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }



    private void requestDelProduct(JournalRecordBean bean) {
        Map<String,String> map=new HashMap<>();
        map.put("reserveNotesId",bean.reserveNotesId);
        NetTools.shared().post(this, "place.notesReserveRemove", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int responseCode, JSONObject retData) {
                if (retData.getString("retCode").equals("200")){
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });

    }

    private void setZan(String quansId){
        Map<String,String> map=new HashMap<>();
        map.put("quansId",quansId);
        NetTools.shared().post(this, "brand.quansZan", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int responseCode, JSONObject retData) {
                if (retData.getString("retCode").equals("200")){
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });

    }



}
