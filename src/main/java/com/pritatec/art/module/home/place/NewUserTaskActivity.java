/*
 * Shows a brand's seven-step onboarding checklist and marks each step done or to-do using server
 * data that is fetched again each time the screen resumes. onResume sends two independent posts.
 * One returns six task flags, which set the row badges and the boolean prerequisite fields. The
 * other returns the brand's review status, caches it in MyApplication and sets the seventh badge.
 * Each row's click handler reads those fields and either opens the matching screen or shows a
 * message naming the step that must come first.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.bookCourse.BookClassActivity;
import com.pritatec.art.module.home.brand.CreateBrandVerifyActivity;
import com.pritatec.art.module.home.cardType.CardTypeListActivity;
import com.pritatec.art.module.home.courseManager.course.AllCourseActivity;
import com.pritatec.art.module.home.schedule.CurriculumScheduleActivity;
import com.pritatec.art.module.home.vip.AllVipCardActivity;
import com.pritatec.art.module.home.vip.ViperMsgActivity;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 新手任务
 */
public class NewUserTaskActivity extends BaseActivity {

    private ImageView ivIcon;
    /**
     * Row N pairs with tvStatusN: 1 course, 2 card type, 3 scheduled class, 4 member, 5 issued
     * member card, 6 reservation, 7 brand verification.
     */
    private RelativeLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7;
    private TextView tvStatus1, tvStatus2, tvStatus3, tvStatus4, tvStatus5, tvStatus6, tvStatus7;

    /**
     * Only getNewUserTaskData writes these flags, and only ever sets them to true, so once a step
     * is seen as done it stays unlocked for this activity instance.
     */
    boolean isHadViper = false;//有会员
    boolean isHadCourse = false;//有课程
    boolean isHadPlan = false;//有计划
    boolean isHadCardType = false;//有卡种
    boolean isHadViperCard = false;//有学员卡
    boolean isCanGetVip = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run in onResume rather than onCreate so that coming back from a task
        // screen refreshes the badges. The two responses can arrive in either order because they
        // touch different rows.
        getNewUserTaskData();//获取新手任务信息
        requestBrandStatus();//获取品牌的审核状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_task);

        setWhiteTheme();

        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        layout1 = (RelativeLayout) findViewById(R.id.layout_1);
        tvStatus1 = (TextView) findViewById(R.id.tv_status_1);
        layout2 = (RelativeLayout) findViewById(R.id.layout_2);
        tvStatus2 = (TextView) findViewById(R.id.tv_status_2);
        layout3 = (RelativeLayout) findViewById(R.id.layout_3);
        tvStatus3 = (TextView) findViewById(R.id.tv_status_3);
        layout4 = (RelativeLayout) findViewById(R.id.layout_4);
        tvStatus4 = (TextView) findViewById(R.id.tv_status_4);
        layout5 = (RelativeLayout) findViewById(R.id.layout_5);
        tvStatus5 = (TextView) findViewById(R.id.tv_status_5);
        layout6 = (RelativeLayout) findViewById(R.id.layout_6);
        tvStatus6 = (TextView) findViewById(R.id.tv_status_6);
        layout7 = (RelativeLayout) findViewById(R.id.layout_7);
        tvStatus7 = (TextView) findViewById(R.id.tv_status_7);


        // The icon is only swapped when the cached brand has a non-empty creation date; otherwise
        // the layout's default image stays.
        String createTime = MyApplication.getBrand().createDate;

        initTitleLayout("新手任务 - 快速上手");

        if (!StringUtil.isEmpty(createTime)) {
            DateUtil.dateDiff(createTime, DateUtil.getNowDateStr(), "yyyy-MM-dd");
            ivIcon.setImageResource(R.drawable.new_task_no_vip);
        }

