/*
 * Shows a paged list of feedback entries for the current place, fetched from
 * placeFeedback.getFeedbackList with pageIndex and pageSize. A pull-down refresh or a RESULT_OK
 * return from the detail screen resets pageIndex to 1 and reloads. Tapping a row opens
 * FeedBackDetailActivity with that FeedbackBean. pageIndex is state shared between the listeners
 * and the response handler, and each successful response advances it by one.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.FeedbackBean;
import com.pritatec.art.module.home.place.adapter.FeedBackListAdatper;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈列表界面
 */
public class FeedBackListActivity extends BaseActivity {
    private SpringView springView;
    private RecyclerView recyclerView;
    private FeedBackListAdatper adater;
    View addImg;
    /**
     * Page to request next, starting at 1; page 1 replaces the list and higher pages append to it.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as the page size, and compared with each response's length to detect the
     * last page.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_noti_list);
        initView();
        requestFeedBackList();
    }

    private void initView() {
        initTitleLayout("意见受理");
        springView = (SpringView) findViewById(R.id.refresh_spring);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);

        LinearLayoutManager linearLayoutManagerCol = new LinearLayoutManager(this);
        //设置row 是横向滚动还是纵向，对应 HORIZONTAL 或 VERTICAL
        linearLayoutManagerCol.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManagerCol);
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to the first page so the response replaces the list instead of
                // appending to it.
                pageIndex = 1;
                requestFeedBackList();
            }

            @Override
            public void onLoadmore() {

            }
        });
        adater = new FeedBackListAdatper();
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked FeedbackBean is read from the adapter's data at the tapped position
                // and handed to the detail screen.
                FeedbackBean feedBackBean = (FeedbackBean) adapter.getData().get(position);
                jumpDetailVC(feedBackBean);
            }
        });
        adater.bindToRecyclerView(recyclerView);
    }


    void jumpDetailVC(FeedbackBean receiveBean){
        Intent intent = new Intent(FeedBackListActivity.this, FeedBackDetailActivity.class);
        intent.putExtra("detail",receiveBean );
        // Opens the detail screen with request code 10; the reload in onActivityResult checks only
        // the result code.
        pushNextWithResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return reloads from page 1, whatever the request code.
        if (resultCode==RESULT_OK){
            pageIndex = 1;
            requestFeedBackList();
        }
    }


    /**
     * 意见建议-列表
     */
    public void requestFeedBackList() {
        Map<String, String> par = new HashMap<>();
        par.put("placeId", MyApplication.getPlaceId());
        par.put("pageIndex", pageIndex + "");
        par.put("pageSize", pageSize + "");
        NetTools.shared().post(this, "placeFeedback.getFeedbackList", par, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the spring header on every successful response, before retCode is checked.
                springView.onFinishFreshAndLoad();
                String code = response.getString("retCode");
                if (code.equals("200")) {
                    String retDataString = response.getString("retData");
                    List<FeedbackBean> feedbackBeans = JSON.parseArray(response.getString("retData"), FeedbackBean.class);
                    // Page 1 replaces the adapter data; later pages are appended after it.
                    if (pageIndex == 1) {
                        endRefresh();
                        adater.setNewData(feedbackBeans);
                    } else {
                        adater.addData(feedbackBeans);
                    }
                    // A short page ends load-more. With pageSize 20, a response of 7 items marks
                    // the end. A full 20 on page 2 or later marks loading complete so that another
                    // page can be requested.
                    if (feedbackBeans.size() < pageSize) {
                        adater.loadMoreEnd();
                    } else if (pageIndex > 1) {
                        adater.loadMoreComplete();
                    }
                    // Advances only after a "200" response, so a page the server rejected is
                    // requested again next time.
                    pageIndex++;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the refresh is ended. For pages after the first, the adapter is also
                // told the load failed and pageIndex is stepped back.
                endRefresh();
                if (pageIndex > 1) {
                    adater.loadMoreFail();
                    pageIndex--;
                }
            }
        });
    }
}
