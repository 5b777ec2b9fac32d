/*
 * Lists the protocols signed by one member and opens each one in a preview or detail screen. The
 * ViperBean from the "viper" extra supplies the puserId for placeUser.getSignList, whose retData
 * array replaces the adapter's list. The same request runs on start, on pull-to-refresh and
 * whenever a pushed screen returns RESULT_OK. Every pushed screen uses request code 10, and
 * onActivityResult reloads on any OK result without checking which screen sent it.
 */
package com.pritatec.art.module.home.vip.protrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ProtocolBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.vip.protrol.adapter.ViperProtrolListAdatper;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperProtrolListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ViperProtrolListAdatper adater;
    private SpringView springView;

    ViperBean receiveViper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // Read before initView and the first request, because the request needs its puserId.
        this.receiveViper = (ViperBean) getIntent().getSerializableExtra("viper");
        initView();
        requestFeedBackList();
    }

    private void initView() {
        initTitleLayout("会员协议");

        recyclerView = findViewById(R.id.choose_place_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adater = new ViperProtrolListAdatper();
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ProtocolBean bean = (ProtocolBean) baseQuickAdapter.getData().get(i);
                // Only status "1" opens the web preview, where voiding is offered; any other
                // status opens the editor in display mode.
                if (bean.status.equals("1")){
                    jumpWebVC(bean);
                } else {
                    jumpDetailVC(bean);
                }
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content);
        tvContent.setText("还没有协议～");
        adater.setEmptyView(emptyView);

        // Keeps the header shown together with the empty view when the list has no items.
        adater.setHeaderAndEmpty(true);
        adater.bindToRecyclerView(recyclerView);

        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAddNewVC();
            }
        });

        initRefreshLayout();
    }

    /**
     * Pull-to-refresh reruns the same list request; endRefresh in both callbacks stops the
     * spinner.
     */
    @Override
    protected void onRefresh() {
        requestFeedBackList();
    }

    View addImg;

    /**
     * Passes the member on so the next screen acts for the same person; a RESULT_OK from it
     * reloads this list.
     */
    void jumpAddNewVC() {
        Intent intent = new Intent(ViperProtrolListActivity.this, ProtrolListActivity.class);
        intent.putExtra("viper", receiveViper);
        pushNextWithResult(intent, 10);
    }

    void jumpWebVC(ProtocolBean bean) {
        Intent intent = new Intent(ViperProtrolListActivity.this, ProtrolWebViewActivity.class);
        intent.putExtra("data", bean);
        // The preview screen loads this URL and keeps the bean for its userSignId.
        intent.putExtra("url", bean.previewUrl);
        pushNextWithResult(intent, 10);
    }

    /*
    跳转协议详情
     */
    void jumpDetailVC(ProtocolBean bean) {
        Intent intent = new Intent(ViperProtrolListActivity.this, ProtrolEditActivity.class);
        intent.putExtra("data", bean);
        // Opened in DISPLAY mode, for protocols whose status is not "1".
        intent.putExtra("status", ProtrolEditActivity.DISPLAY);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A voided or changed protocol comes back as RESULT_OK, so the list is fetched again to
        // show the new statuses.
        if (resultCode == RESULT_OK){
            requestFeedBackList();
        }
    }

    /*
    请求会员协议列表
     */
    public void requestFeedBackList() {
        Map<String, String> params = new HashMap<>();
        params.put("puserId", receiveViper.puserId);

        NetTools.shared().post(this, "placeUser.getSignList", params, null,
                false, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Stopping the refresh before checking retCode makes the spinner end even
                        // when the server reports an error.
                        endRefresh();
                        if (response.getString("retCode").equals("200")) {
                            // setNewData replaces the whole list, so a refresh never duplicates
                            // rows; a non-200 retCode keeps the old rows.
                            List<ProtocolBean> items = JSON.parseArray(response.getString("retData"),
                                    ProtocolBean.class);
                            adater.setNewData(items);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        endRefresh();
                    }
                });
    }
}
