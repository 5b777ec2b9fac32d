/*
 * Sets up a search screen for places: a text field with a FloatTextWatcher and a vertical list
 * backed by MapSerchAdapter. The city comes from the intent's city extra and falls back to a fixed
 * city name when the extra is absent. The text listener and item click listener are attached but
 * perform no work, so typing and tapping change nothing shown. No data is put into the adapter
 * here.
 */
package com.pritatec.art.module.home.brand;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.customview.FloatTextWatcher;

public class MapSearchActivity extends BaseActivity {

    private EditText editSearch;
    private String city;

    private RecyclerView mRecyclerView;
    private MapSerchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        initTitleLayout("");

        city = getIntent().getStringExtra("city");
        // Only a missing extra triggers the default; an empty string is kept as the city.
        if (city == null) {
            city = "嘉兴";
        }

        editSearch = (EditText) findViewById(R.id.ed_search);
        editSearch.addTextChangedListener(new FloatTextWatcher(50,50) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new MapSerchAdapter();
        // Binding the adapter to the RecyclerView attaches it as the list's adapter.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
