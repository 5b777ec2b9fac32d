/*
 * Shows a shop's orders in four swipeable tabs (all, wait, end and cancel), each a RecyclerView
 * inside a SpringView on one page of a ViewPager. Each tab has its own page counter and its own
 * fetch method. The fetch posts placeShop.getOrderList with that tab's status and the shared
 * search keyword, turns the returned orders into header, goods and footer rows, and replaces or
 * appends them depending on whether the counter is 1. statusType follows the selected page, and
 * pull-to-refresh and the pay-screen result use it to pick which tab to reload. A new search
 * keyword resets every counter and reloads all four tabs.
 */
package com.pritatec.art.module.superShop.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.OrderBeanV2;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity {

    ViewPager pager;
    /**
     * Status value of the selected tab, set in onPageSelected: "" for all, "1" for wait, "2" for
     * end, "0" for cancel. It starts as "" to match page 0, which is shown first.
     */
    private String statusType = "";
    /**
     * Keyword sent with every list request. It stays empty until OrderSearchActivity returns one,
     * and it is passed back to that screen so the search opens with the current value.
     */
    private String selectKeyword = "";

    private RecyclerView allRecycleView, waitRecycleView, endRecycleView, cancelRecycleView;
    private OrderListAdapter allAdapter, waitAdapter, endAdapter, cancelAdapter;
    private SmartTabLayout tabLayout;

    /**
     * Next page to request for each tab, counted from 1. A fetch raises its counter only after a
     * 200 reply that has retData, so a failed reply asks for the same page again. Setting a
     * counter back to 1 makes the next reply replace the list instead of appending to it.
     */
    private int allPageIndex = 1, waitPageIndex = 1, endPageIndex = 1, cancelPageIndex = 1;

    /**
     * Page views in tab order: all, wait, end, cancel. MAdapter hands these same instances to the
     * ViewPager, so an index here must match the page titles and the statusType mapping.
     */
    private List<View> viewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Each tab inflates its own copy of the same layout, so the recycler and refresh view are
        // looked up inside that copy, not in the activity.
        View view1 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        allRecycleView = view1.findViewById(R.id.choose_place_recycler);
        allRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. Rows arrive with the first getAllOrderList reply.
        allAdapter = new OrderListAdapter(this, null);
        allAdapter.bindToRecyclerView(allRecycleView);
        // Reaching the end of the list asks for the page in allPageIndex, which the previous
        // successful reply has already moved on by one.
        allAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getAllOrderList();
            }
        }, allRecycleView);

        View view2 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        waitRecycleView = view2.findViewById(R.id.choose_place_recycler);
        waitRecycleView.setLayoutManager(new LinearLayoutManager(this));
        waitAdapter = new OrderListAdapter(this, null);
        waitAdapter.bindToRecyclerView(waitRecycleView);
        // Same wiring as the all tab, bound to the wait list and waitPageIndex.
        waitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getWaitOrderSList();
            }
        }, waitRecycleView);

        View view3 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        endRecycleView = view3.findViewById(R.id.choose_place_recycler);
        endRecycleView.setLayoutManager(new LinearLayoutManager(this));
        endAdapter = new OrderListAdapter(this, null);
        endAdapter.bindToRecyclerView(endRecycleView);
        // Same wiring again, for the end list and endPageIndex.
        endAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getEndOrderSList();
            }
        }, endRecycleView);

        View view4 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        cancelRecycleView = view4.findViewById(R.id.choose_place_recycler);
        cancelRecycleView.setLayoutManager(new LinearLayoutManager(this));
        cancelAdapter = new OrderListAdapter(this, null);
        cancelAdapter.bindToRecyclerView(cancelRecycleView);
        // Same wiring again, for the cancel list and cancelPageIndex.
        cancelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCancelOrderSList();
            }
        }, cancelRecycleView);
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);

        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new MAdapter());
        // With four pages, this limit keeps every page attached, so swiping never tears down and
        // rebuilds a tab's list.
        pager.setOffscreenPageLimit(4);
        // All four tabs load their first page at once, each on its own. Whichever reply comes
        // back, endRefresh stops every spring view.
        getAllOrderList();
        getWaitOrderSList();
        getCancelOrderSList();
        getEndOrderSList();
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to the status value that the matching fetch sends. Any index
                // past 2 counts as the cancel tab.
                if (position == 0) {
                    statusType = "";
                }else if (position == 1) {
                    statusType = "1";
                } else if (position == 2) {
                    statusType = "2";
                } else {
                    statusType = "0";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Only the wait and all lists react to row buttons. The end and cancel adapters get no
        // child-click listener.
        waitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The cast assumes tv_cancel and tv_convert only sit in rows whose data is an
                // OrderBeanV2 (types 0, 2 and 3). A goods row (type 1) holds a DetailListBean.
                MExpandItem item = (MExpandItem) adapter.getData().get(position);
                final OrderBeanV2 orderBean = (OrderBeanV2) item.getData();
                // tv_cancel asks for confirmation first. The cancel request is sent only from the
                // positive button, and the negative button just closes the dialog.
                if (view.getId() == R.id.tv_cancel) {
                    new CircleDialog.Builder().setTitle("提示")
                            .setWidth(0.7f)
                            .setText("是否取消订单-" + orderBean.orderSn)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelOrder(orderBean);
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());

                } else if (view.getId() == R.id.tv_convert) {
                    jumpOrderPay(orderBean);
                }
            }
        });

        // Same handling as the wait list, for rows in the all tab.
        allAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                MExpandItem item = (MExpandItem) adapter.getData().get(position);
                final OrderBeanV2 orderBean = (OrderBeanV2) item.getData();
                if (view.getId() == R.id.tv_cancel) {
                    new CircleDialog.Builder().setTitle("提示")
                            .setWidth(0.7f)
                            .setText("是否取消订单-" + orderBean.orderSn)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelOrder(orderBean);
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());

                } else if (view.getId() == R.id.tv_convert) {
                    jumpOrderPay(orderBean);
                }
            }
        });
        initTitleLayout("订单");
        ImageView rightImg = findViewById(R.id.top_right_btn);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.menu_filter);
        // Opens the search screen with request code 1001. Its result is handled in
        // onActivityResult.
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(OrderListActivity.this, OrderSearchActivity.class);
                myIntent.putExtra("keyword", selectKeyword);
                startActivityForResult(myIntent, 1001);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
            }
        });
        // Each tab's refresh view comes from its own inflated page, in the same order as viewList.
        allSpringView = view1.findViewById(R.id.refresh_spring);
        waitSpringView = view2.findViewById(R.id.refresh_spring);
        endSpringView = view3.findViewById(R.id.refresh_spring);
        cancelSpringView = view4.findViewById(R.id.refresh_spring);
        initSpView(allSpringView);
        initSpView(waitSpringView);
        initSpView(endSpringView);
        initSpView(cancelSpringView);
    }

    /**
     * Puts the whole order in the intent under "order" and opens the pay screen with request code
     * 1000, which onActivityResult uses to decide on a reload.
     */
    private void jumpOrderPay(OrderBeanV2 orderBean) {
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("order", orderBean);
        pushNextWithResult(intent, 1000);
    }

    /**
     * Pull-to-refresh containers, one per tab. endRefresh finishes all of them together.
     */
    private SpringView allSpringView, waitSpringView, endSpringView, cancelSpringView;

    /**
     * Gives a refresh view a header and a listener. The listener ignores which view was pulled and
     * reloads the tab named by statusType. Only the visible page can be pulled, so that is the tab
     * being refreshed.
     */
    private void initSpView(SpringView spView) {
        spView.setHeader(new DefaultHeader(this));
        spView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (statusType.equals("")) {
                    // Going back to page 1 makes the reply replace the rows instead of appending
                    // to them.
                    allPageIndex = 1;
                    getAllOrderList();
                } else if (statusType.equals("1")) {
                    waitPageIndex = 1;
                    getWaitOrderSList();
                } else if (statusType.equals("2")) {
                    endPageIndex = 1;
                    getEndOrderSList();
                } else {
                    cancelPageIndex = 1;
                    getCancelOrderSList();
                }
            }

            // Loading at the bottom is left to each adapter's own load-more, so this does nothing.
            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads anything. A pay or search screen closed without a result
        // leaves the lists as they are.
        if (resultCode == RESULT_OK) {
            // After paying, only the all or wait tab is reloaded, and only if it is the selected
            // one. With end or cancel selected, nothing is reloaded.
            if (requestCode == 1000) {
                if (statusType.equals("")) {
                    allPageIndex = 1;
                    getAllOrderList();
                } else if (statusType.equals("1")) {
                    waitPageIndex = 1;
                    getWaitOrderSList();
                }
            } else if (requestCode == 1001) {
                // A null keyword keeps the previous search. A new keyword reloads every tab from
                // page 1.
                String keyword = data.getStringExtra("keyword");
                if (keyword != null) {
                    selectKeyword = keyword;
                    allPageIndex = 1;
                    waitPageIndex = 1;
                    endPageIndex = 1;
                    cancelPageIndex = 1;
                    getAllOrderList();
                    getWaitOrderSList();
                    getEndOrderSList();
                    getCancelOrderSList();
                }
            }
        }
    }

    /**
     * Stops the refresh animation on all four spring views at once, whichever request has ended.
     */
    @Override
    protected void endRefresh() {
        allSpringView.onFinishFreshAndLoad();
        waitSpringView.onFinishFreshAndLoad();
        endSpringView.onFinishFreshAndLoad();
        cancelSpringView.onFinishFreshAndLoad();
    }

    /**
     * Asks the server to set the order's status to "0". On a 200 reply, only the wait tab is
     * fetched again from page 1. Other tabs keep their rows until they are refreshed, and a
     * failure does nothing.
     */
    private void cancelOrder(OrderBeanV2 orderBean) {
        Map<String, String> params = new HashMap<>();
        params.put("status", "0");
        // The request names the order by id, not by the orderSn shown in the dialog.
        params.put("orderId", orderBean.id);
        NetTools.shared().post(this, "placeShop.updateOrderStatus", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (jsonObject.getString("retCode").equals("200")) {
                    waitPageIndex = 1;
                    getWaitOrderSList();
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }


    /**
     * Loads one page of the end tab (status "2") and merges it into endAdapter.
     */
    private void getEndOrderSList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageIndex", "" + endPageIndex);
        params.put("pageSize", "20");
        params.put("keyword", selectKeyword);
        params.put("status", "2");
        NetTools.shared().post(this, "placeShop.getOrderList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                // Called before the retCode check, so the spinner stops even when the server
                // returns a non-200 code.
                endRefresh();
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        // Each order becomes a header row (type 0), then one row per entry in
                        // detailList (type 1), then a footer row (type 2). Two orders with 3 and 1
                        // goods give rows 0,1,1,1,2,0,1,2, eight rows in all.
                        List<OrderBeanV2> dataList = JSON.parseArray(jsonObject.getString("retData"), OrderBeanV2.class);
                        List<MExpandItem> itemList = new ArrayList<>();
                        for (OrderBeanV2 orderBean : dataList) {
                            MExpandItem orderItem = new MExpandItem();
                            orderItem.type = 0;
                            orderItem.setData(orderBean);
                            itemList.add(orderItem);
                            for (OrderBeanV2.DetailListBean good : orderBean.detailList) {
                                MExpandItem goodItem = new MExpandItem();
                                goodItem.type = 1;
                                goodItem.setData(good);
                                itemList.add(goodItem);
                            }
                            MExpandItem infoItem = new MExpandItem();
                            infoItem.type = 2;
                            infoItem.setData(orderBean);
                            itemList.add(infoItem);
                        }
                        // Page 1 replaces the list, which covers both the first load and a
                        // refresh. Later pages are appended.
                        if (endPageIndex == 1) {
                            endAdapter.setNewData(itemList);
                        } else {
                            endAdapter.addData(itemList);
                        }
                        // The page size counts orders, not rows. Fewer than 20 orders means the
                        // server has no more, so load-more stops. Exactly 20 lets the next scroll
                        // ask for the next page.
                        if (dataList.size() < 20) {
                            endAdapter.loadMoreEnd();
                        } else {
                            endAdapter.loadMoreComplete();
                        }
                        // The counter moves on only here, after the rows have been placed.
                        endPageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
        });
    }

    /**
     * Loads one page of the all tab. It sends an empty status and a counter of its own.
     */
    private void getAllOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageIndex", "" + allPageIndex);
        params.put("pageSize", "20");
        params.put("keyword", selectKeyword);
        params.put("status", "");
        NetTools.shared().post(this, "placeShop.getOrderList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                endRefresh();
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        List<OrderBeanV2> dataList = JSON.parseArray(jsonObject.getString("retData"), OrderBeanV2.class);
                        List<MExpandItem> itemList = new ArrayList<>();
                        for (OrderBeanV2 orderBean : dataList) {
                            MExpandItem orderItem = new MExpandItem();
                            orderItem.type = 0;
                            orderItem.setData(orderBean);
                            itemList.add(orderItem);
                            for (OrderBeanV2.DetailListBean good : orderBean.detailList) {
                                MExpandItem goodItem = new MExpandItem();
                                goodItem.type = 1;
                                goodItem.setData(good);
                                itemList.add(goodItem);
                            }
                            MExpandItem infoItem = new MExpandItem();
                            // In the all tab the footer follows each order's own status. Status
                            // "1" gets type 3, the footer the wait tab always uses, and every
                            // other status gets type 2.
                            if (orderBean.status.equals("1")) {
                                infoItem.type = 3;
                            } else {
                                infoItem.type = 2;
                            }
                            infoItem.setData(orderBean);
                            itemList.add(infoItem);
                        }
                        if (allPageIndex == 1) {
                            allAdapter.setNewData(itemList);
                        } else {
                            allAdapter.addData(itemList);
                        }
                        if (dataList.size() < 20) {
                            allAdapter.loadMoreEnd();
                        } else {
                            allAdapter.loadMoreComplete();
                        }
                        allPageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
        });
    }

    /**
     * Loads one page of the cancel tab (status "0"), built the same way as the end tab.
     */
    private void getCancelOrderSList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageIndex", "" + cancelPageIndex);
        params.put("pageSize", "20");
        params.put("keyword", selectKeyword);
        params.put("status", "0");
        NetTools.shared().post(this, "placeShop.getOrderList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                endRefresh();
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        List<OrderBeanV2> dataList = JSON.parseArray(jsonObject.getString("retData"), OrderBeanV2.class);
                        List<MExpandItem> itemList = new ArrayList<>();
                        for (OrderBeanV2 orderBean : dataList) {
                            MExpandItem orderItem = new MExpandItem();
                            orderItem.type = 0;
                            orderItem.setData(orderBean);
                            itemList.add(orderItem);
                            for (OrderBeanV2.DetailListBean good : orderBean.detailList) {
                                MExpandItem goodItem = new MExpandItem();
                                goodItem.type = 1;
                                goodItem.setData(good);
                                itemList.add(goodItem);
                            }
                            MExpandItem infoItem = new MExpandItem();
                            infoItem.type = 2;
                            infoItem.setData(orderBean);
                            itemList.add(infoItem);
                        }
                        if (cancelPageIndex == 1) {
                            cancelAdapter.setNewData(itemList);
                        } else {
                            cancelAdapter.addData(itemList);
                        }
                        if (dataList.size() < 20) {
                            cancelAdapter.loadMoreEnd();
                        } else {
                            // A full first page does not call loadMoreComplete here, unlike the
                            // all and end tabs. From page 2 on it does.
                            if (cancelPageIndex > 1) {
                                cancelAdapter.loadMoreComplete();
                            }
                        }
                        cancelPageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
        });
    }


    /**
     * Loads one page of the wait tab (status "1"). Its footers carry the cancel and pay buttons
     * used by the listener set in onCreate.
     */
    private void getWaitOrderSList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageIndex", "" + waitPageIndex);
        params.put("pageSize", "20");
        params.put("keyword", selectKeyword);
        params.put("status", "1");
        NetTools.shared().post(this, "placeShop.getOrderList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                endRefresh();
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        List<OrderBeanV2> dataList = JSON.parseArray(jsonObject.getString("retData"), OrderBeanV2.class);
                        List<MExpandItem> itemList = new ArrayList<>();
                        for (OrderBeanV2 orderBean : dataList) {
                            MExpandItem orderItem = new MExpandItem();
                            orderItem.type = 0;
                            orderItem.setData(orderBean);
                            itemList.add(orderItem);
                            for (OrderBeanV2.DetailListBean good : orderBean.detailList) {
                                MExpandItem goodItem = new MExpandItem();
                                goodItem.type = 1;
                                goodItem.setData(good);
                                itemList.add(goodItem);
                            }
                            MExpandItem infoItem = new MExpandItem();
                            // Every wait order gets footer type 3, the same type an all-tab order
                            // gets when its status is "1".
                            infoItem.type = 3;
                            infoItem.setData(orderBean);
                            itemList.add(infoItem);
                        }
                        if (waitPageIndex == 1) {
                            waitAdapter.setNewData(itemList);
                        } else {
                            waitAdapter.addData(itemList);
                        }
                        if (dataList.size() < 20) {
                            waitAdapter.loadMoreEnd();
                        } else {
                            // As in the cancel tab, a full first page skips loadMoreComplete.
                            if (waitPageIndex > 1) {
                                waitAdapter.loadMoreComplete();
                            }
                        }
                        waitPageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
        });
    }


    //页卡适配器
    public class MAdapter extends PagerAdapter {

        /**
         * Titles follow the viewList order: 0 is all, 1 is wait, 2 is end, and any other index is
         * cancel.
         */
        @Override//显示页卡标题
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                return "待兑换";
            } else if (position == 0) {
                return "全部";
            } else if (position == 2) {
                return "已完成";
            } else {
                return "已取消";
            }
        }

        @Override//返回页卡数
        public int getCount() {
            // The page count comes from viewList, which holds four views once onCreate has run.
            return viewList.size();
        }

        //判断instantiateItem返回的对象是否和view相同
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override//添加页卡并返回关联的对象
        public Object instantiateItem(ViewGroup container, int position) {
            // The views are kept in viewList, so the same instance is added back rather than
            // inflated again.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override//移除页卡
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the view. It stays in viewList for the next instantiateItem.
            container.removeView(viewList.get(position));
        }
    }

}
