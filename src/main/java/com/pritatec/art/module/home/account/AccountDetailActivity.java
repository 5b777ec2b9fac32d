/*
 * Shows a paged list of ledger entries for one payment method over the date range carried in the
 * "pay" extra. onCreate builds the views and then asks for page one. Each request sends the
 * current pageIndex with a page size of 20. The success handler replaces or appends the adapter
 * data and moves pageIndex forward only after a full page. Pull-to-refresh resets pageIndex to 1,
 * while the adapter's load-more callback repeats the same request with the advanced index.
 */
package com.pritatec.art.module.home.account;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardSaleReportBean;
import com.pritatec.art.bean.PaymentBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDetailActivity extends BaseActivity {
  private SpringView springView;
  private RecyclerView recyclerView;
  private AccountDetailAdapter adater;

  /**
   * 1-based page number sent to the server; only the success handler advances it, and only after a
   * page of exactly 20 items.
   */
  int pageIndex = 1;

  private PaymentBean receivePayType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_used_money_record_search);
    initView();

    requestAccountDetail();
  }

  private void initView() {
    initTitleLayout("支付详情");
    // requestAccountDetail reads startDate, endDate and paymentId from this bean, so the extra
    // must be present before the first request.
    receivePayType = (PaymentBean) getIntent().getSerializableExtra("pay");

    springView = (SpringView) findViewById(R.id.remind_no_class_spring);
    recyclerView = (RecyclerView) findViewById(R.id.remind_no_class_recycler);

    View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    springView.setHeader(new DefaultHeader(this));

    springView.setListener(new SpringView.OnFreshListener() {
      @Override public void onRefresh() {
        // Resetting before the request makes the success handler take the replace branch instead
        // of appending.
        pageIndex = 1;
        requestAccountDetail();
      }

      @Override public void onLoadmore() {

      }
    });

    adater = new AccountDetailAdapter();
    adater.setEmptyView(emptyView);
    adater.bindToRecyclerView(recyclerView);
    // Keeps any header visible while the empty view is shown.
    adater.setHeaderAndEmpty(true);

    adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        requestAccountDetail();
      }
    }, recyclerView);
  }

  public void requestAccountDetail() {
    Map<String, String> param = new HashMap<>();
    param.put("startDate", receivePayType.startDate);
    param.put("endDate", receivePayType.endDate);
    param.put("pageSize", "20");
    param.put("pageIndex", "" + pageIndex);
    param.put("paymentId", receivePayType.paymentId);

    NetTools.shared()
        .post(this, "placeStatistics.getLedgerItemList", param, null, false,
            new FastResponseHandler() {
              @Override public void onSuccess(int statusCode, JSONObject response) {
                // Stops the refresh spinner for both success and failure so the pull gesture can
                // be used again.
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                  List<CardSaleReportBean> list =
                      JSONObject.parseArray(response.getString("retData"), CardSaleReportBean.class);
                  // the first page replaces the list, later pages are appended
                  if (pageIndex == 1) {
                    adater.setNewData(list);
                  } else {
                    adater.addData(list);
                  }
                  // With 20 items, loadMoreComplete runs and pageIndex goes from 1 to 2 for the
                  // next scroll; with 13 items, loadMoreEnd stops further load-more calls and
                  // pageIndex stays put.
                  if (list.size() < 20) {
                    adater.loadMoreEnd();
                  } else {
                    adater.loadMoreComplete();
                    pageIndex++;
                  }
                }
              }

              @Override public void onFailure(int statusCode, String error_msg) {
                // On failure the list and pageIndex are left unchanged, so the next refresh or
                // load-more asks for the same page again.
                springView.onFinishFreshAndLoad();
              }
            });
  }
}
