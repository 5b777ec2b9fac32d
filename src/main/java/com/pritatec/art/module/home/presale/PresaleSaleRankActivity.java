/*
 * Shows a presale product's sales ranking as three swipeable lists, sorted by price, by count or
 * by completion rate. Each tab position becomes the sort key sent to the ranking endpoint. The
 * response is reshaped for PresaleRankAdapter: the first three entries are grouped into one header
 * item, and every later entry becomes its own row. The field `order` is shared state: it is
 * rewritten on each page change before requestCourseData runs, and the swipe-to-refresh reload
 * reads it too, so a refresh always reloads the page currently shown.
 */
package com.pritatec.art.module.home.presale;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.module.home.presale.adapter.PresaleRankAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 预售销售排名
public class PresaleSaleRankActivity extends BaseActivity {
    /**
     * Supplies the productId sent with every ranking request; it is assigned only from the
     * intent's "data" extra.
     */
    ActivityBean activityBean;
    /**
     * Holds the three page views, built once in initView; their index matches both the tab title
     * and the sort key for that page.
     */
    private List<View> viewList = new ArrayList<>();
    ViewPager pager;
    private SmartTabLayout tabLayout;

    private SwipeRefreshLayout springView;

    /**
     * Each page has its own adapter, so switching tabs keeps the other pages' last results on
     * screen.
     */
    private RecyclerView leftRecycleView;  //列表1
    private PresaleRankAdapter leftAdapter;
    private RecyclerView centerRecycleView;  //列表2
    private PresaleRankAdapter centerAdapter;
    private RecyclerView rightRecycleView;  //列表3
    private PresaleRankAdapter rightAdapter;

    /**
     * Sort key sent as "order": "0" is price, "1" is count, and any other value falls into the
     * completion-rate branches of requestCourseData.
     */
    private String order = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_rank);
        ActivityBean activityBean01 = (ActivityBean) getIntent().getSerializableExtra("data");
        if (activityBean01 != null) {
            activityBean = activityBean01;
        }
        initView();
        requestCourseData();
    }

    private void initView() {
        initTitleLayout("销售排名");
        viewList.add(getRankView1());
        viewList.add(getRankView2());
        viewList.add(getRankView3());
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new MAdapter());
        // With only three pages, a limit of 3 keeps every page attached, so MAdapter never has to
        // rebuild or re-add a view.
        pager.setOffscreenPageLimit(3);

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The tab strip takes its labels from MAdapter.getPageTitle.
        tabLayout.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position becomes the key directly, e.g. the third tab gives "2", which is
                // formatted as completion rate and delivered to rightAdapter.
                order = "" + position;
                requestCourseData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        springView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        springView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second after the pull; endRefresh in either network callback
                // then hides the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestCourseData();
                    }
                }, 1 * 1000);
            }
        });
        order = "0";
        requestCourseData();
    }

    private View getRankView1() {
        View center = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        leftRecycleView = (RecyclerView) center.findViewById(R.id.choose_place_recycler);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; each list is filled later through setNewData.
        leftAdapter = new PresaleRankAdapter(this,null);
        //目前是写死的1
        leftAdapter.orderStatus="1";
        leftAdapter.bindToRecyclerView(leftRecycleView);
        return center;
    }

    private View getRankView2() {
        View center = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        centerRecycleView = (RecyclerView) center.findViewById(R.id.choose_place_recycler);
        centerRecycleView.setLayoutManager(new LinearLayoutManager(this));
        centerAdapter = new PresaleRankAdapter(this,null);
        //目前是写死的1
        centerAdapter.orderStatus="1";
        centerAdapter.bindToRecyclerView(centerRecycleView);
        return center;
    }

    private View getRankView3() {
        View center = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        rightRecycleView = (RecyclerView) center.findViewById(R.id.choose_place_recycler);
        rightRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new PresaleRankAdapter(this,null);
        //目前是写死的1
        rightAdapter.orderStatus="1";
        rightAdapter.bindToRecyclerView(rightRecycleView);
        return center;
    }

    private void requestCourseData() {
        Map<String, String> params = new HashMap<>();
        params.put("order",order);
        // Captured because `order` can change if the user swipes before the response arrives; the
        // callback must format and place rows by the key this request was sent with.
        final String requestOrder = order;
        params.put("productId",activityBean.id);


        NetTools.shared().post(this, "place.activePresaleOrderRanking", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // A retCode other than "200", or a missing retData, leaves the page's current rows
                // unchanged; the spinner has already been stopped.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<CommonBean> list = JSON.parseArray(response.getString("retData"), CommonBean.class);
                        List<MExpandItem> list01 = new ArrayList<>();
                        List<CommonBean> list10 = new ArrayList<>();
                        // Example with five results: indices 0–2 go into list10, and indices 3 and
                        // 4 each become a type-1 item, so list01 ends as [header of 3, row, row].
                        for (int i = 0; i < list.size(); i++) {
                            CommonBean model = list.get(i);
                            if (i < 3) {
                                if (requestOrder.equals("0")) {
                                    // The label depends on the key, e.g. totalPrice 1200 gives
                                    // "1200元", totalNum 35 gives "35次", and completePro 80 gives
                                    // "80% 完成率".
                                    model.value = model.totalPrice + "元";
                                } else if (requestOrder.equals("1")) {
                                    model.value = model.totalNum + "次";
                                } else {
                                    model.value = model.completePro + "% 完成率";
                                }
                                list10.add(model);
                            } else {
                                MExpandItem mExpandItem = new MExpandItem();
                                mExpandItem.type = 1;
                                if (requestOrder.equals("0")) {
                                    model.value = model.totalPrice + "元";
                                } else if (requestOrder.equals("1")) {
                                    model.value = model.totalNum + "次";
                                } else {
                                    model.value = model.completePro + "% 完成率";
                                }
                                mExpandItem.setData(model);
                                list01.add(mExpandItem);
                            }
                        }
                        // The header is inserted at index 0 even when there are fewer than three
                        // results; an empty retData array produces a list holding only a header
                        // with an empty list.
                        MExpandItem mExpandItem = new MExpandItem();
                        mExpandItem.type = 0;
                        mExpandItem.setData(list10);
                        list01.add(0, mExpandItem);
                        // The sort key captured when the request was sent picks the adapter, so
                        // the result fills the page whose index matches that key.
                        if (requestOrder.equals("0")) {
                            leftAdapter.setNewData(list01);
                        } else if (requestOrder.equals("1")) {
                            centerAdapter.setNewData(list01);
                        } else {
                            rightAdapter.setNewData(list01);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });

    }

    @Override
    public void endRefresh() {
        // Runs after both success and failure, including the first load, where no pull gesture
        // started the spinner.
        springView.setRefreshing(false);
    }

    /**
     * Serves the pre-built views from viewList instead of inflating a view per position.
     */
    public class MAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view itself is returned as the page key, which is why isViewFromObject
            // only compares identity.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the sort keys 0, 1 and 2; any other position gets an empty label.
            switch (position) {
                case 0:
                    return "价格";
                case 1:
                    return "数量";
                case 2:
                    return "完成率";
                default:
                    return "";
            }
        }
    }

}
