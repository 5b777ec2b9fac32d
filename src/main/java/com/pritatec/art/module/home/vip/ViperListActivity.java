/*
 * Shows a shop's member list with paging, label filtering and multi-selection, and hands the
 * selected member ids on to task creation, messaging or back to a calling screen. onCreate wires
 * every view in init, then fires two independent requests. One loads label sections that fill a
 * four-column chip row and a grouped filter grid; the other loads the first page of members for
 * the current label. selectLabelBean drives every list request, pageIndex tracks the next page to
 * fetch, and selectArr holds the chosen puserIds shared with the list adapter. Changing the label,
 * onRefresh or an OK result from a child screen restarts at page 1, which also clears the
 * selection.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.brand.ViperImportActivity;
import com.pritatec.art.module.home.sms.SmsSendActivity;
import com.pritatec.art.module.home.task.ViperAddTaskVC;
import com.pritatec.art.module.home.vip.adapter.ViperLabelAdapter;
import com.pritatec.art.module.home.vip.adapter.ViperListAdapter;
import com.pritatec.art.module.home.vip.adapter.ViperTagFilterAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperListActivity extends BaseActivity {


    private TextView tvFilterSure,tvFilterCancel;
    /**
     * layoutFilter is the filter panel whose visibility showFilterView sets from isShowFilterView;
     * tapping layoutFilterGo toggles that flag.
     */
    private RelativeLayout layoutFilterGo,layoutFilter;
    private RecyclerView filterRecycler;
    private ViperTagFilterAdapter tagFilterAdapter;

    private RecyclerView recyclerLabel;
    private ViperLabelAdapter topAdapter;
    /**
     * Label applied to the member list: its label is sent as customLabel on every page request,
     * and its remark heads the summary text. A chip tap or a confirmed filter replaces the
     * reference; it is not copied.
     */
    private  ViperBean.LabelBean selectLabelBean;
    /**
     * Label tapped in the filter grid but not yet applied; it only becomes selectLabelBean when
     * the confirm button passes its checks.
     */
    private ViperBean.LabelBean filterLabelBean;
    /**
     * Set only when the starting intent carried a label with a non-empty group; requestGetLabels
     * uses it to choose which chip row to build.
     */
    ViperBean.LabelBean receiveLabelBean;

    SpringView springView;
    /**
     * Next page to request. Starts at 1 and is increased only after a successful response that
     * contains retData.
     */
    int pageIndex = 1;
    private RecyclerView mRecycleView;
    private ViperListAdapter mAdapter;
    /**
     * Never reassigned in this class, so "0" is sent with every list request and passed to both
     * add screens.
     */
    private String isGuest = "0";
    private String title = "";
    private ImageView ivSelect;
    /**
     * Total member count taken from retCount on each page response and shown in the summary.
     */
    private  String allCount = "0";
    private TextView tvLabel,tvSms,tvTask;
    /**
     * Latest label sections from the server, cleared and refilled per load and reused by
     * initFilterData to build the filter grid.
     */
    private ArrayList<ViperBean.LabelSectionBean>displayLabelSectionArr = new ArrayList<>();
    private List<ViperBean>allData;
    View addBtn;
    private LinearLayout layoutTop;

    Boolean isShowFilterView = false;
    /**
     * While true, every later page that arrives also has its ids added to selectArr, so select-all
     * covers rows loaded afterwards.
     */
    Boolean isSelectAll = false;
    /**
     * When true, the send button returns the selected ids to the caller instead of opening the SMS
     * screen.
     */
    Boolean isFromSms = false;


    private EasyPopup chooseRightWindow;
    /**
     * puserIds of the selected members. It is handed to the list adapter with setSelectData and
     * put into intents as an ArrayList extra.
     */
    ArrayList<String> selectArr = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run first: both requests below read selectLabelBean and write into the
        // adapters it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        init();
        initRefreshLayout();
        requestGetLabels();
        getPlaceUserList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init(){

            initTitleLayout("会员");
            isFromSms = getIntent().getBooleanExtra("isFromSms",false);

            selectLabelBean = new ViperBean.LabelBean();
            // Only the key is copied into a fresh bean, so the first list request already filters
            // by it before the labels arrive; requestGetLabels later swaps in the full bean if it
            // finds it.
            ViperBean.LabelBean labelBean = (ViperBean.LabelBean)getIntent().getSerializableExtra("labelBean");
            if(labelBean != null && !StringUtil.isEmpty(labelBean.group)) {
                receiveLabelBean = labelBean;
                selectLabelBean.label = labelBean.key;
            }else {
                // Without an incoming label the list starts unfiltered, using the same values as
                // the chip prepended in requestGetLabels.
                selectLabelBean.enable = "1";
                selectLabelBean.label = "";
                selectLabelBean.remark = "全部";
                selectLabelBean.name = "全部";
            }
            tvLabel = (TextView) findViewById(R.id.tv_label);

            ivSelect = (ImageView) findViewById(R.id.iv_select);

            tvSms =findViewById(R.id.tv_sms);
            tvTask = findViewById(R.id.tv_task);
            tvTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creating a task needs at least one selected member; the ids are passed as
                    // the "puserIds" extra.
                    if( selectArr.size() == 0){
                        showMsg("请选择会员");
                        return;
                    }

                    Intent intent = new Intent(ViperListActivity.this,ViperAddTaskVC.class);
                    intent.putExtra("puserIds",selectArr);
                    pushNext(intent);
                }
            });
            tvFilterCancel = (TextView) findViewById(R.id.tv_filter_cancel);
            tvFilterSure = (TextView) findViewById(R.id.tv_filter_sure);

            layoutFilterGo = (RelativeLayout) findViewById(R.id.layout_filter_go);
            layoutFilter = (RelativeLayout) findViewById(R.id.layout_filter) ;
            tvSms.setText("发通知");

            // The send button starts hidden, as does the filter panel.
            tvSms.setVisibility(View.GONE);
            layoutFilter.setVisibility(View.GONE);
            layoutFilterGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same button both opens and closes the panel.
                    isShowFilterView = !isShowFilterView;
                    showFilterView();
                }
            });

            tvSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        if(selectArr.size() == 0){
                            showMsg("请选择会员");
                            return;
                        }
                        // Opened for a result: the selected ids go back as "puserIds" with
                        // RESULT_OK and the screen closes.
                        if(isFromSms){

                            Intent intent = new Intent();
                            intent.putExtra("puserIds",selectArr);
                            setResult(RESULT_OK,intent);
                            finish();
                            return;
                        }

                        Intent intent = new Intent(ViperListActivity.this, SmsSendActivity.class);
                        intent.putExtra("puserIds",selectArr);
                        // Request code 1000; an OK result triggers a reload from page 1 in
                        // onActivityResult.
                        pushNextWithResult(intent,1000);
                }
            });

            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Select-all rebuilds selectArr from the rows already loaded. Clearing first
                    // keeps ids from being added twice; rows on later pages are added in
                    // getPlaceUserList while the flag stays on.
                    isSelectAll = !isSelectAll;
                    if(!isSelectAll)
                    {
                        selectArr.clear();

                    }else {
                        selectArr.clear();

                        for (ViperBean bean : mAdapter.getData()) {
                            selectArr.add(bean.puserId);
                        }
                    }

                    ivSelect.setImageResource(isSelectAll?R.drawable.muti_selected:R.drawable.muti_no_selected_gray);
                    setSelectLabelData();
                    mAdapter.setSelectData(selectArr);
                    mAdapter.notifyDataSetChanged();
                }
            });

            tvFilterCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isShowFilterView = false;
                    showFilterView();
                }
            });

            tvFilterSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Confirming the filter requires a label to be chosen in the grid. No choice
                    // yet, or a label with an empty key, is rejected here.
                    if(filterLabelBean == null || StringUtil.isEmpty(filterLabelBean.label))
                    {
                        showMsg("请选择标签");
                        return;
                    }
                    // The label check runs first, so a non-VIP shop sees the VIP prompt only after
                    // picking a label.
                    if(!MyApplication.isVipShop()){
                        MyApplication.app.showVipMsg("会员管理 - 高级筛选");
                        return;
                    }
                    isShowFilterView = false;
                    // The panel closes, the chip row highlights the key if a chip has it, and the
                    // list reloads from page 1.
                    selectLabelBean = filterLabelBean;

                    showFilterView();
                    topAdapter.setKey(selectLabelBean.label);
                    topAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    getPlaceUserList();
                }
            });

            addBtn = findViewById(R.id.top_right_btn);
            addBtn.setVisibility(View.VISIBLE);
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRightWindow();
                }
            });


            mRecycleView = (RecyclerView) findViewById(R.id.choose_place_recycler);
            mRecycleView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new ViperListAdapter();
            mAdapter.bindToRecyclerView(mRecycleView);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // position indexes the adapter's current data, which spans every page loaded
                    // so far.
                    ViperBean bean = mAdapter.getData().get(position);
                    Intent intent = new Intent(ViperListActivity.this,ViperDetailActivity.class);
                    intent.putExtra("id",bean.puserId);
                    pushNext(intent);

                }
            });

            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    ViperBean bean = mAdapter.getData().get(position);
                    // Toggles the member's id; the contains check keeps selectArr free of
                    // duplicates.
                    if(selectArr.contains(bean.puserId)){
                        selectArr.remove(bean.puserId);
                    }else {
                        selectArr.add(bean.puserId);
                    }


                    // The select-all icon and flag follow from size equality: with 50 rows loaded
                    // and 50 selected both turn on; unselecting one leaves 49 and turns them off.
                    ivSelect.setImageResource(selectArr.size() == mAdapter.getData().size() ?R.drawable.muti_selected:R.drawable.muti_no_selected_gray);
                    isSelectAll = mAdapter.getData().size() == selectArr.size();

                    setSelectLabelData();
                    mAdapter.notifyDataSetChanged();
                }
            });


            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Requests the page held in pageIndex, which the previous successful response
                    // already advanced.
                    getPlaceUserList();

                }
            }, mRecycleView);


            layoutTop = (LinearLayout) findViewById(R.id.layout_top);
            layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Started with startActivity, not for a result, so returning from it does not
                    // reload the list.
                    Intent intent = new Intent(ViperListActivity.this, ViperListFilterActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
                }
            });

            // recycler
            recyclerLabel = (RecyclerView) findViewById(R.id.recycler_label);
            // Four equal columns: the default chip row of one all chip plus at most three top
            // labels fits in a single row.
            final GridLayoutManager manager = new GridLayoutManager(this, 4);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recyclerLabel.setLayoutManager(manager);

            topAdapter = new ViperLabelAdapter();
            topAdapter.bindToRecyclerView(recyclerLabel);

            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                    ViperBean.LabelBean item =  topAdapter.getData().get(position);

                    // A non-VIP shop may only use chips whose isVip is "0", such as the all chip
                    // built in requestGetLabels.
                    if( !MyApplication.isVipShop() && !item.isVip.equals("0")){
                        MyApplication.app.showVipMsg("会员管理 - 高级筛选");
                        return;
                    }
                    selectLabelBean = item;
                    topAdapter.setKey(selectLabelBean.label);
                    // Picking a chip also closes an open filter panel, so the two selection paths
                    // never show at once.
                    if(isShowFilterView){
                        isShowFilterView = false;
                        showFilterView();
                    }
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    getPlaceUserList();

                }
            });

            // filter recycler


            filterRecycler = (RecyclerView) findViewById(R.id.filter_recycler);
            // Starts with no data; initFilterData fills it once the labels arrive.
            tagFilterAdapter = new ViperTagFilterAdapter(null);
            tagFilterAdapter.bindToRecyclerView(filterRecycler);


            // Span sizes come from each item: a header takes the whole row of 4, a label takes 1,
            // and a filler takes what is left of its row. The same lookup is given to the adapter
            // as well.
            GridLayoutManager manager1 = new GridLayoutManager(this,4);
            manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return tagFilterAdapter.getData().get(position).span;
                }
            });
            filterRecycler.setLayoutManager(manager1);
            tagFilterAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                    return tagFilterAdapter.getData().get(position).span;
                }
            });

            tagFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                     MExpandItem item =  tagFilterAdapter.getData().get(position);
                    // Only type 1 items carry a LabelBean; headers (0) and fillers (2) ignore
                    // taps.
                    if(item.type == 1){
                        ViperBean.LabelBean bean = (ViperBean.LabelBean) item.getData();
                        filterLabelBean = bean;

                        // The label becomes the current selection only once the filter is
                        // confirmed; its count and highlight appear after the server answers.
                        getFilterDataCount(bean);
                    }
                }
            });

    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh starts over from page 1, which also clears the selection in getPlaceUserList.
        pageIndex = 1;
        getPlaceUserList();
    }

    private void showFilterView(){

        layoutFilter.setVisibility(isShowFilterView?View.VISIBLE:View.GONE);
    }

    /**
     * Fetches how many members match one label and writes userCount onto the bean itself. That
     * bean is the same object held in displayLabelSectionArr, so the count stays until the labels
     * are loaded again.
     */
    private void getFilterDataCount(ViperBean.LabelBean bean){

        Map<String,String> map= new HashMap<>();
        map.put("customLabel",bean.label);
        NetTools.shared().post(this, "placeUser.getSearchFilterCount",map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                endRefresh();
                // endRefresh runs on success and on failure; a response other than 200 or one
                // without retData leaves the grid as it was.
                if(response.getString("retCode").equals("200"))
                {
                    if(response.containsKey("retData")){
                        JSONObject jsonObject = response.getJSONObject("retData");
                        String count = jsonObject.getString("userCount");
                        bean.count = count;
                        tagFilterAdapter.initSelect(bean);
                        tagFilterAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    private void getPlaceUserList(){


        // A first-page load always drops the previous selection and select-all, because the rows
        // are about to be replaced.
        if(pageIndex ==1){
            isSelectAll = false;
            selectArr.clear();
        }

        Map<String, String> map = new HashMap<>();
        map.put("isMember", "1");
        map.put("keyword", "");
        map.put("customLabel", selectLabelBean.label);
        // Must match the 50 in the size check below, which decides whether more pages exist.
        map.put("pageSize", "50");
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("isGuest", isGuest);
        NetTools.shared().post(this, "placeUser.getPlaceUserList", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();

                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<ViperBean> scheduleBeans = JSON.parseArray(response.getString("retData"), ViperBean.class);

                        // Select-all stays in force across load-more: each newly fetched id is
                        // added before the rows are shown. Page 1 never gets here with the flag
                        // on, because it was reset above.
                        if(isSelectAll){
                            for (ViperBean bean : scheduleBeans) {
                                selectArr.add(bean.puserId);

                            }
                        }

                        // Key and selection are pushed to the adapter before the rows, so the new
                        // rows render with the current state.
                        mAdapter.setKey(selectLabelBean.label);
                        mAdapter.setSelectData(selectArr);
                        if (pageIndex == 1) {

                            mAdapter.setNewData(scheduleBeans);
                        } else {
                            mAdapter.addData(scheduleBeans);
                        }
                        // With 120 members, pages 1 and 2 return 50 each and load-more continues;
                        // page 3 returns 20 and load-more ends. With exactly 100, page 3 returns 0
                        // and ends it. pageIndex still advances after the last page.
                        if (scheduleBeans.size() < 50) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();

                        }
                        pageIndex++;
                    }

                    if(response.containsKey("retCount"))
                    {

                        // The total is refreshed on every page and the summary is redrawn with it.
                        allCount = response.getString("retCount");
                        setSelectLabelData();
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
     * Summary text: the selected label's remark, the server total, then the number selected. With
     * a total of 120 and three ids chosen it shows "(120)" followed by 3.
     */
    void setSelectLabelData(){

        String remark = selectLabelBean.remark;
        tvLabel.setText(remark + " ("+allCount+")，" + "已选" + selectArr.size());
    }

    /**
     * 获取标签筛选列表
     */
    private void requestGetLabels() {

        // No parameters are sent; the response lists the label sections, each with a groupName and
        // a childList of labels.
        NetTools.shared().post(this, "placeUser.getSearchFilterV2", null, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();

                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {

                        final List<ViperBean.LabelSectionBean> labels = JSON.parseArray(response.getString("retData"), ViperBean.LabelSectionBean.class);
                        displayLabelSectionArr.clear();
                        displayLabelSectionArr.addAll(labels);

                        List<ViperBean.LabelBean> dataArr = new ArrayList<>();


                        // With an incoming grouped label, the chip row shows labels from that
                        // group only, and no all chip is added.
                        if(receiveLabelBean != null && !StringUtil.isEmpty(receiveLabelBean.group)){

                            ViperBean.LabelSectionBean selectGroupBean = new ViperBean.LabelSectionBean();
                            // The first section whose groupName equals the incoming group is
                            // taken. If none matches, the freshly created placeholder stays in
                            // place and the groupName check below decides whether any chips are
                            // built.
                            for ( ViperBean.LabelSectionBean bean: displayLabelSectionArr) {
                                if(bean.groupName.equals(receiveLabelBean.group))
                                {
                                    selectGroupBean = bean;
                                    break;
                                }
                            }


                            if(!StringUtil.isEmpty(selectGroupBean.groupName))
                            {

                                    int count = 0;
                                    // Only the first four children become chips. The one whose
                                    // label equals the incoming key moves to the front and becomes
                                    // the selection, e.g. children A–E with key C give C, A, B, D,
                                    // and E is left out.
                                    for ( ViperBean.LabelBean labelBean:selectGroupBean.childList)
                                    {
                                        if(count < 4)
                                        {
                                            if(labelBean.label.equals(receiveLabelBean.key))
                                            {
                                                dataArr.add(0,labelBean);
                                                selectLabelBean = labelBean;
                                                topAdapter.setKey(labelBean.label);
                                                setSelectLabelData();

                                            }else {
                                                dataArr.add(labelBean);
                                            }
                                            count++;
                                        }

                                        if(count == 4){
                                            break;
                                        }
                                    }
                            }
                        }else
                        {
                            // Default row: up to three labels with isTop "1", gathered in section
                            // order. The inner break only leaves the current section, but the
                            // count check stops any further adds in later sections.
                            int count  = 0;
                            for (ViperBean.LabelSectionBean section:displayLabelSectionArr)
                            {
                                for (ViperBean.LabelBean labelBean:section.childList)
                                {
                                    if(labelBean.isTop.equals("1") && count <3){
                                        dataArr.add(labelBean);
                                        count++;
                                    }
                                    if(count == 3)
                                    {
                                        break;
                                    }
                                }

                            }
                            // Orders the chosen labels by sort, highest first, since the
                            // comparison is made from m2 to m1.
                            Collections.sort(dataArr, (o, o1) -> {
                                ViperBean.LabelBean m1 = o;
                                ViperBean.LabelBean m2 = o1;
                                return m2.sort.compareTo(m1.sort);
                            });

                            // A synthetic all chip is always put first; isVip "0" keeps it usable
                            // by non-VIP shops.
                            ViperBean.LabelBean allBean = new ViperBean.LabelBean();
                            allBean.enable = "1";
                            allBean.label = "";
                            allBean.remark = "全部";
                            allBean.name = "全部";
                            allBean.isVip = "0";
                            dataArr.add(0,allBean);
                        }
                        // The chip row is replaced and the filter grid is rebuilt from the same
                        // sections in one pass.
                        topAdapter.setNewData(dataArr);


                        initFilterData();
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
     * Flattens the sections into one grid list: a full-width header, one item per label, then a
     * filler that pads the last row to four columns. A section with 6 labels gives 6 % 4 = 2, so
     * the filler spans 2; one with 8 labels needs none; one with no labels yields only its header.
     */
    private void initFilterData(){

        List<MExpandItem> dataArr = new ArrayList<>();


        for (ViperBean.LabelSectionBean section:displayLabelSectionArr) {

            MExpandItem mExpandItem = new MExpandItem();
            mExpandItem.type = 0;
            mExpandItem.setData(section);
            mExpandItem.span = 4;
            dataArr.add(mExpandItem);

            for (ViperBean.LabelBean labelBean:section.childList)
            {
                MExpandItem subExpandItem = new MExpandItem();
                subExpandItem.type = 1;
                subExpandItem.span = 1;
                subExpandItem.setData(labelBean);
                dataArr.add(subExpandItem);

            }

            if(section.childList.size() % 4 != 0){
                MExpandItem otherItem = new MExpandItem();
                otherItem.type = 2;
                otherItem.span = 4  - section.childList.size() % 4;

                dataArr.add(otherItem);
            }
        }

        tagFilterAdapter.setNewData(dataArr);
    }


    private void showRightWindow(){
        // The popup and its three click listeners are created once, on first use, and reused after
        // that.
        if(chooseRightWindow == null) {
            chooseRightWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setDimView((ViewGroup) findViewById(R.id.layout_content))
                    .setContentView(this, R.layout.popu_vip_manager)
                    .apply();


            chooseRightWindow.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 添加会员
                    Intent intent = new Intent(ViperListActivity.this, ViperMsgActivity.class);

                    // Both add paths use request code 10, so an OK result from either reloads the
                    // list.
                    intent.putExtra("isGuest",isGuest);
                    pushNextWithResult(intent,10);

                    chooseRightWindow.dismiss();

                }
            });

            chooseRightWindow.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 电话簿
                    Intent intent = new Intent(ViperListActivity.this, PhoneBookActivity.class);

                    intent.putExtra("isGuest",isGuest);
                    pushNextWithResult(intent,10);

                    chooseRightWindow.dismiss();
                }
            });

            chooseRightWindow.findViewById(R.id.tv_import).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 导入会员
                    Intent intent = new Intent(ViperListActivity.this, ViperImportActivity.class);
                    // Import is opened with pushNext and no request code, so this screen does not
                    // reload when it returns.
                    pushNext(intent);

                    chooseRightWindow.dismiss();
                }
            });
        }

        chooseRightWindow.showAsDropDown(addBtn, 0, 0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child screen that returns RESULT_OK, whatever the request code, causes a reload from
        // page 1 that also clears the current selection.
        if(resultCode == RESULT_OK){
            // 刷新
            pageIndex = 1;
            getPlaceUserList();
        }
    }



}
