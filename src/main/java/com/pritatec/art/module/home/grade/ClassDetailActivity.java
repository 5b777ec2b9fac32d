/*
 * Shows one class's details and opens related screens for plans, members, reservations, editing,
 * schedule and stopping the class, or deletes it. The course passed under "bean" supplies the id.
 * On every resume, getCourseDetail fetches the full course, replaces courseBean, and calls
 * bindView to fill the header, progress bar and color strip. It then fills the four member counts
 * from the same response. Child screens get whatever courseBean the last fetch left, and deletion
 * goes through a confirm dialog to removeCard.
 */
package com.pritatec.art.module.home.grade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.module.home.grade.plan.ClassPlanListActivity;
import com.pritatec.art.module.home.grade.plan.ClassPlanMsgActivity;
import com.pritatec.art.module.home.grade.user.ClassUserListActivity;
import com.pritatec.art.module.home.report.AddReserveActivity;
import com.pritatec.art.module.home.schedule.CurriculumScheduleActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.Map;

public class ClassDetailActivity extends BaseActivity {

    /**
     * Starts as the course from the launching intent and is replaced by each successful detail
     * fetch; every navigation and request reads from it.
     */
    private CourseBean courseBean;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvStart;
    private TextView tvCard;
    private TextView tvRemark;
    private LinearLayout layoutAddCourse;
    private ProgressBar progress;
    private TextView tvPlan;
    private LinearLayout layoutCourse;
    private LinearLayout lyaoutAddUser;
    /**
     * The four counters are filled from the response's userTotal object, in order: totalNum,
     * normalNum, notPlanNum, overdueNum.
     */
    private TextView tvUser1;
    private TextView tvUser2;
    private TextView tvUser3;
    private TextView tvUser4;
    private LinearLayout layoutUser;
    private View viewColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        // Must be present: onResume runs right after onCreate and getCourseDetail reads
        // courseBean.id, so a missing extra fails there with a null dereference.
        courseBean = (CourseBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not only in onCreate, refreshes the screen after every return from a
        // child screen, since onActivityResult only calls the base class.
        getCourseDetail();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        showRightMenu();
    }

