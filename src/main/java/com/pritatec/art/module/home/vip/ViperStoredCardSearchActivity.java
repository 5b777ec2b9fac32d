/*
 * Searches the current place's stored-value cards by keyword and hands the tapped card back to the
 * caller. Both typing and the keyboard's enter action call getUserCardList, which reads the
 * field's current text itself and posts a single request for cards of type 3; each successful
 * reply replaces the list. Tapping a row returns that ViperCardBean under "cardBean" with
 * RESULT_OK and closes with a slide-out animation, while cancel closes without a result.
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
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.module.home.vip.adapter.ChooseCzkAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperStoredCardSearchActivity extends BaseActivity {

    private EditText searchEdit;
    private RecyclerView mRecycleView;
    private ChooseCzkAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_czk);

        searchEdit = (EditText) findViewById(R.id.ed_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // After the search starts, false is returned so the editor action still gets its
                // default handling.
                if (isKeyEnter(actionId, keyEvent)) {
                    getUserCardList();
                }
                return false;
            }
        });
        // The callback uses mAdapter, which is assigned further down in onCreate, so it relies on
        // no text change happening before that assignment.
        searchEdit.addTextChangedListener(new FloatTextWatcher(30, 30) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Unlike the member search, an empty field gets no special case: the key is set to
                // the empty text and a request is sent with an empty keyword.
                mAdapter.setKey(searchEdit.getText().toString());
                getUserCardList();
            }
        });

        mRecycleView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new ChooseCzkAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ViperCardBean> list = mAdapter.getData();
                Intent intent = new Intent();
                // The cast to Serializable selects the putExtra overload that stores the bean as
                // Serializable; the caller reads it back under "cardBean".
                intent.putExtra("cardBean", (Serializable) list.get(position));
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.ani_myani_1, R.anim.slide_bottom_out);
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.ani_myani_1, R.anim.slide_bottom_out);
            }
        });
    }

    /**
     * Only page 1 is requested, with a page size of 10000 so the matches arrive in one page.
     * Status, cardId, the send and valid date ranges and isZero are all sent empty, and cardType
     * is fixed.
     */
    private void getUserCardList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageIndex", "1");
        params.put("pageSize", "10000");
        params.put("keyword", searchEdit.getText().toString());
        params.put("status", "");
        params.put("cardId", "");
        params.put("cardType", "3");//储值卡
        params.put("sendStartDate", "");
        params.put("sendEndDate", "");
        params.put("validStartDate", "");
        params.put("validEndDate", "");
        params.put("isZero", "");

        // The list changes only when retCode is "200" and retData exists. Failures are ignored
        // without ending refresh, and because requests can overlap, the last successful reply to
        // arrive sets the list.
        NetTools.shared().post(ViperStoredCardSearchActivity.this, "placeUserCard.getStoredCardList", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<ViperCardBean> result = JSON.parseArray(response.getString("retData"), ViperCardBean.class);
                        mAdapter.setNewData(result);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
