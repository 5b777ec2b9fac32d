/*
 * Editor for the tiered group-buy plans, capped at three rows. It copies the "data" list from the
 * intent into receiveArr, shows it in a RecyclerView with an add button below the rows, and
 * removes a row when its tv_del child is tapped. Confirming returns only rows with both peopleNum
 * and tuanPrice set, as "data" with RESULT_OK; with none complete, the screen stays open.
 */
package com.pritatec.art.module.home.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;

public class GrouponDetailPlanActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private GrouponPlanAdapter mAdapter;
    View headerView;
    /**
     * Backing list handed to the adapter. Adds and removals change it directly, then refresh the
     * adapter.
     */
    private ArrayList<ActivityBean.GroupDataModel> receiveArr = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupon_order_detail);
        initTitleAndRightText("拼团方案","确认");

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GrouponPlanAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        ArrayList<ActivityBean.GroupDataModel> extraArr = (ArrayList<ActivityBean.GroupDataModel>) getIntent().getSerializableExtra("data");
        if (extraArr != null) {
            receiveArr.addAll(extraArr);
        }

        /**
         * 添加底部视图
         */
        headerView = getLayoutInflater().inflate(R.layout.layout_prize_set_header, null);

        TextView tv_count = headerView.findViewById(R.id.tv_count);
        tv_count.setText("拼团价格不能大于原价，最多3个阶梯方案");

        headerView.findViewById(R.id.layout_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPrizeItme();
            }
        });

        TextView tv_add = headerView.findViewById(R.id.tv_add);
        tv_add.setText(("添加阶梯拼团"));

        // Although named headerView, it is added as a footer, so the add button sits below the
        // tier rows.
        mAdapter.addFooterView(headerView);

        mAdapter.setHeaderAndEmpty(true);


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                if (view.getId() == R.id.tv_del) {
                    // With no header added, position matches the index in receiveArr.
                    receiveArr.remove(position);
                    mAdapter.setNewData(receiveArr);
                }

            }
        });

        mAdapter.setNewData(receiveArr);
    }

    private void addPrizeItme() {
        // The count includes blank rows, so three unfinished tiers still block a fourth.
        if (receiveArr.size() == 3) {
            showMsg("最多设置3项");
            return;
        }
        ActivityBean.GroupDataModel subPrizeModel = new ActivityBean.GroupDataModel();

        // Starts blank. saveData drops it unless peopleNum and tuanPrice are both filled.
        receiveArr.add(subPrizeModel);

        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        saveData();

    }

    void saveData(){
        ArrayList<ActivityBean.GroupDataModel> dataSource = new ArrayList<>();
        for (ActivityBean.GroupDataModel item : receiveArr) {
            // Example: rows {5, 99} and {empty, 89} give a result of only the first row.
            if (!StringUtil.isEmpty(item.peopleNum) && !StringUtil.isEmpty(item.tuanPrice)){
                dataSource.add(item);
            }
        }

        if (dataSource.size() == 0){
            showMsg("至少设置一种方案");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("data",dataSource);
        setResult(RESULT_OK, intent);
        // The caller reads "data" under request code 1009 and replaces its tier list.
        finish();
    }
}
