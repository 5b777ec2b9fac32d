/*
 * Lets the user pick one protocol template from a list passed in by the caller, and hands the
 * choice back as the activity result. onCreate calls initView first so the adapter exists before
 * the Intent's "data" list is given to it. Tapping a row returns that ProtocolBean under "data"
 * with RESULT_OK.
 */
package com.pritatec.art.module.home.vip.protrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ProtocolBean;
import com.pritatec.art.module.home.vip.protrol.adapter.TemplateListAdatper;

import java.util.ArrayList;

public class TemplateListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TemplateListAdatper adater;


    ArrayList<ProtocolBean> displayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initView();
        // A missing extra leaves the adapter with no data, so the empty view's text shows.
        this.displayList = (ArrayList<ProtocolBean>) getIntent().getSerializableExtra("data");
        if (this.displayList != null) {
            adater.setNewData(this.displayList);
        }
    }

    private void initView() {
        initTitleLayout("请选择模版");

        recyclerView = findViewById(R.id.choose_place_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adater = new TemplateListAdatper();
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position i indexes the adapter's data, which is the list set in onCreate.
                ProtocolBean bean = (ProtocolBean) baseQuickAdapter.getData().get(i);
                jumpDetailVC(bean);
            }
        });
        // Inflated without a parent; the adapter shows it in place of rows whenever its data list
        // is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content);
        tvContent.setText("还没有模版～");
        adater.setEmptyView(emptyView);
        adater.bindToRecyclerView(recyclerView);
    }

    /**
     * Finishes right away, so the caller receives the selected bean in onActivityResult under the
     * "data" key.
     */
    void jumpDetailVC(ProtocolBean bean) {
        Intent intent = new Intent();
        intent.putExtra("data", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
