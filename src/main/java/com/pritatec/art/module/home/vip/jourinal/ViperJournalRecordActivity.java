/*
 * Shows one member's practice journal: a paged list of records with a line chart in the list
 * header. onCreate needs the ViperBean extra "viper", builds the list, then sends two independent
 * requests, one for the current page of records and one for the chart counts. rightPageIndex is
 * shared by refresh, load-more and the list reply handler: refresh sets it to 1, load-more raises
 * it before sending, and a failed later page lowers it again. Each record's more button opens an
 * action sheet for making a poster or deleting the record, and a successful delete reloads from
 * page one.
 */
package com.pritatec.art.module.home.vip.jourinal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CountDataBean;
import com.pritatec.art.bean.JournalRecordBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AAChartView;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.pritatec.art.module.home.poster.UserJournalPosterActivity;
import com.pritatec.art.module.home.vip.adapter.ViperJournalRecordAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperJournalRecordActivity extends BaseActivity {

    /**
     * One-based number of the page last requested; the reply handler reads it to choose between
     * replacing and appending rows, so it is assumed unchanged until that reply arrives.
     */
    public int rightPageIndex = 1;
    /**
     * Also serves as the end test: a reply with fewer rows than this ends load-more.
     */
    private int pageSize = 20;
    private ViperBean viperBean;
    private ImageView addNew;

    private RecyclerView rightRecycleView;
    private ViperJournalRecordAdapter rightAdapter;
    AAChartView aaChartView;
    /**
     * Null until chart data first arrives; setChartData uses this to choose between a full draw
     * and a series-only refresh.
     */
    AAChartModel aaChartModel;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        initView();
        getUserPointRecordList();
        requestStaticsData();
    }

    private void initView() {

        initRefreshLayout();
        // The title is built from trueName on the next line, so the starting intent has to carry
        // this extra.
        viperBean = (ViperBean) getIntent().getSerializableExtra("viper");
        initTitleLayout(viperBean.trueName + "-练习日记");
        rightRecycleView = findViewById(R.id.choose_place_recycler);
        rightRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new ViperJournalRecordAdapter();
        rightAdapter.bindToRecyclerView(rightRecycleView);
        // The page number is raised before the request, so after a full page 1 of 20 records,
        // reaching the end asks for page 2.
        rightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rightPageIndex += 1;
                getUserPointRecordList();
            }
        }, rightRecycleView);
        headerView = getLayoutInflater().inflate(R.layout.layout_journal_record_header, null);
        aaChartView = headerView.findViewById(R.id.aa_chartView);
        // The header holds the chart; setHeaderAndEmpty(true) keeps it visible together with the
        // empty view when there are no records.
        rightAdapter.addHeaderView(headerView);
        rightAdapter.setHeaderAndEmpty(true);

        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JournalRecordBean bean = rightAdapter.getItem(position);
                // Only the iv_more child is acted on; any other child click reported by the
                // adapter does nothing here.
                if (view.getId() == R.id.iv_more) {
                    showRightMoreView(bean);
                }

            }
        });

    }

    private void showRightMoreView(JournalRecordBean data) {
        new UIActionSheet.Builder(this).addOption("生成海报", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {

                // The poster option stops with a message unless MyApplication.isOpenMP() is true.
                if (!MyApplication.isOpenMP()) {
                    showMsg("小程序专有功能");
                    return;
                }
                Intent intent = new Intent(ViperJournalRecordActivity.this, UserJournalPosterActivity.class);
                // The record taken from the adapter is changed in place: a blank member avatar is
                // stored as an empty string, and the member's name is copied on before the record
                // is passed as "data".
                if (!StringUtil.isEmpty(viperBean.avatarUrl)) {
                    data.avatarUrl = viperBean.avatarUrl;
                } else {
                    data.avatarUrl = "";
                }
                data.trueName = viperBean.trueName;
                intent.putExtra("data", data);
                pushNext(intent);
            }
        }).addOption("删除", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.7f)
                        .setText("是否删除本条数据")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The super-admin check runs after the user confirms, so other
                                // users see the dialog and then only a message; deletion goes
                                // ahead only when isSuper() is true.
                                if (!MyApplication.isSuper()) {
                                    showMsg("只有超级管理员可删除练习日记");
                                    return;
                                }
                                requestDelProduct(data);
                            }
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());

            }
        }).create().show();
    }

    /**
     * Builds parallel arrays, one month label and one float count per CountDataBean at the same
     * index; for example months "1","2" with num "3","5" give categories [1,2] and points
     * [3.0,5.0]. A num that Float.valueOf cannot parse throws here.
     */
    void setChartData(List<CountDataBean> arr) {
        //Set chart data
        String[] months = new String[arr.size()];
        Object[] counts = new Object[arr.size()];
        Boolean shows = false;

        for (int i = 0; i < arr.size(); i++) {
            CountDataBean bean = arr.get(i);
            months[i] = bean.month;
            counts[i] = Float.valueOf(bean.num);
        }

        // The first call draws the whole model with these months as categories; later calls send
        // only a new series, so category labels from the first call stay in place.
        if (aaChartModel == null) {
            aaChartModel = new AAChartModel()
                    .chartType("line")
                    .animationType("bounce")
                    .title("")
                    .subtitle("")
                    .categories(months)
                    .dataLabelsEnabled(shows)
                    .dataLabelsEnabled(true)
                    .legendEnabled(shows)
                    .colorsTheme(new Object[]{"#1e90ff",})
                    .backgroundColor(R.color.trans)
                    .yAxisTitle("")
                    .series(new AASeriesElement[]{
                            new AASeriesElement()
                                    .name("练习次数")
                                    .data(counts),

                    });
            aaChartView.aa_drawChartWithChartModel(aaChartModel);
        } else {
            AASeriesElement[] aaSeriesElements = new AASeriesElement[]{
                    new AASeriesElement()
                            .name("练习次数")
                            .data(counts),
            };
            aaChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(aaSeriesElements);
        }
    }

    /**
     * Going back to page 1 makes the reply replace the list instead of appending; the chart is not
     * requested again.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        rightPageIndex = 1;
        getUserPointRecordList();
    }

    /**
     * 获取练习日记列表
     */
    private void getUserPointRecordList() {
        Map<String, String> params = new HashMap<>();
        // The params map holds only strings, so the numbers are sent as text.
        params.put("pageIndex", "" + rightPageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("puserId", viperBean.puserId);
        NetTools.shared().post(ViperJournalRecordActivity.this, "place.notesReserveList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Called on every reply, success or failure, so the refresh indicator always
                // stops.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<JournalRecordBean> arr = JSON.parseArray(response.getString("retData"), JournalRecordBean.class);
                        if (rightPageIndex == 1) {
                            rightAdapter.setNewData(arr);
                        } else {
                            rightAdapter.addData(arr);
                        }
                        // With pageSize 20, a reply of 20 rows leaves load-more on and a reply of
                        // 7 ends it; a non-"200" reply or one without retData leaves the load-more
                        // state unchanged.
                        if (arr.size() < pageSize) {
                            rightAdapter.loadMoreEnd();
                        } else {
                            rightAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // Lowering the page back lets the next load-more ask for the same page again; a
                // failure on page 1 only stops the refresh.
                if (rightPageIndex > 1) {
                    rightPageIndex -= 1;
                    rightAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Posts with no parameters and reads retData as an object only when retCode is "200".
     */
    private void getSmsBalance() {
        NetTools.shared().post(ViperJournalRecordActivity.this, "brandSms.getSmsBalance", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        JSONObject jb = response.getJSONObject("retData");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Sends the member's puserId; on "200" the parsed counts go to setChartData. Unlike the list
     * request, there is no check that retData is present.
     */
    private void requestStaticsData() {
        Map<String, String> params = new HashMap<>();
        params.put("puserId", viperBean.puserId);
        NetTools.shared().post(ViperJournalRecordActivity.this, "place.notesReserveCharts", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    List<CountDataBean> arr = JSON.parseArray(response.getString("retData"), CountDataBean.class);
                    setChartData(arr);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * Deletes by reserveNotesId; a "200" reply reloads from page one through onRefresh, and any
     * other reply or a failure leaves the list as shown.
     */
    private void requestDelProduct(JournalRecordBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("reserveNotesId", bean.reserveNotesId);
        NetTools.shared().post(ViperJournalRecordActivity.this, "place.notesReserveRemove", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Posts the given quansId; the reply only reaches the retCode check, and neither outcome
     * changes the screen.
     */
    private void setZan(String quansId) {
        Map<String, String> params = new HashMap<>();
        params.put("quansId", quansId);
        NetTools.shared().post(ViperJournalRecordActivity.this, "brand.quansZan", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


}
