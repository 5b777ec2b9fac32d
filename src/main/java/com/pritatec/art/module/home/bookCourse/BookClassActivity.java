/*
 * Shows a place's bookable lessons for one selected day, split across up to three radio tabs:
 * btn_left for group classes, btn_center for small classes and btn_right for coach lessons. A week
 * pager sets the shared mDate. Each tab change, date pick, pull-to-refresh or resume calls
 * getScheduleInfo, which picks the endpoint and parameters from the checked tab and fills one of
 * two adapters. getPlaceConfig runs once at creation to label, hide and preselect the tabs from
 * the place's course_display config. requestPlaceLeaveMsg loads two holiday configs that
 * refreshLeaveTimeView uses to show a closure banner for mDate.
 */
package com.pritatec.art.module.home.bookCourse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.PlaceCofigBean;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.RightSelectWindow;
import com.pritatec.art.module.home.bookCourse.adapter.AgentLessonAdapter;
import com.pritatec.art.module.home.bookCourse.adapter.SelfLessonAdapter;
import com.pritatec.art.module.home.bookCourse.adapter.WeekAdapter;
import com.pritatec.art.module.home.brand.CreateBrandVerifyActivity;
import com.pritatec.art.module.home.place.PrivateTimeSetActivity;
import com.pritatec.art.module.home.schedule.CurriculumScheduleActivity;
import com.pritatec.art.module.home.systemSetting.BookSetActivity;
import com.pritatec.art.utils.AlertHandler;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//课程预约
public class BookClassActivity extends BaseActivity {

