/*
 * Builds a sales analysis screen for the current place over a date range. The range starts from
 * the "time" intent extra and defaults to the current week. getBusinessData posts the range with
 * the place id to placeStatistics.getBusinessDataV2, and initData turns the card, user and guest
 * sections of the reply into MExpandItem rows for ReportAdapter on a 3-column grid. The right-hand
 * title text opens ReportFilterActivity. A RESULT_OK return replaces startDate and endDate, then
 * refreshes the date label and reloads. Each row's span field sets its width, so initData pads
 * every section out to whole rows of 3.
 */
package com.pritatec.art.module.home.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.SaleReportBean;
import com.pritatec.art.module.home.report.adapter.ReportAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleReportActivity extends BaseActivity {


    /**
     * Grid list that shows the report rows built by initData.
     */
    private RecyclerView mRecycleView;
    private ReportAdapter mAdapter;
    private TextView dateText;
    /**
     * startDate and endDate hold the current range. They are sent as request parameters, passed to
     * the filter screen and shown in dateText.
     */
    private String startDate;
    private String endDate;
    /**
     * Range keyword read by initTime: "month", "week", "today" or "yesterday". An intent extra can
     * override it before initTime runs.
     */
    private String receiveTimeType="week";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_rport);
        // The extra must be read before initTime, since initTime picks the dates from
        // receiveTimeType.
        String time=getIntent().getStringExtra("time");
        if(time!=null){
            receiveTimeType=time;
        }
        initTime();

        initTitleAndRightText("销售分析","筛选");

        mRecycleView=(RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager manager=new GridLayoutManager(this,3);
        // The grid asks this lookup for each row's width. mAdapter is assigned a few lines later,
        // but that still happens before any layout pass calls the lookup.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getData().get(position).span;
            }
        });
        mRecycleView.setLayoutManager(manager);
        mAdapter=new ReportAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);
        // The same per-item span is also given to the adapter's own lookup, so both agree on row
        // widths.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mAdapter.getData().get(position).span;
            }
        });
        dateText=findViewById(R.id.tv_date);
        // The label joins the two dates with "至". It is built after initTime has filled them.
        dateText.setText(startDate+ "至" + endDate);
        getBusinessData();
    }

    /**
     * Maps receiveTimeType to a start and end date through DateUtil. The week range uses the
     * yyyy-MM-dd pattern, and "today" and "yesterday" give single-day ranges. Any other value
     * leaves both dates unset.
     */
    private void initTime(){
        if(receiveTimeType.equals("month")){
            startDate= DateUtil.getMonthFirstDay(0);
            endDate=DateUtil.getMonthEndDay(0);
        }else if(receiveTimeType.equals("week")){
            startDate= DateUtil.getWeekStartDate("yyyy-MM-dd");
            endDate=DateUtil.getWeekEndDate("yyyy-MM-dd");

        }else if(receiveTimeType.equals("today")){
            startDate= DateUtil.getNowDateStr();
            endDate=DateUtil.getNowDateStr();
        }else if(receiveTimeType.equals("yesterday")){
            startDate= DateUtil.getYesterdayStr();
            endDate=DateUtil.getYesterdayStr();
        }
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Intent intent=new Intent(this,ReportFilterActivity.class);
        intent.putExtra("startDate",startDate);
        intent.putExtra("endDate",endDate);
        // Request code 10 starts the filter screen with the current range as its initial values.
        pushNextWithResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child that finishes with RESULT_OK supplies new
        // startDate and endDate extras. These replace the range, and the label and data are
        // refreshed.
        if(resultCode==RESULT_OK) {

            startDate=data.getStringExtra("startDate");
            endDate=data.getStringExtra("endDate");
            dateText.setText(startDate+ "至" + endDate);
            getBusinessData();

        }
    }

    private void getBusinessData() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("startDate",startDate );
        map.put("endDate", endDate);
        NetTools.shared().post(this, "placeStatistics.getBusinessDataV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Rows are rebuilt only when retCode is "200" and retData is present. Otherwise
                // the current rows stay, and failures are ignored as well.
                if (response.getString("retCode").equals("200")&&response.containsKey("retData")) {
                    SaleReportBean reportBean= JSON.parseObject(response.getString("retData"),SaleReportBean.class);
                    initData(reportBean);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Flattens the report into adapter rows in a fixed order: cards, then users, then guests. Each
     * present section adds a type 0 header, a type 1 cell for each entry and, when needed, a type
     * 2 filler. A missing section is skipped, and setNewData replaces the whole list.
     */
    private void initData(SaleReportBean bean) {
        List<MExpandItem> list=new ArrayList<>();
        int span=3;
        if(bean.totalCard!=null){
            MExpandItem item=new MExpandItem();
            // Header rows span all 3 columns. index 0, 1 or 2 tells the adapter which section the
            // header belongs to, and its data is the section total.
            item.type=0;
            item.index=0;
            item.span=span;
            item.setData(bean.totalCard.totalMoney);
            list.add(item);
            List<SaleReportBean.CardReportBean> cardList=bean.totalCard.cardList;
            if(cardList!=null){
                for(int i=0;i<cardList.size();i++){
                    MExpandItem item1=new MExpandItem();
                    item1.type=1;
                    item1.span=1;
                    // Each entry carries the section total so its cell can relate its own value to
                    // the whole.
                    cardList.get(i).total=bean.totalCard.totalMoney;
                    item1.setData(cardList.get(i));
                    list.add(item1);
                }
                // This filler closes the last grid row. With 4 cards, 4 % 3 = 1, so the filler
                // spans 3 - 1 = 2 columns. With 6 cards no filler is added.
                if(cardList.size()%span!=0){
                    MExpandItem item1=new MExpandItem();
                    item1.type=2;
                    item1.span=span-cardList.size()%span;
                    list.add(item1);
                }
            }
        }
        if(bean.totalUser!=null){
            MExpandItem item=new MExpandItem();
            item.type=0;
            // Same layout as the card section. The header data here is userNum, and each user
            // entry gets that count as its total.
            item.index=1;
            item.span=span;
            item.setData(bean.totalUser.userNum);
            list.add(item);
            List<SaleReportBean.UserReportBean> userList=bean.totalUser.userList;
            if(userList!=null){
                for(int i=0;i<userList.size();i++){
                    MExpandItem item1=new MExpandItem();
                    item1.type=1;
                    item1.span=1;
                    userList.get(i).total=bean.totalUser.userNum;
                    item1.setData(userList.get(i));
                    list.add(item1);
                }
                if(userList.size()%span!=0){
                    MExpandItem item1=new MExpandItem();
                    item1.type=2;
                    item1.span=span-userList.size()%span;
                    list.add(item1);
                }
            }
        }
        if(bean.totalGuest!=null){
            MExpandItem item=new MExpandItem();
            item.type=0;
            // Guests reuse UserReportBean and the same header, cell and filler pattern under index
            // 2.
            item.index=2;
            item.span=span;
            item.setData(bean.totalGuest.userNum);
            list.add(item);
            List<SaleReportBean.UserReportBean> userList=bean.totalGuest.userList;
            if(userList!=null){
                for(int i=0;i<userList.size();i++){
                    MExpandItem item1=new MExpandItem();
                    item1.type=1;
                    item1.span=1;
                    userList.get(i).total=bean.totalGuest.userNum;
                    item1.setData(userList.get(i));
                    list.add(item1);
                }
                if(userList.size()%span!=0){
                    MExpandItem item1=new MExpandItem();
                    item1.type=2;
                    item1.span=span-userList.size()%span;
                    list.add(item1);
                }
            }
        }
        mAdapter.setNewData(list);
    }
}