    private void initView() {
        initTitleAndRightText("班级详情", "操作");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewColor = findViewById(R.id.view_color);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvCard = (TextView) findViewById(R.id.tv_card);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        layoutAddCourse = (LinearLayout) findViewById(R.id.layout_add_course);
        progress = (ProgressBar) findViewById(R.id.progress);
        tvPlan = (TextView) findViewById(R.id.layout_course_plan);
        layoutCourse = (LinearLayout) findViewById(R.id.layout_course);
        lyaoutAddUser = (LinearLayout) findViewById(R.id.lyaout_add_user);
        tvUser1 = (TextView) findViewById(R.id.tv_user1);
        tvUser2 = (TextView) findViewById(R.id.tv_user2);
        tvUser3 = (TextView) findViewById(R.id.tv_user3);
        tvUser4 = (TextView) findViewById(R.id.tv_user4);
        layoutUser = (LinearLayout) findViewById(R.id.layout_user);
        // The handlers read the courseBean field when clicked, so they pass the latest fetched
        // course, not the one from onCreate.
        layoutAddCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassDetailActivity.this, ClassPlanMsgActivity.class);
                intent.putExtra("courseBean", courseBean);
                // Request codes 77, 10, 100 and 200 are not checked in this class; reloading comes
                // from onResume.
                pushNextWithResult(intent, 77);
            }
        });
        layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassDetailActivity.this, ClassUserListActivity.class);
                intent.putExtra("bean", courseBean);
                pushNextWithResult(intent, 10);
            }
        });
        layoutCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassDetailActivity.this, ClassPlanListActivity.class);
                // Only this target checks for a null course before putting it.
                if (courseBean != null) {
                    intent.putExtra("bean", courseBean);
                }
                intent.putExtra("isChoose", false);
                pushNextWithResult(intent, 100);
            }
        });
        lyaoutAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassDetailActivity.this, AddReserveActivity.class);
                intent.putExtra("bean", courseBean);
                pushNextWithResult(intent, 10);
            }
        });
    }

    /**
     * Maps difficulty "1" through "4" to that many filled stars out of five, so "3" gives ★★★☆☆.
     * Any other string, "5" included, gives five filled stars, and a null string throws because
     * equals is called on it.
     */
    private String getStarStr(String str) {
        if (str.equals("1")) {
            return "★☆☆☆☆";
        } else if (str.equals("2")) {
            return "★★☆☆☆";
        } else if (str.equals("3")) {
            return "★★★☆☆";
        } else if (str.equals("4")) {
            return "★★★★☆";
        } else {
            return "★★★★★";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies courseBean into the header views after each successful fetch; cardList must be
     * non-null for the card count.
     */
    private void bindView() {
        tvTitle.setText(courseBean.courseName);
        tvTime.setText("时长：" + courseBean.lessonTime + "分");
        tvCard.setText("支持卡：" + courseBean.cardList.size() + "种");
        tvStart.setText(getStarStr(courseBean.courseDifficult));
        tvRemark.setText("备注：" + courseBean.courseExplain);
        // Reads e.g. "已上4节课/已排12节课" for 4 lessons done of 12 planned.
        tvPlan.setText("已上" + courseBean.planCompleteNum + "节课/已排" + courseBean.planTotalNum + "节课");
        // Progress is set only when lessons are planned: the bar shows lessons done of those
        // planned, e.g. 3 of 10.
        if (Integer.valueOf(StringUtil.toInt(courseBean.planTotalNum)) > 0) {
            // Max is set first because setProgress clamps to the current maximum, so with the
            // default max of 100 a larger completed count would be cut.
            progress.setMax(StringUtil.toInt(courseBean.planTotalNum));
            progress.setProgress(StringUtil.toInt(courseBean.planCompleteNum));
        }
        try {
            // A missing leading "#" is added, so "FF8800" becomes "#FF8800" as Color.parseColor
            // expects; an empty or null color leaves the strip untouched.
            String colorStr = courseBean.courseColor;
            if (!TextUtils.isEmpty(colorStr)) {
                if (!colorStr.startsWith("#")) {
                    colorStr = "#" + colorStr;
                }
                viewColor.setBackgroundColor(Color.parseColor(colorStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an action sheet with four options in this order: edit, class schedule, stop class,
     * delete; only delete asks for confirmation first.
     */
    void showRightMenu() {
        UIActionSheet.Builder builder = new UIActionSheet.Builder(ClassDetailActivity.this);
        builder.addOption("编辑班级", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                Intent intent = new Intent(ClassDetailActivity.this, ClassMsgActivity.class);
                intent.putExtra("bean", courseBean);
                pushNextWithResult(intent, 77);
            }
        });
        builder.addOption("班级课表", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                Intent intent = new Intent(ClassDetailActivity.this, CurriculumScheduleActivity.class);
                intent.putExtra("bean", courseBean);
                pushNext(intent);
            }
        });
        builder.addOption("停班", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                Intent intent = new Intent(ClassDetailActivity.this, ClassStopActivity.class);
                intent.putExtra("courseBean", courseBean);
                pushNextWithResult(intent, 200);
            }
        });
        builder.addOption("删除", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.7f)
                        .setText("删除此班级")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button starts the delete request; the cancel button
                                // has no listener attached.
                                removeCard();
                            }
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
            }
        });
        builder.create().show();
    }

    /**
     * Posts course.removeCourse with the course id. A "200" retCode with retData starts the class
     * list with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing list
     * instance, this one included. Any other response or a failure leaves the screen as it is.
     */
    private void removeCard() {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseBean.id);
        NetTools.shared().post(this, "course.removeCourse", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        Intent intent = new Intent(ClassDetailActivity.this, ClassListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return;
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Posts course.getClassDetail with the current id. On a "200" retCode with retData it rebinds
     * all views; other responses and failures keep the shown data.
     */
    private void getCourseDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseBean.id);
        NetTools.shared().post(this, "course.getClassDetail", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // Replaced before bindView so the header reads the fresh values.
                        courseBean = JSON.parseObject(response.getString("retData"),
                                CourseBean.class);
                        bindView();
                        // The counts come straight from retData.userTotal, not from CourseBean, so
                        // a missing userTotal makes getJSONObject return null and the chained call
                        // throw.
                        tvUser1.setText(response.getJSONObject("retData").getJSONObject("userTotal").getString("totalNum"));
                        tvUser2.setText(response.getJSONObject("retData").getJSONObject("userTotal").getString("normalNum"));
                        tvUser3.setText(response.getJSONObject("retData").getJSONObject("userTotal").getString("notPlanNum"));
                        tvUser4.setText(response.getJSONObject("retData").getJSONObject("userTotal").getString("overdueNum"));
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
