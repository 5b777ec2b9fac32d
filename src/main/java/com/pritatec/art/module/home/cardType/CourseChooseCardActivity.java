/*
 * Lets the user pick the cards that apply to a course and returns them under "cardList" as
 * CourseBean.CardListBean objects. getCardList loads all cards of the place, orders them by type
 * through sort, wraps each in an MExpandItem and splits them into a normal list (status "1") and a
 * stopped list. The radio tabs choose which list initSelectIndex feeds to the adapter. In ADD mode
 * normal cards start selected. In EDIT mode the cards in the incoming list start selected and take
 * back their fee values. The footer opens screens for creating new cards, and any return from them
 * reloads the whole list.
 */
package com.pritatec.art.module.home.cardType;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.module.home.courseManager.adapter.CardMutiAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseChooseCardActivity extends BaseActivity {
    private RecyclerView mRecycleView;
    private CardMutiAdapter mAdapter;
    /**
     * Wrappers for cards whose status is not "1". Both lists keep the same item objects across tab
     * switches, so a selection made in one tab survives switching to the other and back.
     */
    private ArrayList<MExpandItem> stopSelectCards = new ArrayList<>();
    private ArrayList<MExpandItem> normalSelectCards = new ArrayList<>();
    private RadioGroup radioGroup;
    private RadioButton rbtnLeft;
    private RadioButton rbtnRight;
    public static final int ADD = 1;
    public static final int EDIT = 2;
    /**
     * ADD or EDIT, taken from the "status" extra. In EDIT mode acardList must hold the cards to
     * preselect.
     */
    public int STATU_INDEX = ADD;
    private ArrayList<CourseBean.CardListBean> acardList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        initTitleAndRightText("选择卡", "确认");

        radioGroup = findViewById(R.id.rgroup);
        radioGroup.setVisibility(View.VISIBLE);
        // The tab is checked before the listener is attached. The listener therefore does not fire
        // here, before mAdapter exists.
        radioGroup.check(R.id.rbtn_left);
        rbtnLeft = findViewById(R.id.rbtn_left);
        rbtnRight = findViewById(R.id.rbtn_right);
        rbtnLeft.setText("正常卡");
        rbtnRight.setText("停售卡");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // initSelectIndex only rebuilds the adapter when the adapter has data to replace.
                if (mAdapter.getData() == null){
                    return;
                }
                initSelectIndex();
            }
        });

        Intent intent = getIntent();
        int intExtra = intent.getIntExtra("status", ADD);
        if(intExtra == EDIT){
            STATU_INDEX = EDIT;
            acardList = (ArrayList<CourseBean.CardListBean>) getIntent().getSerializableExtra("cardList");
        }

        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CardMutiAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);
        // A footer inflated without a parent holds the two create-card entries, each opened with
        // the "isFromAddCourse" flag.
        View inflate = getLayoutInflater().inflate(R.layout.layout_cart_footer, null);
        mAdapter.setFooterView(inflate);
        inflate.findViewById(R.id.layout_add_hyk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseChooseCardActivity.this, VipTypeCardDetailActivity.class);
                intent.putExtra("isFromAddCourse", true);
                pushNextWithResult(intent, 10);
            }
        });
        inflate.findViewById(R.id.layout_add_tyk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseChooseCardActivity.this, FreeTypeCardDetailActivity.class);
                intent.putExtra("isFromAddCourse", true);
                pushNextWithResult(intent, 10);
            }
        });
        getCardList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded for every request and result code, including a cancel. Reloading
        // builds new items with default selections, so choices changed by hand before leaving are
        // reset.
        getCardList();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        ArrayList<CourseBean.CardListBean> selectCards = new ArrayList<>();
        ArrayList<MExpandItem> list = new ArrayList<>();
        // Both tabs are merged, so a selection in the tab that is not shown is still returned.
        list.addAll(normalSelectCards);
        list.addAll(stopSelectCards);
        // With no cards loaded at all, confirm does nothing and shows no message.
        if (list.size()<=0)return;
        for(MExpandItem item : list){
            if(item.isSelected){
                CardNameBean cardNameBean = (CardNameBean) item.getData();
                CourseBean.CardListBean cardListBean = new CourseBean.CardListBean();
                cardListBean.cardId = cardNameBean.id;
                cardListBean.feeType = cardNameBean.cardCate;
                cardListBean.feeValue = cardNameBean.feeValue;
                cardListBean.cardName = cardNameBean.cardName;
                cardListBean.status = cardNameBean.status;
                // Every selected card whose type is not "2" needs a feeValue, and the first one
                // without it aborts the whole confirm. Type "1" cards get "1" from sort, unless
                // EDIT mode copied in a value from acardList.
                if (!cardNameBean.cardType.equals("2") && StringUtil.isEmpty(cardNameBean.feeValue)){
                    showMsg("请输入对应的扣费或扣次");
                    return;
                }
                selectCards.add(cardListBean);
            }
        }
        // Cards can be loaded and still none selected. That case gets its own message.
        if(selectCards.isEmpty()){
            showMsg("请选择卡");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("cardList", selectCards);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getCardList() {
        Map<String, String> map = new HashMap<>();
        // The query is fixed: current place, empty keyword, cardCate "0" and only page 1.
        map.put("placeId", MyApplication.getPlaceId());
        map.put("keyword", "");
        map.put("cardCate", "0");
        map.put("pageIndex", "1");
        NetTools.shared().post(CourseChooseCardActivity.this, "card.getCardList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<CardNameBean> retData = JSON.parseArray(response.getString("retData"), CardNameBean.class);
                    // Sorting happens before the split, so each tab lists its cards grouped by
                    // type in the order sort produces.
                    sort(retData);
                    // Both lists are cleared because this also runs on every return from a child
                    // screen.
                    normalSelectCards.clear();
                    stopSelectCards.clear();
                    for (CardNameBean cardNameBean : retData) {
                        MExpandItem item = new MExpandItem();
                        item.setData(cardNameBean);
                        if(STATU_INDEX == EDIT){
                            item.isSelected = false;
                            // EDIT mode matches on cardId against the server id. The stored
                            // feeValue overwrites the one from the server, including the "1" that
                            // sort set.
                            for(CourseBean.CardListBean cardListBean : acardList){
                                if(cardListBean.cardId.equals(cardNameBean.id)){
                                    cardNameBean.feeValue = cardListBean.feeValue;
                                    item.isSelected = true;
                                    break;
                                }
                            }
                        }else {
                            // ADD mode preselects only normal cards. Stopped cards start
                            // unselected.
                            if (!cardNameBean.status.equals("1")){
                                item.isSelected = false;
                            }else {
                                item.isSelected = true;//默认选中
                            }
                        }

                        if (cardNameBean.status.equals("1")){
                            normalSelectCards.add(item);
                        }else {
                            stopSelectCards.add(item);
                        }
                    }
                    initSelectIndex();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
    //初始化下标
    void initSelectIndex(){
        // Builds the rows for the active tab. The first item of each cardType gets isTop, and
        // every item's numeric type comes from StringUtil.toInt. Because sort left the types
        // contiguous, each type is flagged once. For example, types 2,2,3,1 put isTop on items 0,
        // 2 and 3. isTop is never cleared here, but getCardList creates new items on each load.
        // expandAll runs after setNewData.
        ArrayList<MExpandItem> resultList = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        ArrayList<MExpandItem> selectList = null;
        if (rbtnLeft.isChecked()){
            selectList = normalSelectCards;
        }else {
            selectList = stopSelectCards;
        }
        for (MExpandItem cardNameBean : selectList) {
            CardNameBean data = (CardNameBean) cardNameBean.getData();
            cardNameBean.type = StringUtil.toInt(data.cardType);
            if (!types.contains(data.cardType)) {
                cardNameBean.isTop = true;
                types.add(data.cardType);
            }
            resultList.add(cardNameBean);
        }
        mAdapter.setNewData(resultList);
        mAdapter.expandAll();
    }

    /**
     * 按卡类型 2、3、1、4 的顺序排序，其他类型丢弃
     */
    private void sort(List<CardNameBean> cardNames) {
        // Puts each card into one bucket per type. Type "1" cards also get feeValue "1". For
        // example, types 4,1,2,9,3 come out as 2,3,1,4, and the 9 is dropped.
        List<CardNameBean> list1 = new ArrayList<>();
        List<CardNameBean> list2 = new ArrayList<>();
        List<CardNameBean> list3 = new ArrayList<>();
        List<CardNameBean> list4 = new ArrayList<>();
        for (CardNameBean bean : cardNames) {
            switch (bean.cardType) {
                case "1":
                    bean.feeValue = "1";
                    list1.add(bean);
                    break;
                case "2":
                    list2.add(bean);
                    break;
                case "3":
                    list3.add(bean);
                    break;
                case "4":
                    list4.add(bean);
                    break;
            }
        }
        // The caller's list is rewritten in place, because getCardList goes on using the same
        // reference.
        cardNames.clear();
        cardNames.addAll(list2);
        cardNames.addAll(list3);
        cardNames.addAll(list1);
        cardNames.addAll(list4);
    }

}
