/*
 * Shows presale statistics for one product in two stages, the deposit stage and the final-payment
 * stage, switched by a radio group that only toggles which layout is visible. Both stages are
 * requested when the screen is created. The first-stage request also fills the staff list and the
 * reason pie chart, and it is repeated when the today/total toggle flips or when a screen opened
 * with request code 2002 returns OK. Intent flags set the scope: isUserSelf selects the
 * brandPersonal endpoints instead of place ones, and isEmployee adds an employeId filter. Tapping
 * a staff row opens this same screen again, scoped to that employee.
 */
package com.pritatec.art.module.home.presale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AAChartView;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.pritatec.art.customview.AAChartCoreLib.AAOptionsModel.AADataLabels;
import com.pritatec.art.customview.AAChartCoreLib.AAOptionsModel.AAPie;
import com.pritatec.art.module.home.presale.adapter.PresaleStasticsAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 预售统计
public class PresaleStasticsActivity extends BaseActivity {
    private ImageView ivIcon;
    private AAChartView aaChartView;
    private LinearLayout layoutLevel1, layoutLevel2;
    private TextView tvTopTitle, tvChange;  //顶部数据区域
    private DonutProgress donutProgress;   //头部百分比
    private TextView tvProgress, tvTop1, tvTop2;
    RecyclerView mRecyclerView;
    private RecyclerView recyclerView;
    private TextView tvCardDetail;

    private RadioGroup radioGroup;
    private RadioButton radioLeft;  //0
    private RadioButton radioRight; //1
    private TextView tvLevel2Title;
    private DonutProgress donutProgress2;   //尾款阶段百分比
    private TextView tvProgress2, tvLevel2Top1, tvLevel2Top2, tvUserRank;
    private TextView tvLevel211,tvLevel212,tvLevel213,tvLevel214,tvLevel221,tvLevel222,tvLevel223,tvLevel224;


    private PresaleStasticsAdapter mAdapter;

    /**
     * Selects the brandPersonal.* endpoints for both stages, hides the rank entry, and is copied
     * into the list adapter.
     */
    boolean isUserSelf = false;

    /**
     * When true, both stage requests add "employeId" taken from receiveEmployeeId.
     */
    boolean isEmployee = false;

    /**
     * Sent as isToday "1" or "0"; only the first-stage request uses it.
     */
    boolean isToday = true;

    /**
     * Starts as a fresh bean, so activityBean is non-null even without a "data" extra; it is
     * replaced only when the intent carries one.
     */
    ActivityBean activityBean = new ActivityBean();
    /**
     * Stays "" unless the intent provides a non-empty id.
     */
    String receiveEmployeeId="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presale);

        isUserSelf = getIntent().getBooleanExtra("isUserSelf", false);
        isEmployee = getIntent().getBooleanExtra("isEmployee", false);
        String receiveEmployeeId01 = getIntent().getStringExtra("receiveEmployeeId");
        if(StringUtil.isNotEmpty(receiveEmployeeId01)){
            receiveEmployeeId=receiveEmployeeId01;
        }



        ActivityBean activityBean01 = (ActivityBean) getIntent().getSerializableExtra("data");
        if (activityBean01 != null) {
            activityBean = activityBean01;
        }

