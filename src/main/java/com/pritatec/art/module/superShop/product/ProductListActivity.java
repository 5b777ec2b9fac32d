/*
 * Shows the shop's product list page by page from the placeShop.getProductList call, with a
 * per-row swipe menu for ordering, sharing, deleting and opening a product. pageIndex drives
 * paging: a refresh resets it to 1 and replaces the list, while load-more appends the next page.
 * Every screen opened for an existing or new product uses request code 10, and any RESULT_OK
 * coming back reloads from the first page, as does a successful delete. The add button offers two
 * kinds of new product, each opening its own editor with no bean.
 */
package com.pritatec.art.module.superShop.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.poster.QuicklyGoodPosterActivity;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListActivity extends BaseActivity {

    private ProductListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Next page to request; starts at 1 and grows by one after each successful page load.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server and also the threshold for detecting the last page.
     */
    private int pageSize = 20;

    /**
     * Swipe row most recently expanded, kept so a tap on any other action can close it.
     */
    SwipeMenuLayout rightEditLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        initTitleLayout("商城");

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductListAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more reuses the same request; pageIndex already points to the next page after the
        // previous success.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);

        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightWindow();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // A tap on the row's ConstraintLayout content expands its enclosing
                // SwipeMenuLayout if it is closed and remembers it; any other child first closes
                // the remembered row and then acts.
                if (view instanceof ConstraintLayout) {

                    SwipeMenuLayout parent = (SwipeMenuLayout) view.getParent();
                    if (!parent.isExpand) {
                        rightEditLayout = parent;
                        rightEditLayout.smoothExpand();
                    }

                } else {
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                    }
                    if (view.getId() == R.id.tv_action_1) {
                        // The share action opens a poster screen when MyApplication.isOpenMP() is
                        // true, otherwise a web preview with share data.
                        if (MyApplication.isOpenMP()) {
                            jumpProductPoster(mAdapter.getData().get(position));
                        } else {
                            jumpProductWeb(mAdapter.getData().get(position));
                        }
                    } else if (view.getId() == R.id.tv_action_0) {
                        // The order screen receives the whole product bean as a Serializable
                        // "data" extra.
                        Intent intent = new Intent(ProductListActivity.this, ProductOrderActivity.class);
                        intent.putExtra("data", (Serializable) mAdapter.getData().get(position));
                        pushNextWithResult(intent, 10);
                    } else if (view.getId() == R.id.btn_del) {
                        // Deletion asks for confirmation showing the product name and calls the
                        // server only on the positive button.
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("是否删除-" + mAdapter.getData().get(position).productName)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestDelProduct(mAdapter.getData().get(position));
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    } else {
                        // Any other child opens the editor that matches the product: type "2" goes
                        // to the card/package editor, every other type to the regular product
                        // editor.
                        if (mAdapter.getData().get(position).productType.equals("2")) {
                            jumpProductCardDetail(mAdapter.getData().get(position));
                        } else {
                            jumpProductDetail(mAdapter.getData().get(position));
                        }
                    }
                }
            }
        });

        initRefreshLayout();

        requestGetProductList();

    }

    private void showRightWindow() {
        // Each option opens an editor with a null bean, passed as the "detail" extra for a new
        // product.
        new UIActionSheet.Builder(this)
                .addOption("添加-实物商品", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        jumpProductDetail(null);
                    }
                })
                .addOption("添加-会员卡/套餐", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        jumpProductCardDetail(null);
                    }
                })
                .create()
                .

                        show();
    }

    private void requestDelProduct(GoodBean model) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", model.id);

        // On retCode "200" the list is reloaded from page 1 so the removed row disappears.
        NetTools.shared().post(this, "placeShop.removeProduct", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void requestGetProductList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");

        NetTools.shared().post(this, "placeShop.getProductList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // Page 1 replaces the adapter data and stops the refresh indicator; later
                        // pages are appended.
                        List<GoodBean> array = JSON.parseArray(response.getString("retData"), GoodBean.class);
                        if (pageIndex == 1) {
                            endRefresh();
                            mAdapter.setNewData(array);
                        } else {
                            mAdapter.addData(array);
                        }

                        // A short page ends loading, e.g. 13 items with pageSize 20 calls
                        // loadMoreEnd, while a full page 2 or later marks load-more complete so
                        // the next page can be requested.
                        if (array.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            if (pageIndex > 1) {
                                mAdapter.loadMoreComplete();
                            }
                        }

                        // Advanced only after a successful page, so a failed load requests the
                        // same page again next time.
                        pageIndex++;

                        // The unbound payment account alert shows after every non-empty page while
                        // the app-wide flag is set.
                        if (MyApplication.app.need_brand_bind_pay && array.size() > 0) {
                            showAlert("未绑定收款账户", "活动已下架，需绑定【微信商户支付后台】进行收款，请关注青禾官方公众号，在【底部菜单-提现认证】完成绑定！", "我已知晓");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failure stops the refresh indicator and, for pages after the first, marks
                // load-more as failed.
                endRefresh();
                if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Resetting to page 1 makes the next response replace the list rather than append to it.
        pageIndex = 1;
        requestGetProductList();
    }

    private void jumpProductWeb(GoodBean goodBean) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The web screen gets the preview URL, title, share URL, thumbnail and a fixed share text.
        intent.putExtra("url", goodBean.previewUrl);
        intent.putExtra("title", goodBean.title);
        intent.putExtra("shareUrl", goodBean.shareUrl);
        intent.putExtra("content", "点击链接，立即下单");
        intent.putExtra("thumbUrl", goodBean.imageUrl);
        pushNext(intent);
    }

    private void jumpProductPoster(GoodBean goodBean) {
        Intent intent = new Intent(this, QuicklyGoodPosterActivity.class);
        intent.putExtra("detail", goodBean);
        // Request code 10 here, as in the other editors, lets onActivityResult reload the list
        // after the poster screen.
        pushNextWithResult(intent, 10);
    }

    private void jumpProductDetail(GoodBean goodBean) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("detail", goodBean);
        pushNextWithResult(intent, 10);
    }

    private void jumpProductCardDetail(GoodBean goodBean) {
        Intent intent = new Intent(this, ProductCardDetailActivity.class);
        intent.putExtra("detail", goodBean);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning RESULT_OK triggers a full reload, whatever the request code.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

}
