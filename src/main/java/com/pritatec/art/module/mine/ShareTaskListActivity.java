/*
 * Shows a two-page share center: page 0 lists activities the user can share, fetched from
 * "brandPersonal.getTaskList", and page 1 lists intimacy records, fetched from
 * "brand.employeIntimateList". Both pages are inflated from the same RecyclerView layout, kept in
 * viewList and served to the ViewPager by the inner PagerAdapter, and the tab strip is bound to
 * that pager. Every network callback ends the pull-to-refresh animation on both SpringViews, and
 * the page-change listener sets isLeft so that a refresh reloads only the list of the visible
 * page. Tapping share on an activity opens either a poster screen, whose OK result reloads page 0,
 * or a web view.
 */
package com.pritatec.art.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.poster.QuicklyPosterActivity;
import com.pritatec.art.module.msg.MsgNormalDetailActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareTaskListActivity extends BaseActivity {

    private RecyclerView leftRecycleView;
    private RecyclerView rightRecycleView;
    /**
     * leftAdapter is built with the flag false and draws the share-button rows; rightAdapter is
     * built with true and draws the view-count and intimacy rows.
     */
    private ShareTaskListAdapter leftAdapter;
    private ShareTaskListAdapter rightAdapter;

    /**
     * Refresh containers of the two pages; each network callback finishes both, whichever page
     * started the request.
     */
    private SpringView sp1, sp2;
    /**
     * Page views in tab order: index 0 is the shareable list and index 1 the intimacy list;
     * MAdapter reads pages straight from this list by position.
     */
    private List<View> viewList = new ArrayList<>();

    private ImageView addNew;
    ViewPager pager;
    private SmartTabLayout tabLayout;
    // true while the shareable-activities page is selected; decides what pull-to-refresh reloads
    boolean isLeft = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_task_list);
        initTitleAndRightText("分享中心", "亲密度规则");


        getPlaceUserList();


        // Inflated without a parent so MAdapter can add it to the pager later; a view that already
        // had a parent could not be added.
        View v1 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        leftRecycleView = (RecyclerView) v1.findViewById(R.id.choose_place_recycler);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new ShareTaskListAdapter(false);
        leftAdapter.bindToRecyclerView(leftRecycleView);

        View v2 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        rightRecycleView = (RecyclerView) v2.findViewById(R.id.choose_place_recycler);
        rightRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new ShareTaskListAdapter(true);
        rightAdapter.bindToRecyclerView(rightRecycleView);

        viewList.add(v1);
        viewList.add(v2);

        pager = (ViewPager) findViewById(R.id.view_pager);

        MAdapter mAdapter = new MAdapter();
        pager.setAdapter(mAdapter);
        // A limit of 3 is more than the two pages, so both pages stay attached while swiping.
        pager.setOffscreenPageLimit(3);

        getPlaceUserList();
        getIntimateList();

        // Fires only for child views the adapter registered, which is the share button; position
        // indexes leftAdapter's current data. When MyApplication.isOpenMP() is true a poster is
        // built; otherwise the preview URL opens in a web view with the share URL, a fixed share
        // text and the image passed along.
        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean bean = leftAdapter.getData().get(position);
                if (MyApplication.isOpenMP()) {
                    jumpProductPoster(bean);
                } else {
                    jumpWebUrl(bean.previewUrl, bean.productName, bean.shareUrl, "快点开看看吧", bean.imageUrl);
                }
            }
        });

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(pager);

        // Index 0 sets isLeft and any other index clears it, so a later pull on either page
        // fetches the list of the page now shown.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    isLeft = true;

                } else {
                    isLeft = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The refresh views are looked up inside the two inflated page views, not the activity
        // layout, because each page carries its own.
        sp1 = (SpringView) v1.findViewById(R.id.refresh_spring);
        sp2 = (SpringView) v2.findViewById(R.id.refresh_spring);
        initSpView(sp1);
        initSpView(sp2);
    }

    /**
     * Request code 10 is not checked in onActivityResult; any RESULT_OK return reloads the
     * shareable list.
     */
    private void jumpProductPoster(ActivityBean goodBean) {
        Intent intent = new Intent(this, QuicklyPosterActivity.class);
        intent.putExtra("activity", goodBean);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onRightTextClick(View btn) {
        super.onRightTextClick(btn);
        RemindBean remindBean = new RemindBean();
        remindBean.navTitle = "亲密度规则";

        String confirmContent = "什么是员工亲密度？";

        confirmContent += "\n\n员工亲密度是员工在日常工作中，通过星课App分享校区活动，最终被用户浏览阅读而计算得出的分值。";
        confirmContent += "\n\n\n\n员工亲密度的意义";

        confirmContent += "\n\n员工亲密度是对员工对校区活动推广执行力的重要参考，也是员工与校区黏性的直接体现，亲密度越高的员工代表对校区有着更高的归属感，同时建立亲密度排名的形式，对员工进行激励管理，让员工之间产生良性竞争，进而形成更有成效的经营管理";
        confirmContent += "\n\n\n\n员工亲密度规则";
        confirmContent += "\n\n1、员工完成校区认证，即可开启亲密度";
        confirmContent += "\n\n2、员工管理中在职员工，将以亲密值由高到低进行排列";
        confirmContent += "\n\n3、员工分享星课App中创建的营销活动、分享活动均可提高亲密度";
        confirmContent += "\n\n4、亲密度将由系统自动进行累计，无需手动操作";
        confirmContent += "\n\n5、删除员工亲密度将被清零，再次创建亲密度将进行重新计算";
        confirmContent += "\n\n\n\n亲密度的获取方式";
        confirmContent += "\n\n1、星课App进入个人中心，点击亲密度进入分享中心，在\"可分享活动\"中，分享对应活动至微信，活动被阅读即可获得+1亲密度";
        confirmContent += "\n\n2、单个活动、单日获得亲密度上线为+1，不同活动单日可累计";
        confirmContent += "\n\n\n\n以上内容，请您在认真阅读并清楚理解相关活动规则后自主决定是否参与，如您参与，则视为您已清楚了解活动规则并同意遵守\n\n\n\n";

        remindBean.content = confirmContent;
        jumpMsgDetail(remindBean);
    }

    void jumpMsgDetail(RemindBean trainProductBean) {
        Intent intent = new Intent(this, MsgNormalDetailActivity.class);
        intent.putExtra("bean", trainProductBean);
        pushNext(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to RESULT_OK from any request code by reloading page 0; page 1 is not refetched.
        if (resultCode == RESULT_OK) {
            getPlaceUserList();

        }
    }

    /**
     * Does nothing when url is null or empty; each optional extra is put only when non-empty, so
     * the web view gets no key at all instead of an empty value.
     */
    void jumpWebUrl(String url, String title, String shareUrl, String content, String thumbUrl) {
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);

            if (!StringUtil.isEmpty(title)) {
                intent.putExtra("title", title);
            }

            if (!StringUtil.isEmpty(shareUrl)) {
                intent.putExtra("shareUrl", shareUrl);
            }

            if (!StringUtil.isEmpty(content)) {
                intent.putExtra("content", content);
            }
            if (!StringUtil.isEmpty(thumbUrl)) {
                intent.putExtra("thumbUrl", thumbUrl);
            }
            pushNext(intent);
        }

    }

    /**
     * Posts with no parameters. On retCode "200" with retData present, parses the "sharedList"
     * array inside retData into ActivityBeans and replaces page 0's data; any other reply leaves
     * the list as it was. Both refresh views are finished first on success and on failure, so no
     * spinner is left running.
     */
    private void getPlaceUserList() {
        NetTools.shared().post(this, "brandPersonal.getTaskList", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                sp1.onFinishFreshAndLoad();
                sp2.onFinishFreshAndLoad();
                if (json.getString("retCode").equals("200") && json.containsKey("retData")) {
                    JSONObject data = json.getJSONObject("retData");
                    List<ActivityBean> list = JSON.parseArray(data.getString("sharedList"), ActivityBean.class);
                    leftAdapter.setNewData(list);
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
     * Sends the id from MyApplication.getUserId_2() as employeId. Unlike getPlaceUserList, retData
     * itself is the array here and is parsed directly into page 1's data.
     */
    private void getIntimateList() {
        Map<String, String> param = new HashMap<>();
        param.put("employeId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "brand.employeIntimateList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                sp1.onFinishFreshAndLoad();
                sp2.onFinishFreshAndLoad();
                if (json.getString("retCode").equals("200") && json.containsKey("retData")) {

                    List<ActivityBean> list = JSON.parseArray(json.getString("retData"), ActivityBean.class);
                    rightAdapter.setNewData(list);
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
     * The parameter shadows the sp2 field, so whichever view is passed gets the header and
     * listener. Both views share one rule: a pull reloads by isLeft, not by which view was pulled,
     * and load-more does nothing.
     */
    private void initSpView(SpringView sp2) {
        sp2.setHeader(new DefaultHeader(this));
        sp2.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (isLeft) {
                    getPlaceUserList();
                } else {
                    getIntimateList();
                }
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * Serves the two prebuilt views; instantiateItem adds the view to the container and returns
     * that same view as the page key, which isViewFromObject matches by identity.
     */
    public class MAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            // Removes the view stored at this position, which is the same view instantiateItem
            // returned as the object.
            container.removeView(viewList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            // Position 0 gets the shareable-activities title and every other position the
            // intimacy-details title; the tab strip reads these.
            if (position == 0) {
                return "可分享活动";
            } else {
                return "亲密度明细";
            }
        }
    }
}
