/*
 * Creates or edits a class record, sent to the server as a course with courseType "4". onCreate
 * reads a CourseBean from the "bean" extra: if one is present, edit mode fills the form through
 * bindView; otherwise add mode starts from an empty bean. The color, remark and card rows each
 * open another screen, and onActivityResult copies the returned value back. The chosen color code
 * is kept as the color view's tag, and the chosen cards are kept in cardList. Saving from the
 * title's right text runs addCourse, which checks permission, copies the form into the bean,
 * validates it and posts it.
 */
package com.pritatec.art.module.home.grade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.StarLayout;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.home.cardType.CourseChooseCardActivity;
import com.pritatec.art.module.home.courseManager.course.CourseColorsActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 班级详细
 *
 */
public class ClassMsgActivity extends BaseActivity implements View.OnClickListener {


    /**
     * SHOW, ADD and EDIT are the values of STATU_INDEX; ADD and EDIT are also passed to the card
     * chooser as its "status" extra.
     */
    public static final int SHOW = 0;
    public static final int ADD = 1;
    public static final int EDIT = 2;
    /**
     * Request codes that onActivityResult uses to tell apart results from the color, card and
     * remark screens.
     */
    public static final int REQUEST_COLOR_CHOOSE = 12;
    public static final int REQUEST_CARD_CHOOSE = 13;
    public static final int REQUEST_SUMMARY = 14;

    private MEditText edCourseName;
    private RelativeLayout layoutCourseTime;
    private TextView tvCourseName;
    private MRelativeLayout layoutColor;
    private View tvCourseColor;
    private MEditText edCourseTime;
    private StarLayout layoutStar;
    private MRelativeLayout layoutCard;
    private TextView tvCard;
    private TextView tvCoachRemark;
    private RelativeLayout layoutRemark;
    DatePickDialog dialog;

    /**
     * onCreate sets this to EDIT or ADD before handleStatu reads it.
     */
    public int STATU_INDEX = SHOW;
    /**
     * Never null after onCreate, because add mode creates an empty bean; addCourse writes the form
     * values into it before sending.
     */
    private CourseBean courseBean;

