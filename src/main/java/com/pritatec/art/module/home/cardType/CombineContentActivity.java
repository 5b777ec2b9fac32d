/*
 * Edits the list of package combinations held by the CardNameBean passed in, and returns the
 * finished list as "data" with RESULT_OK when confirmed. The header opens
 * CombineContentEditActivity to add an entry, and a row tap opens it to edit that entry.
 * selectIndex records which entry the edit screen is working on, with 999 meaning a new one.
 * Deleting only removes the entry from the local list.
 */
package com.pritatec.art.module.home.cardType;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.cardType.adapter.CombineContentAdapter;
import com.pritatec.art.utils.LogUtils;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;

/**
 * 套餐组合
 */
public class CombineContentActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private CombineContentAdapter mAdapter;
    View headerView;//header
    SwipeMenuLayout rightEditLayout;
    /**
     * Working list for the screen. addAll copies references, so field edits made in
     * onActivityResult change the same CombineBean objects as cardNameBean.setmealList, while adds
     * and deletes do not.
     */
    private ArrayList<CardNameBean.CombineBean> receiveArr = new ArrayList<>();
    CardNameBean cardNameBean;//原始bean
    //选择索引
    int selectIndex = 9999;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        cardNameBean = (CardNameBean) getIntent().getSerializableExtra("cardNameBean");
        initTitleAndRightText("套餐组合","确认");
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CombineContentAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        // A bean with no combinations starts with an empty list.
        if (cardNameBean.setmealList!=null){
            receiveArr.addAll(cardNameBean.setmealList);
        }
        headerView = getLayoutInflater().inflate(R.layout.layout_prize_set_header, null);
        headerView.findViewById(R.id.layout_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPrizeItme();
            }
        });
        mAdapter.addHeaderView(headerView);
        // Keeps the header, and so the add button, visible while the list is empty.
        mAdapter.setHeaderAndEmpty(true);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Same swipe handling as the card list: close the open row, then expand the tapped
                // row if it is not already open.
                if (view instanceof RelativeLayout) {
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                        rightEditLayout = null;
                    }
                    SwipeMenuLayout layout = (SwipeMenuLayout) view.getParent();
                    if (!layout.isExpand) {
                        rightEditLayout = layout;
                        layout.smoothExpand();
                    }
                } else {
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                    }
                    if (view.getId() == R.id.btn_del) {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setRadius(8)
                                .setWidth(0.7f)
                                .setText("确认删除？")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The bean argument is not used; removal is by position
                                        // only.
                                        delCombineItem(mAdapter.getData().get(position),position);
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    } else {
                        jumpProductDetail(mAdapter.getData().get(position), position);
                    }
                }
            }
        });
        setHeaderData();
        mAdapter.setNewData(receiveArr);
    }

    private void delCombineItem(CardNameBean.CombineBean listBean,int position) {
        LogUtils.d("zzzzz"+position);
        // setNewData is called again so the adapter redraws after the removal.
        receiveArr.remove(position);
        mAdapter.setNewData(receiveArr);//重置数据会自动display
    }

    private void addPrizeItme() {
        selectIndex = 999;
        jumpProductDetail(null,999);
    }


    private void setHeaderData() {
        ((TextView) headerView.findViewById(R.id.tv_count)).setText("不同组合课程不能重复");
        ((TextView) headerView.findViewById(R.id.tv_add)).setText("添加组合");
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        saveData();
    }

    void saveData() {
        // Confirming is refused until at least one combination exists.
        if (receiveArr.size()==0){
            showMsg("至少设置一个组合");
            return;
        }
        Intent intent = new Intent();
        // Passed as an ArrayList, which is Serializable, so the caller reads it back with
        // getSerializableExtra.
        intent.putExtra("data", receiveArr);
        setResult(RESULT_OK, intent);
        finish();
    }
    private void jumpProductDetail(CardNameBean.CombineBean bean, int index) {
        Intent intent = new Intent(this, CombineContentEditActivity.class);
        // For an add, no "combineBean" or "position" is sent. The whole list is always sent as
        // "combineArr".
        if (index != 999) {
            intent.putExtra("combineBean", bean);
            intent.putExtra("position", index);
        }
        // Stored so onActivityResult knows whether to append or which entry to update.
        selectIndex = index;
        intent.putExtra("combineArr", receiveArr);
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result "data" is a single CombineBean. With selectIndex 999 it is appended.
        // Otherwise only name, validNum and placeList are copied into the existing entry, which
        // keeps that entry's other fields. For example, editing index 2 updates receiveArr.get(2)
        // in place.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            //收取数据
            CardNameBean.CombineBean bean = (CardNameBean.CombineBean) data.getSerializableExtra("data");
            if (selectIndex == 999) {
                receiveArr.add(bean);
            } else {
                CardNameBean.CombineBean comBean = receiveArr.get(selectIndex);
                comBean.name = bean.name;
                comBean.validNum = bean.validNum;
                comBean.placeList = bean.placeList;
            }
            mAdapter.setNewData(receiveArr);
        }
    }

}
