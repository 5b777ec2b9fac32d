/*
 * Lets the user split a presale goal across chosen staff and hands the edited ActivityBean back to
 * the caller. The bean arrives as the "data" extra. Its total price and count fill a list header,
 * and its peopleList backs a PresaleTargetAdapter whose unit price is the total price divided by
 * the total count. Picking staff goes through PresaleStaffListActivity with request code 100; the
 * returned staff replace peopleList, and dealWithTarget refills each person's targets. The assign
 * type is "1" for an even split and "2" for manual entry, and it decides whether rows can be
 * edited. Confirming runs saveData, which validates the targets and returns the bean with
 * RESULT_OK.
 */
package com.pritatec.art.module.home.presale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.module.home.presale.adapter.PresaleTargetAdapter;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;

public class PresaleTargetActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    View headerView;
    TextView tvName, tvType;
    private PresaleTargetAdapter mAdapter;
    private PickerWindow openCardSetPicker;
    /**
     * The initial instance is replaced in onCreate by the intent extra. Every handler reads and
     * mutates that one object, and saveData returns it.
     */
    private ActivityBean goodBean = new ActivityBean();
    /**
     * Filled only the first time the picker opens. Index 0 and index 1 map to assign types "1" and
     * "2".
     */
    ArrayList<String> openCardSetArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        goodBean = (ActivityBean) getIntent().getSerializableExtra("data");

        initTitleAndRightText("任务分配", "确认");

        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PresaleTargetAdapter();
        // Price per counted unit, used by the adapter to price manual rows. For example, total
        // price "1000" over count "50" gives 20, so a row with target 5 shows 100.00.
        mAdapter.minPrice = Float.valueOf(goodBean.presaleTargetPrice) / Float.valueOf(goodBean.presaleTargetNum);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // 增加头
        headerView = getLayoutInflater().inflate(R.layout.layout_presale_task_header, null);
        tvName = headerView.findViewById(R.id.tv_task);
        tvType = headerView.findViewById(R.id.tv_type);
        ((TextView) headerView.findViewById(R.id.tv_1)).setText(goodBean.presaleTargetPrice );
        ((TextView) headerView.findViewById(R.id.tv_2)).setText(goodBean.presaleTargetNum );
        // 点击教练
        headerView.findViewById(R.id.layout_coach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpChooseCoachVC();
            }
        }        );
        headerView.findViewById(R.id.layout_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenCardSetSelect();
            }
        });

        // Names are joined with newlines and no newline follows the last one; A and B become
        // "A\nB". With no people the header keeps its layout text.
        if(goodBean.peopleList != null && goodBean.peopleList.size() > 0) {
            String trueName_qiege = "";
            for (int i = 0; i < goodBean.peopleList.size(); i++) {
                if (i == goodBean.peopleList.size() - 1) {
                    trueName_qiege += goodBean.peopleList.get(i).trueName;
                } else {
                    trueName_qiege += goodBean.peopleList.get(i).trueName + "\n";
                }
            }
            tvName.setText(trueName_qiege);
        }
        // Only "1" is shown as an even split; every other value is shown as manual.
        tvType.setText(goodBean.presaleAssignType.equals("1") ? "平均分配" : "手动分配");

        mAdapter.addHeaderView(headerView);
        mAdapter.setHeaderAndEmpty(true);
        // Rows are editable only in manual mode. This is set before setNewData so the first bind
        // already uses it.
        mAdapter.isEdit = !goodBean.presaleAssignType.equals("1");
        mAdapter.setNewData(goodBean.peopleList);
    }

    /**
     * Recomputes each person's targets from the totals and rebinds the rows. It returns early when
     * nobody is assigned, so the per-person division never runs with a zero count.
     */
    void dealWithTarget(){
        if (goodBean.peopleList == null || goodBean.peopleList.size() == 0) return;
        // 平均
        if(goodBean.presaleAssignType.equals("1")){
            // The count is rounded up so the shares cover the goal: 10 over 3 people gives
            // ceil(3.33) = 4 each, 12 in total. The price is not rounded up: 1000 over 3 gives
            // "333.33", formatted in the default locale.
            double count = Math.ceil((Float.valueOf(goodBean.presaleTargetNum)/Float.valueOf(goodBean.peopleList.size())));
            String price = String.format("%.2f", (Float.valueOf(goodBean.presaleTargetPrice)/Float.valueOf(goodBean.peopleList.size())));
            for (ActivityBean.PreSaleDataModel model : goodBean.peopleList) {
                model.targetNum = "" + (int)count;
                model.targetPrice = price;
            }
        }else{
            // Manual mode blanks every count so that saveData makes the user enter each one.
            // targetPrice is left as it was.
            for (ActivityBean.PreSaleDataModel model : goodBean.peopleList) {
                model.targetNum = "";
            }
        }
        mAdapter.setNewData(goodBean.peopleList);
    }

    // 选择分配方式
    private void showOpenCardSetSelect() {
        // The picker is built once, and the same guard keeps the two options from being added
        // again on later opens.
        if (openCardSetPicker == null) {

            openCardSetPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String data, int index) {
                    tvType.setText(data);
                    // Picker index 0 becomes type "1" and index 1 becomes type "2".
                    goodBean.presaleAssignType = "" + (index + 1);
                    mAdapter.isEdit = !goodBean.presaleAssignType.equals("1");
                    // Switching type recomputes targets, so choosing an even split again
                    // overwrites any manual counts.
                    dealWithTarget();
                }
            });
            openCardSetArray.add("平均分配");
            openCardSetArray.add("手动分配");
        }
        openCardSetPicker.showData(openCardSetArray);
    }

    // 选择教练
    void jumpChooseCoachVC(){
        // Current employee ids are sent so the staff list can preselect them. The extra is
        // attached only when there is at least one id.
        ArrayList<String> ids = new ArrayList();
        if(goodBean.peopleList != null) {
            for (ActivityBean.PreSaleDataModel model : goodBean.peopleList) {
                ids.add(model.employeId);
            }
        }
        Intent intent = new Intent(this, PresaleStaffListActivity.class);
        intent.putExtra("index", 0);
        if(ids.size() > 0) {
            intent.putExtra("selectedCoachIds", ids);
        }
        intent.putExtra("isRequestCoach", true);
        intent.putExtra(PresaleStaffListActivity.KEY_PAGE_MODEL, PresaleStaffListActivity.PAGE_MODEL_SELECT_MUTI);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        saveData();
    }

    /**
     * Requires at least one person and a non-empty count on every row. The sum of the counts is
     * compared with the total only in manual mode.
     */
    void saveData(){
        if(goodBean.peopleList.size() == 0){
            showMsg("请选择分配人员");
            return;
        }
        int count = 0;
        for (ActivityBean.PreSaleDataModel model : goodBean.peopleList) {
            if(StringUtil.isEmpty(model.targetNum)){
                showMsg("员工目标人数不能为空");
                return;
            }
            count+= Integer.valueOf(model.targetNum);
        }

        // In manual mode, a total of 10 passes with rows 4, 3, 3 and fails with 4, 4, 3. An even
        // split is not checked, because rounding up can give 4, 4, 4.
        if(goodBean.presaleAssignType.equals("2") ){
            if(count != Integer.valueOf(goodBean.presaleTargetNum)) {
                showMsg("目标人数和员工分配人数不一致");
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("data", goodBean);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The old list is cleared so the new selection replaces it rather than appending,
                // which drops any targets entered before.
                goodBean.peopleList.clear();
                ArrayList<StaffBean> peopleList = (ArrayList) data.getSerializableExtra(PresaleStaffListActivity.KEY_SELECT_STAFF_BEAN);
                if (peopleList != null && peopleList.size() > 0) {
                    for (StaffBean staffBean : peopleList) {
                        // New models carry only the name and id; dealWithTarget fills in their
                        // targets.
                        ActivityBean.PreSaleDataModel model = new ActivityBean.PreSaleDataModel();
                        model.trueName = staffBean.trueName;
                        model.employeId = staffBean.employeId;
                        goodBean.peopleList.add(model);
                    }

                    if(goodBean.peopleList != null && goodBean.peopleList.size() > 0) {
                        String trueName_qiege = "";
                        for (int i = 0; i < goodBean.peopleList.size(); i++) {
                            if (i == goodBean.peopleList.size() - 1) {
                                trueName_qiege += goodBean.peopleList.get(i).trueName;
                            } else {
                                trueName_qiege += goodBean.peopleList.get(i).trueName + "\n";
                            }
                        }
                        tvName.setText(trueName_qiege);
                    }

                    // Refills the targets for the new people and rebinds the rows.
                    dealWithTarget();
                }
            }
        }
    }
}
