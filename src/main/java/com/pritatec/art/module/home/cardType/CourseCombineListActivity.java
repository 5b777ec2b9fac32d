/*
 * Lists course combine packages from "card.getCardSetmealList" and works in two modes. In the
 * default mode, tapping a row's body toggles its swipe menu. The delete button asks for
 * confirmation and then calls removeCard, another child opens CourseCombineDetailActivity to edit
 * the row, and the top-right button opens the same screen for a new one. With isSelectAndGoSend
 * set, tapping a row instead opens SendCourseCombineActivity with the package and the member,
 * unless the package has status "2". Any child screen that returns RESULT_OK reloads the list.
 */
package com.pritatec.art.module.home.cardType;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.vip.SendCourseCombineActivity;
import com.pritatec.art.module.home.vip.adapter.CardNameListAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseCombineListActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    private CardNameListAdapter mAdapter;
    boolean canMeasure = true;
    View addImg;
    private View root;
    /**
     * When true, a row tap starts sending the package instead of opening its swipe menu.
     */
    boolean isSelectAndGoSend = false;//发卡
    /**
     * Defaults to an empty bean, so the "viper" extra given to the send screen is never null.
     */
    ViperBean receiveViper = new ViperBean();
    /**
     * The full, unfiltered list from the last load, which doSearch filters.
     */
    ArrayList<CardNameBean> receiveCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refresh_recycler);
        isSelectAndGoSend = getIntent().getBooleanExtra("isSelectAndGoSend",false);
        ViperBean viper = (ViperBean) getIntent().getSerializableExtra("viper");
        if (viper != null){
            receiveViper = viper;
        }
        initView();
        getCardList();
    }

    private void initView() {
        initTitleLayout("课程套餐");

        root = findViewById(R.id.layout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CardNameListAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        addImg = findViewById(R.id.top_right_btn);
        addImg.setVisibility(View.VISIBLE);
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CourseCombineListActivity.this, CourseCombineDetailActivity.class);
                pushNextWithResult(intent, 10);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only a child that is a RelativeLayout is treated as the row body. Every other
                // clickable child goes to the else branch.
                if (view instanceof RelativeLayout) {
                    if (isSelectAndGoSend){
                        CardNameBean card = mAdapter.getData().get(position);
                        // Packages with status "2" cannot be sent. Any other status opens the send
                        // screen with request code 100.
                        if (card.status.equals("2")) {
                            showMsg("卡已停售，禁止发卡");
                            return;
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(CourseCombineListActivity.this, SendCourseCombineActivity.class);
                            intent.putExtra("card", (Serializable) mAdapter.getData().get(position));
                            intent.putExtra("viper",receiveViper);
                            pushNextWithResult(intent, 100);
                        }
                        return;
                    }
                    // rightEditLayout remembers the menu this handler opened. It is closed before
                    // another one opens, which keeps one menu at a time open through this path.
                    if (rightEditLayout!=null){
                        rightEditLayout.smoothClose();
                        rightEditLayout = null;
                    }
                    // This cast requires the row body to sit directly inside a SwipeMenuLayout.
                    SwipeMenuLayout sideslipLayout = (SwipeMenuLayout) view.getParent();
                    if (!sideslipLayout.isExpand){
                        rightEditLayout = sideslipLayout;
                        rightEditLayout.smoothExpand();
                    }
                } else {
                    if (rightEditLayout!=null){
                        rightEditLayout.smoothClose();
                    }
                    if (view.getId() == R.id.btn_del) {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("确认删除？")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The position captured at the tap is what removeCard
                                        // later uses to find the id and the row.
                                        removeCard(position);
                                    }
                                })
                                .setNegative("取消",null)
                                .show(getSupportFragmentManager());
                    } else {
                        // Any other child besides the delete button opens the detail screen with
                        // the row's bean, using request code 10.
                        Intent intent = new Intent();
                        intent.setClass(CourseCombineListActivity.this, CourseCombineDetailActivity.class);
                        intent.putExtra("bean", (Serializable) mAdapter.getData().get(position));
                        pushNextWithResult(intent, 10);
                    }
                }
            }
        });
    }

    SwipeMenuLayout rightEditLayout;
    /**
     * Keeps packages whose cardName contains the key as a case-sensitive substring and skips those
     * with an empty name. For example, names "A1" and "B2" with key "1" give just "A1". An empty
     * key shows the full list again.
     */
    private void doSearch(String searchKey) {
        List<CardNameBean> searchResults = new ArrayList<>();
        if (!StringUtil.isEmpty(searchKey)) {
            for (CardNameBean bean : receiveCards) {
                if (!StringUtil.isEmpty(bean.cardName) && bean.cardName.contains(searchKey)) {
                    searchResults.add(bean);
                }
            }
            mAdapter.setNewData(searchResults);
        } else {
            mAdapter.setNewData(receiveCards);
        }
    }

    private void getCardList() {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", "");
        NetTools.shared().post(this, "card.getCardSetmealList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<CardNameBean> list = JSON.parseArray(response.getString("retData"), CardNameBean.class);
                    // receiveCards gets its own copy of the references while the adapter gets the
                    // parsed list. Removing a row from the adapter therefore does not shrink
                    // receiveCards.
                    receiveCards.clear();
                    receiveCards.addAll(list);
                    mAdapter.setNewData(list);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void removeCard(final int position) {
        Map<String, String> map = new HashMap<>();
        // The id is read when the call is made, from the row currently at that position.
        map.put("cardId", mAdapter.getData().get(position).id);
        NetTools.shared().post(this, "card.removeCardSetmeal", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    // On success only the local row is removed. The list is not fetched again.
                    mAdapter.remove(position);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for both the detail screen (10) and the send screen (100), but only when they
        // report RESULT_OK.
        if(resultCode == RESULT_OK){
            getCardList();
        }
    }
}
