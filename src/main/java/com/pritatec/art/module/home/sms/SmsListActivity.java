/*
 * Lists bulk-sent SMS records on four ViewPager pages, each with its own pre-inflated
 * RecyclerView, adapter and page counter, all loaded from "placeSms.getSendList". Page 0 sends no
 * status filter, page 1 sends status "2", page 2 sends "1" and page 3 sends "0". The four loaders
 * run once on creation; after that the adapters' load-more callbacks call them again with the
 * stored page index, and each successful reply raises that index. statusType follows the selected
 * page, so a pull-to-refresh resets and reloads only the visible list. Tapping a row opens its
 * detail screen, the add button opens the send screen and the right title text opens the template
 * list.
 */
package com.pritatec.art.module.home.sms;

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
import com.pritatec.art.bean.SmsBean;
import com.pritatec.art.module.home.sms.adapter.SmsListAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsListActivity extends BaseActivity {

    ViewPager pager;
    /**
     * Pull-to-refresh containers, one per page in the same order as viewList; endRefresh stops all
     * four together.
     */
    private SpringView sp0;
    private SpringView sp1;
    private SpringView sp2;
    private SpringView sp3;

    private RecyclerView allRecycleView;
    private SmsListAdapter allAdapter;
    private RecyclerView sendRecycleView;
    private SmsListAdapter sendAdapter;
    private RecyclerView endRecycleView, failRecycleView;
    private SmsListAdapter endAdapter, failAdapter;
    private SmartTabLayout tabLayout;
    private ImageView addNew;
    /**
     * Status filter of the page now shown: "" for page 0, then "2", "1" and "0" for pages 1 to 3.
     * The empty default matches page 0, which is selected at start without a page-change callback.
     */
    private String statusType = "";
    /**
     * Next page to request for each list; each starts at 1, goes up after every successful load
     * and is set back to 1 by pull-to-refresh.
     */
    private int allPageIndex = 1, sendPageIndex = 1, endPageIndex = 1, failPageIndex = 1;
    /**
     * Page views in tab order; MAdapter serves them by position.
     */
    private List<View> viewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_all);
        addNew = (ImageView) findViewById(R.id.add_new);
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSendSms();
            }
        });
        //全部
        View view = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        // Every page inflates the same layout, so the recycler and SpringView ids repeat and must
        // be looked up on that page's own view rather than on the activity.
        allRecycleView = (RecyclerView) view.findViewById(R.id.choose_place_recycler);
        allRecycleView.setLayoutManager(new LinearLayoutManager(this));
        allAdapter = new SmsListAdapter();
        allAdapter.bindToRecyclerView(allRecycleView);
        // Load-more does not touch allPageIndex: the success handler has already advanced it, so
        // this asks for the next page, and after a failure it asks for the same page again.
        allAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getAllOrderList();
            }
        }, allRecycleView);
        allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter's current data, so the position indexes the
                // rows shown now.
                SmsBean smsBean = (SmsBean) adapter.getData().get(position);
                jumpSmsContentVC(smsBean);
            }
        });
        // Page 1 is built the same way, with the status "2" loader behind load-more.
        View viewSend = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        sendRecycleView = (RecyclerView) viewSend.findViewById(R.id.choose_place_recycler);
        sendRecycleView.setLayoutManager(new LinearLayoutManager(this));
        sendAdapter = new SmsListAdapter();
        sendAdapter.bindToRecyclerView(sendRecycleView);
        sendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getsendOrderSList();
            }
        }, sendRecycleView);
        sendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SmsBean smsBean = (SmsBean) adapter.getData().get(position);
                jumpSmsContentVC(smsBean);
            }
        });
        // Page 2 is built the same way, with the status "1" loader behind load-more.
        View viewEnd = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        endRecycleView = (RecyclerView) viewEnd.findViewById(R.id.choose_place_recycler);
        endRecycleView.setLayoutManager(new LinearLayoutManager(this));
        endAdapter = new SmsListAdapter();
        endAdapter.bindToRecyclerView(endRecycleView);
        endAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getEndOrderSList();
            }
        }, endRecycleView);
        endAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SmsBean smsBean = (SmsBean) adapter.getData().get(position);
                jumpSmsContentVC(smsBean);
            }
        });
        //失败
        View viewfail = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        failRecycleView = (RecyclerView) viewfail.findViewById(R.id.choose_place_recycler);
        failRecycleView.setLayoutManager(new LinearLayoutManager(this));
        failAdapter = new SmsListAdapter();
        failAdapter.bindToRecyclerView(failRecycleView);
        failAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getfailOrderSList();
            }
        }, failRecycleView);
        failAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SmsBean smsBean = (SmsBean) adapter.getData().get(position);
                jumpSmsContentVC(smsBean);
            }
        });
        // The order of these adds fixes the page positions that onPageSelected, getPageTitle and
        // the SpringView fields rely on.
        viewList.add(view);
        viewList.add(viewSend);
        viewList.add(viewEnd);
        viewList.add(viewfail);
        pager = findViewById(R.id.view_pager);

        pager.setAdapter(new MAdapter());
        // With a limit of 4, the other three pages always fit, so no page view is destroyed and
        // each list keeps its rows and scroll position when switching tabs.
        pager.setOffscreenPageLimit(4);
        // All four lists load at once; their replies may arrive in any order, since each writes
        // only its own adapter and counter.
        getAllOrderList();
        getsendOrderSList();
        getfailOrderSList();
        getEndOrderSList();
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The tab labels come from MAdapter.getPageTitle.
        tabLayout.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions map to the same status values the loaders send; for example, page 2
                // gives "1", the filter of getEndOrderSList.
                if (position == 0) {
                    statusType = "";
                } else if (position == 1) {
                    statusType = "2";
                } else if (position == 2) {
                    statusType = "1";
                } else {
                    statusType = "0";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initTitleAndRightText("群发短信", "模板设置");
        // endRefresh dereferences all four of these fields, so they need to be set before any
        // request reply is handled.
        sp0 = (SpringView) view.findViewById(R.id.refresh_spring);
        sp1 = (SpringView) viewSend.findViewById(R.id.refresh_spring);
        sp2 = (SpringView) viewEnd.findViewById(R.id.refresh_spring);
        sp3 = (SpringView) viewfail.findViewById(R.id.refresh_spring);
        initSpView(sp0);
        initSpView(sp1);
        initSpView(sp2);
        initSpView(sp3);
    }

    /**
     * Uses request code 1000, the same code as the detail screen; onActivityResult only forwards
     * to the base class.
     */
    private void jumpSendSms() {
        Intent intent = new Intent(this, SmsSendActivity.class);
        pushNextWithResult(intent, 1000);
    }

    void jumpSmsContentVC(SmsBean smsBean) {
        Intent intent = new Intent(this, SmsContentActivity.class);
        intent.putExtra("detail", smsBean);
        pushNextWithResult(intent, 1000);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent intent = new Intent(this, SmsPsdListActivity.class);
        intent.putExtra("isChoosePsd", false);
        // The result under 1002 is likewise only forwarded to the base class.
        pushNextWithResult(intent, 1002);
    }

    /**
     * Gives a SpringView the default header and a refresh handler that picks the list from
     * statusType, not from which SpringView fired, so it relies on statusType naming the page
     * being pulled. Footer load-more is left empty because the adapters handle paging.
     */
    private void initSpView(SpringView spView) {
        spView.setHeader(new DefaultHeader(this));
        spView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (statusType.equals("")) {
                    allPageIndex = 1;
                    getAllOrderList();
                } else if (statusType.equals("2")) {
                    sendPageIndex = 1;
                    getsendOrderSList();
                } else if (statusType.equals("1")) {
                    endPageIndex = 1;
                    getEndOrderSList();
                } else {
                    failPageIndex = 1;
                    getfailOrderSList();
                }
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops every page's SpringView because a reply for any list calls this without knowing which
     * page was pulled.
     */
    @Override
    protected void endRefresh() {
        sp0.onFinishFreshAndLoad();
        sp1.onFinishFreshAndLoad();
        sp2.onFinishFreshAndLoad();
        sp3.onFinishFreshAndLoad();
    }

    /**
     * Serves the pre-built views from viewList; each page's key object is the view itself, which
     * is why isViewFromObject compares identity.
     */
    public class MAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in viewList, so instantiateItem can re-add the same
            // instance with its list intact.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                return "完成";
            } else if (position == 0) {
                return "全部";
            } else if (position == 2) {
                return "发送中";
            } else {
                return "失败";
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Loads one page of status "1" records for page 2 using endPageIndex; the other loaders differ
     * in status, counter and adapter. The page size is fixed at 20, the same number used below to
     * detect the last page.
     */
    private void getEndOrderSList() {
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", "" + endPageIndex);
        param.put("pageSize", "20");
        param.put("status", "1");
        NetTools.shared().post(this, "placeSms.getSendList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // A retCode other than "200" or a missing retData ends load-more with a failure
                // and leaves endPageIndex unchanged, so the next attempt asks for the same page.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<SmsBean> orderBeans = JSON.parseArray(response.getString("retData"), SmsBean.class);
                    if (endPageIndex == 1) {
                        endAdapter.setNewData(orderBeans);
                    } else {
                        endAdapter.addData(orderBeans);
                    }
                    // For example, 20 rows on page 1 keeps load-more open and moves on to page 2;
                    // 13 rows marks the end.
                    if (orderBeans.size() < 20) {
                        endAdapter.loadMoreEnd();
                    } else {
                        endAdapter.loadMoreComplete();
                    }
                    // Raised after every successful reply, even a short one, so on success the
                    // counter points at the page after the one just loaded.
                    endPageIndex++;
                } else {
                    endAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // A transport failure is handled like a bad retCode: the spinner stops and the
                // page index stays where it was.
                endAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Same flow without a status parameter, so the request for page 0 carries no status filter.
     */
    private void getAllOrderList() {
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", "" + allPageIndex);
        param.put("pageSize", "20");
        NetTools.shared().post(this, "placeSms.getSendList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<SmsBean> orderBeans = JSON.parseArray(response.getString("retData"), SmsBean.class);
                    if (allPageIndex == 1) {
                        allAdapter.setNewData(orderBeans);
                    } else {
                        allAdapter.addData(orderBeans);
                    }
                    if (orderBeans.size() < 20) {
                        allAdapter.loadMoreEnd();
                    } else {
                        allAdapter.loadMoreComplete();
                    }
                    allPageIndex++;
                } else {
                    allAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                allAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Loads status "0" records for page 3 using failPageIndex.
     */
    private void getfailOrderSList() {
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", "" + failPageIndex);
        param.put("pageSize", "20");
        param.put("status", "0");
        NetTools.shared().post(this, "placeSms.getSendList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<SmsBean> orderBeans = JSON.parseArray(response.getString("retData"), SmsBean.class);
                    if (failPageIndex == 1) {
                        failAdapter.setNewData(orderBeans);
                    } else {
                        failAdapter.addData(orderBeans);
                    }
                    if (orderBeans.size() < 20) {
                        failAdapter.loadMoreEnd();
                    } else if (failPageIndex > 1) {
                        failAdapter.loadMoreComplete();
                    }
                    failPageIndex++;
                } else {
                    failAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                failAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Loads status "2" records for page 1, with the same handling of a full first page as
     * getfailOrderSList.
     */
    private void getsendOrderSList() {
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", "" + sendPageIndex);
        param.put("pageSize", "20");
        param.put("status", "2");
        NetTools.shared().post(this, "placeSms.getSendList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<SmsBean> orderBeans = JSON.parseArray(response.getString("retData"), SmsBean.class);
                    if (sendPageIndex == 1) {
                        sendAdapter.setNewData(orderBeans);
                    } else {
                        sendAdapter.addData(orderBeans);
                    }
                    if (orderBeans.size() < 20) {
                        sendAdapter.loadMoreEnd();
                    } else if (sendPageIndex > 1) {
                        sendAdapter.loadMoreComplete();
                    }
                    sendPageIndex++;
                } else {
                    sendAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Here too a failed request keeps sendPageIndex, so the next load-more asks for
                // the same page.
                endRefresh();
                sendAdapter.loadMoreFail();
            }
        });
    }
}
