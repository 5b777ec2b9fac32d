/*
 * Shows a paged, searchable list of bargain activities and sends each row's actions to other
 * screens. onCreate wires the search bar, the status filter dialog and the adapter's load-more and
 * click listeners, then fetches page one. requestGetProductList posts pageIndex, pageSize, the
 * trimmed keyword and status, then either replaces or appends the rows. pageIndex and status are
 * shared state: every search or filter change goes through onRefresh, which resets pageIndex to 1
 * before fetching, while load-more reuses the pageIndex already advanced by the last success.
 * Screens opened for a result trigger the same refresh when they return RESULT_OK.
 */
package com.pritatec.art.module.home.cutPrice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ArrayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.customview.ViewSearchBar;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.poster.PosterListActivity;
import com.pritatec.art.module.home.poster.QuicklyPosterActivity;
import com.pritatec.art.module.superShop.product.ActivityStatus;
import com.pritatec.art.module.yxl.dialog.BottomListDialig;
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CutPriceListActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private CutPriceListAdapter mAdapter;
    SwipeMenuLayout rightEditLayout;
    /**
     * 当前请求页的索引值
     */
    private int pageIndex = 1;
    /**
     * Its current text is read on every request as the keyword filter, including load-more
     * requests.
     */
    ViewSearchBar viewSearchBar;

    /**
     * Used both as the page size sent to the server and as the threshold that decides whether more
     * pages exist.
     */
    private int pageSize = 20;
    /**
     * Empty until an item is picked in the filter dialog; the value is then kept for every later
     * request, including load-more.
     */
    private String status = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initTitleLayout("砍价活动");

        // The add button opens the same detail screen as a row tap, but with a null extra instead
        // of the tapped bean.
        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpProductDetail(null);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        viewSearchBar = (ViewSearchBar) findViewById(R.id.viewSearchBar);
        viewSearchBar.setHint("活动名称");
        // A search refreshes from page 1, so a new keyword replaces the list instead of appending
        // to rows from the old keyword.
        viewSearchBar.setOnSearchListener(new ViewSearchBar.OnSearchListener() {
            @Override
            public void onSearch() {
                onRefresh();
            }

            @Override
            public void onFilter() {
                BottomListDialig bottomListDialig = new BottomListDialig(CutPriceListActivity.this);
                bottomListDialig.setTitle("上架状态");
                // The dialog offers every ActivityStatus constant; the chosen constant's type code
                // becomes the status sent with requests.
                bottomListDialig.setItemDatas(ArrayUtils.asArrayList(ActivityStatus.values()));
                bottomListDialig.setOnItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object data) {
                        ActivityStatus tmp = (ActivityStatus) data;
                        status = tmp.getTypeCode();
                        onRefresh();
                    }

                });
                bottomListDialig.showDialog();
            }
        });

        mAdapter = new CutPriceListAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more does not reset pageIndex, so it fetches the page after the last successful
        // one.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean bean = mAdapter.getData().get(position);
                // The detail screen is opened for a result, so a RESULT_OK return reloads the list
                // from page 1.
                jumpProductDetail(mAdapter.getData().get(position));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean bean = mAdapter.getData().get(position);

                // These three child views are registered for clicks by the adapter's convert,
                // which is why their taps arrive here.
                if (view.getId() == R.id.tv_action_0) {
                    jumpProductOrder(mAdapter.getData().get(position));
                } else if (view.getId() == R.id.tv_action_1) {
                    // When isOpenMP is true the quick poster screen opens; otherwise the preview
                    // URL opens in the web view with share data, and jumpWebUrl does nothing if
                    // previewUrl is null or empty.
                    if(MyApplication.isOpenMP()){
                        jumpProductPoster(bean);
                    }else{
                        jumpWebUrl(bean.previewUrl, bean.productName,bean.shareUrl,"心动不如行动!看你能砍多少",bean.imageUrl);
                    }
                } else if (view.getId() == R.id.tv_action_2) {//生成海报
                    // Unlike the tv_action_1 poster branch, the poster list is started with
                    // pushNext and not for a result, so returning from it does not refresh.
                    Intent intent2 = new Intent(CutPriceListActivity.this, PosterListActivity.class);
                    intent2.putExtra("activity", bean);
                    pushNext(intent2);
                }
            }
        });

        // The refresh layout is set up before the first request, which calls endRefresh when it
        // completes.
        initRefreshLayout();
        requestGetProductList();
    }

    /**
     * Fetches page pageIndex and merges it into the adapter. With pageSize 20: page 1 returns 20
     * rows, so they replace the data, neither end nor complete is signalled, and pageIndex becomes
     * 2. Page 2 returns 7 rows, so they are appended, loadMoreEnd stops further loading, and
     * pageIndex becomes 3.
     */
    private void requestGetProductList() {

        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        // Trimmed, so a query of only spaces is sent as an empty keyword.
        map.put("keyword", viewSearchBar.getText().toString().trim());
        map.put("status", status);
        NetTools.shared().post(this,
                "place.activeBargainProductList",
                map, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statuscode, JSONObject data) {
                        // The refresh indicator is stopped before retCode is checked, so it stops
                        // for rejected responses too.
                        CutPriceListActivity.this.endRefresh();
                        // When retCode is not "200" or retData is absent, the rows and pageIndex
                        // stay unchanged, so the next request asks for the same page.
                        if (data.getString("retCode").equals("200") && data.containsKey("retData")) {
                            List<ActivityBean> dataArray = com.alibaba.fastjson.JSON
                                    .parseArray(
                                            data.getString("retData"),
                                            ActivityBean.class);

                            // Page 1 replaces all rows, dropping results from an earlier keyword
                            // or status.
                            if (pageIndex == 1) {
                                mAdapter.setNewData(dataArray);
                            } else {
                                mAdapter.addData(dataArray);
                            }
                            // A short page means the server has no more rows. A full first page
                            // needs no loadMoreComplete because no load-more was in progress.
                            if (dataArray.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            } else if (pageIndex > 1) {
                                mAdapter.loadMoreComplete();
                            }
                            // pageIndex advances only here, after a successful page, so a failed
                            // page is requested again.
                            pageIndex++;
                            // The alert appears after each successful non-empty page while the
                            // application flag is set, not only on the first load.
                            if (MyApplication.app.need_brand_bind_pay && dataArray.size() > 0) {
                                showAlert("未绑定收款账户", "活动已下架，需绑定【微信商户支付后台】进行收款，请关注示例应用官方公众号，在【底部菜单-提现认证】完成绑定！", "我已知晓");
                            }

                        }
                    }

                    // pageIndex is not advanced on failure. loadMoreFail is signalled only for
                    // later pages, because page 1 comes from create or refresh and not from
                    // load-more.
                    public void onFailure(int statusCode, String error_msg) {
                        CutPriceListActivity.this.endRefresh();
                        if (pageIndex > 1) {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * text is the URL to open; nothing happens when it is null or empty. Each optional extra is
     * put only when non-empty, so the web view receives only the keys that have values.
     */
    void jumpWebUrl(String text, String title, String shareUrl, String content, String thumbUrl) {
        if (text != null && !text.isEmpty()) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", text);

            if(!StringUtil.isEmpty(title)){
                intent.putExtra("title", title);
            }
            if(!StringUtil.isEmpty(shareUrl)){
                intent.putExtra("shareUrl", shareUrl);
            }
            if(!StringUtil.isEmpty(content)){
                intent.putExtra("content", content);
            }
            if(!StringUtil.isEmpty(thumbUrl)){
                intent.putExtra("thumbUrl", thumbUrl);
            }

            pushNext(intent);
        }

    }

    /**
     * This is BaseActivity's refresh hook. It also serves search, filter and result returns, and
     * it always restarts paging at page 1.
     */
    @Override
    protected void onRefresh() {
        pageIndex = 1;
        requestGetProductList();
    }

    private void jumpProductPoster(ActivityBean goodBean) {
        Intent intent2 = new Intent(this, QuicklyPosterActivity.class);
        intent2.putExtra("activity", goodBean);
        // Request code 10 matches the other screens opened for a result; onActivityResult does not
        // check the code, so the value does not change the handling.
        pushNextWithResult(intent2, 10);
    }

    private void jumpProductOrder(ActivityBean goodBean) {
        Intent intent = new Intent(this, CutPriceOrderActivity.class);
        intent.putExtra("data", goodBean);
        pushNextWithResult(intent, 10);
    }

    /**
     * Unlike jumpWebUrl, title and url are put without checks, even when they are empty.
     */
    private void jumpProductPreView(ActivityBean goodBean) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", goodBean.productName);
        intent.putExtra("url", goodBean.previewUrl);
        pushNext(intent);
    }

    private void jumpProductShare(ActivityBean goodBean) {
        showShareWindow(goodBean);
    }


    private void jumpProductDetail(ActivityBean goodBean) {
        Intent intent = new Intent(this, CutPriceDetailActivity.class);
        intent.putExtra("detail", goodBean);
        pushNextWithResult(intent, 10);
    }

    /**
     * Any child screen returning RESULT_OK reloads from page 1, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }


    /**
     * Created on the first showShareWindow call and reused for later calls.
     */
    private EasyPopup shareWindow;

    /**
     * isFriend is true for the btn_friend button and false for btn_pyq; the share description text
     * is fixed and the other fields come from the bean.
     */
    void shareWx(Boolean isFriend, ActivityBean data) {
        String title = data.productName;
        String url = data.shareUrl;

        WXShareUtil.share(isFriend, title, "心动不如行动!看你能砍多少", data.imageUrl, url);
    }

    private void showShareWindow(ActivityBean data) {
        // The popup and its listeners are built only on the first call, so the listeners keep the
        // bean passed on that first call.
        if (shareWindow == null) {
            shareWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    .apply();

            shareWindow.findViewById(R.id.btn_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If shareWx throws, the exception is ignored and dismiss is skipped, so the
                    // popup stays open.
                    try {
                        shareWx(true, data);
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }
                }
            });

            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareWx(false, data);
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        }
        // Shown at the bottom of the window's decor view each time this method is called.
        shareWindow.showAtLocation(getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
    }

}