    /**
     * Coach-lesson list; it is filled only when btn_right is checked.
     */
    RecyclerView selfRecycleView;
    /**
     * List for the group and small-class tabs, filled with ScheduleBean items from
     * place.getScheduleInfo.
     */
    RecyclerView mRecycleView;
    private AgentLessonAdapter mAdapter;
    private SelfLessonAdapter selfLessonAdapter;
    private RadioGroup group;
    private ViewPager viewPager;
    /**
     * Read from the isPrivate intent extra in initView; getPlaceConfig uses it to open on the
     * coach tab when that tab is enabled.
     */
    boolean isPrivate;
    private WeekAdapter mPagerAdapter;
    /**
     * Selected day in yyyy-MM-dd form, shared by the schedule request, the coach detail screen and
     * the leave banner check; the week pager's listener overwrites it.
     */
    private String mDate;
    /**
     * Pull-to-refresh containers for the class list and the coach list; the tab listener and
     * getPlaceConfig keep one visible and the other gone.
     */
    private SpringView groupSpringView,selfSpringView;
    private TextView tvLeaveMsg;
    private ImageView ivShare;
    /**
     * Built on the first share tap and reused afterwards.
     */
    private EasyPopup shareWindow;
    private View groupLeaveTimeView, coachLeaveTimeView;
    /**
     * Holiday configs keyed reserve_group_opening and reserve_coach_opening, set by
     * requestPlaceLeaveMsg; until both are non-null, refreshLeaveTimeView does nothing.
     */
    PlaceCofigBean groupLeaveConfig;
    PlaceCofigBean coachLeaveConfig;
    RightSelectWindow rightSelectWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_lesson);
        initView();
        // btn_left is checked before initListener registers the change listener, so no schedule
        // request fires here. The first load comes from onResume, and getPlaceConfig may switch
        // tabs later when its response arrives.
        group.check(R.id.btn_left);
        initListener();
        // Runs once per creation, unlike the schedule and leave requests, which repeat on every
        // resume.
        getPlaceConfig();
    }

    private void initView() {
        initTitleAndRightText("课程预约", "排课表");
        tvLeaveMsg = findViewById(R.id.tv_leave_msg);
        // Initial day comes from DateUtil.getNextDay with offset 0, in yyyy-MM-dd form, and is
        // kept until the pager reports another date.
        mDate = DateUtil.getNextDay("yyyy-MM-dd", 0);
        isPrivate = getIntent().getBooleanExtra("isPrivate", false);
        ivShare = findViewById(R.id.iv_share);
        group = findViewById(R.id.group);


        viewPager = findViewById(R.id.view_pager);
        mPagerAdapter = new WeekAdapter(this, viewPager);
        viewPager.setAdapter(mPagerAdapter);
        // Starts the pager on page 10000 of WeekAdapter; the adapter decides which days that page
        // shows and reports picks through its listener.
        viewPager.setCurrentItem(10000);


        mRecycleView = findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AgentLessonAdapter();
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("今天还没有排课");
        mAdapter.setEmptyView(emptyView);
        // Lets a header and the empty view show together, so an empty day shows the message text
        // rather than a bare list.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.bindToRecyclerView(mRecycleView);

        selfRecycleView = findViewById(R.id.recyclerView2);
        selfRecycleView.setLayoutManager(new LinearLayoutManager(this));
        selfLessonAdapter = new SelfLessonAdapter(this);
        selfLessonAdapter.bindToRecyclerView(selfRecycleView);
        View emptyView2 = getLayoutInflater().inflate(R.layout.layout_empty, null);
        TextView tvContent2 = emptyView2.findViewById(R.id.tv_content);
        tvContent2.setText("请先在 首页-课程资料-私教课 创建私教课程");
        selfLessonAdapter.setEmptyView(emptyView2);
        selfLessonAdapter.setHeaderAndEmpty(true);
        groupSpringView = findViewById(R.id.spriview);
        selfSpringView = findViewById(R.id.spriview2);


        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing depends on brand verification. The alert's confirm button opens
                // CreateBrandVerifyActivity and its cancel button calls goPop; neither path shows
                // the share popup.
                if (MyApplication.brandNeedVerification()) {
                    showCancelAlert("系统提示", "分享课表，需完成机构认证，是否现在去认证", "稍后提示", "去认证", new AlertHandler() {
                        @Override
                        public void success() {
                            Intent intent1 = new Intent(BookClassActivity.this, CreateBrandVerifyActivity.class);
                            startActivity(intent1);

                        }

                        @Override
                        public void cancel() {
                            goPop();
                        }

                    });
                } else {
                    showShareWindow();
                }


            }
        });

    }

    void shareWx(Boolean isSend) {
        // Title is the brand name in parentheses, then the place name and a timetable suffix. The
        // link is the place's previewCourseUrl and the image is the brand's logoImage. isSend is
        // passed straight to WXShareUtil.share: true from the friend button and false from the
        // moments button.
        String title_1 = "(" + MyApplication.getBrandValue("brandName") + ")" + MyApplication.getPlaceValue("placeName") + "课程表";
        String shareUrl = MyApplication.getPlaceValue("previewCourseUrl");
        WXShareUtil.share(isSend, title_1, "点击展开，随时随地约课哦", MyApplication.getBrandValue("logoImage"), shareUrl);
    }

    private void initListener() {
        // A date picked on the week pager becomes mDate and reloads the list for the current tab.
        mPagerAdapter.setOnDateSelectedListener(new WeekAdapter.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                mDate = date;
                getScheduleInfo();
            }
        });
        // Fires only when the checked button changes, including changes from getPlaceConfig's
        // group.check calls. Each switch swaps the visible container and refetches for the new
        // tab.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_right) {
                    groupSpringView.setVisibility(View.GONE);
                    selfSpringView.setVisibility(View.VISIBLE);
                } else {
                    groupSpringView.setVisibility(View.VISIBLE);
                    selfSpringView.setVisibility(View.GONE);
                }
                getScheduleInfo();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BookClassActivity.this, BookDetailActivity.class);
                // Group and small-class rows open the booking detail with only the planId.
                intent.putExtra("planId", mAdapter.getData().get(position).planId);
                startActivity(intent);
            }
        });
        selfLessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BookClassActivity.this, BookPrivateDetailActivity.class);
                // Coach rows pass the whole lesson bean plus mDate, so the private detail opens
                // for the day shown here.
                intent.putExtra("bean", selfLessonAdapter.getData().get(position));
                intent.putExtra("date", mDate);
                startActivity(intent);
            }
        });
        groupSpringView.setHeader(new DefaultHeader(this));
        // Pulling down on either list refetches for the checked tab; both listeners do the same
        // work because getScheduleInfo reads the tab itself.
        groupSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getScheduleInfo();
            }

            @Override
            public void onLoadmore() {

            }
        });
        selfSpringView.setHeader(new DefaultHeader(this));
        selfSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getScheduleInfo();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // Without the place's schedule power the screen only shows a message; otherwise it opens
        // the schedule screen with request code 10.
        if (!MyApplication.placeHasPower("schedule")) {
            showMsg("权限不足");
            return;
        }
        Intent intent = new Intent(this, CurriculumScheduleActivity.class);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so changes made on screens opened from here show
        // on return; the first schedule load of the screen also happens here.
        getScheduleInfo();
        requestPlaceLeaveMsg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_OK) {
            getScheduleInfo();
        }
    }

    private void getPlaceConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("configType", "course_display");
        // Fetches the course_display config. Its first entry's configValue is a JSON object with
        // group, small and coach entries, each holding a status and a display name.
        NetTools.shared().post(this, "place.getPlaceConfigListV2", params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    try {
                        // A missing key, an empty list or a parse failure throws inside this try
                        // and is only logged, leaving the tabs as laid out with btn_left checked.
                        List<PlaceCofigBean> list = JSONObject.parseArray(response.getString("retData"), PlaceCofigBean.class);
                        PlaceCofigBean bean = list.get(0);
                        JSONObject rightObject = JSONObject.parseObject(bean.configValue);
                        // typeList is always built in the order group, small, coach, so the
                        // two-type branches below can match by position; for example, statuses 1,
                        // 0, 1 give [group, coach].
                        List<String> typeList = new ArrayList<>();
                        if (rightObject.getJSONObject("group").getString("status").equals("1")) {
                            typeList.add("group");
                        }
                        if (rightObject.getJSONObject("small").getString("status").equals("1")) {
                            typeList.add("small");
                        }
                        if (rightObject.getJSONObject("coach").getString("status").equals("1")) {
                            typeList.add("coach");
                        }
                        RadioButton btnLeft = group.findViewById(R.id.btn_left);
                        RadioButton btnCenter = group.findViewById(R.id.btn_center);
                        RadioButton btnRight = group.findViewById(R.id.btn_right);
                        // All three buttons are labelled from config, even the ones about to be
                        // hidden.
                        btnLeft.setText(rightObject.getJSONObject("group").getString("name"));
                        btnCenter.setText(rightObject.getJSONObject("small").getString("name"));
                        btnRight.setText(rightObject.getJSONObject("coach").getString("name"));

                        // With one enabled type, only its button stays visible, with the
                        // corner4_white background. With three types, all buttons keep their
                        // layout state.
                        if (typeList.size() == 1) {
                            group.findViewById(R.id.btn_left).setVisibility(View.GONE);
                            group.findViewById(R.id.btn_center).setVisibility(View.GONE);
                            group.findViewById(R.id.btn_right).setVisibility(View.GONE);
                            if (typeList.get(0).equals("group")) {
                                group.findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
                                group.findViewById(R.id.btn_left).setBackgroundResource(R.drawable.corner4_white);
                            } else if (typeList.get(0).equals("small")) {
                                group.findViewById(R.id.btn_center).setVisibility(View.VISIBLE);
                                group.findViewById(R.id.btn_center).setBackgroundResource(R.drawable.corner4_white);
                            } else {
                                group.findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
                                group.findViewById(R.id.btn_right).setBackgroundResource(R.drawable.corner4_white);


                            }

                        } else if (typeList.size() == 2) {
                            group.findViewById(R.id.btn_left).setVisibility(View.GONE);
                            group.findViewById(R.id.btn_center).setVisibility(View.GONE);
                            group.findViewById(R.id.btn_right).setVisibility(View.GONE);

                            // Because of the fixed order, the final else can only be [small,
                            // coach]. The center button gets the right-edge background in the
                            // group-plus-small case and the left-edge one in the small-plus-coach
                            // case.
                            if (typeList.get(0).equals("group") && typeList.get(1).equals("small")) {
                                group.findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
                                group.findViewById(R.id.btn_center).setVisibility(View.VISIBLE);
                                group.findViewById(R.id.btn_center).setBackgroundResource(R.drawable.selector_rbtn_right_bg);
                            } else if (typeList.get(0).equals("group") && typeList.get(1).equals("coach")) {
                                group.findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
                                group.findViewById(R.id.btn_right).setVisibility(View.VISIBLE);

                            } else {
                                group.findViewById(R.id.btn_center).setBackgroundResource(R.drawable.selector_rbtn_left_bg);
                                group.findViewById(R.id.btn_center).setVisibility(View.VISIBLE);
                                group.findViewById(R.id.btn_right).setVisibility(View.VISIBLE);

                            }
                        }

                        // Coach is last in typeList, so typeList.get(0) is coach only when coach
                        // is the sole enabled type. With [group, coach], isPrivate true checks
                        // btn_right; with isPrivate false the else branch checks btn_left. An
                        // empty typeList throws here and ends in the catch.
                        if ((isPrivate && typeList.contains("coach")) || (typeList.get(0).equals("coach"))) {
                            groupSpringView.setVisibility(View.GONE);
                            selfSpringView.setVisibility(View.VISIBLE);
                            group.check(R.id.btn_right);

                        } else {
                            groupSpringView.setVisibility(View.VISIBLE);
                            selfSpringView.setVisibility(View.GONE);
                            if (typeList.get(0).equals("group")) {
                                // RadioGroup.check on the button that is already checked raises no
                                // change event, so when btn_left stays selected no extra schedule
                                // request starts from here.
                                group.check(R.id.btn_left);
                            } else {
                                group.check(R.id.btn_center);
                            }

                        }

                    } catch (Exception e) {
                        LogUtils.d("app course_display 异常");
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the tabs keep their layout defaults, with btn_left checked since
                // onCreate.
                endRefresh();
            }
        });
    }


    private void showRightWindow() {
        new UIActionSheet.Builder(this)

                .addOption("查看-课程表", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        Intent intent = new Intent(BookClassActivity.this, CurriculumScheduleActivity.class);
                        pushNextWithResult(intent, 10);
                    }
                })
                .addOption("预约设置", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        Intent intent = new Intent(BookClassActivity.this, BookSetActivity.class);
                        pushNextWithResult(intent, 10);
                    }
                })
                .addOption("私教营业时间", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        Intent intent = new Intent(BookClassActivity.this, PrivateTimeSetActivity.class);
                        pushNextWithResult(intent, 10);
                    }
                }).create().show();
    }


    private void getScheduleInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());

        // Group and small tabs ask place.getScheduleInfo for the single day mDate (startDate
        // equals endDate), with courseType 4 for btn_left and 3 for btn_center; the coach tab asks
        // place.getCoachPlanInfo with nowDate instead.
        if (group.getCheckedRadioButtonId() != R.id.btn_right) {
            params.put("startDate", mDate);
            params.put("endDate", mDate);
            params.put("courseType", group.getCheckedRadioButtonId() == R.id.btn_left ? "4" : "3");
        } else {
            params.put("nowDate", mDate);
        }

        NetTools.shared().post(this, group.getCheckedRadioButtonId() == R.id.btn_right ? "place.getCoachPlanInfo" : "place.getScheduleInfo", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both containers stop their refresh animation whichever tab sent the request,
                // because either may have been pulled.
                selfSpringView.onFinishFreshAndLoad();
                groupSpringView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // The checked tab is read again here, when the response arrives, to pick
                        // the bean type and adapter.
                        if (group.getCheckedRadioButtonId() == R.id.btn_right) {
                            List<SelfLessonItemBean> lessonBeans = JSON.parseArray(response.getString("retData"), SelfLessonItemBean.class);
                            // Without private_view_all, the list is cut to the first lesson whose
                            // employeId equals getUserId_2; the loop stops at that match. No match
                            // gives an empty list and the empty view.
                            if (!MyApplication.placeHasPower("private_view_all")) {
                                List<SelfLessonItemBean> lessonBeans2 = new ArrayList<>();
                                for (SelfLessonItemBean lessonItemBean : lessonBeans) {
                                    if (lessonItemBean.employeId.equals(MyApplication.getUserId_2())) {
                                        lessonBeans2.add(lessonItemBean);
                                        break;
                                    }
                                }
                                selfLessonAdapter.setNewData(lessonBeans2);

                            } else {
                                selfLessonAdapter.setNewData(lessonBeans);
                            }
                        } else {
                            List<ScheduleBean> scheduleBeans = JSON.parseArray(response.getString("retData"), ScheduleBean.class);
                            // Passes the tab kind to AgentLessonAdapter: false for btn_center,
                            // true otherwise.
                            if (group.getCheckedRadioButtonId() == R.id.btn_center) {
                                mAdapter.setType(false);
                            } else {
                                mAdapter.setType(true);
                            }
                            mAdapter.setNewData(scheduleBeans);


                        }


                        // The banner is redrawn only after a 200 response that contains retData.
                        refreshLeaveTimeView(group.getCheckedRadioButtonId() == R.id.btn_right ? true : false);

                    }


                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                selfSpringView.onFinishFreshAndLoad();
                groupSpringView.onFinishFreshAndLoad();
            }
        });

    }

    private void showShareWindow() {
        // The popup and its click handlers are created on the first call; later calls only show it
        // again at the bottom of the window.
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
                    try {
                        // If shareWx throws, the exception is dropped and dismiss is skipped, so
                        // the popup stays open.
                        shareWx(true);
                        shareWindow.dismiss();
                    } catch (Exception exception) {

                    }

                }
            });
            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        shareWx(false);
                        shareWindow.dismiss();
                    } catch (Exception exception) {

                    }

                }
            });


        }
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    void refreshLeaveTimeView(boolean isCoach) {
        // Returns early until both holiday configs have loaded, leaving the banner as it was.
        if (groupLeaveConfig == null || coachLeaveConfig == null) return;
        // The coach tab uses reserve_coach_opening and the other tabs use reserve_group_opening.
        // In each case the banner is hidden first and shown only when status is 1, configValue is
        // non-empty and mDate passes both DateUtil checks against start_date and end_date.
        if (isCoach) {
            tvLeaveMsg.setVisibility(View.GONE);
            if (coachLeaveConfig.status.equals("1") && !StringUtil.isEmpty(coachLeaveConfig.configValue)) {
                JSONObject jsonObject = JSONObject.parseObject(coachLeaveConfig.configValue);
                String startDate = jsonObject.getString("start_date");
                String endDate = jsonObject.getString("end_date");
                if (DateUtil.compareDate(mDate, startDate) && DateUtil.isSmallAndEqual(mDate, endDate)) {
                    tvLeaveMsg.setVisibility(View.VISIBLE);
                    tvLeaveMsg.setText("私教放假中，放假时间:" + startDate + " 至 " + endDate);
                }
            }
        } else {
            tvLeaveMsg.setVisibility(View.GONE);
            if (groupLeaveConfig.status.equals("1") && !StringUtil.isEmpty(groupLeaveConfig.configValue)) {
                JSONObject jsonObject = JSONObject.parseObject(groupLeaveConfig.configValue);
                String startDate = jsonObject.getString("start_date");
                String endDate = jsonObject.getString("end_date");
                if (DateUtil.compareDate(mDate, startDate) && DateUtil.isSmallAndEqual(mDate, endDate)) {
                    tvLeaveMsg.setVisibility(View.VISIBLE);
                    tvLeaveMsg.setText("班课放假中，放假时间:" + startDate + " 至 " + endDate);
                }
            }
        }

    }

    private void requestPlaceLeaveMsg() {
        // Holiday configs are fetched only when MyApplication.isVipShop is true; otherwise both
        // stay null and the banner never shows.
        if (!MyApplication.isVipShop()) return;
        Map<String, String> params = new HashMap<>();
        // Both keys go in one comma-joined configKey parameter, and each returned item is routed
        // by its own configKey.
        params.put("configKey", "reserve_group_opening,reserve_coach_opening");
        NetTools.shared().post(this, "place.getPlaceConfigListV2", params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    try {
                        List<PlaceCofigBean> list = JSONObject.parseArray(response.getString("retData"), PlaceCofigBean.class);
                        if (list.size() > 0) {
                            // If a key appears more than once, the later item wins. Configs
                            // persist across resumes and are only replaced, never cleared.
                            for (PlaceCofigBean cofigBean : list) {
                                if (cofigBean.configKey.equals("reserve_group_opening")) {
                                    groupLeaveConfig = cofigBean;
                                }
                                if (cofigBean.configKey.equals("reserve_coach_opening")) {
                                    coachLeaveConfig = cofigBean;
                                }
                            }
                            // This runs once after the loop, but the null guard in
                            // refreshLeaveTimeView skips it until both the group and coach
                            // configs are set. It redraws the banner for the selected tab.
                            refreshLeaveTimeView(group.getCheckedRadioButtonId() == R.id.btn_right);
                        }

                    } catch (Exception e) {
                        LogUtils.d("app course_display 异常");
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
