/*
 * Shows a searchable list of functions. On creation it fetches the full list once and keeps it in
 * receiveList. Every text change reruns filterData, which narrows that list by title or
 * description and hands the result and the key to the adapter. Tapping a row that has a jumpKey
 * logs it and opens the function. Tapping the row's about icon opens a shared detail view whose
 * callback opens the same function. The cancel button closes the screen with a slide-down exit.
 */
package com.pritatec.art.module.home;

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
import com.pritatec.art.bean.VipFuncSectionBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.customview.VipFuncAboutView;
import com.pritatec.art.utils.ActivityChangeCenter;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchFuncActivity extends BaseActivity {

    private EditText searchEdit;
    private RecyclerView mRecycleView;
    /**
     * Current search text; afterTextChanged must set it before calling filterData, which reads it.
     * It stays empty until the user types.
     */
    String selectKey = "";
    private HomeSearchAdapter mAdapter;
    /**
     * Full unfiltered list from the server, replaced as a whole on a successful load; filterData
     * only reads it and never changes it.
     */
    List<VipFuncSectionBean.VipFuncItemBean> receiveList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viper_filter);
        searchEdit = ((EditText) findViewById(R.id.ed_search));
        searchEdit.setHint("请输入功能名称");

        mRecycleView = ((RecyclerView) findViewById(R.id.choose_place_recycler));
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new HomeSearchAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        // Only the about icon is handled here; any other child click falls through the switch with
        // no effect.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_about:
                        // position indexes the adapter's current, possibly filtered, data, not
                        // receiveList.
                        VipFuncSectionBean.VipFuncItemBean  bean = mAdapter.getData().get(position);
                        showBannerAlert(bean);
                        break;
                }
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipFuncSectionBean.VipFuncItemBean bean = mAdapter.getData().get(position);
                // Rows without a jumpKey do nothing: no log and no navigation.
                if (!StringUtil.isEmpty(bean.jumpKey)) {
                    //统计
                    AppLogUtil.insertLog(bean.title, bean.jumpKey, true);
                    //跳转
                    ActivityChangeCenter.jumpActivity(HomeSearchFuncActivity.this, bean, true);
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // This must directly follow finish() so the slide-out animation replaces the
                // default exit transition.
                overridePendingTransition(R.anim.slide_slient, R.anim.slide_out_to_bottom_150);
            }
        });

        //启动监听的edittext
        searchEdit.addTextChangedListener(new FloatTextWatcher(100, 0) {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Each change, including clearing the field, filters again from the full list, so
                // deleting characters widens the results again.
                selectKey = s.toString();
                filterData();
            }
        });

        getPlaceUserList();

    }

    void showBannerAlert(VipFuncSectionBean.VipFuncItemBean bean) {
        VipFuncAboutView.shared().setData(this, bean, new VipFuncAboutView.CallbackInterface() {
            @Override
            public void callbackfun() {
                // Unlike the row tap, this path opens the function without calling insertLog.
                if (!StringUtil.isEmpty(bean.jumpKey)) {
                    //跳转
                    ActivityChangeCenter.jumpActivity(HomeSearchFuncActivity.this, bean, true);
                }
            }
        });

    }


    //做过滤
    void filterData() {

        List<VipFuncSectionBean.VipFuncItemBean> filterList = new ArrayList<>();
        // An empty key shows the whole list, passing receiveList itself rather than a filtered
        // copy.
        if (StringUtil.isEmpty(selectKey)) {
            selectKey = "";
            filterList = receiveList;
        } else {
            for (int i = 0; i < receiveList.size(); i++) {
                VipFuncSectionBean.VipFuncItemBean info = receiveList.get(i);
                // Matching is a case-sensitive substring test on either field; with key "Pay", a
                // title "Paystub" matches, while "payroll" matches only if its description
                // contains "Pay".
                if (info.title.contains(selectKey) || info.discription.contains(selectKey)) {
                    filterList.add(info);
                }

            }
        }

        // setKey comes first so the adapter already holds the current key when setNewData
        // refreshes the rows.
        mAdapter.setKey(selectKey);
        mAdapter.setNewData(filterList);

    }

    //加载数据
    private void getPlaceUserList() {
        // Loads the complete function list once per screen; all later searches run locally against
        // receiveList.
        NetTools.shared().post(this, "public.allFunList", null, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject response) {
                endRefresh();
                // Success means only retCode "200" together with a retData field; any other
                // response leaves receiveList unchanged, which is empty on the first load.
                String code = response.getString("retCode");
                if (code.equals("200") && response.containsKey("retData")) {
                    List<VipFuncSectionBean.VipFuncItemBean> mlist = JSON.parseArray(response.getString("retData"), VipFuncSectionBean.VipFuncItemBean.class);
                    receiveList = mlist;
                    // Filtering again here applies any key typed while the request was in flight,
                    // so the first results already match the search box.
                    filterData();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the list stays empty and every search returns nothing.
                endRefresh();
            }
        });
    }

}
