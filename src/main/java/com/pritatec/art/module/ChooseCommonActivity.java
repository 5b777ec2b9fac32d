/*
 * Screen for choosing among CommonBean entries passed in the "data" extra, in single or multiple
 * mode. The "index" extra picks the mode. CHOOSE, the default, returns the tapped item at once.
 * Any other value marks items instead: it preselects those whose ids are in "selectIds", offers
 * select-all, and returns the marked items when the title's right text is tapped. Either way the
 * result is RESULT_OK with a "data" extra, holding one bean or an ArrayList of beans.
 */
package com.pritatec.art.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseCommonActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private CommonListAdapter mAdapter;
    /**
     * Only CHOOSE gives single mode; every other value, not just MUTI_SELECT, takes the multi
     * branch.
     */
    private int STATUS_INDEX = CHOOSE;
    public static final int MUTI_SELECT = 0;//多选
    public static final int CHOOSE = 1;//点选
    private ArrayList<CommonBean> commonBeans = new ArrayList<>();
    String topTitle = "";
    ArrayList<String> selectedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cocah_list);
        STATUS_INDEX = getIntent().getIntExtra("index", CHOOSE);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            topTitle = title;
        }
        mAdapter = new CommonListAdapter(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRecyclerView);
        if (STATUS_INDEX == CHOOSE) {
            // If the extra is missing, the empty list stays, and the screen shows no rows.
            ArrayList data = (ArrayList<CommonBean>) getIntent().getSerializableExtra("data");
            if (null != data) {
                commonBeans = data;
            }
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped bean is put in as a Serializable, so CommonBean must implement
                    // it, or the cast throws.
                    List<CommonBean> staffBeans = mAdapter.getData();
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) staffBeans.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            initTitleLayout(topTitle);
            // Data is set only when there is at least one bean.
            if (commonBeans.size() > 0) {
                mAdapter.setNewData(commonBeans);
            }
        } else {
            mAdapter.setIsMuti(true);
            // A null "selectIds" means nothing starts selected.
            selectedIds = (ArrayList<String>) getIntent().getSerializableExtra("selectIds");
            ArrayList data = (ArrayList<CommonBean>) getIntent().getSerializableExtra("data");
            if (null != data) {
                commonBeans = data;
            }
            // Items whose id was passed in "selectIds" start ticked.
            for (CommonBean common : commonBeans) {
                if (selectedIds != null && selectedIds.contains(common.id)) {
                    common.isSelected = true;
                }
            }
            // The title gets a multi-select suffix and a confirm text, and tv_right_0 is
            // relabelled as select-all.
            initTitleAndRightText(topTitle + "(多选)", "确认");
            TextView textView = findViewById(R.id.tv_right_0);
            textView.setText("全选");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks every row in place; nothing here clears all marks, so rows must be
                    // untoggled one by one.
                    for (CommonBean common : mAdapter.getData()) {
                        common.isSelected = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CommonBean commonBean = (CommonBean) adapter.getData().get(position);
                    // Flips the flag on the same bean objects that onRightTextClick later gathers.
                    commonBean.isSelected = !commonBean.isSelected;
                    adapter.notifyDataSetChanged();
                }
            });
            if (commonBeans.size() > 0) {
                mAdapter.setNewData(commonBeans);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRightTextClick(View view) {
        // With no rows nothing happens. With rows but none marked, a message is shown and the
        // screen stays. Otherwise only the marked beans are returned, in list order.
        List<CommonBean> staffBeans = mAdapter.getData();
        if (staffBeans != null && staffBeans.size() > 0) {
            ArrayList<CommonBean> temp = new ArrayList<>();
            for (CommonBean common : staffBeans) {
                if (common.isSelected) {
                    temp.add(common);
                }
            }
            if (temp.size() == 0) {
                showMsg("请至少选择一项");
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", temp);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
