/*
 * Shows course lists in three swipeable pages, each with its own RecyclerView, CourseAdapter and
 * pull-to-refresh SpringView. The course type codes "1", "3" and "2" map to pages 0, 1 and 2 (the
 * left, center and right lists), and the same mapping is used when a page is selected, a list is
 * refreshed, a result comes back and a response is routed. getCourseList posts one request per
 * type and puts the parsed CourseBean list into the matching adapter. A RESULT_OK from the edit,
 * detail or menu-config screen switches to the returned type and reloads page one of it.
 */
package com.pritatec.art.module.home.courseManager.course;

import android.content.Intent;
import android.graphics.Color;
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
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.module.home.courseManager.CourseConfigActivity;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有课程资料
 */

public class AllCourseActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The names do not follow page order: center is page 1 and right is page 2.
     */
    private RecyclerView leftRecycleView, rightRecycleView, centerRecycleView;
    private CourseAdapter leftAdapter, rightAdapter, centerAdapter;
    ViewPager pager;
    private List<View> viewList = new ArrayList<>();
    private SmartTabLayout tabLayout;
    /**
     * Follows the selected page and decides which list a refresh reloads and which type a new
     * course gets; it starts at "1" to match page 0, which is shown first.
     */
    private String courseType = "1";//当前选中的哪个板块
    /**
     * Stays empty here, so every request asks for an unfiltered list.
     */
    private String keyword = "";
    private SpringView leftSpringView,rightSpringView,centerSpringView;
    private ImageView addNew;
    /**
     * The page indexes are only ever reset to "1"; onLoadmore does nothing, so only the first page
     * of each list is requested.
     */
    private String leftPageIndex = "1";
    private String rightPageIndex = "1";
    private String centerPageIndex = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_course);

        View left = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        leftRecycleView = (RecyclerView) left.findViewById(R.id.choose_place_recycler);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new CourseAdapter(this);
        leftAdapter.bindToRecyclerView(leftRecycleView);


        View right = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        rightRecycleView = (RecyclerView) right.findViewById(R.id.choose_place_recycler);
        rightRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new CourseAdapter(this);
        rightAdapter.bindToRecyclerView(rightRecycleView);

        View center = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        centerRecycleView = (RecyclerView) center.findViewById(R.id.choose_place_recycler);
        centerRecycleView.setLayoutManager(new LinearLayoutManager(this));
        centerAdapter = new CourseAdapter(this);
        centerAdapter.bindToRecyclerView(centerRecycleView);


        // This add order fixes page positions 0, 1 and 2, which the titles, the courseType mapping
        // and onItemClick all rely on.
        viewList.add(left);
        viewList.add(center);
        viewList.add(right);


        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new MAdapter());
        // With three pages and a limit of 3, every page stays attached, so all three lists stay
        // alive while the user switches tabs.
        pager.setOffscreenPageLimit(3);
        // Three requests run at once; each response is routed by its own type, so the order they
        // arrive in does not matter.
        getCourseList("1", leftPageIndex);
        getCourseList("2", rightPageIndex);
        getCourseList("3", centerPageIndex);

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //0 公共   1 小班课 2 个人训练
                if (i == 0) {
                    // Page 1 maps to "3" and page 2 maps to "2", matching the center and right
                    // lists.
                    courseType = "1";
                } else if (i == 1) {
                    courseType = "3";
                } else {
                    courseType = "2";
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        leftAdapter.setOnItemClickListener(this);
        rightAdapter.setOnItemClickListener(this);
        centerAdapter.setOnItemClickListener(this);

        initTitleLayout("课程资料");

        // Each SpringView comes from the same inflated page layout as its RecyclerView.
        leftSpringView = (SpringView) left.findViewById(R.id.refresh_spring);
        rightSpringView = (SpringView) right.findViewById(R.id.refresh_spring);
        centerSpringView = (SpringView)center.findViewById(R.id.refresh_spring);

        initSpView(leftSpringView);
        initSpView(rightSpringView);
        initSpView(centerSpringView);

        //更多
        ImageView rightBtn = (ImageView) this.findViewById(R.id.top_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.menu_dot);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UIActionSheet.Builder(AllCourseActivity.this)
                        .addOption("自定义课程菜单",
                                Color.parseColor("#333333"),
                                new UIActionSheet.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClickListener() {
                                        Intent intent = new Intent(AllCourseActivity.this, CourseConfigActivity.class);
                                        // Request code 77 is not checked in onActivityResult, so
                                        // any RESULT_OK from it is handled like the other screens.
                                        pushNextWithResult(intent, 77);
                                    }
                                }).create().show();
            }
        });

        //添加新的
        addNew = (ImageView) findViewById(R.id.add_new);
        addNew.setVisibility(View.VISIBLE);
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllCourseActivity.this, CourseEditActivity.class);
                // The editor receives the visible page's type, so a new course belongs to the
                // current tab.
                intent.putExtra("courseType", courseType);
                startActivityForResult(intent, 10);
            }
        });

    }

    @Override
    protected void onBackClick() {
        back();
    }

    private void initSpView(SpringView sp){
        sp.setHeader(new DefaultHeader(this));
        sp.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Only the visible page can be pulled, so the courseType field identifies the list
                // being refreshed.
                if (courseType.equals("1")){
                    leftPageIndex = "1";
                    getCourseList(courseType, leftPageIndex);

                }else if (courseType.equals("3")){
                    centerPageIndex = "1";
                    getCourseList(courseType, centerPageIndex);
                }
                else {
                    rightPageIndex = "1";
                    getCourseList(courseType, rightPageIndex);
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
        // requestCode is ignored. When data is present it must carry a courseType extra; for
        // example "3" selects page 1 and reloads that list from page "1".
        if (resultCode == RESULT_OK) {
            if (data != null) {
                courseType = data.getStringExtra("courseType");
            }
            if (courseType.equals("1")) {
                leftPageIndex ="1";
                pager.setCurrentItem(0);
                getCourseList(courseType, leftPageIndex);

            } else if (courseType.equals("3")){
                centerPageIndex = "1";
                getCourseList(courseType, "1");
                pager.setCurrentItem(1);
            }else {
                rightPageIndex = "1";
                pager.setCurrentItem(2);
                getCourseList(courseType, rightPageIndex);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the pager's current page to pick the adapter; this works because only the visible
        // list can be tapped.
        int posIndex = pager.getCurrentItem();
        Intent intent = new Intent(AllCourseActivity.this, CourseDetailActivity.class);
        if (posIndex == 0) {
            intent.putExtra("id", leftAdapter.getData().get(position).id);
        } else if (posIndex == 1) {
            intent.putExtra("id", centerAdapter.getData().get(position).id);
        } else {
            intent.putExtra("id", rightAdapter.getData().get(position).id);
        }
        startActivityForResult(intent, 10);
    }

    /**
     * The courseType parameter hides the field, so the callback routes the result by the type this
     * request was made for.
     */
    private void getCourseList(String courseType, String pageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("keyword", keyword);
        map.put("pageIndex", pageIndex);
        map.put("courseType", courseType);
        map.put("showCoach", "1");

        NetTools.shared().post(AllCourseActivity.this, "course.getCourseList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject resultDate) {
                // Ends the refresh animation on all three pages, whichever list this response
                // belongs to.
                leftSpringView.onFinishFreshAndLoad();
                rightSpringView.onFinishFreshAndLoad();
                centerSpringView.onFinishFreshAndLoad();

                // A retCode other than "200", or no retData, leaves the current list as it is.
                if (resultDate.getString("retCode").equals("200") && resultDate.containsKey("retData")) {
                    List<CourseBean> list = JSON.parseArray(resultDate.getString("retData"), CourseBean.class);
                    if (courseType.equals("1")) {
                        // setNewData replaces the whole list, which fits since only page one is
                        // ever loaded.
                        leftAdapter.setNewData(list);
                    } else if (courseType.equals("3")){
                        centerAdapter.setNewData(list);
                    } else {
                        rightAdapter.setNewData(list);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                leftSpringView.onFinishFreshAndLoad();
                centerSpringView.onFinishFreshAndLoad();
                rightSpringView.onFinishFreshAndLoad();
            }
        });

    }

    public class MAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removing the view lets instantiateItem add the same prebuilt view again later.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 gets the public title, page 2 the coach title and page 1 the small-class
            // title, in viewList order.
            if (position == 0) {
                return MyApplication.courseNamePublic;
            } else if (position == 2) {
                return MyApplication.courseNameCoach;
            } else {
                return MyApplication.courseNameSmall;
            }
        }
    }
}
