/*
 * Shows a checkable list passed in by the caller and, on save, returns the checked items. The
 * title and the CheckBean list arrive as intent extras, and the list is shown as it was sent. When
 * saving, each bean's isChecked flag decides whether it is selected. The checked beans go back in
 * the result intent under selectedBeanList, with RESULT_OK.
 */
package com.pritatec.art.module.home.courseManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.module.home.courseManager.adapter.CheckAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 勾选列表，返回选中项
 */
public class CheckActivity extends BaseActivity {
    private String title;
    private boolean singleChoose = false;
    private ArrayList<CheckBean> dataList;

    private RecyclerView mRecyclerView;
    private CheckAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);

        title = getIntent().getStringExtra("title");
        singleChoose = getIntent().getBooleanExtra("singleChoose", false);
        // The caller must send the list under the extra dataList as a serializable ArrayList of
        // CheckBean.
        dataList = (ArrayList) getIntent().getSerializableExtra("dataList");
        initTitleAndRightText(title, "保存");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CheckAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setNewData(dataList);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        List<CheckBean> data = mAdapter.getData();
        List<CheckBean> selectedList = new ArrayList<>();
        if (data != null) {
            for (CheckBean bean : data) {
                if (bean.isChecked) {
                    selectedList.add(bean);
                }
            }
        }

        // With nothing checked, the screen stays open and no result is set, so the caller only
        // gets a result once at least one item is chosen.
        if (selectedList.isEmpty() == true) {
            showMsg("请至少选择一项");
        } else {
            Intent intent = new Intent();
            intent.putExtra("selectedBeanList", (ArrayList) selectedList);
            setResult(RESULT_OK, intent);

            finish();
        }
    }
}
