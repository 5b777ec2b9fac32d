/*
 * Shows a report dashboard with member counts, card sales, course scheduling figures and a pie
 * chart of sold cards, all filled from one network request. onCreate binds the views through
 * initView and then checks MyApplication.isVipShop(). For non-VIP shops it shows three mask
 * overlays and sends no request; for VIP shops it hides the masks and calls requestNewData. The
 * success callback writes the retData fields into the text views and hands the saleCardList array
 * to setChartData. setChartData draws the chart on its first call and on later calls only replaces
 * the series data of the kept aaChartModel.
 */
package com.pritatec.art.module.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AAChartView;
import com.pritatec.art.customview.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.pritatec.art.customview.AAChartCoreLib.AAOptionsModel.AADataLabels;
import com.pritatec.art.customview.AAChartCoreLib.AAOptionsModel.AAPie;
import com.pritatec.art.module.home.report.CardSendReportActivity;
import com.pritatec.art.module.home.report.CourseArrangeRankActivity;
import com.pritatec.art.module.home.report.SaleReportActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.List;

public class StasticsCenterActivity extends BaseActivity {
    /**
     * Container that the userTotal.isOpen flag in the response shows or hides.
     */
    private RelativeLayout layoutViper;
    private TextView tvVip1;
    private TextView tvVip2;
    private TextView tvVip3;
    private TextView tvSaleDetail;
    private TextView tvSale1;
    private TextView tvSale2;
    private TextView tvSale3;
    /**
     * The layoutMask1–3 overlays are visible only for non-VIP shops, which onCreate decides once.
     */
    private RelativeLayout layoutMask1;
    private TextView tvCourseDetail;
    private TextView tvCourse1;
    private TextView tvCourse2;
    private TextView tvCourse3;
    private RelativeLayout layoutMask2;
    private TextView tvCardDetail;
    private AAChartView aaChartView;
    private RelativeLayout layoutMask3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stastics_center);
        initView();

        // For non-VIP shops requestNewData never runs, so the figures keep whatever text the
        // layout gives them.
        if (!MyApplication.isVipShop()) {
            layoutMask1.setVisibility(View.VISIBLE);
            layoutMask2.setVisibility(View.VISIBLE);
            layoutMask3.setVisibility(View.VISIBLE);
        } else {
            layoutMask1.setVisibility(View.GONE);
            layoutMask2.setVisibility(View.GONE);
            layoutMask3.setVisibility(View.GONE);
            requestNewData();
        }
    }

    private void initView() {
        initTitleLayout("报表");

        layoutViper = findViewById(R.id.layout_viper);
        tvVip1 = findViewById(R.id.tv_vip_1);
        tvVip2 = findViewById(R.id.tv_vip_2);
        tvVip3 = findViewById(R.id.tv_vip_3);
        tvSaleDetail = findViewById(R.id.tv_sale_detail);
        tvSale1 = findViewById(R.id.tv_sale_1);
        tvSale2 = findViewById(R.id.tv_sale_2);
        tvSale3 = findViewById(R.id.tv_sale_3);
        layoutMask1 = findViewById(R.id.layout_mask_1);
        tvCourseDetail = findViewById(R.id.tv_course_detail);
        tvCourse1 = findViewById(R.id.tv_course_1);
        tvCourse2 = findViewById(R.id.tv_course_2);
        tvCourse3 = findViewById(R.id.tv_course_3);
        layoutMask2 = findViewById(R.id.layout_mask_2);
        tvCardDetail = findViewById(R.id.tv_card_detail);
        aaChartView = findViewById(R.id.aa_chartView);
        layoutMask3 = findViewById(R.id.layout_mask_3);

        // Each detail listener checks isVipShop again, so a tap from a non-VIP shop returns
        // without opening anything.
        tvSaleDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.isVipShop())
                    return;

                Intent intent = new Intent(StasticsCenterActivity.this, SaleReportActivity.class);
                // Only the sales report gets an extra; it asks for the "month" range.
                intent.putExtra("time", "month");
                pushNext(intent);
            }
        });

        tvCourseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.isVipShop())
                    return;

                Intent intent = new Intent(StasticsCenterActivity.this, CourseArrangeRankActivity.class);
                pushNext(intent);
            }
        });

        tvCardDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.isVipShop())
                    return;

                Intent intent = new Intent(StasticsCenterActivity.this, CardSendReportActivity.class);
                pushNext(intent);
            }
        });
    }

    private void requestNewData() {
        // Posts to "place.getHomeMoreReport" with no parameters; the same handler updates all
        // sections at once.
        NetTools.shared().post(this, "place.getHomeMoreReport", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // endRefresh runs on both success and failure, so the refresh indicator stops
                // whatever the outcome.
                endRefresh();
                // retCode is compared as the string "200"; any other code, or a response without
                // retData, leaves every view unchanged.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        JSONObject jsonObject = response.getJSONObject("retData");
                        // saleCardList is read back as a JSON string and parsed into CardNameBean
                        // objects for the pie chart.
                        List<CardNameBean> cardNameBeanList =
                                JSON.parseArray(response.getJSONObject("retData")
                                        .getString("saleCardList"), CardNameBean.class);
                        tvCourse1.setText(jsonObject.getJSONObject("schedule").getString("totalNum"));
                        // The ratio fields come as bare numbers, and "%" is appended for display.
                        tvCourse2.setText(jsonObject.getJSONObject("schedule").getString("successRatio") + "%");
                        tvCourse3.setText(jsonObject.getJSONObject("schedule").getString("signRatio") + "%");

                        tvSale1.setText(jsonObject.getJSONObject("saleList").getString("cardSend"));
                        tvSale2.setText(jsonObject.getJSONObject("saleList").getString("cardRenew"));
                        tvSale3.setText(jsonObject.getJSONObject("saleList").getString("cardUpgrade"));

                        tvVip1.setText(jsonObject.getJSONObject("userTotal").getString("brandNoRepeatNum"));
                        tvVip2.setText(jsonObject.getJSONObject("userTotal").getString("placeNoRepeatNum"));
                        tvVip3.setText(jsonObject.getJSONObject("userTotal").getString("placeRepeatNum"));
                        // isOpen equal to "1" shows layoutViper; any other value hides it.
                        if (jsonObject.getJSONObject("userTotal").getString("isOpen").equals("1")) {
                            layoutViper.setVisibility(View.VISIBLE);
                        } else {
                            layoutViper.setVisibility(View.GONE);
                        }

                        setChartData(cardNameBeanList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    /**
     * Stays null until the first chart is drawn; whether it is set decides between a full draw and
     * a data-only refresh.
     */
    AAChartModel aaChartModel;

    void setChartData(List<CardNameBean> arr) {
        // An empty list hides the chart, but the method still goes on to build a zero-row data
        // array and draw or refresh with it.
        if (arr.size() == 0) {
            aaChartView.setVisibility(View.GONE);
        } else {
            aaChartView.setVisibility(View.VISIBLE);
        }
        // Each row is a [name, count] pair; for example, a bean with cardTypeStr "A" and cardNum
        // "12" becomes {"A", 12}. A cardNum that is not a whole number makes Integer.parseInt
        // throw NumberFormatException.
        Object[][] aaChartData = new Object[arr.size()][2];
        for (int i = 0; i < arr.size(); i++) {
            CardNameBean bean = arr.get(i);
            aaChartData[i][0] = bean.cardTypeStr;
            aaChartData[i][1] = Integer.parseInt(bean.cardNum);
        }
        if (aaChartModel == null) {
            // Each slice label shows the point name and its share to one decimal place; for
            // example, 3 cards out of 12 gives "25.0 %". useHTML lets the <br /> split the label
            // over two lines.
            aaChartModel = new AAChartModel()
                    .chartType("pie")
                    .animationType("bounce")
                    .title("")
                    .subtitle("")
                    .dataLabelsEnabled(false)
                    .dataLabelsEnabled(true)//是否显示图形网格表格数字
                    .legendEnabled(false)
                    .colorsTheme(new Object[]{"#7CB5EC", "#E06681", "#A6EA8A", "#EBA669", "#8087E2",})
                    .backgroundColor(R.color.trans)
                    .yAxisTitle("℃")//设置Y轴标题
                    .series(new AAPie[]{
                            new AAPie()
                                    .name("售卡分析")
                                    .innerSize("0%")
                                    .data(aaChartData)
                                    .dataLabels(new AADataLabels()
                                            .enabled(true)
                                            .useHTML(true)
                                            .distance(5f)
                                            .format("{point.name}<br />{point.percentage:.1f} %"))
                    });
            // The full model is drawn only once; aaChartModel keeps it for later refreshes.
            aaChartView.aa_drawChartWithChartModel(aaChartModel);
        } else {
            //同一实例，刷新方法一：只刷新 Series Data
            AASeriesElement[] series = {
                    new AASeriesElement()
                            .data(aaChartData),
            };
            // Later calls send just the new data array, so the settings from the first draw carry
            // over.
            aaChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(series);
        }
    }

    /**
     * Only calls the base implementation and does not reload the report.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
    }
}
