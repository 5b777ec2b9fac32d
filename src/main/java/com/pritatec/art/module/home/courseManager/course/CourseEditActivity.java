/*
 * Runs a form screen that creates a new course or edits an existing one, chosen by whether a
 * serialized CourseBean arrives in the "bean" intent extra. In edit mode bindData copies the bean
 * into the views and fills the coach-id, label-id and card lists, and a deep copy is kept for
 * later comparison. Child screens started for a result return coaches, labels, colour, cards,
 * summary, background and cover; onActivityResult writes each one into a view, one of the three
 * lists, or courseBean. Saving runs onRightTextClick, then getCourseBean (validate and copy), then
 * addCourse (permission check), then buildRequestData (parameters, plus a cover upload if needed),
 * then requestAddOrEditProductNext (add or edit call). Course type codes are "1", "2" and "3",
 * shown with the public, coach and small-class names; type "2" hides the group-class sections.
 */
package com.pritatec.art.module.home.courseManager.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.EvaluateBean;
import com.pritatec.art.bean.LabelBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.MTextView;
import com.pritatec.art.customview.StarLayout;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.home.cardType.CourseChooseCardActivity;
import com.pritatec.art.module.home.evaluate.EvaluateDetailActivity;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情
 */
public class CourseEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode flag that starts at the ADD value and is set to EDIT in onCreate when a bean is passed
     * in; the card row reads it to decide whether the card picker receives the current cards.
     */
    public int STATU_INDEX = 1;
    /**
     * The two mode values compared against STATU_INDEX; the card picker is given its own ADD or
     * EDIT constants separately.
     */
    public final static int ADD = 1;
    public final static int EDIT = 2;
    /**
     * Request codes passed to startActivityForResult; each one selects a branch of the switch in
     * onActivityResult.
     */
    public final static int REQUEST_COACH_CHOOSE = 10;  //教练
    public final static int REQUEST_LABEL_CHOOSE = 11;  //标签
    public final static int REQUEST_COLOR_CHOOSE = 12;  //颜色
    public final static int REQUEST_CARD_CHOOSE = 13;  //支持卡
    public final static int REQUEST_SUMMARY = 14;  //简介
    public final static int REQUEST_BG_CHOOSE = 15;  //课程背景
    public final static int REQUEST_COVER_CHOOSE = 110;  //课程封面
    /**
     * Bound to the same view id as layoutStar; this reference is the one whose level is set on
     * start and read when saving.
     */
    StarLayout starLayout;
    private CourseBean courseBean;
    /**
     * Deep copy taken in edit mode before any user edits, so isChangeSyncData can compare against
     * the values the screen opened with; it stays null in add mode.
     */
    private CourseBean originalCourseBean;//编辑模式 保存一份原始的 对比同步数据用
    private EditText edCourseName;
    private GridLayout layoutCourseTag;
    private TextView tvPeopleLimit;
    private TextView tvCourseType;
    private MRelativeLayout layoutType;
    private MRelativeLayout layoutTeacher;
    private MRelativeLayout layoutLabel;
    private MRelativeLayout layoutLimit;
    private EditText edCourseTime;
    private EditText edPeopleLimit;
    private EditText edCancelTimeLimit;
    private EditText edPeopleCount;
    private MRelativeLayout layoutColor;
    private StarLayout layoutStar;
    private TextView tvCourseTecaher;
    private TextView edCourseSummary;
    private MRelativeLayout layoutSummary;
    private TextView tvTitleTime;
    private TextView tvTitleQty;
    private View tvCourseColor;
    private MTextView tvDel;
    private TextView tvLabelTip;
    private TextView tvCard;
    private RelativeLayout layoutPeopleLimit;
    private RelativeLayout layoutCanceltimeLimit;
    private RelativeLayout layoutHomeShow;
    private RelativeLayout layoutCourseBg;
    private RelativeLayout layoutPeopleNum;
    private MRelativeLayout layoutEva;
    private TextView       edCourseEva;
    private RelativeLayout layoutCourseCover;
    private ImageView ivCover;
    private ImageView ivBg;
    private TextView tvHomeShow;
    /**
     * Ids of the chosen labels, in display order; getCourseBean serializes them to a JSON array
     * for labelIds.
     */
    private ArrayList<String> labels = new ArrayList<>();  //标签
    /**
     * employeId of each chosen coach, in the same order as the names shown; if it is empty,
     * getCourseBean refuses to save.
     */
    private ArrayList<String> coachIds = new ArrayList<>();  //教练
    /**
     * Cards offered for the course: seeded from the bean in edit mode, replaced wholesale by the
     * card picker result, and copied into courseBean.cardList on save.
     */
    private ArrayList<CourseBean.CardListBean> aCardList = new ArrayList<>();  //支持卡
    private PictureSelectorHelper pictureSelectorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the bean is read, because bindData writes into the views that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_edit);

        initView();
        // A missing "bean" extra gives null, which selects add mode below.
        courseBean = (CourseBean) getIntent().getSerializableExtra("bean");

        if (courseBean != null) {  //编辑
            bindData(courseBean);

            initTitleAndRightText("编辑课程","保存");
            STATU_INDEX = EDIT;
            // Seeding the card list lets the picker show the existing cards, and lets a save
            // without opening the picker resend them unchanged.
            aCardList.addAll(courseBean.cardList);
            // Coach type "2" hides the label, people-count, limit, background and colour rows;
            // bindData has already hidden the limit row and tag grid for this type.
            if (courseBean.courseType.equals("2")) {
                layoutLabel.setVisibility(View.GONE);
                layoutPeopleNum.setVisibility(View.GONE);
                layoutLimit.setVisibility(View.GONE);
                layoutCourseBg.setVisibility(View.GONE);
                layoutColor.setVisibility(View.GONE);
            } else {
                layoutLabel.setVisibility(View.VISIBLE);
                layoutPeopleNum.setVisibility(View.VISIBLE);
                layoutLimit.setVisibility(View.VISIBLE);
            }

            //保存一份原始的 对比同步数据用
            originalCourseBean = CloneUtils.deepClone(courseBean, GsonUtils.getType(CourseBean.class));
            Log.e("", "onCreate: ");

        } else { //添加
            // courseBean is null on this branch, so a fresh bean is created for the new course.
            if (courseBean == null) {
                courseBean = new CourseBean();
            }
            initTitleAndRightText("添加课程","保存");


            // The list screen may pass the type to preselect; a missing or empty extra falls back
            // to "1".
            String type = getIntent().getStringExtra("courseType");
            if (StringUtil.isEmpty(type)) {
                type = "1";
            }

            // New courses start as shown on the home page until the home-show dialog sets "0".
            courseBean.isHomeShow = "1";

            if (type.equals("2")) {
                //私教课程
                tvCourseType.setText(MyApplication.courseNameCoach);
                layoutPeopleNum.setVisibility(View.GONE);
                layoutLimit.setVisibility(View.GONE);
                layoutCourseBg.setVisibility(View.GONE);
                layoutColor.setVisibility(View.GONE);
            } else {
                layoutPeopleNum.setVisibility(View.VISIBLE);
                // "1" shows the public name, and any other non-"2" value shows the small-class
                // name; getCourseBean maps this displayed name back to the code, so the label
                // decides the saved type.
                tvCourseType.setText(type.equals("1") ? MyApplication.courseNamePublic : MyApplication.courseNameSmall);
                layoutLimit.setVisibility(View.VISIBLE);
            }

            // Evaluation and delete are hidden because a new course has no id to look up or
            // remove.
            layoutEva.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up every view and attaches click handlers; the shared handler for rows registered with
     * "this" is onClick below.
     */
    private void initView() {

        tvDel = findViewById(R.id.tv_del);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog; only the positive button calls removeCourse, and the
                // negative one just closes.
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.7f)
                        .setText("删除此课程？")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeCourse();
                            }
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
            }
        });

        layoutEva = findViewById(R.id.layout_eva);
        edCourseEva = findViewById(R.id.ed_course_eva);

        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        layoutHomeShow = findViewById(R.id.layout_home_show);
        layoutCourseCover = findViewById(R.id.layout_course_cover);
        ivCover = findViewById(R.id.iv_cover);
        tvHomeShow = findViewById(R.id.tv_home_show);

        layoutCourseBg = findViewById(R.id.layout_course_bg);
        layoutLimit = findViewById(R.id.layout_limit);
        layoutLimit.setOnClickListener(this);
        tvPeopleLimit = findViewById(R.id.tv_people_limit);
        layoutPeopleLimit = findViewById(R.id.layout_people_limit);
        edPeopleLimit = findViewById(R.id.ed_people_limit);
        layoutCanceltimeLimit = findViewById(R.id.layout_canceltime_limit);
        edCancelTimeLimit = findViewById(R.id.ed_cancel_time_limit);
        layoutPeopleNum = findViewById(R.id.layout_people_num);
        edCourseName = findViewById(R.id.ed_course_name);
        tvCourseType = findViewById(R.id.tv_course_type);
        layoutType = findViewById(R.id.layout_type);
        layoutType.setOnClickListener(this);
        tvCourseTecaher = findViewById(R.id.tv_course_tecaher);
        layoutTeacher = findViewById(R.id.layout_teacher);
        layoutTeacher.setOnClickListener(this);
        layoutCourseTag = findViewById(R.id.layout_course_tag);
        tvLabelTip = findViewById(R.id.tv_label_tip);
        layoutLabel = findViewById(R.id.layout_label);
        layoutLabel.setOnClickListener(this);
        tvTitleTime = findViewById(R.id.tv_title_time);
        edCourseTime = findViewById(R.id.ed_course_time);
        tvTitleQty = findViewById(R.id.tv_title_qty);
        edPeopleCount = findViewById(R.id.ed_people_count);
        tvCourseColor = findViewById(R.id.tv_course_color);
        layoutColor = findViewById(R.id.layout_color);
        layoutColor.setOnClickListener(this);
        layoutStar = findViewById(R.id.layout_star);
        edCourseSummary = findViewById(R.id.ed_course_summary);
        layoutSummary = findViewById(R.id.layout_summary);
        layoutSummary.setOnClickListener(this);

        starLayout = findViewById(R.id.layout_star);
        // Default difficulty of three stars for a new course; bindData overwrites it with the
        // stored difficulty in edit mode.
        starLayout.setLevel(3);

        tvCard = findViewById(R.id.tv_card);
        findViewById(R.id.layout_card).setOnClickListener(this);
        ivBg = findViewById(R.id.iv_bg);

        //课程背景
        layoutCourseBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpCourseBgVC();
            }
        });

        layoutHomeShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHomeShowDialog();
            }
        });
        layoutCourseCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back in onActivityResult under
                // PictureSelectorHelper.REQUEST_CODE_PICK_PIC, not under one of this class's
                // request codes.
                pictureSelectorHelper.chooseClipPic(CourseEditActivity.this, 1,16,9);
            }
        });
        layoutEva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The evaluation screen gets a bean flagged as a course, titled with the course
                // name and keyed by the course id.
                Intent intent = new Intent(CourseEditActivity.this, EvaluateDetailActivity.class);
                EvaluateBean bean = new EvaluateBean();
                bean.isCourse = true;
                bean.diaplayTitle = courseBean.courseName;
                bean.requestId = courseBean.id;
                intent.putExtra("detail", bean);
                pushNext(intent);
            }
        });
    }

    //课程背景VC
    private void jumpCourseBgVC() {
        // The chosen background URL returns in the "bg" extra and is handled in the
        // REQUEST_BG_CHOOSE branch.
        Intent intent = new Intent(this, CourseImageListActivity.class);
        startActivityForResult(intent, REQUEST_BG_CHOOSE);
    }

    /**
     * Bottom list dialog with two choices: the first sets isHomeShow to "1" and the second to "0",
     * and the chosen text is also shown in tvHomeShow.
     */
    private void showHomeShowDialog() {
        String[] items = new String[]{"展示", "不展示"};
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.animStyle = R.style.anim_bottom_enter_exit;
                    }
                })
                .setItems(items, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvHomeShow.setText(items[position]);
                        if (items[position].equals("展示")) {
                            courseBean.isHomeShow = "1";
                        } else {
                            courseBean.isHomeShow = "0";
                        }
                        return true;
                    }
                }).configItems(new ConfigItems() {
            @Override
            public void onConfig(ItemsParams params) {
                params.textColor = Color.parseColor("#24B4B4");
            }
        }).setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        //取消按钮文本颜色
                        params.textColor = Color.parseColor("#24B4B4");
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    protected void onRightTextClick(View v) {

        // getCourseBean shows its own message and returns false on the first invalid field, so
        // nothing is sent in that case.
        if (getCourseBean()) {

            // An empty card list needs an extra confirmation before saving; with one or more cards
            // the save goes ahead directly.
            if (courseBean.cardList.size() == 0) {
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.7f)
                        .setText("课程未添加支持卡,是否继续保存？")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addCourse();
                            }
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
            } else {
                addCourse();
            }


        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the rows registered with this listener to their picker screens or
        // dialogs.
        switch (v.getId()) {
            case R.id.layout_limit:
                showLimitType();
                break;

            case R.id.layout_label:
                // The picker receives the label ids chosen so far under "labels" and returns
                // LabelBean.ChildListBean objects under "beans".
                Intent intent = new Intent(this, LabelsActivity.class);
                ArrayList<String> ar = new ArrayList<>();
                ar.addAll(labels);
                intent.putExtra("labels", labels);
                startActivityForResult(intent, REQUEST_LABEL_CHOOSE);
                break;

            case R.id.layout_teacher:
                Intent intent2 = new Intent(this, CoachListActivity.class);
                // Already-chosen coach ids are passed only when there are some, so the picker
                // opens with nothing preselected for a new course.
                if (coachIds != null && coachIds.size() > 0) {
                    intent2.putExtra("selectedCoachIds", coachIds);
                }
                startActivityForResult(intent2, REQUEST_COACH_CHOOSE);
                break;

            case R.id.layout_color:
                Intent intent3 = new Intent(this, CourseColorsActivity.class);
                startActivityForResult(intent3, REQUEST_COLOR_CHOOSE);
                break;

            case R.id.layout_summary:
                // Summary text is edited on a generic input screen with a title, the current text
                // and an 800 limit; the result returns as "inputStr".
                Intent intent4 = new Intent(this, InputActivity.class);
                intent4.putExtra("title", "课程简介");
                intent4.putExtra("content", edCourseSummary.getText().toString());
                intent4.putExtra("limit", 800);
                startActivityForResult(intent4, REQUEST_SUMMARY);
                break;

            case R.id.layout_card:
                //选择支持卡
                Intent intentCardType = new Intent(this, CourseChooseCardActivity.class);
                // EDIT passes the cards already on the course. ADD, used for a new
                // course, passes none.
                if (STATU_INDEX == EDIT) {
                    intentCardType.putExtra("status", CourseChooseCardActivity.EDIT);
                    intentCardType.putExtra("cardList", aCardList);
                } else {
                    intentCardType.putExtra("status", CourseChooseCardActivity.ADD);
                }
                // The picker returns the chosen cards in the "cardList" extra.
                startActivityForResult(intentCardType, REQUEST_CARD_CHOOSE);
                break;

            default:
                break;
        }
    }

    /**
     * Cancelled results and results without data are ignored, so the form keeps its previous
     * values.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if(data == null){
            return;
        }

        // The cover picker uses the helper's request code, so it is checked before the switch over
        // this class's codes.
        if(requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC){
            List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
            if(medias != null && medias.size() > 0){
                LocalMedia media = medias.get(0);
                // The compressed file path is preferred, and the original path is used when no
                // compressed one exists; the local path is uploaded later in buildRequestData.
                String path = media.getCompressPath();
                if(TextUtils.isEmpty(path)){
                    path = media.getRealPath();
                }
                courseBean.coverImagePath = path;
                ImageLoaderManager.loadImage(this,path,ivCover);
            }
        }
        else
            switch (requestCode) {
                case REQUEST_COACH_CHOOSE:
                    // Ids are cleared before the rebuild, so an empty or missing result leaves no
                    // coach ids and getCourseBean then blocks the save.
                    coachIds.clear();
                    ArrayList<StaffBean> cb = (ArrayList<StaffBean>) data.getSerializableExtra("coachList");
                    if (cb != null && cb.size() > 0) {
                        // Names are joined with newlines in list order while ids are collected in
                        // parallel, e.g. coaches A and B give the text "A\nB" and ids [idA, idB].
                        String str = cb.get(0).trueName;
                        coachIds.add(cb.get(0).employeId);
                        if (cb.size() > 1) {
                            for (int i = 1; i < cb.size(); i++) {
                                str = str + "\n" + cb.get(i).trueName;
                                coachIds.add(cb.get(i).employeId);
                            }
                        }
                        tvCourseTecaher.setText(str);
                    }
                    break;


                case REQUEST_LABEL_CHOOSE:
                    // The tag grid and label ids are rebuilt from scratch from the returned list;
                    // the tip is hidden even when that list is empty.
                    ArrayList<LabelBean.ChildListBean> beans = (ArrayList<LabelBean.ChildListBean>) data.getSerializableExtra("beans");
                    layoutCourseTag.removeAllViews();
                    labels.clear();
                    if (beans != null && beans.size() > 0) {
                        for (LabelBean.ChildListBean bean : beans) {
                            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.textview_tag, null);
                            TextView tv = layout.findViewById(R.id.tv_label);
                            tv.setText(bean.lableName);
                            layoutCourseTag.addView(layout);
                            labels.add(bean.id);
                        }
                    }

                    findViewById(R.id.tv_label_tip).setVisibility(View.GONE);
                    break;

                case REQUEST_CARD_CHOOSE:
                    // The whole card list is replaced by the result; the text shown is updated
                    // only when the new list has at least one card.
                    aCardList = (ArrayList<CourseBean.CardListBean>) data.getSerializableExtra("cardList");
                    String name = "";
                    if (aCardList != null && aCardList.size() > 0) {
                        name = aCardList.get(0).cardName;
                        if (aCardList.size() > 1) {
                            for (int i = 1; i < aCardList.size(); i++) {
                                name = name + "\n" + aCardList.get(i).cardName;
                            }
                        }
                        tvCard.setText(name);
                    }
                    break;

                case REQUEST_COLOR_CHOOSE:
                    // The colour comes back as hex without '#', e.g. "24B4B4" is parsed as
                    // "#24B4B4"; the raw string is kept in the view tag, where getCourseBean reads
                    // it as courseColor.
                    String co = data.getStringExtra("color");
                    if (!StringUtil.isEmpty(co)) {
                        tvCourseColor.setBackgroundColor(Color.parseColor("#" + co));
                        tvCourseColor.setTag(co);//增加一个tag
                        findViewById(R.id.tv_color_tip).setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_SUMMARY:
                    // Whatever text the input screen returns replaces the summary shown.
                    String inputStr = data.getStringExtra("inputStr");
                    edCourseSummary.setText(inputStr);
                    break;

                case REQUEST_BG_CHOOSE:
                    String bg = data.getStringExtra("bg");
                    if (!StringUtil.isEmpty(bg)) {
                        // The background URL is stored straight on the bean and sent as bgImgUrl.
                        courseBean.bgImgUrl = bg;
                        ImageLoaderManager.loadImage(this, bg, ivBg);
                    }
                    break;

                default:
                    break;
            }
    }

    /**
     * 预约人数
     */
    private void showLimitType() {
        // tvPeopleLimit's text is the stored state of this choice: getCourseBean, isChangeSyncData
        // and buildRequestData all compare against it, and the two limit input rows are shown only
        // for the first choice.
        String[] items = new String[]{"限制", "不限制"};
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.animStyle = R.style.anim_bottom_enter_exit;
                    }
                })
                .setItems(items, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvPeopleLimit.setText(items[position].equals("限制") ? "限制" : "不限制");
                        layoutCanceltimeLimit.setVisibility(items[position].equals("限制") ? View.VISIBLE : View.GONE);
                        layoutPeopleLimit.setVisibility(items[position].equals("限制") ? View.VISIBLE : View.GONE);
                        return true;
                    }
                }).configItems(new ConfigItems() {
            @Override
            public void onConfig(ItemsParams params) {
                params.textColor = Color.parseColor("#24B4B4");
            }
        }).setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        //取消按钮文本颜色
                        params.textColor = Color.parseColor("#24B4B4");
                    }
                }).show(getSupportFragmentManager());

    }

    //课程类型
    private void showType() {
        // Type chooser: the public and small-class choices show every group-class row, while the
        // coach choice hides them and forces the limit text to the unlimited value.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("课程类型");

        builder.setItems(
                new String[]{MyApplication.courseNamePublic, MyApplication.courseNameSmall,MyApplication.courseNameCoach},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0){
                            tvCourseType.setText(MyApplication.courseNamePublic);
                            layoutPeopleNum.setVisibility(View.VISIBLE);
                            layoutLabel.setVisibility(View.VISIBLE);
                            layoutLimit.setVisibility(View.VISIBLE);
                            layoutCourseTag.setVisibility(View.VISIBLE);

                            layoutCourseBg.setVisibility(View.VISIBLE);
                            layoutColor.setVisibility(View.VISIBLE);
                        }else if(which == 1){
                            tvCourseType.setText(MyApplication.courseNameSmall);
                            layoutPeopleNum.setVisibility(View.VISIBLE);
                            layoutLabel.setVisibility(View.VISIBLE);
                            layoutLimit.setVisibility(View.VISIBLE);
                            layoutCourseTag.setVisibility(View.VISIBLE);

                            layoutCourseBg.setVisibility(View.VISIBLE);
                            layoutColor.setVisibility(View.VISIBLE);
                        }else{
                            tvCourseType.setText(MyApplication.courseNameCoach);
                            layoutPeopleNum.setVisibility(View.GONE);
                            layoutLabel.setVisibility(View.GONE);
                            layoutCourseTag.setVisibility(View.GONE);
                            layoutLimit.setVisibility(View.GONE);

                            layoutCourseBg.setVisibility(View.GONE);
                            layoutColor.setVisibility(View.GONE);

                            tvPeopleLimit.setText("不限制");
                        }

                        // Re-syncs the two limit input rows with the current limit text, so for a
                        // coach course they are hidden because the text was just set to unlimited.
                        if(tvPeopleLimit.getText().equals("限制")){
                            layoutPeopleLimit.setVisibility(View.VISIBLE);
                            layoutCanceltimeLimit.setVisibility(View.VISIBLE);
                        } else {
                            layoutPeopleLimit.setVisibility(View.GONE);
                            layoutCanceltimeLimit.setVisibility(View.GONE);
                        }
                    }
                });
        builder.show();
    }

    //校验 获取数据
    private boolean getCourseBean() {

        // Copies every field from the views into courseBean first and validates afterwards, so the
        // bean holds the form values even when validation fails.
        courseBean.courseName = edCourseName.getText().toString();

        // The type code comes from the displayed name: the public name gives "1", the coach name
        // gives "2", and any other text gives "3".
        if (tvCourseType.getText().toString().equals(MyApplication.courseNamePublic)) {
            courseBean.courseType = "1";
        }else if(tvCourseType.getText().toString().equals(MyApplication.courseNameCoach)){
            courseBean.courseType = "2";
        }
        else {
            courseBean.courseType = "3";
        }

        // Ids are serialized as a JSON array, e.g. ["a","b"], and an empty list gives "[]".
        courseBean.labelIds = JSON.toJSONString(labels);
        courseBean.lessonTime = edCourseTime.getText().toString();
        courseBean.peopleNum = edPeopleCount.getText().toString();
        // The integer star level becomes a string, e.g. 3 gives "3".
        courseBean.courseDifficult = starLayout.getLevel() + "";
        // Read from the view tag set by the colour picker or bindData; it is null if neither has
        // set one.
        courseBean.courseColor = (String) tvCourseColor.getTag();  //note get color
        courseBean.coachData = JSON.toJSONString(coachIds);
        courseBean.courseExplain = edCourseSummary.getText().toString();
        courseBean.cardList = aCardList;


        // Checks run in a fixed order: name, coach, then lesson time; the first failure shows its
        // message and returns false.
        if (StringUtil.isEmpty(courseBean.courseName)) {
            showMsg("请填写课程名称");
            return false;
        }  else if (coachIds.isEmpty()) {
            showMsg("请选择教练");
            return false;
        } else if (StringUtil.isEmpty(courseBean.lessonTime)) {
            showMsg("请填写课程时长");
            return false;
        }
        // People count and colour are required only when the course is not a coach course.
        if(!courseBean.courseType.equals("2")){
            if(StringUtil.isEmpty(courseBean.peopleNum)){
                showMsg("请填写容纳人数");
                return false;
            }
            else if( StringUtil.isEmpty(courseBean.courseColor)){
                showMsg("请选择课程颜色");
                return false;
            }
        }
        // When the limit is on for a non-coach course, both the minimum-people and cancel-time
        // fields must be filled.
        if(tvPeopleLimit.getText().equals("限制") && !courseBean.courseType.equals("2")){
            if(StringUtil.isEmpty(edPeopleLimit.getText().toString())){
                showMsg("请输入预约人数到几人开课");
                return false;
            }
            if(StringUtil.isEmpty(edCancelTimeLimit.getText().toString())){
                showMsg("请输入人数不足提前多久取消");
                return false;
            }
        }

        return true;
    }

    private void removeCourse() {
        // Sends the place id and course id; on retCode "200" it returns to AllCourseActivity with
        // CLEAR_TOP, which removes the screens stacked above that one.
        Map<String, String> param = new HashMap<>();
        param.put("placeId", MyApplication.getPlaceId());
        param.put("courseId", courseBean.id);
        NetTools.shared().post(this, "course.removeCourse", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    Intent intent = new Intent(CourseEditActivity.this, AllCourseActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    //详情缩减 选取的几个字段有改变时 同步
    private boolean isChangeSyncData() {
        // Returns true when lesson time, colour, people count or limit settings differ from the
        // snapshot, and false without a snapshot. Colours are compared without a leading '#', so
        // "#24B4B4" and "24B4B4" match. For the limit, switching to unlimited from original option
        // "1" returns true and from "0" returns false. Staying limited with original "1" compares
        // the count and cancel fields, and original "0" returns true; any other option value falls
        // through to false.
        if (originalCourseBean != null && courseBean != null) {
            if (!originalCourseBean.lessonTime.equals(courseBean.lessonTime)) {
                return true;
            }
            if (courseBean.courseColor != null && originalCourseBean.courseColor != null) {
                String color = courseBean.courseColor;
                if (color.startsWith("#")) {
                    color = color.replace("#", "");
                }

                String originalColor = originalCourseBean.courseColor;
                if (originalColor.startsWith("#")) {
                    originalColor = originalColor.replace("#", "");
                }

                if (!originalColor.equals(color)) {
                    return true;
                }
            }
            if (!originalCourseBean.peopleNum.equals(courseBean.peopleNum)) {
                    return true;
            }
            if (tvPeopleLimit.getText().equals("不限制")) {
                if(originalCourseBean.peopleLimitOption.equals("1")){
                    return true;
                }else if(originalCourseBean.peopleLimitOption.equals("0")){
                    return false;
                }
            } else{
                if(originalCourseBean.peopleLimitOption.equals("1")){
                    String count = edPeopleLimit.getText().toString();
                    String time = edCancelTimeLimit.getText().toString();
                    if(!originalCourseBean.peopleLimitNum.equals(count)){
                        return true;
                    }
                    if(!originalCourseBean.peopleLimitCancel.equals(time)){
                        return true;
                    }
                }else if(originalCourseBean.peopleLimitOption.equals("0")){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 添加课程
     */
    private void addCourse() {

        // Saving needs the place's "course" permission; without it an alert is shown and nothing
        // is sent.
        if (!MyApplication.placeHasPower("course")) {
            showAlert("无编辑课程权限");
            return;
        }

        // Passes false, so the request carries no isSyncSchedule flag.
        buildRequestData(false);
    }


    /**
     * Builds the add or edit parameters; courseId is included only when the bean has an id, so new
     * courses omit it.
     */
    private void buildRequestData(boolean isSyncSchedule) {
        Map<String, String> params = new HashMap<>();

        if (isSyncSchedule) {
            params.put("isSyncSchedule", "1");
        }
        String type = courseBean.courseType;
        if (!StringUtil.isEmpty(courseBean.id)) {
            params.put("courseId", courseBean.id);
        }
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", MyApplication.getUserId_2());
        params.put("courseName", courseBean.courseName);
        params.put("courseType", courseBean.courseType);
        params.put("labelIds", courseBean.labelIds);
        params.put("lessonTime", courseBean.lessonTime);
        // People count is sent only for non-coach courses.
        if (!type.equals("2")) {
            params.put("peopleNum", courseBean.peopleNum);
        }
        params.put("courseDifficult", courseBean.courseDifficult);
        params.put("courseColor", courseBean.courseColor);  //note put color
        params.put("courseExplain", courseBean.courseExplain);

        // Cards are sent as a JSON array of the card beans.
        params.put("cardData", JSON.toJSONString(courseBean.cardList));


        params.put("coachData", courseBean.coachData);
        params.put("bgImgUrl", courseBean.bgImgUrl);

        // Unlimited sends option "0" alone; otherwise option "1" is sent with the raw count and
        // cancel-time text.
        if(tvPeopleLimit.getText().equals("不限制")){
            params.put("peopleLimitOption","0");
        }else{
            String count = edPeopleLimit.getText().toString();
            String time = edCancelTimeLimit.getText().toString();
            params.put("peopleLimitOption","1");
            params.put("peopleLimitNum",count);
            params.put("peopleLimitCancel",time);
        }
        params.put("isHomeShow",courseBean.isHomeShow);

        // A newly picked local cover is uploaded first, and the returned map is merged into the
        // parameters before posting. Because that post runs in the upload callback, it does not
        // happen if the upload never calls success.
        if(!StringUtil.isEmpty(courseBean.coverImagePath)){
            Map<String,String> map = new HashMap<>();
            map.put("listImgUrl",courseBean.coverImagePath);
            QNImage.shared().uploadImages(this, map, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> value) {
                    params.putAll(value);
                    requestAddOrEditProductNext(params);
                }
            });
        }
        else{
            // Without a new cover, the bean's existing list image URL is sent as it is.
            params.put("listImgUrl", courseBean.listImgUrl);
            requestAddOrEditProductNext(params);
        }
    }

    /**
     * The endpoint depends on the bean's id: an empty id adds a course and any other id edits that
     * course.
     */
    private void requestAddOrEditProductNext(Map params) {
        String url;
        if (StringUtil.isEmpty(courseBean.id)) {
            url = "course.addCourse";
        } else {
            url = "course.editCourse";
        }
        NetTools.shared().post(CourseEditActivity.this, url, params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // On retCode "200" the screen returns RESULT_OK with the saved courseType
                        // so the caller can refresh that type; other codes and failures leave the
                        // screen open.
                        if (response.getString("retCode").equals("200")) {
                            Intent data = new Intent();
                            data.putExtra("courseType",courseBean.courseType);
                            setResult(RESULT_OK,data);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    /**
     * Copies a loaded course into the views and rebuilds the coach-id and label-id lists; called
     * once from onCreate, so both lists are still empty here.
     */
    private void bindData(CourseBean bean) {
        if (bean == null) {
            return;
        }

        edCourseName.setText(bean.courseName);
        layoutLimit.setVisibility(bean.courseType.equals("2") ? View.GONE : View.VISIBLE);
        layoutCourseTag.setVisibility(bean.courseType.equals("2") ? View.GONE : View.VISIBLE);
        // The two limit input rows are visible only for option "1", while the limit text shows
        // unlimited only for "0" and limited for any other value.
        layoutCanceltimeLimit.setVisibility(bean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
        layoutPeopleLimit.setVisibility(bean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
        tvPeopleLimit.setText(bean.peopleLimitOption.equals("0") ? "不限制" : "限制");
        tvHomeShow.setText(bean.isHomeShow.equals("1") ? "展示" : "不展示");
        edPeopleLimit.setText(bean.peopleLimitNum);
        edCancelTimeLimit.setText(bean.peopleLimitCancel);

        ImageLoaderManager.loadImage(this,bean.bgImgUrl,ivBg);

        if (bean.courseType.equals("1")) {
            tvCourseType.setText(MyApplication.courseNamePublic);
        } else if(bean.courseType.equals("2")){
            tvCourseType.setText(MyApplication.courseNameCoach);
        }
        else {
            tvCourseType.setText(MyApplication.courseNameSmall);
        }

        edCourseTime.setText(bean.lessonTime);
        List<CourseBean.CoachListBean> coachList = bean.coachList;
        if (coachList != null && coachList.size() > 0) {
            String str = coachList.get(0).trueName;
            // Names and ids are built in parallel exactly as in the coach result branch.
            coachIds.add(coachList.get(0).employeId);
            if (coachList.size() > 1) {
                for (int i = 1; i < coachList.size(); i++) {
                    str = str + "\n" + coachList.get(i).trueName;
                    coachIds.add(coachList.get(i).employeId);
                }
            }
            tvCourseTecaher.setText(str);
        }

        // A missing '#' is added before parsing, e.g. "24B4B4" becomes "#24B4B4", and the tag
        // keeps the prefixed form. The tip is hidden before parsing, and any exception is caught
        // so the remaining fields still bind.
        try {
            String color = bean.courseColor;
            findViewById(R.id.tv_color_tip).setVisibility(View.GONE);
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            tvCourseColor.setBackgroundColor(Color.parseColor(color));
            tvCourseColor.setTag(color);
        } catch (Exception e) {

        }

        edPeopleCount.setText(bean.peopleNum);
        edCourseSummary.setText(bean.courseExplain);
        // Rebuilds the tag grid from the loaded labels and collects their ids for saving.
        if (bean.lableList != null && bean.lableList.size() > 0) {
            findViewById(R.id.tv_label_tip).setVisibility(View.GONE);
            for (CourseBean.LableListBean lableBean : bean.lableList) {
                RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.textview_tag, null);
                TextView tv = layout.findViewById(R.id.tv_label);
                tv.setText(lableBean.lableName);
                layoutCourseTag.addView(layout);
                labels.add(lableBean.id);
            }
        }
        // The stored difficulty string is converted to an int for the star view.
        starLayout.setLevel(StringUtil.toInt(bean.courseDifficult));

        if (bean.cardList != null && bean.cardList.size() > 0) {
            String name = "";
            if (bean.cardList != null && bean.cardList.size() > 0) {
                String t = "";
                // Cards whose status is not "1" get a "(停售)" suffix, e.g. A with status "1" and B
                // with status "0" display as "A\nB(停售)".
                if (!bean.cardList.get(0).status.equals("1")) {
                    t = "(停售)";
                }
                name = bean.cardList.get(0).cardName + t;
                if (bean.cardList.size() > 1) {
                    for (int i = 1; i < bean.cardList.size(); i++) {
                        String t2 = "";
                        if (!bean.cardList.get(i).status.equals("1")) {
                            t2 = "(停售)";
                        }

                        name = name + "\n" + bean.cardList.get(i).cardName + t2;
                    }
                }
                tvCard.setText(name);
            }
        }

    }

    private void addTag() {
    }
}