    public static final String VIPER = "0";
    public static final String VISITOR = "1";
    /**
     * Selected cards, sent to the server as JSON in the cardData parameter; in edit mode this
     * holds the same list object as the bean, not a copy.
     */
    private ArrayList<CourseBean.CardListBean> cardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_msg);
        // Whether the "bean" extra is present decides between edit and add mode below.
        courseBean = (CourseBean) getIntent().getSerializableExtra("bean");
        initView();
        if (courseBean != null) {
            STATU_INDEX = EDIT;
            cardList = (ArrayList<CourseBean.CardListBean>) courseBean.cardList;
        } else {
            STATU_INDEX = ADD;
            courseBean = new CourseBean();
            // A new class starts at difficulty level 3.
            layoutStar.setLevel(3);
        }
        handleStatu();
    }

    /**
     * Sets the title for the current mode; only EDIT also fills the fields from courseBean.
     */
    private void handleStatu() {
        switch (STATU_INDEX) {
            case SHOW:
                break;
            case ADD:
                initTitleAndRightText("新增班级", "保存");
                break;
            case EDIT:
                initTitleAndRightText("编辑班级", "保存");
                bindView();
                break;
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The save action goes straight to addCourse, which does all validation and the request.
        saveData(false);
    }

    void saveData(boolean sendCard){
        addCourse();
    }

    private void initView() {
        edCourseName = (MEditText) findViewById(R.id.ed_course_name);
        layoutCourseTime = (RelativeLayout) findViewById(R.id.layout_course_time);
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        layoutColor = (MRelativeLayout) findViewById(R.id.layout_color);
        tvCourseColor = findViewById(R.id.tv_course_color);
        edCourseTime = (MEditText) findViewById(R.id.ed_course_time);
        layoutStar = (StarLayout) findViewById(R.id.layout_star);
        layoutCard = (MRelativeLayout) findViewById(R.id.layout_card);
        tvCard = (TextView) findViewById(R.id.tv_card);
        tvCoachRemark = (TextView) findViewById(R.id.tv_coach_remark);
        layoutRemark = (RelativeLayout) findViewById(R.id.layout_remark);

        layoutColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassMsgActivity.this, CourseColorsActivity.class);
                startActivityForResult(intent, REQUEST_COLOR_CHOOSE);
            }
        });
        layoutRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassMsgActivity.this, InputActivity.class);
                intent.putExtra("title", "备注");
                intent.putExtra("content", tvCoachRemark.getText().toString());
                // The current remark is passed as "content" so the input screen starts from it;
                // the edited text comes back as "inputStr".
                pushNextWithResult(intent, REQUEST_SUMMARY);
            }
        });
        layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassMsgActivity.this, CourseChooseCardActivity.class);
                // In edit mode the chooser also receives the current cardList; in add mode it gets
                // only the status.
                if (STATU_INDEX==EDIT) {
                    intent.putExtra("status", EDIT);
                    intent.putExtra("cardList", cardList);
                } else{
                    intent.putExtra("status", ADD);
                }
                startActivityForResult(intent, REQUEST_CARD_CHOOSE);
            }
        });
    }

    private void bindView() {
        edCourseName.setText(courseBean.courseName);
        tvCoachRemark.setText(courseBean.courseExplain);
        layoutStar.setLevel(StringUtil.toInt(courseBean.courseDifficult));
        // Shows one card name per line; for example, cards "A", "B" and "C" become "A\nB\nC". An
        // empty or null list leaves the label as it is.
        if(cardList!=null&&cardList.size()>0){
            String cardName = cardList.get(0).cardName;
            if(cardList.size()>1){
                for (int i = 1; i < cardList.size(); i++) {
                    cardName = cardName+"\n"+cardList.get(i).cardName;
                }
            }
            tvCard.setText(cardName);
        }
        String courseColor = courseBean.courseColor;
        if (!StringUtil.isEmpty(courseColor)) {
            // Color.parseColor needs a leading '#', so a stored "FF0000" is shown as "#FF0000";
            // the tag keeps the string unchanged, so addCourse sends it back as it came.
            if (courseColor.startsWith("#")) {
                tvCourseColor.setBackgroundColor(Color.parseColor(courseColor));
            } else {
                tvCourseColor.setBackgroundColor(Color.parseColor("#" + courseColor));
            }
            tvCourseColor.setTag(courseColor);
            // The hint is hidden once a color is set.
            findViewById(R.id.tv_color_tip).setVisibility(View.GONE);
        }
        edCourseTime.setText(courseBean.lessonTime);

    }

    @Override
    public void onClick(View v) {
        if (STATU_INDEX == SHOW) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_COLOR_CHOOSE:
                    String color = data.getStringExtra("color");
                    if (!StringUtil.isEmpty(color)) {
                        // The chosen color arrives without '#', and the tag stores it in that
                        // form.
                        tvCourseColor.setBackgroundColor(Color.parseColor("#" + color));
                        tvCourseColor.setTag(color);
                        findViewById(R.id.tv_color_tip).setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_CARD_CHOOSE:
                    // The returned list replaces cardList completely; if it is null or empty, the
                    // label keeps showing the previous names.
                    cardList = (ArrayList<CourseBean.CardListBean>) data.getSerializableExtra("cardList");
                    if (cardList!=null&&cardList.size() > 0) {
                        String cardName = cardList.get(0).cardName;
                        if (cardList.size() > 1) {
                            for (int i = 1; i < cardList.size(); i++) {
                                cardName = cardName + "\n" + cardList.get(i).cardName;
                            }
                        }
                        tvCard.setText(cardName);
                    }
                    break;
                case REQUEST_SUMMARY:
                    String remark = data.getStringExtra("inputStr");
                    tvCoachRemark.setText(remark);
                    break;
            }
        }
    }

    private void addCourse() {
        // The permission check comes before anything else, so without it nothing is read or sent.
        if(!MyApplication.placeHasPower("course")){
            showAlert("无编辑课程权限");
            return;
        }
        // The bean is updated before validation, so a failed check still leaves these values in
        // courseBean.
        courseBean.courseName = edCourseName.getText().toString();
        courseBean.lessonTime = edCourseTime.getText().toString();
        courseBean.courseDifficult = "" + layoutStar.getLevel();
        courseBean.courseColor = (String) tvCourseColor.getTag();
        courseBean.courseExplain = tvCoachRemark.getText().toString();
        Map<String, String> params = new HashMap<>();
        // An id means an existing class: courseId is sent, and the edit endpoint is chosen below.
        if (!StringUtil.isEmpty(courseBean.id))
            params.put("courseId", courseBean.id);
        // Checks run in this order: name, then duration, then color. The first failure shows a
        // message and returns without a request.
        if(StringUtil.isEmpty(edCourseName.getText().toString())){
            showMsg("请填写课程名称");
            return;
        }
        params.put("courseName", edCourseName.getText().toString());
        params.put("courseType", "4");
        if(StringUtil.isEmpty(courseBean.lessonTime)){
            showMsg("请填写课程时长");
            return;
        }
        params.put("lessonTime", courseBean.lessonTime);
        // The color comes from the view tag and stays null until a color is chosen or bound.
        if(StringUtil.isEmpty(courseBean.courseColor)){
            showMsg("请选择课程颜色");
            return;
        }
        params.put("courseDifficult", courseBean.courseDifficult);
        params.put("courseColor", courseBean.courseColor);
        params.put("courseExplain", courseBean.courseExplain);
        params.put("cardData", JSON.toJSONString(cardList));
        NetTools.shared().post(this, StringUtil.isEmpty(courseBean.id) ? "course.addCourse" : "course.editCourse", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only retCode "200" navigates; with FLAG_ACTIVITY_CLEAR_TOP, if ClassListActivity
                // is already in the task, this screen and any above that list are closed.
                if (response.getString("retCode").equals("200")) {
                    Intent intent = new Intent(ClassMsgActivity.this, ClassListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


}
