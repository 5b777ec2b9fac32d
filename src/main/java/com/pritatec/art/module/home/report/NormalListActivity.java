/*
 * Shows a title and a plain list sent by the caller: the "title" extra, or a fixed default when it
 * is absent, and the serializable "array" extra, handed to NormalAdapter unchanged as its data.
 */
package com.pritatec.art.module.home.report;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.module.home.report.adapter.NormalAdapter;

import java.util.ArrayList;

public class NormalListActivity extends BaseActivity {
    private RecyclerView recyclerNormal;
    private NormalAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);

        String title = getIntent().getStringExtra("title");
        // A raw ArrayList whose element type is whatever the caller put in; NormalAdapter has to
        // be able to bind those elements.
        ArrayList array = (ArrayList) getIntent().getSerializableExtra("array");
        if (title != null) {
            initTitleLayout(title);
        } else {
            initTitleLayout("艺小粒");
        }
        recyclerNormal = findViewById(R.id.recycler_normal);
        recyclerNormal.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NormalAdapter();
        mAdapter.bindToRecyclerView(recyclerNormal);
        mAdapter.setNewData(array);
    }
}
