/*
 * Shows a card-sales breakdown for the current place in a three-column grid. onCreate sets up the
 * grid and a date range, then getSendCardRankData posts that range and parses the reply's
 * totalCard JSON into a CardSendReportBean. initData flattens that bean into MExpandItem rows for
 * the adapter. Each row's span field sets its width, so both span lookups read it from the
 * adapter's data. The filter screen returns a new range through onActivityResult, which reloads
 * the data, and places that are not VIP also see an upgrade banner.
 */
package com.pritatec.art.module.home.report;

import android.app.Activity;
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
import com.pritatec.art.bean.CardSendReportBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ValueTextBean;
import com.pritatec.art.module.home.report.adapter.CardSendReportAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardSendReportActivity extends BaseActivity {

    private RecyclerView mRecycleView;
    private CardSendReportAdapter mAdapter;
    private TextView dateText;
    /**
     * The range sent to the server and shown in dateText as start + "至" + end; filter results
     * always replace both ends together.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_rport);
        initTitleAndRightText("售卡分析","筛选");
        mRecycleView = findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        // Each row's width in the 3-column grid comes from its MExpandItem.span: 3 for full-width
        // headers, 1 for a card cell, and 1 or 2 for the fillers that initData adds.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getData().get(position).span;
            }
        });
        mRecycleView.setLayoutManager(manager);
        mAdapter = new CardSendReportAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);
        // The adapter keeps its own span lookup, and it reads the same span field so both lookups
        // agree on every row.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mAdapter.getData().get(position).span;
            }
        });
        dateText = findViewById(R.id.tv_date);
        // The initial range comes from DateUtil's month-first and month-end helpers and stays
        // until the filter screen returns a new one.
        startDate = DateUtil.getMonthFirstDay(0);
        endDate = DateUtil.getMonthEndDay(0);
        dateText.setText(startDate + "至" + endDate);
        // The banner only appears for places that are not VIP, and tapping it shows the VIP
        // message for this report; the data request below runs either way.
        if(!MyApplication.isVipShop()){
            ((TextView)findViewById(R.id.tv_vip)).setText("开通VIP，解锁售卡分析 →");
            findViewById(R.id.layout_vip).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_vip)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.app.showVipMsg("售卡分析");
                }
            });
        }
        getSendCardRankData();

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Passes the current range so the filter screen can start from it; request code 10.
        Intent next = new Intent(CardSendReportActivity.this, ReportFilterActivity.class);
        next.putExtra("startDate",startDate);
        next.putExtra("endDate",endDate);
        startActivityForResult(next,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is read as a new date range, whatever its request code; a cancelled
        // filter leaves the range and the grid as they are.
        if (resultCode == Activity.RESULT_OK) {
            //日期选择
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            dateText.setText(startDate + "至" + endDate);
            getSendCardRankData();
        }
    }

    private void getSendCardRankData() {
        Map<String,String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        NetTools.shared().post(this, "placeStatistics.getSendCardRankData", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only a "200" retCode with retData updates the grid; retData.totalCard is itself
                // a JSON string, parsed into the bean.
                if(response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    JSONObject data = response.getJSONObject("retData");
                    String jsonString = data.getString("totalCard");
                   CardSendReportBean bean = JSON.parseObject(jsonString,CardSendReportBean.class);
                    initData(bean);
                }
            }

            // On failure nothing changes, so the grid keeps whatever was last shown.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Builds rows in this order: one full-width total header, one cell per card type, a filler to
     * finish that row, then for each card type a full-width header followed by its item cells and
     * filler. The type field marks a row as header (0), cell (1) or filler (2).
     */
    private void initData(CardSendReportBean bean) {
        List<MExpandItem> items = new ArrayList<>();
        MExpandItem header = new MExpandItem();
        //头
        header.type = 0;
        header.span = 3;
        ValueTextBean headerBean = new ValueTextBean();
        headerBean.text = "共计";
        headerBean.value = "¥" + bean.totalMoney + "/" + bean.totalNum + "张";
        header.setData(headerBean);
        items.add(header);
        if(bean.cardList != null){
            for(CardSendReportBean.ItemCardSendReportBean card:bean.cardList){
                CardSendReportBean.ItemBean item = new CardSendReportBean.ItemBean();
                item.cardNum = card.cardNum;
                item.cardMoney = card.cardMoney;
                item.cardName = card.cardTypeStr;
                // Summary cells get the overall totalMoney as total, while item cells further down
                // get their own card's cardMoney. Each cell's total is therefore the amount of the
                // level it sits under.
                item.total = bean.totalMoney;
                MExpandItem i = new MExpandItem();
                i.type = 1;
                i.span = 1;
                i.setData(item);
                items.add(i);
            }
            //剩余
            if(bean.cardList.size() % 3 != 0){
                MExpandItem space = new MExpandItem();
                space.type = 2;
                space.span = 3 - bean.cardList.size() % 3;
                items.add(space);
            }
            //所有
            for(CardSendReportBean.ItemCardSendReportBean card:bean.cardList){
                ValueTextBean cardBean = new ValueTextBean();
                cardBean.text = card.cardTypeStr;
                cardBean.value = "¥" + card.cardMoney + "/" + card.cardNum + "张";
                MExpandItem k = new MExpandItem();
                k.span = 3;
                k.type = 0;
                k.setData(cardBean);
                items.add(k);
                //系列
                if(card.itemList != null){
                    for(CardSendReportBean.ItemBean itemBean:card.itemList){
                        MExpandItem j = new MExpandItem();
                        j.span = 1;
                        j.type = 1;
                        j.setData(itemBean);
                        itemBean.total = card.cardMoney;
                       items.add(j);
                    }
                    //系列剩余
                    if(card.itemList.size() % 3 != 0){
                        MExpandItem space = new MExpandItem();
                        space.type = 2;
                        space.span = 3 - card.itemList.size() % 3;
                        items.add(space);
                    }
                }
            }
        }
        // Replaces all previous rows, so a reload after filtering leaves no old entries behind.
        mAdapter.setNewData(items);
    }
}