        initView();
        // Both stages load up front, so switching the radio buttons needs no further request.
        requestGetLevel1Data();
        requestGetLevel2Data();
    }

    private void initView() {
        initTitleLayout("");

        radioGroup = (RadioGroup) findViewById(R.id.rgroup);
        radioLeft = (RadioButton) findViewById(R.id.rbtn_left);
        radioRight = (RadioButton) findViewById(R.id.rbtn_right);
        radioGroup.setVisibility(View.VISIBLE);

        layoutLevel1 = (LinearLayout) findViewById(R.id.layout_level_1);

        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping changes the heading and reloads only the first stage, since the
                // second-stage request has no isToday parameter.
                isToday = !isToday;
                if (isToday) {
                    tvTopTitle.setText("今日数据");
                } else {
                    tvTopTitle.setText("总数据");
                }
                requestGetLevel1Data();
            }
        });

        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        tvProgress = (TextView) findViewById(R.id.tv_progress);

        tvTop2 = (TextView) findViewById(R.id.tv_top_2);
        tvTop1 = (TextView) findViewById(R.id.tv_top_1);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvCardDetail = (TextView) findViewById(R.id.tv_card_detail);

        aaChartView = (AAChartView) findViewById(R.id.aa_chartView);


        layoutLevel2 = (LinearLayout) findViewById(R.id.layout_level_2);

        tvLevel2Title = (TextView) findViewById(R.id.tv_level2_title);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsg("包含定金 + 尾款金额");
            }
        });


        donutProgress2 = (DonutProgress) findViewById(R.id.donut_progress_2);
        tvProgress2 = (TextView) findViewById(R.id.tv_progress_2);

        tvLevel2Top1 = (TextView) findViewById(R.id.tv_level2_top_1);
        tvLevel2Top2 = (TextView) findViewById(R.id.tv_level2_top_2);
        tvLevel211 = (TextView) findViewById(R.id.tv_level2_11);
        tvLevel212 = (TextView) findViewById(R.id.tv_level2_12);
        tvLevel213 = (TextView) findViewById(R.id.tv_level2_13);
        tvLevel214 = (TextView) findViewById(R.id.tv_level2_14);

        tvLevel221 = (TextView) findViewById(R.id.tv_level2_21);
        tvLevel222 = (TextView) findViewById(R.id.tv_level2_22);
        tvLevel223 = (TextView) findViewById(R.id.tv_level2_23);
        tvLevel224 = (TextView) findViewById(R.id.tv_level2_24);



        tvUserRank = (TextView) findViewById(R.id.tv_user_rank);
        tvUserRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent01 = new Intent(PresaleStasticsActivity.this, PresaleSaleRankActivity.class);
                intent01.putExtra("data", activityBean);
                // Uses the same request code as the reason screen; onActivityResult reloads stage
                // one when either returns OK.
                pushNextWithResult(intent01,2002);
            }
        });
        // Users viewing their own data get no ranking entry.
        tvUserRank.setVisibility(isUserSelf?View.GONE:View.VISIBLE);

        radioLeft.setText("定金阶段");
        radioRight.setText("尾款阶段");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PresaleStasticsAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);



        // The check is applied before the listener is attached, so the initial layout visibility
        // is set explicitly on the next lines.
        radioGroup.check(R.id.rbtn_left);
        layoutLevel1.setVisibility(View.VISIBLE);
        layoutLevel2.setVisibility(View.GONE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_left) {
                    layoutLevel1.setVisibility(View.VISIBLE);
                    layoutLevel2.setVisibility(View.GONE);
                } else {
                    layoutLevel1.setVisibility(View.GONE);
                    layoutLevel2.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapter reads these flags when it draws rows.
        mAdapter.isEmployee = isEmployee;
        mAdapter.isUserSelf = isUserSelf;
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter data being StaffBean, which requestGetLevel1Data
                // supplies from "peopleList".
                StaffBean staffBean = (StaffBean) adapter.getData().get(position);
                if (view.getId() == R.id.layout_user) {
                    // isUserSelf is not passed, so the nested screen defaults to false: it uses
                    // the place.* endpoints filtered by this employee's id and shows the rank
                    // entry.
                    Intent intent01 = new Intent(PresaleStasticsActivity.this, PresaleStasticsActivity.class);
                    intent01.putExtra("data", activityBean);
                    intent01.putExtra("isEmployee", true);
                    intent01.putExtra("receiveEmployeeId",staffBean.employeId);
                    pushNext(intent01);
                } else if (view.getId() == R.id.tv_msg) {
                    Intent intent01 = new Intent(PresaleStasticsActivity.this, PresaleReasonActivity.class);
                    intent01.putExtra("data", activityBean);
                    pushNextWithResult(intent01,2002);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the rank screen and the reason screen use request code 2002, and either one
        // reloads only the first-stage data.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2002) {  //通知列表更新数据
                requestGetLevel1Data();
            }
        }
    }

    private void requestGetLevel2Data() {
        Map<String, String> params = new HashMap<>();
        params.put("productId", activityBean.id);
        if (isEmployee) {
            params.put("employeId", receiveEmployeeId);
        }
        //需要判断 isUserSelf  的值，传不同的 入口
        String order = "";  // 品牌入口 place.activePresaleStageLast  员工入口 brandPersonal.getPresaleStageLast
        // The endpoint name is chosen here and sent as the method string to NetTools.
        if (isUserSelf) {
            order = "brandPersonal.getPresaleStageLast";
        } else {
            order = "place.activePresaleStageLast";
        }

        NetTools.shared().post(this, order, params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A non-"200" retCode leaves every second-stage view unchanged; onFailure likewise
                // does nothing.
                if (response.getString("retCode").equals("200")) {
                    // Any missing object or unparsable number throws at that step; texts set
                    // before it keep their new values, and later views keep their old ones.
                    try {
                        tvLevel2Top1.setText(response.getJSONObject("retData").getJSONObject("totalData").getString("actualPrice"));
                        tvLevel2Top2.setText(" / " + response.getJSONObject("retData").getJSONObject("totalData").getString("targetPrice"));
                        // Example: actualPrice "300" and targetPrice "1200" give 0.25, shown as
                        // "25%". A target of 0 gives float Infinity or NaN rather than an
                        // exception.
                        Float progress = Float.valueOf(response.getJSONObject("retData").getJSONObject("totalData").getString("actualPrice")) / Float.valueOf(response.getJSONObject("retData").getJSONObject("totalData").getString("targetPrice"));
                        donutProgress2.setProgress(progress);
                        String progressStr = String.format("%.0f", progress * 100) + "%";
                        tvProgress2.setText(progressStr);

                        tvLevel211.setText(response.getJSONObject("retData").getJSONObject("tostoreData").getString("targetNum"));
                        tvLevel212.setText(response.getJSONObject("retData").getJSONObject("tostoreData").getString("todayNum"));
                        tvLevel213.setText(response.getJSONObject("retData").getJSONObject("tostoreData").getString("historyNum"));
                        // The server value is shown as is, with a percent sign appended.
                        tvLevel214.setText(response.getJSONObject("retData").getJSONObject("tostoreData").getString("tostorePro") + "%");

                        tvLevel221.setText(response.getJSONObject("retData").getJSONObject("conversionData").getString("targetNum"));
                        tvLevel222.setText(response.getJSONObject("retData").getJSONObject("conversionData").getString("todayNum"));
                        tvLevel223.setText(response.getJSONObject("retData").getJSONObject("conversionData").getString("historyNum"));
                        tvLevel224.setText(response.getJSONObject("retData").getJSONObject("conversionData").getString("conversionPro") + "%");

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }


    private void requestGetLevel1Data() {
        Map<String, String> params = new HashMap<>();
        params.put("productId", activityBean.id);
        // The today/total switch applies only to this first-stage request.
        params.put("isToday", isToday ? "1" : "0");
        if (isEmployee) {
            params.put("employeId", receiveEmployeeId);
        }

        //需要判断 isUserSelf  的值，传不同的 入口
        String order = "";  // 品牌入口 place.activePresaleStageFirst  员工入口 brandPersonal.getPresaleStageFirst
        if (isUserSelf) {
            order = "brandPersonal.getPresaleStageFirst";
        } else {
            order = "place.activePresaleStageFirst";
        }
        NetTools.shared().post(this, order, params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    try {
                        tvTop1.setText(response.getJSONObject("retData").getJSONObject("totalData").getString("totalPrice"));
                        tvTop2.setText(response.getJSONObject("retData").getJSONObject("totalData").getString("actualNum"));
                        // The ratio is actualNum / targetNum, e.g. 30 / 120 = 0.25, displayed as
                        // "25%" below.
                        Float progress = Float.valueOf(response.getJSONObject("retData").getJSONObject("totalData").getString("actualNum")) / Float.valueOf(response.getJSONObject("retData").getJSONObject("totalData").getString("targetNum"));
                        donutProgress.setProgress(progress);
                        String progressStr = String.format("%.0f", progress * 100) + "%";
                        tvProgress.setText(progressStr);


                        //recycleview   人员的数据
                        List<StaffBean> list = JSON.parseArray(response.getJSONObject("retData").getString("peopleList"), StaffBean.class);
                        // Replaces the whole staff list with the rows from this response.
                        mAdapter.setNewData(list);

                        //饼图的接口
                        List<CommonBean> list3 = JSON.parseArray(response.getJSONObject("retData").getString("reasonCharts"), CommonBean.class);
                        // The chart is updated only if everything before it parsed; an earlier
                        // exception leaves the old chart in place.
                        setChartData(list3);

                    } catch (Exception e) {

                    }
                }
            }

            // On failure, the previously shown first-stage values stay on screen.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * Null until the first setChartData call; after that, only the series data is replaced.
     */
    AAChartModel aaChartModel;

    void setChartData(List<CommonBean> arr) {
        // An empty list hides the chart, but the code below still builds or refreshes it with zero
        // rows.
        if (arr.size() == 0) {
            aaChartView.setVisibility(View.GONE);
        } else {
            aaChartView.setVisibility(View.VISIBLE);
        }
        Object[][] dataArr = new Object[arr.size()][2];
        for (int i = 0; i < arr.size(); i++) {
            CommonBean model = arr.get(i);
            // Labels are cut to five characters, e.g. "ABCDEFG" becomes "ABCDE"; titles must be
            // non-null.
            dataArr[i][0] = model.title.length() > 5 ? model.title.substring(0, 5) : model.title;
            // "num" must be an integer string; otherwise NumberFormatException propagates to the
            // caller's catch block.
            dataArr[i][1] = Integer.parseInt(model.num);
        }
        // The first call builds the full pie configuration (type, colors, labels) around the
        // current rows.
        if (aaChartModel == null) {
            aaChartModel = new AAChartModel()
                    .chartType("pie") //设置图表的类型
                    .animationType("bounce")//图表的渲染动画效果
                    .title("")
                    .subtitle("")
                    .dataLabelsEnabled(false)  //是否直接显示扇形图数据
                    .dataLabelsEnabled(true)  //是否直接显示扇形图数据
                    .legendEnabled(false)
                    .colorsTheme(new Object[]{"#7CB5EC", "#E06681", "#A6EA8A", "#EBA669", "#8087E2"})
                    .backgroundColor(R.color.trans)
                    .yAxisTitle("℃") //设置Y轴标题文字
                    .series(new AAPie[]{
                            new AAPie()
                                    .name("售卡分析")
                                    .innerSize("0%")
                                    .data(dataArr)
                                    .dataLabels(new AADataLabels()
                                            .enabled(true)
                                            .useHTML(true)
                                            .distance(5f)
                                            .format("{point.name}<br />{point.percentage:.1f} %")

                                    ),
                    });


            // A full draw happens only once per screen instance.
            aaChartView.aa_drawChartWithChartModel(aaChartModel);
        } else {
            // Later calls send only the new data, so the type, colors and label format set above
            // are kept.
            AASeriesElement[] elements = {
                    new AASeriesElement().data(dataArr),
            };
            aaChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(elements);
        }
    }
}
