/*
 * Shows two switchable lists of reviews, one for courses and one for coaches, and opens a detail
 * screen for the tapped entry. onCreate builds both list pages, hands them to a ViewPager with a
 * tab strip, and starts both downloads. Both lists come from the same "place.reviewList" endpoint;
 * only the rlType value differs. Each response also finishes both pull-to-refresh views. The
 * evaluateType field, updated as the user swipes, decides which list a pull-to-refresh reloads.
 * Each loader fills title and id fields on the parsed beans so the detail screen can read them the
 * same way for either kind.
 */
package com.pritatec.art.module.home.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.pritatec.art.bean.EvaluateBean;
import com.pritatec.art.module.home.evaluate.adapter.EvaluateAdapter;
import com.pritatec.art.module.home.evaluate.adapter.EvaluateCoachAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private SmartTabLayout tabLayout;
    private RecyclerView leftRecycleView;
    private RecyclerView rightRecycleView;
    private EvaluateAdapter leftAdapter;
    private EvaluateCoachAdapter rightAdapter;
    private String evaluateType = "0";//0是课程评价1是教练评价
    private String leftPageIndex = "1";
    private String rightPageIndex = "1";
    /**
     * The two page roots, in tab order: index 0 holds the course list and index 1 the coach list.
     * MAdapter serves these views directly, so the order they are added here also fixes the tab
     * titles and the list that onItemClick reads.
     */
    private List<View> viewList = new ArrayList<>();
    ViewPager pager;
    private SpringView sp1;
    private SpringView sp2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Inflated with no parent so the pager can attach it later in instantiateItem.
        View childView1 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        leftRecycleView = (RecyclerView) childView1.findViewById(R.id.choose_place_recycler);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new EvaluateAdapter();
        leftAdapter.bindToRecyclerView(leftRecycleView);

        View childView2 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        rightRecycleView = (RecyclerView) childView2.findViewById(R.id.choose_place_recycler);
        rightRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new EvaluateCoachAdapter();
        rightAdapter.bindToRecyclerView(rightRecycleView);

        viewList.add(childView1);
        viewList.add(childView2);

        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new MAdapter());
        // The response handlers call sp1 and sp2, which are only assigned at the end of this
        // method.
        getCoachEvaluateList();
        getCourseEvaluateList();
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Must follow setAdapter, because the tab strip reads its titles from
        // MAdapter.getPageTitle.
        tabLayout.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index becomes the type string, so page 0 gives "0" and page 1 gives
                // "1".
                evaluateType = position + "";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        leftAdapter.setOnItemClickListener(this);
        rightAdapter.setOnItemClickListener(this);

        initTitleAndRightText("评价系统", "设置");

        sp1 = (SpringView) childView1.findViewById(R.id.refresh_spring);
        sp2 = (SpringView) childView2.findViewById(R.id.refresh_spring);
        initSpView(sp1);
        initSpView(sp2);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        jumpEvaSetVC();
    }

    private void jumpEvaSetVC() {
        Intent intent = new Intent(this,EvalateSetActivity.class);
        pushNext(intent);
    }

    /**
     * Both pages get the same listener. A pull on either one reloads the coach list when
     * evaluateType is "1" and the course list otherwise.
     */
    private void initSpView(SpringView spView) {
        spView.setHeader(new DefaultHeader(this));
        spView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (evaluateType.equals("1")) {
                    getCoachEvaluateList();
                } else {
                    getCourseEvaluateList();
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list is chosen by the visible page, not by the adapter argument. The position
        // therefore indexes the data of the list the user can see.
        int currentItem = pager.getCurrentItem();
        Intent intent = new Intent(this, EvaluateDetailActivity.class);
        EvaluateBean bean = (currentItem == 0 ? leftAdapter.getData() : rightAdapter.getData()).get(position);
        // EvaluateDetailActivity reads this bean back with getSerializableExtra("detail").
        intent.putExtra("detail", bean);
        pushNext(intent);
    }

    /**
     * Each page is a prebuilt view. instantiateItem returns that view itself as the page key, so
     * isViewFromObject only needs an identity check.
     */
    public class MAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Detaches the same cached view so it can be added again when the page scrolls back
            // into range.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "课程" : "教练";
        }
    }

    /**
     * Sends rlType "1" for course reviews. A retCode of "200" with a retData field replaces the
     * left list. Any other reply leaves the list unchanged but still stops both refresh spinners.
     */
    private void getCourseEvaluateList() {
        Map<String, String> map = new HashMap<>();
        map.put("rlType", "1");
        NetTools.shared().post(this, "place.reviewList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                sp1.onFinishFreshAndLoad();
                sp2.onFinishFreshAndLoad();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        List<EvaluateBean> list = JSON.parseArray(response.getString("retData"), EvaluateBean.class);
                        for (EvaluateBean object : list) {
                            // Copies course fields into shared fields. For example, a course with
                            // courseId 7 gets requestId 7, which the detail screen later sends as
                            // rlValId.
                            object.diaplayTitle = object.courseName;
                            object.requestId = object.courseId;
                        }
                        leftAdapter.setNewData(list);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                sp1.onFinishFreshAndLoad();
                sp2.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Sends rlType "2" for coach reviews and replaces the right list on the same success
     * conditions as the course loader.
     */
    private void getCoachEvaluateList() {
        Map<String, String> map = new HashMap<>();
        map.put("rlType", "2");
        NetTools.shared().post(this, "place.reviewList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                sp1.onFinishFreshAndLoad();
                sp2.onFinishFreshAndLoad();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        List<EvaluateBean> list = JSON.parseArray(response.getString("retData"), EvaluateBean.class);
                        for (EvaluateBean object : list) {
                            object.diaplayTitle = object.coachTrueName;
                            // Marks the bean as a coach entry, so the detail screen sends rlType
                            // "2" for it.
                            object.isCourse = false;
                            object.requestId = object.employeId;
                        }
                        rightAdapter.setNewData(list);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                sp1.onFinishFreshAndLoad();
                sp2.onFinishFreshAndLoad();
            }
        });
    }
}
