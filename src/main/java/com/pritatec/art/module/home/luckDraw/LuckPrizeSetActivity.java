/*
 * Edits the list of lucky-draw prizes received in the "data" extra and returns it as "prizes" when
 * confirmed. receiveArr is the list shown by the adapter. The header row offers adding and shows
 * the count, and each row can be deleted through its tv_del child or tapped to edit. Adding and
 * editing both open LuckPrizeItemActivity with request code 10, and editIndex records which row
 * was opened (-1 for add). onActivityResult then either appends the returned bean or copies its
 * fields into the matching row.
 */
package com.pritatec.art.module.home.luckDraw;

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
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.luckDraw.adapter.LuckPrizeSetAdapter;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;

public class LuckPrizeSetActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private LuckPrizeSetAdapter mAdapter;
    View headerView;
    SwipeMenuLayout rightEditLayout;
    /**
     * Holds the prizes shown and returned; each change to it is followed by setHeaderData and an
     * adapter refresh.
     */
    private ArrayList<ActivityBean.PrizeBean> receiveArr = new ArrayList<>();
    /**
     * The row position opened for editing, or -1 when adding; onActivityResult uses it to find the
     * row to overwrite.
     */
    private int editIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initTitleAndRightText("奖项设置","确认");

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LuckPrizeSetAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        // A missing extra leaves the list empty; the received items are added into receiveArr.
        ArrayList<ActivityBean.PrizeBean> arrayList = (ArrayList<ActivityBean.PrizeBean>) getIntent().getSerializableExtra("data");
        if (arrayList != null){
            receiveArr.addAll(arrayList);
        }

        headerView = getLayoutInflater().inflate(R.layout.layout_prize_set_header, null);
        headerView.findViewById(R.id.layout_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPrizeItme();
            }
        });
        mAdapter.addHeaderView(headerView);
        // Keeps the header with the add button visible while the list is empty.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_del){
                    // position is used directly as the index into receiveArr; the header count is
                    // refreshed before the adapter redraws.
                    receiveArr.remove(position);
                    setHeaderData();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean.PrizeBean detail = (ActivityBean.PrizeBean)adapter.getData().get(position);
                // Stored so the returned bean can be written back into this same row.
                editIndex = position;
                jumpProductDetail(detail);
            }
        });

        setHeaderData();
        mAdapter.setNewData(receiveArr);
    }

    private void addPrizeItme() {
        // Adding is refused once eight prizes exist.
        if (receiveArr.size() == 8){
            showMsg("最多设置8项");
            return;
        }
        // Reset to -1 so the result is treated as a new item and not as an edit of the last tapped
        // row.
        editIndex = -1;
        jumpProductDetail(null);
    }

    private void delPrizeItme(ActivityBean.PrizeBean model) {

    }

    private void setHeaderData() {
        TextView tvCount = headerView.findViewById(R.id.tv_count);
        // With three prizes, for example, the counter part reads 3/8.
        tvCount.setText("最多设置8个奖项,已设置:"+receiveArr.size()+"/8");
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        saveData();
    }

    void saveData(){
        // An empty list cannot be confirmed.
        if (receiveArr.size() == 0){
            showMsg("至少设置一个奖项");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("prizes",receiveArr);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void jumpProductDetail(ActivityBean.PrizeBean detail) {
        Intent intent = new Intent(this, LuckPrizeItemActivity.class);
        // A null detail opens the item screen in add mode.
        intent.putExtra("detail",detail);
        pushNextWithResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 10){
            ActivityBean.PrizeBean resultBean = (ActivityBean.PrizeBean)data.getSerializableExtra("data");
            Boolean isEdit = data.getBooleanExtra("isEdit",false);
            // A bean with no id that was not opened for editing is appended. Otherwise the item
            // that was opened for editing (or, failing that, the one with the same id) has its
            // image, name, stock, probability and type overwritten in place.
            if (StringUtil.isEmpty(resultBean.id) && !isEdit){
                receiveArr.add(resultBean);
            }else {

                for (ActivityBean.PrizeBean model : receiveArr) {
                    // When editIndex falls inside the list, the row matched is the object stored
                    // at that index; otherwise it is the row whose id equals the result's non-null
                    // id. For example, editIndex 2 overwrites the third row, while editIndex -1
                    // with id "5" overwrites the row with id "5", and nothing changes if no row
                    // has it.
                    if (editIndex >= 0 && editIndex < receiveArr.size() ? model == receiveArr.get(editIndex) : resultBean.id != null && resultBean.id.equals(model.id)){
                        model.imageUrl = resultBean.imageUrl;
                        model.prizeName = resultBean.prizeName;
                        model.stockNum = resultBean.stockNum;
                        model.probNum = resultBean.probNum;
                        // id is not copied, so the row keeps its own id.
                        model.prizeType = resultBean.prizeType;
                        break;
                    }
                }
            }

            setHeaderData();
            // The same list is set again to redraw after the append or the in-place change.
            mAdapter.setNewData(receiveArr);
        }
    }
}
