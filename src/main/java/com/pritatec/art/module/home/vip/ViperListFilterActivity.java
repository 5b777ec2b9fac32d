/*
 * Lets the user search members by keyword and either hands the tapped member back to the caller or
 * opens that member's detail screen. Two intent flags read at start decide the behaviour:
 * isSelectAndGoBack picks both the tap action and which endpoint getPlaceUserList posts to, and
 * isShowDataWhenKeyEmpty runs one empty-keyword search at start. Each non-empty text change starts
 * a new search whose reply replaces the whole list, while clearing the field empties the list
 * locally without a request.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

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
import com.pritatec.art.module.home.vip.adapter.ViperFilterAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  选择会员
  */
public class ViperListFilterActivity extends BaseActivity {

    private EditText searchEdit;
    private RecyclerView mRecycleView;
    private ViperFilterAdapter mAdapter;
    boolean isSelectAndGoBack = false;//是进详情页，还是选择用户
    /**
     * When true, onCreate runs one search with an empty keyword so the list has rows before
     * anything is typed; clearing the field later still empties the list instead of reloading it.
     */
    boolean isShowDataWhenKeyEmpty = false;
    private String courseId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viper_filter);

        // Both flags default to false when the caller omits them, which gives detail-screen
        // navigation and no initial load.
        isSelectAndGoBack = getIntent().getBooleanExtra("isSelectAndGoBack", false);
        isShowDataWhenKeyEmpty = getIntent().getBooleanExtra("isShowDataWhenKeyEmpty", false);
        courseId = getIntent().getStringExtra("courseId");

        searchEdit = (EditText) findViewById(R.id.ed_search);

        mRecycleView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new ViperFilterAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the bean comes from the most
                // recently applied search reply.
                ViperBean b = mAdapter.getData().get(position);
                // In select mode the tapped ViperBean goes back under the key "viper" with
                // RESULT_OK, and the screen closes with a slide-out animation.
                if (isSelectAndGoBack) {
                    Intent intent = new Intent();
                    intent.putExtra("viper", b);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_slient, R.anim.slide_out_to_bottom_150);
                } else {
                    // The detail screen opens only when the member's placeId equals the current
                    // place from MyApplication; a different or null placeId shows a message and
                    // stops here.
                    if (!MyApplication.getPlaceId().equals(b.placeId)) {
                        showMsg("非本馆会员，请切换至对应校区查看");
                        return;
                    }
                    Intent intent = new Intent(ViperListFilterActivity.this, ViperDetailActivity.class);
                    // The detail screen receives the member's puserId under the key "id".
                    intent.putExtra("id", b.puserId);
                    pushNext(intent);
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_slient, R.anim.slide_out_to_bottom_150);
            }
        });
        searchEdit.addTextChangedListener(new FloatTextWatcher(100, 0) {
            @Override
            public void afterTextChanged(Editable s) {
                // super is called first so FloatTextWatcher's own handling runs before the search
                // logic.
                super.afterTextChanged(s);
                // An empty field clears the list without a request; otherwise the keyword is given
                // to the adapter before the request, so it is already set when results arrive.
                if (StringUtil.isEmpty(s.toString())) {
                    mAdapter.setNewData(new ArrayList<>());
                } else {
                    mAdapter.setKey(s.toString());
                    getPlaceUserList(s.toString());
                }
            }
        });
        if (isShowDataWhenKeyEmpty) {
            getPlaceUserList("");
        }
    }


    /**
     * Only page 1 is requested, with 10 rows, so later pages are never loaded; isMember is sent
     * empty. In select mode the endpoint switches from brand.user.search to
     * placeUser.getPlaceUserList.
     */
    private void getPlaceUserList(String key) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        params.put("isMember", "");
        params.put("keyword", key);

        String url = "brand.user.search";
        if (isSelectAndGoBack) {
            url = "placeUser.getPlaceUserList";
        }
        NetTools.shared().post(ViperListFilterActivity.this, url, params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Results are applied only when retCode is "200" and retData is present; any other
                // reply keeps the previous list. Because each keystroke can start a request,
                // whichever successful reply arrives last decides what is shown.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // retData holds a JSON array that is parsed into ViperBean objects, and
                        // setNewData replaces the adapter's list with them.
                        List<ViperBean> result = JSON.parseArray(response.getString("retData"), ViperBean.class);
                        result.size();
                        mAdapter.setNewData(result);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
}
