/*
 * Searches members by keyword and returns the chosen one to the caller. Text edits and the
 * keyboard's enter action both call getUserCardList, which posts the keyword with the place id and
 * the "courseId" extra. Tapping a result returns that ViperBean with RESULT_OK, and cancel just
 * finishes. The keyword is captured per request so that a stale reply is dropped.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.module.home.vip.adapter.ChooseViperAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索并选择会员
 */
public class BookSearchViperActivity extends BaseActivity {
    private EditText searchEdit;
    private RecyclerView mRecycleView;
    private ChooseViperAdapter mAdapter;
    /**
     * Sent with every search request; it is read from the intent without a check, so a missing
     * extra puts null in the request map.
     */
    private String courseId;//课程ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_czk);
        courseId = getIntent().getStringExtra("courseId");
        searchEdit = findViewById(R.id.ed_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An enter action searches with the loading dialog shown; returning false still
                // lets the view's default action handling run.
                if (isKeyEnter(actionId, event)) {
                    getUserCardList(true);
                }
                return false;
            }
        });
        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseViperAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ViperBean> viperBeans = mAdapter.getData();
                Intent intent = new Intent();
                // The selected bean goes back under the "ViperBean" key.
                intent.putExtra("ViperBean", viperBeans.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every edit searches without a dialog. Overlapping requests can finish in any order, and
        // only a success for the current keyword replaces the list.
        searchEdit.addTextChangedListener(new FloatTextWatcher(100, 0) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getUserCardList(false);
            }
        });
    }

    /**
     * 按关键字获取用户列表
     */
    private void getUserCardList(boolean showDialog) {
        // An empty box sends nothing and leaves the current list, so clearing the text does not
        // empty the results.
        if (searchEdit.getText().toString().equals("")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("courseId", courseId);
        map.put("keyword", searchEdit.getText().toString());
        // The adapter receives the key when the request is sent, not when the reply lands.
        mAdapter.setKey(searchEdit.getText().toString());
        final String keyword = searchEdit.getText().toString();
        NetTools.shared().post(this, "placeUser.getUserAllList", map, null, showDialog,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        endRefresh();
                        // endRefresh runs even for stale replies. A reply whose keyword no longer
                        // matches the box is then dropped, for example a reply for "ab" arriving
                        // after the text became "abc".
                        if (!keyword.equals(searchEdit.getText().toString())) {
                            return;
                        }
                        if (response.getString("retCode").equals("200")) {
                            if (response.containsKey("retData")) {
                                List<ViperBean> viperBeans = JSON.parseArray(response.getString("retData"),
                                        ViperBean.class);
                                mAdapter.setNewData(viperBeans);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }
}
