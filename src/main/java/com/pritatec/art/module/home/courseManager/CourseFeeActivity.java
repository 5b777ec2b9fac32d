/*
 * Lets the user set per-coach lesson fees on two tabs, one for course type "4" and one for type
 * "2", each a pull-to-refresh RecyclerView inside a ViewPager. onCreate builds both pages and
 * requests both lists. The page listener keeps courseType, currentAdapter and curRecycleView
 * pointing at the visible tab, and the refresh, click and save handlers work through those shared
 * fields. getCourseFeeList flattens each server group into a header, fee rows and a footer.
 * Choosing a coach goes through CoachListActivity with request code 10, and saving or deleting
 * posts to the server and then updates the list.
 */
package com.pritatec.art.module.home.courseManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.pritatec.art.bean.LessonFeeBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.courseManager.course.CoachListActivity;
import com.pritatec.art.module.home.schedule.adapter.LessonFeeAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the child-click listener of both adapters, but the handler reads from
 * currentAdapter rather than its adapter argument, so it relies on currentAdapter matching the tab
 * that was clicked.
 */
public class CourseFeeActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    ViewPager pager;

    /**
     * currentAdapter and curRecycleView follow the selected page; they start as the left tab's and
     * are switched in onPageSelected.
     */
    LessonFeeAdapter currentAdapter;
    private RecyclerView leftRecycleView;
    private RecyclerView rightRecycleView;
    private RecyclerView curRecycleView;
    private LessonFeeAdapter leftAdapter;
    private LessonFeeAdapter rightAdapter;

    /**
     * Besides selecting the tab, courseType picks which list a pull-to-refresh or a successful
     * edit reloads.
     */
    private String courseType = "4";//左边tab为4, 右边tab为2
    private String keyword = "";
    private String leftPageIndex = "1";
    private String rightPageIndex = "1";
    private String centerPageIndex = "1";//暂时无用
    /**
     * Adapter position of the group whose coach is being chosen, saved before CoachListActivity
     * starts and read back in onActivityResult.
     */
    private int curPosition = 0;


    /**
     * Holds the two page views; the index in this list is the pager position used by MAdapter.
     */
    private List<View> viewList = new ArrayList<>();

    private SpringView leftSpringView, rightSpringView;
    private SmartTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_course);
        /*tab 左边布局*/
        View tab1 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        leftRecycleView = tab1.findViewById(R.id.choose_place_recycler);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; getCourseFeeList fills it through setNewData.
        leftAdapter = new LessonFeeAdapter(null);
        leftAdapter.bindToRecyclerView(leftRecycleView);

        /*tab 右边布局*/
        View tab2 = getLayoutInflater().inflate(R.layout.layout_recycleview, null);
        rightRecycleView = tab2.findViewById(R.id.choose_place_recycler);
        rightRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new LessonFeeAdapter(null);
        rightAdapter.bindToRecyclerView(rightRecycleView);


        viewList.add(tab1);
        viewList.add(tab2);

        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new MAdapter());
        // With only two pages, a limit of 3 keeps both pages attached, so each tab keeps its
        // scroll position and adapter while swiping.
        pager.setOffscreenPageLimit(3);//设置三个缓存

        // Both lists are requested up front, and each response is routed by its own courseType
        // argument, so the order in which they return does not matter.
        getCourseFeeList("4");
        getCourseFeeList("2");
        tabLayout = findViewById(R.id.viewpagertab);
        // Must run after setAdapter; the tab titles come from MAdapter.getPageTitle.
        tabLayout.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 maps to type "4" and the left views; any other position maps to type "2"
                // and the right views.
                if (i == 0) {
                    courseType = "4";
                    currentAdapter = leftAdapter;
                    curRecycleView = leftRecycleView;
                } else  {
                    courseType = "2";
                    currentAdapter = rightAdapter;
                    curRecycleView = rightRecycleView;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        leftAdapter.setOnItemChildClickListener(this);
        rightAdapter.setOnItemChildClickListener(this);

        // The listener does not fire for the initial page, so the state for page 0 is set here by
        // hand.
        currentAdapter = leftAdapter;
        curRecycleView = leftRecycleView;

        initTitleLayout("课时费设置");

        leftSpringView = tab1.findViewById(R.id.refresh_spring);
        rightSpringView = tab2.findViewById(R.id.refresh_spring);

        // Both SpringView fields are dereferenced in every response callback of getCourseFeeList,
        // not only the one for the visible tab.
        initSpView(leftSpringView);

        initSpView(rightSpringView);
    }


    /**
     * Attaches a refresh header whose pull reloads the tab named by courseType; load-more is left
     * empty, so each list is always fetched whole.
     */
    private void initSpView(SpringView springView) {
        //添加Header和刷新监听
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both branches make the same request and differ only in which page index they
                // reset to "1".
                if (courseType.equals("4")) {
                    leftPageIndex = "1";
                    getCourseFeeList(courseType);
                } else {
                    rightPageIndex = "1";
                    getCourseFeeList(courseType);
                }
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        // Items are MExpandItem objects. getData holds a LessonFeeBean for headers and footers
        // (type 0 and 2) and a LessonFeeListBean for fee rows (type 1), so each case casts to the
        // bean its view belongs to.
        switch (view.getId()) {
            case R.id.btn_edit:
                // Flips the item's isSelected flag and rebinds only that row.
                currentAdapter.getData().get(position).isSelected = !currentAdapter.getData().get(position).isSelected;
                currentAdapter.notifyItemChanged(position);
                break;
            case R.id.btn_del:
                /*删除item*/
                LessonFeeBean.LessonFeeListBean removeBean = (LessonFeeBean.LessonFeeListBean) currentAdapter.getData().get(position).getData();
                removePlaceLessonFee(removeBean.courseId, removeBean.employeId, position);
                break;
            case R.id.iv_edit:
                ((SwipeMenuLayout) view.getTag()).smoothExpand();
                break;
            case R.id.tv_name_choose:
                /*选择教练*/
                curPosition = position;
                final LessonFeeBean bean = (LessonFeeBean) currentAdapter.getData().get(position).getData();
                Intent intent1 = new Intent(CourseFeeActivity.this, CoachListActivity.class);
                intent1.putExtra("index", CoachListActivity.CHOOSE);
                intent1.putExtra("isRequestCoach", true);
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(intent1, 10);
                break;
            case R.id.btn_edit_bottom:
                /*item下方的编辑按钮*/
                currentAdapter.getData().get(position).isSelected = !currentAdapter.getData().get(position).isSelected;
                // When the editor is toggled open, editBean is cleared so no earlier coach or
                // price carries over.
                if (currentAdapter.getData().get(position).isSelected) {//把编辑bean置空
                    ((LessonFeeBean) currentAdapter.getData().get(position).getData()).editBean = null;
                }
                currentAdapter.notifyItemChanged(position);
                // Only for adapter position 1, the list is scrolled to the top after a 100 ms
                // delay, once the rebind from notifyItemChanged has been posted.
                if (position == 1) {
                    curRecycleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            curRecycleView.scrollToPosition(0);
                        }
                    }, 100);
                }
                break;
            case R.id.iv_save:
                /*最下方的保存按钮*/
                LessonFeeBean bean1 = (LessonFeeBean) currentAdapter.getData().get(position).getData();
                // A save needs both a chosen coach and a non-empty fee; otherwise a message is
                // shown and nothing is sent.
                if (bean1.editBean == null || bean1.editBean.coachBean == null) {//没有编辑bean或者编辑bean的coachBean为null
                    showMsg("请选择教练");
                    return;
                }
                if (StringUtil.isEmpty(bean1.editBean.price)) {
                    showMsg("请输入课时费");
                    return;
                }
                // The group bean's id is sent as the courseId, together with the chosen coach's
                // employeId and the typed price.
                requestEditCourseFee(((LessonFeeBean) currentAdapter.getData().get(position).getData()).id, bean1.editBean.coachBean.employeId, bean1.editBean.price);
                break;
            case R.id.iv_save_item:
                /*tag存着编辑课时费的EditText*/
                String price = ((EditText) view.getTag()).getText().toString();
                if (StringUtil.isEmpty(price)) {
                    showMsg("请输入课时费");
                    return;
                }
                LessonFeeBean.LessonFeeListBean editBean = (LessonFeeBean.LessonFeeListBean) currentAdapter.getData().get(position).getData();
                // Updates an existing row: it keeps the row's own course and coach ids and sends
                // only the new price.
                requestEditCourseFee(editBean.courseId, editBean.employeId, price);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择教练
        if (requestCode == 10 && resultCode == RESULT_OK) {
            StaffBean coachBean = (StaffBean) data.getSerializableExtra("coachBean");
            // editBean is created on first use and then receives the chosen coach; the price set
            // elsewhere is kept.
            LessonFeeBean bean = (LessonFeeBean) currentAdapter.getData().get(curPosition).getData();
            if (bean.editBean == null) {
                bean.editBean = new LessonFeeBean.EditBean();
            }
            bean.editBean.coachBean = coachBean;
            currentAdapter.notifyItemChanged(curPosition);
        }
    }

    /**
     * Serves the fixed views in viewList as pages. instantiateItem returns the view itself, so
     * isViewFromObject compares by identity.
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
            // The view is only detached and stays in viewList, so a later instantiateItem re-adds
            // the same view with its adapter and data intact.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 has a fixed title; the second title comes from MyApplication.courseNameCoach.
            return position == 0 ? "班课" : MyApplication.courseNameCoach;
        }


    }


    //获取课时费列表
    private void getCourseFeeList(final String courseType) {
        // Request parameters are the keyword, empty unless changed elsewhere, and the course type.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("courseType", courseType);
        NetTools.shared().post(this, "place.getPlaceLessonFeeList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                // Both refresh indicators are stopped whichever tab was requested.
                leftSpringView.onFinishFreshAndLoad();
                rightSpringView.onFinishFreshAndLoad();

                // Example: two groups with 2 and 1 fee rows become [header, row, row, footer,
                // header, row, footer], 7 items with types 0,1,1,2,0,1,2.
                List<LessonFeeBean> lessonFeeBeans = JSON.parseArray(json.getString("retData"), LessonFeeBean.class);
                List<MExpandItem> expandItems = new ArrayList<>();
                for (LessonFeeBean feeBean : lessonFeeBeans) {
                    MExpandItem expandItem = new MExpandItem();
                    expandItem.setData(feeBean);
                    expandItem.type = 0;
                    expandItems.add(expandItem);
                    for (LessonFeeBean.LessonFeeListBean item : feeBean.lessonFeeList) {
                        MExpandItem itemItem = new MExpandItem();
                        itemItem.setData(item);
                        itemItem.type = 1;
                        expandItems.add(itemItem);
                    }
                    MExpandItem tailItem = new MExpandItem();
                    tailItem.setData(feeBean);
                    tailItem.type = 2;
                    expandItems.add(tailItem);
                }
                // This courseType is the method parameter, which hides the field, so the result
                // goes to the tab that was requested even if the user has since switched tabs.
                if (courseType.equals("4")) {
                    // setNewData replaces the whole list, so a refresh discards any unsaved
                    // editBean state.
                    leftAdapter.setNewData(expandItems);

                } else {
                    rightAdapter.setNewData(expandItems);
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                leftSpringView.onFinishFreshAndLoad();
                rightSpringView.onFinishFreshAndLoad();
            }
        });
    }

    //编辑课时费
    private void requestEditCourseFee(String courseId, String employeId, String lessonFee) {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("courseId", courseId);
        map.put("employeId", employeId);
        map.put("lessonFee", lessonFee);
        NetTools.shared().post(this, "place.formPlaceLessonFee", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                // Only retCode "200" counts as success; the reload then uses the courseType field,
                // meaning the tab visible when the response arrives.
                if (json.getString("retCode").equals("200")) {
                    getCourseFeeList(courseType);
                    showMsg("编辑成功");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    //删除课程费设置
    private void removePlaceLessonFee(String courseId, String employeId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("courseId", courseId);
        map.put("employeId", employeId);
        NetTools.shared().post(this, "place.removePlaceLessonFee", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                if (json.getString("retCode").equals("200")) {
                    // Removes just the one row at the position captured at click time, without
                    // reloading; the group header and footer stay in place.
                    currentAdapter.remove(position);
                    showMsg("删除成功");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