        //快捷导航：品牌认证
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When brandNeedVerification is false the tap does nothing, so a brand that is
                // already verified or under review cannot reopen the form from here.
                if (MyApplication.brandNeedVerification()) {
                    Intent intent3 = new Intent(NewUserTaskActivity.this, CreateBrandVerifyActivity.class);
                    startActivity(intent3);
                }
            }
        });

        //快捷导航：新建课程
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each log key carries the same suffix as the server flag for that task, e.g.
                // newUser_isCourse matches isCourse.
                AppLogUtil.insertLog("新手任务-新建课程", "newUser_isCourse", false);
                Intent intent1 = new Intent(NewUserTaskActivity.this, AllCourseActivity.class);
                pushNext(intent1);
            }
        });

        //快捷导航：新建会员卡种类
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogUtil.insertLog("新手任务-新建会员卡种类", "newUser_isCard", false);
                Intent intent1 = new Intent(NewUserTaskActivity.this, CardTypeListActivity.class);
                pushNext(intent1);
            }
        });

        //快捷导航：排课程
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHadCourse stays false until the task response comes back with isCourse "1", so
                // a tap made before the response arrives shows this prompt even if a course
                // exists.
                if (!isHadCourse) {
                    showMsg("排课前 - 需新建课程");
                    return;
                }
                AppLogUtil.insertLog("新手任务-排一节课", "newUser_isPlan", false);
                Intent intent1 = new Intent(NewUserTaskActivity.this, CurriculumScheduleActivity.class);
                pushNext(intent1);
            }
        });

        //快捷导航：新建会员
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogUtil.insertLog("新手任务-新建第一个会员", "newUser_isUser", false);
                Intent intent1 = new Intent(NewUserTaskActivity.this, ViperMsgActivity.class);
                // isGuest is sent as the string "0", so the receiving screen must read it as a
                // String extra.
                intent1.putExtra("isGuest", "0");
                pushNext(intent1);
            }
        });

        //快捷导航：发卡
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so with neither a member nor a card type only the
                // member message appears.
                if (!isHadViper) {
                    showMsg("发卡前 - 需建立会员");
                    return;
                }
                if (!isHadCardType) {
                    showMsg("发卡前 - 需建好会员卡种类");
                    return;
                }
                AppLogUtil.insertLog("新手任务-发出第一张会员卡", "newUser_isUserCard", false);
                Intent intent1 = new Intent(NewUserTaskActivity.this, AllVipCardActivity.class);
                pushNext(intent1);
            }
        });

        //快捷导航：预约
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking needs three earlier steps. Checking stops at the first one missing, e.g.
                // with a plan but no member the user sees only the member prompt.
                if (!isHadPlan) {
                    showMsg("预约前 - 需排好课程");
                    return;
                }
                if (!isHadViper) {
                    showMsg("预约前 - 需建立会员");
                    return;
                }
                if (!isHadViperCard) {
                    showMsg("预约前 - 需给会员发好卡");
                    return;
                }
                AppLogUtil.insertLog("新手任务-替会员预约1节课", "newUser_isReserve", false);
                Intent intent1 = new Intent(NewUserTaskActivity.this, BookClassActivity.class);
                pushNext(intent1);

            }
        });


    }


    private void requestBrandStatus() {
        Map<String, String> param = new HashMap<>();
        // The brand id comes from the cached brand values, not from the response of the other
        // request.
        param.put("brandId", MyApplication.getBrandValue("brandId"));

        NetTools.shared().post(this, "brand.getStatus", param, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Any retCode other than "200", and any failure, leave the seventh badge as it
                // was.
                if (response.getString("retCode").equals("200")) {

                    if (response.containsKey("retData")) {
                        JSONObject jsonObject = response.getJSONObject("retData");
                        if (jsonObject.containsKey("status")) {
                            String status = jsonObject.getString("status");
                            if (!StringUtil.isEmpty(status)) {
                                // The cache is only written when the server value is non-empty and
                                // differs from the stored one.
                                String oldType = MyApplication.getBrandValue("status");
                                if (!status.equals(oldType))
                                    MyApplication.setBrandValue("status", status);
                            }


                        }

                        // The badge is driven by the cached status, not the raw response. If
                        // retData has no usable status, the previously stored value decides.
                        // Statuses "1" and "3" count as done; any other value shows the to-do
                        // badge.
                        if (MyApplication.getBrandValue("status").equals("1") || MyApplication.getBrandValue("status").equals("3")) {
                            // Done badges use grey text on a white background; to-do badges use
                            // the themed rounded background.
                            tvStatus7.setText("已完成");
                            tvStatus7.setTextColor(Color.parseColor("#959595"));
                            tvStatus7.setBackgroundResource(R.color.white);
                        } else {
                            tvStatus7.setText("去完成");
                            tvStatus7.setBackgroundResource(R.drawable.corner14_theme);
                        }

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


    private void getNewUserTaskData() {
        Map<String, String> param = new HashMap<>();
        // This post sends no parameters, unlike the status request, which sends brandId.
        NetTools.shared().post(this, "brand.getNoviceTask", null, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Responses other than "200" change nothing, so the rows keep the state of the
                // last successful load.
                if (response.getString("retCode").equals("200")) {
                    try {
                        JSONObject obj = response.getJSONObject("retData");
                        // Only the exact string "1" counts as done; any other value shows the
                        // to-do badge. If a key is absent, getString returns null and the
                        // comparison throws. The catch below then stops processing, and the rows
                        // after it keep their previous state.
                        if (obj.getString("isCourse").equals("1")) {
                            tvStatus1.setText("已完成");
                            isHadCourse = true;
                            tvStatus1.setTextColor(Color.parseColor("#959595"));
                            tvStatus1.setBackgroundResource(R.color.white);
                        } else {
                            tvStatus1.setText("去完成");
                            tvStatus1.setBackgroundResource(R.drawable.corner14_theme);
                        }
                        // isCard unlocks issuing cards (row 5) along with a member.
                        if (obj.getString("isCard").equals("1")) {
                            tvStatus2.setText("已完成");
                            isHadCardType = true;
                            tvStatus2.setTextColor(Color.parseColor("#959595"));
                            tvStatus2.setBackgroundResource(R.color.white);
                        } else {
                            tvStatus2.setText("去完成");
                            tvStatus2.setBackgroundResource(R.drawable.corner14_theme);
                        }
                        // isPlan is one of three prerequisites for booking (row 6).
                        if (obj.getString("isPlan").equals("1")) {
                            tvStatus3.setText("已完成");
                            isHadPlan = true;
                            tvStatus3.setTextColor(Color.parseColor("#959595"));
                            tvStatus3.setBackgroundResource(R.color.white);
                        } else {
                            tvStatus3.setText("去完成");
                            tvStatus3.setBackgroundResource(R.drawable.corner14_theme);
                        }
                        // isUser gates both issuing cards and booking.
                        if (obj.getString("isUser").equals("1")) {
                            tvStatus4.setText("已完成");
                            isHadViper = true;
                            tvStatus4.setTextColor(Color.parseColor("#959595"));
                            tvStatus4.setBackgroundResource(R.color.white);
                        } else {
                            tvStatus4.setText("去完成");
                            tvStatus4.setBackgroundResource(R.drawable.corner14_theme);
                        }
                        // isUserCard is the last prerequisite for booking.
                        if (obj.getString("isUserCard").equals("1")) {
                            tvStatus5.setText("已完成");
                            isHadViperCard = true;
                            tvStatus5.setTextColor(Color.parseColor("#959595"));
                            tvStatus5.setBackgroundResource(R.color.white);
                        } else {
                            tvStatus5.setText("去完成");
                            tvStatus5.setBackgroundResource(R.drawable.corner14_theme);
                        }
                        // The reservation flag sets no field because no other row depends on it.
                        if (obj.getString("isReserve").equals("1")) {
                            tvStatus6.setText("已完成");
                            tvStatus6.setTextColor(Color.parseColor("#959595"));
                            tvStatus6.setBackgroundResource(R.color.white);
                        } else {
                            tvStatus6.setText("去完成");
                            tvStatus6.setBackgroundResource(R.drawable.corner14_theme);
                        }


                        // The popup shows the layout_task_ok view centred over a 60% black dim. It
                        // takes focus and lets touches outside it through.
                        if (isCanGetVip && obj.getString("isReserve").equals("1")) {
                            //显示弹窗
                            final EasyPopup okWindow = EasyPopup.create()
                                    .setDimColor(Color.BLACK) // 灰阶颜色
                                    .setDimValue(0.6f)   //灰阶值
                                    .setBackgroundDimEnable(true)
                                    .setContentView(NewUserTaskActivity.this, R.layout.layout_task_ok)//此处直接设置界面
                                    .setFocusAndOutsideEnable(true) //popwindow获取焦点，焦点外面可以点击
                                    .apply();

                            // layout_bg is part of the popup's own content, so tapping it closes
                            // the popup.
                            okWindow.findViewById(R.id.layout_bg).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    okWindow.dismiss();
                                }
                            });
                            // Anchoring to the decor view centres the popup on the whole window,
                            // not on any one row.
                            okWindow.showAtLocation(NewUserTaskActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }

                    } catch (Exception e) {
                        ;
                    }
                }
            }

            // Network failures are ignored, leaving the badges and prerequisite flags unchanged.
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });

    }


}
