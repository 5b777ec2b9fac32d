/*
 * Lets the user create or edit a membership card type, then saves it to the server. With no "bean"
 * extra the screen is in add mode and starts from a fresh model. With one, it is in edit mode and
 * fetches the full card before binding it to the views. Settings rows open child screens whose
 * results come back through onActivityResult, keyed by request codes, and are written into the
 * shared cardNameBean. The save button runs getParamsData to validate input and build the form,
 * and addCard posts it. initView must run before initObject, because initObject and every listener
 * touch the view fields.
 */
package com.pritatec.art.module.home.cardType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.customview.Animator;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.module.home.courseManager.CheckActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.QingjiaSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.StopCardSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.ValidDateSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.ValidTimeSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.VipCardSupportCourseActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for most settings rows. Each row opens a picker or a child screen,
 * and the result is copied back into cardNameBean and the matching text views.
 */
public class VipTypeCardDetailActivity extends BaseActivity implements View.OnClickListener {

    private EditText edCardName, edSingleLessonPeople, edLimitDay,
            edLimitWeek, edLimitMonth, edFkhzdkksj, edEdu, edMrykjgsjxz, edSalePrice;
    private ImageView ivArrow, arrowCardType;
    private LinearLayout layoutMore;
    private RelativeLayout layoutCardType, layoutUasebleTime, layoutQingjia,
            layoutValidDate, layoutPlace, layoutValidCourse, layoutStopOption;
    private TextView tvCardType, tvUsableTime, tvQjxx, tvKysj, tvUsableTimeDetial, tvUsabeCourse, tvUsableDateDetial;
    private View tongyongLayout;

    private TextView tip0, tip1, tip2, tip3, tip4, tip5, tvQjcs, tvKljqjts, tvStopOption, tvStopNum, tvStopDay;

    private View validTimeLayout;
    private TextView tvValueType;
    private TextView tvPlaceName;
    private View moreContentLayout, placeArrowImg;
    private View layoutQjxx, eDuLayout;
    private Switch switchView, switchMallSale, switchStopSale;
    private LinearLayout layoutStopDetail;
    private RelativeLayout layoutStopSale, layoutMallSale;
    private LinearLayout layoutStopCard;

    /**
     * Mode values held in STATU_INDEX. They decide the title, whether the card type can still be
     * changed and which save endpoint addCard uses.
     */
    public static final int ADD = 1;
    public static final int EDIT = 2;
    /**
     * While true, getParamsData sends cardCate "1" and priceOption "2".
     */
    private boolean isVipCard = true;
    /**
     * Starts as ADD and is switched to EDIT in onCreate only when the intent carried a card bean.
     */
    public int STATU_INDEX = ADD;
    /**
     * The single model that bindView reads and getParamsData fills. Edit mode replaces it with the
     * bean parsed from the detail response, so other code must not keep its own reference across
     * that fetch.
     */
    private CardNameBean cardNameBean;
    private boolean isFromBrand = false;
    private boolean isFromAddCourse = false;
    /**
     * Flipped on every tap of layout_more, so each tap alternates between the expand and collapse
     * animations.
     */
    boolean isMoreContentLayoutExpand = false;
    private PickerWindow pickerWindow;
    /**
     * Index-aligned with the labels in showCancelSelectWindow. For example, picking the third
     * label (index 2) stores "week" in reserveCancelLimitTerm. Index 0 stores the empty string,
     * which initCancelLimitOption shows as no limit.
     */
    List<String> cancelType = Arrays.asList("", "day", "week", "month");
    private PickerWindow pickerCancelWindow;
    private MEditText edReserveCancelLimitNum, edReserveAdvanceDay, edReserveNumNotFinish, edLimitBookTime;
    private TextView tvReserveCancelLimitTerm;
    private RelativeLayout layoutReserveCancelOption, layoutReserveCancelLimitNum;

    /**
     * The order matters here: extras are read and the mode is set first, views are looked up next,
     * and only then does initObject run, because it sets the title, builds or fetches the model
     * and hides layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_vip_card);

        // In edit mode the passed bean must carry at least id and cardCommon, because
        // getCardDetail uses both before the full record arrives.
        cardNameBean = (CardNameBean) getIntent().getSerializableExtra("bean");
        isFromBrand = getIntent().getBooleanExtra("isFromBrand", false);
        isFromAddCourse = getIntent().getBooleanExtra("isFromAddCourse", false);
        if (cardNameBean != null) {
            STATU_INDEX = EDIT;
        }
        initView();
        // When the screen is opened from course creation, the supported-course row and the
        // stop-sale row are hidden.
        if (isFromAddCourse) {
            layoutValidCourse.setVisibility(View.GONE);
            layoutStopSale.setVisibility(View.GONE);
        }
        initObject();
    }

    /**
     * Edit mode only sets the title and starts the asynchronous detail fetch. Add mode builds a
     * default model on the spot and configures the place row from it.
     */
    private void initObject() {
        String title = "";
        if (STATU_INDEX == EDIT) {
            title = "编辑会员卡种类";
            initTitleAndRightText(title, "保存");
            getCardDetail();
        } else {
            title = "新增会员卡种类";
            initTitleAndRightText(title, "保存");
            cardNameBean = new CardNameBean();
            // A new card starts bound to the current place only, matching the single entry that
            // initView puts into placeBeans.
            ArrayList<CardNameBean.PlaceListBean> placeListBeans = new ArrayList<>();
            CardNameBean.PlaceListBean placeListBean = new CardNameBean.PlaceListBean();
            placeListBean.placeId = MyApplication.getPlaceId();
            placeListBeans.add(placeListBean);
            cardNameBean.placeList = placeListBeans;
            // Cards created from the brand side start as common cards ("1"). Others start as "0".
            if (isFromBrand) {
                cardNameBean.cardCommon = "1";
            } else {
                cardNameBean.cardCommon = "0";
            }
            // Status "1" matches the stop-sale switch being off. The switch listener writes "2"
            // when it is turned on.
            cardNameBean.status = "1";
            // The amount row stays hidden until a card type that needs an amount is picked in
            // showTypeSelectWindow.
            eDuLayout.setVisibility(View.GONE);
            initCardCommonView();
        }

        // The common-card switch row is shown only to a super user editing a card whose cardCommon
        // is not "1". In edit mode this check reads the bean from the intent, because the detail
        // response has not arrived yet.
        if (!MyApplication.isSuper() || cardNameBean.cardCommon.equals("1") || MyApplication.isSuper() && STATU_INDEX == ADD) {
            tongyongLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The place row can be tapped, and shows its arrow and underline, only when the card is common
     * and the user is super. In every other case it is locked with the page background.
     */
    private void initCardCommonView() {
        if (!StringUtil.isEmpty(cardNameBean.cardCommon) && MyApplication.isSuper()
                && cardNameBean.cardCommon.equals("1")) {
            layoutPlace.setBackgroundResource(R.drawable.layer_under_line_gray);
            layoutPlace.setClickable(true);
            placeArrowImg.setVisibility(View.VISIBLE);
        } else {
            layoutPlace.setClickable(false);
            layoutPlace.setBackgroundResource(R.color.page_bg);
            placeArrowImg.setVisibility(View.GONE);
        }
    }

    /**
     * The title bar's right-hand save text triggers validation and submission.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        addCard();
    }

    /**
     * Looks up every view and attaches the click and switch listeners. It also seeds placeBeans
     * with the current place, so the place text and the course screen have an entry before any
     * selection is made.
     */
    private void initView() {
        layoutStopSale = (RelativeLayout) findViewById(R.id.layout_stop_sale);
        switchStopSale = (Switch) findViewById(R.id.switch_stop_sale);
        layoutMallSale = (RelativeLayout) findViewById(R.id.layout_mall_sale);
        switchMallSale = (Switch) findViewById(R.id.switch_mall_sale);
        layoutStopCard = (LinearLayout) findViewById(R.id.layout_stop_card);
        // The stop-card block is always made visible on this screen.
        layoutStopCard.setVisibility(View.VISIBLE);
        layoutStopOption = (RelativeLayout) findViewById(R.id.layout_stop_option);
        tvStopOption = (TextView) findViewById(R.id.tv_stop_option);
        layoutStopDetail = (LinearLayout) findViewById(R.id.layout_stop_detail);
        tvStopNum = (TextView) findViewById(R.id.tv_stop_num);
        tvStopDay = (TextView) findViewById(R.id.tv_stop_day);
        layoutStopOption.setOnClickListener(this);
        tvValueType = (TextView) findViewById(R.id.tv_edu_type);
        arrowCardType = (ImageView) findViewById(R.id.arrow_card_type);
        edCardName = (EditText) findViewById(R.id.ed_card_name);
        tvCardType = (TextView) findViewById(R.id.tv_card_type);
        layoutCardType = (RelativeLayout) findViewById(R.id.layout_card_type);
        layoutCardType.setOnClickListener(this);
        edSalePrice = (EditText) findViewById(R.id.ed_sale_price);
        tvUsableTime = (TextView) findViewById(R.id.tv_usable_time);
        layoutValidDate = (RelativeLayout) findViewById(R.id.layout_valid_date);
        layoutValidDate.setOnClickListener(this);
        edEdu = (EditText) findViewById(R.id.ed_edu);
        switchView = (Switch) findViewById(R.id.switch_view);
        tvPlaceName = (TextView) findViewById(R.id.tv_place_name);
        tvPlaceName.setText(MyApplication.getPlaceValue("placeName"));
        layoutPlace = (RelativeLayout) findViewById(R.id.layout_place);
        layoutPlace.setOnClickListener(this);
        tvUsabeCourse = (TextView) findViewById(R.id.tv_usabe_course);
        layoutValidCourse = (RelativeLayout) findViewById(R.id.layout_valid_course);
        layoutValidCourse.setOnClickListener(this);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        layoutMore = (LinearLayout) findViewById(R.id.layout_more);
        layoutMore.setOnClickListener(this);
        tvQjxx = (TextView) findViewById(R.id.tv_qjxx);
        layoutQingjia = (RelativeLayout) findViewById(R.id.layout_qingjia);
        layoutQingjia.setOnClickListener(this);
        tvKysj = (TextView) findViewById(R.id.tv_kysj);
        layoutUasebleTime = (RelativeLayout) findViewById(R.id.layout_uaseble_time);
        layoutUasebleTime.setOnClickListener(this);
        tvUsableDateDetial = (TextView) findViewById(R.id.tv_usable_date_detial);
        tvUsableTimeDetial = (TextView) findViewById(R.id.tv_usable_time_detial);

        tip0 = (TextView) findViewById(R.id.tip_0);
        edFkhzdkksj = (EditText) findViewById(R.id.ed_fkhzdkksj);

        tip1 = (TextView) findViewById(R.id.tip_1);
        edSingleLessonPeople = (EditText) findViewById(R.id.ed_single_lesson_people);
        tip2 = (TextView) findViewById(R.id.tip_2);
        edLimitDay = (EditText) findViewById(R.id.ed_limit_day);
        tip3 = (TextView) findViewById(R.id.tip_3);
        edLimitWeek = (EditText) findViewById(R.id.ed_limit_week);
        tip4 = (TextView) findViewById(R.id.tip_4);
        edLimitMonth = (EditText) findViewById(R.id.ed_limit_month);

        tip5 = (TextView) findViewById(R.id.tip_5);
        edMrykjgsjxz = (EditText) findViewById(R.id.ed_mrykjgsjxz);
        edLimitBookTime = (MEditText) findViewById(R.id.ed_limit_book_time);
        placeArrowImg = findViewById(R.id.iv_place_arrow);

        edReserveAdvanceDay = (MEditText) findViewById(R.id.ed_reserveAdvanceDay);
        edReserveNumNotFinish = (MEditText) findViewById(R.id.ed_reserveNumNotFinish);
        layoutReserveCancelOption = (RelativeLayout) findViewById(R.id.layout_reserve_cancel_option);
        tvReserveCancelLimitTerm = (TextView) findViewById(R.id.tv_reserveCancelLimitTerm);
        edReserveCancelLimitNum = (MEditText) findViewById(R.id.ed_reserveCancelLimitNum);
        layoutReserveCancelLimitNum = (RelativeLayout) findViewById(R.id.layout_reserveCancelLimitNum);
        // The cancel-limit row uses its own listener rather than the shared onClick switch.
        layoutReserveCancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelSelectWindow();
            }
        });


        // Keeps cardCommon in step with the switch, and so also the endpoint addCard picks. It
        // enables the place row only while the switch is on. bindView's setChecked also reaches
        // this listener when the checked state changes.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cardNameBean.cardCommon = b ? "1" : "0";
                layoutPlace.setBackgroundResource(b ? R.drawable.layer_under_line_gray : R.color.page_bg);
                layoutPlace.setClickable(b);
                placeArrowImg.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        // Writes status into the model as well. getParamsData, however, reads the switch itself
        // when it sends status.
        switchStopSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cardNameBean.status = b ? "2" : "1";
            }
        });

        tvQjcs = (TextView) findViewById(R.id.tv_qjcs);
        tvKljqjts = (TextView) findViewById(R.id.tv_kljqjts);
        layoutQjxx = findViewById(R.id.layout_qjxx);
        validTimeLayout = findViewById(R.id.layout_valid_time);
        // The current place as a CheckBean. bindView replaces the whole list in edit mode, and
        // request 32 replaces it after a new place selection.
        CheckBean bean = new CheckBean();
        bean.text = MyApplication.getPlaceValue("placeName");
        bean.id = MyApplication.getPlaceId();
        placeBeans.add(bean);
        moreContentLayout = findViewById(R.id.layout_more_content);
        eDuLayout = findViewById(R.id.layout_edu);
        tongyongLayout = findViewById(R.id.layout_tongyong);
    }

    /**
     * Request codes used here: 77 stop settings, 33 leave settings, 34 usable time, 35 supported
     * courses, 31 valid term. Request 32, place selection, is started from getPlaceList after the
     * brand's places are loaded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_stop_option:
                Intent intent3 = new Intent(this, StopCardSetActivity.class);
                // The child screen gets the current stopOption, stopNum and stopAddup so it can
                // start from the saved values.
                intent3.putExtra("type", cardNameBean.stopOption);
                intent3.putExtra("ci", cardNameBean.stopNum);
                intent3.putExtra("tian", cardNameBean.stopAddup);
                startActivityForResult(intent3, 77);
                break;
            case R.id.layout_card_type:
                // In edit mode the card type is fixed. bindView also hides the arrow on this row
                // to show that.
                if (STATU_INDEX == EDIT) {
                    return;
                }
                showTypeSelectWindow();
                break;
            case R.id.layout_more:
                if (!isMoreContentLayoutExpand) {
                    // The content must be visible before the scale runs. The collapse branch only
                    // scales the height to 0 and leaves the view VISIBLE.
                    if (moreContentLayout.getVisibility() == View.GONE) {
                        moreContentLayout.setVisibility(View.VISIBLE);
                    }
                    // Scales the height from 0 to 1 over 300 ms, with the pivot at the top centre,
                    // so the panel unfolds downward while the arrow turns 90 degrees.
                    Animator.scale(moreContentLayout, 1f, 1f, 0, 1f, moreContentLayout.getWidth() / 2, 0, 300);
                    Animator.rotate(ivArrow, 0, 90);
                } else {
                    Animator.scale(moreContentLayout, 1f, 1f, 1f, 0, moreContentLayout.getWidth() / 2, 0, 300);
                    Animator.rotate(ivArrow, 90, 0);
                }
                isMoreContentLayoutExpand = !isMoreContentLayoutExpand;
                break;
            case R.id.layout_place:
                // Places are fetched from the server first, and the checklist opens only after a
                // successful response.
                getPlaceList();
                break;
            case R.id.layout_qingjia:
                Intent intent = new Intent(this, QingjiaSetActivity.class);
                intent.putExtra("type", cardNameBean.leaveOption);
                intent.putExtra("ci", cardNameBean.leaveNum);
                intent.putExtra("tian", cardNameBean.leaveAddup);
                startActivityForResult(intent, 33);
                break;
            case R.id.layout_uaseble_time:
                Intent intent2 = new Intent(this, ValidTimeSetActivity.class);
                intent2.putExtra("type", cardNameBean.timeOption);
                intent2.putExtra("timeWeek", cardNameBean.timeWeek);
                intent2.putExtra("timeData", cardNameBean.timeData);
                startActivityForResult(intent2, 34);
                break;
            case R.id.layout_valid_course:
                // The course screen needs the card type label. Without one, the user gets a prompt
                // and nothing opens.
                if (StringUtil.isEmpty(tvCardType.getText().toString())) {
                    showMsg("请选择卡种类");
                    return;
                }
                Intent intent1 = new Intent(this, VipCardSupportCourseActivity.class);
                intent1.putExtra("placeBeans", placeBeans);
                intent1.putExtra("cardType", tvCardType.getText().toString());
                intent1.putExtra("cardName", edCardName.getText().toString());
                intent1.putExtra("isFromBrand", isFromBrand);
                // Copies the place entries into a new ArrayList that is sent as courseData.
                // Request 35 later replaces placeList with whatever the course screen returns.
                ArrayList<CardNameBean.PlaceListBean> beans = new ArrayList<>();
                for (CardNameBean.PlaceListBean bean : cardNameBean.placeList) {
                    beans.add(bean);
                }
                intent1.putExtra("courseData", beans);
                startActivityForResult(intent1, 35);
                break;
            case R.id.layout_valid_date:
                Intent ntent4 = new Intent(this, ValidDateSetActivity.class);
                // isDay is only sent when a term option is already set. Otherwise the child screen
                // applies its own default.
                if (!StringUtil.isEmpty(cardNameBean.validTermOption)) {
                    ntent4.putExtra("isDay", cardNameBean.validTermOption.equals("1"));
                }
                ntent4.putExtra("value", cardNameBean.validTermNum);
                startActivityForResult(ntent4, 31);
                break;
        }
    }

    /**
     * Counts courses across all places in placeList. For example, two places with 3 and 2 courses
     * show "共5种课". Every place entry must have a non-null courseList.
     */
    private void setCourseCount() {
        int count = 0;
        for (CardNameBean.PlaceListBean bean1 : cardNameBean.placeList) {
            for (CardNameBean.CourseBean course : bean1.courseList) {
                count++;
            }
        }
        tvUsabeCourse.setText("共" + count + "种课");
    }

    /**
     * Creates the picker once and refills its label list on each show. Everything downstream goes
     * by the chosen label's text, not its index: getParamsData maps the labels to cardType codes 1
     * to 4.
     */
    private void showTypeSelectWindow() {
        if (pickerWindow == null) {
            pickerWindow = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String s, int currentIndex) {
                    tvCardType.setText(s);
                    // "期限卡" and "支付卡" hide the amount row. The other two types show it, and "储值卡"
                    // and "次数卡" set the unit label and hint.
                    eDuLayout.setVisibility(s.equals("期限卡") || s.equals("支付卡") ? View.GONE : View.VISIBLE);
                    if (s.equals("储值卡")) {
                        edEdu.setHint("必填 (元)");
                        tvValueType.setText("(元)");
                    } else if (s.equals("次数卡")) {
                        tvValueType.setText("(次)");
                        edEdu.setHint("必填 (次)");
                    }
                }
            });
        }
        List<String> data = new ArrayList<>();
        data.add("次数卡");
        data.add("期限卡");
        data.add("储值卡");
        // "支付卡" is offered only when the app reports a franchise shop.
        if (MyApplication.isFranchiseShop()) {
            data.add("支付卡");
        }
        pickerWindow.showData(data);
    }

    /**
     * The four labels must stay in the same order as cancelType, because the selection handler
     * looks up the stored term by index.
     */
    private void showCancelSelectWindow() {
        if (pickerCancelWindow == null) {
            pickerCancelWindow = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String s, int currentIndex) {
                    cardNameBean.reserveCancelLimitTerm = cancelType.get(currentIndex);
                    initCancelLimitOption();
                }
            });
        }
        List<String> data = new ArrayList<>();
        data.add("不限制");
        data.add("每天");
        data.add("每周");
        data.add("每月");
        pickerCancelWindow.showData(data);
    }

    /**
     * Places currently chosen for the card. They are shown joined in tvPlaceName and sent as the
     * comma-joined placeIds.
     */
    private ArrayList<CheckBean> placeBeans = new ArrayList<>();

    /**
     * Joins place names with newlines and no trailing separator. For example, [A, B] gives "A\nB",
     * and an empty list clears the text.
     */
    private void setPlaceNameText() {
        if (placeBeans != null) {
            String name = "";
            for (int i = 0; i < placeBeans.size(); i++) {
                if (i != placeBeans.size() - 1) {
                    name += placeBeans.get(i).text + "\n";
                } else {
                    name += placeBeans.get(i).text;
                }
            }
            tvPlaceName.setText(name);
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled child screen leaves the model and views
     * as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Maps the returned label to leaveOption: "不限制" is 1, "不允许" is 2 and "允许" is 3.
                // Only "允许" carries the count and days, and only then is the detail row shown.
                case 33:
                    String qjStr = data.getStringExtra("qjStr");
                    tvQjxx.setText(qjStr);
                    layoutQjxx.setVisibility(qjStr.equals("允许") ? View.VISIBLE : View.GONE);
                    switch (qjStr) {
                        case "不限制":
                            cardNameBean.leaveOption = "1";
                            break;
                        case "允许":
                            cardNameBean.leaveOption = "3";
                            cardNameBean.leaveNum = data.getStringExtra("ci");
                            cardNameBean.leaveAddup = data.getStringExtra("tian");
                            tvQjcs.setText(cardNameBean.leaveNum);
                            tvKljqjts.setText(cardNameBean.leaveAddup);
                            break;
                        case "不允许":
                            cardNameBean.leaveOption = "2";
                            break;
                    }
                    break;
                // Selected places come back as CheckBeans. placeList is then reconciled so that
                // places already present keep their courses, new places start with empty course
                // lists and deselected places are dropped. For example, [A(3 courses), B] with
                // selection [B, C] gives [B, C(empty)]. A null or empty selection leaves placeList
                // unchanged.
                case 32:
                    placeBeans = (ArrayList<CheckBean>) data.getSerializableExtra("selectedBeanList");
                    setPlaceNameText();
                    if (placeBeans != null && placeBeans.size() > 0) {
                        for (CardNameBean.PlaceListBean bean1 : cardNameBean.placeList) {
                            bean1.isSelect = false;
                        }
                        // Mark existing places as selected, add new ones, then drop the unselected
                        for (CheckBean bean : placeBeans) {
                            boolean isContain = false;
                            for (CardNameBean.PlaceListBean bean1 : cardNameBean.placeList) {
                                if (bean.id.equals(bean1.placeId)) {
                                    bean1.isSelect = true;
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                CardNameBean.PlaceListBean placeListBeanone = new CardNameBean.PlaceListBean();
                                placeListBeanone.placeId = bean.id;
                                placeListBeanone.isSelect = true;
                                placeListBeanone.courseList = new ArrayList<>();
                                cardNameBean.placeList.add(placeListBeanone);
                            }
                        }
                        // Existing entries keep their original order, and newly added places
                        // follow them.
                        ArrayList<CardNameBean.PlaceListBean> temp = new ArrayList<>();
                        for (CardNameBean.PlaceListBean bean : cardNameBean.placeList) {
                            if (bean.isSelect)
                                temp.add(bean);
                        }
                        cardNameBean.placeList = temp;
                        setCourseCount();
                    }
                    break;
                // Stores validTermOption "1" for days or "2" for months. The shown text is what
                // getParamsData parses back. For example, value "3" with isDay false shows "3 个月"
                // and later yields validTermNum "3".
                case 31:
                    String value = data.getStringExtra("value");
                    boolean isDay = data.getBooleanExtra("isDay", false);
                    cardNameBean.validTermOption = isDay ? "1" : "2";
                    cardNameBean.validTermNum = value;
                    tvUsableTime.setText(value + (isDay ? " 天" : " 个月"));
                    break;
                // Any label other than "全时段" sets timeOption "2". Week and time lists are read
                // only for "自定义时间" and are stored as JSON strings. For example, weeks [1,3] become
                // timeWeek "[1,3]" and show as "周一,周三".
                case 34:
                    String dateStr = data.getStringExtra("dateStr");
                    tvKysj.setText(dateStr);
                    validTimeLayout.setVisibility(dateStr.equals("全时段") ? View.GONE : View.VISIBLE);
                    cardNameBean.timeOption = dateStr.equals("全时段") ? "1" : "2";
                    if (dateStr.equals("自定义时间")) {
                        ArrayList<Integer> weekArray = (ArrayList<Integer>) data.getSerializableExtra("weekArray");
                        setWeekText(weekArray);
                        cardNameBean.timeWeek = JSON.toJSONString(weekArray);
                        ArrayList<CardNameBean.TimeBean> timeArray = (ArrayList<CardNameBean.TimeBean>) data.getSerializableExtra("timeArray");
                        setTimeText(timeArray);
                        cardNameBean.timeData = JSON.toJSONString(timeArray);
                    }
                    break;
                // The course screen returns the full place list with courses, and it replaces
                // placeList outright.
                case 35:
                    cardNameBean.placeList = (ArrayList<CardNameBean.PlaceListBean>) data.getSerializableExtra("courseData");
                    setCourseCount();
                    break;
                // Uses the same label mapping as request 33, applied to stopOption, stopNum and
                // stopAddup. The detail row is hidden for the two non-allowing labels.
                case 77:
                    String qjStr1 = data.getStringExtra("qjStr");
                    tvStopOption.setText(qjStr1);
                    switch (qjStr1) {
                        case "不限制":
                            layoutStopDetail.setVisibility(View.GONE);
                            cardNameBean.stopOption = "1";
                            break;
                        case "允许":
                            cardNameBean.stopOption = "3";
                            layoutStopDetail.setVisibility(View.VISIBLE);
                            cardNameBean.stopNum = data.getStringExtra("ci");
                            cardNameBean.stopAddup = data.getStringExtra("tian");
                            tvStopNum.setText(cardNameBean.stopNum);
                            tvStopDay.setText(cardNameBean.stopAddup);
                            break;
                        case "不允许":
                            cardNameBean.stopOption = "2";
                            layoutStopDetail.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }
        }
    }

    private String getWeekArrayStr(String text) {
        List<Integer> weeks = new ArrayList<>();
        if (weeks.equals("每天"))
            return "[1,2,3,4,5,6,7]";
        if (text.contains("一")) {
            weeks.add(1);
        } else if (text.contains("二")) {
            weeks.add(2);
        } else if (text.contains("三")) {
            weeks.add(3);
        } else if (text.contains("四")) {
            weeks.add(4);
        } else if (text.contains("五")) {
            weeks.add(5);
        } else if (text.contains("六")) {
            weeks.add(6);
        } else if (text.contains("日")) {
            weeks.add(7);
        }
        return JSONObject.toJSONString(weeks);
    }

    private String getTimeArrayStr(String text) {
        String weekArray = "";
        JSONArray array = new JSONArray();
        for (String s : text.split(",")) {
            JSONObject object = new JSONObject();
            String[] t = s.split("-");
        }
        return weekArray;
    }

    /**
     * Loads the brand's places through brand.getBrandDetail and turns each one into a CheckBean.
     * Places already in placeList are pre-checked, and the checklist opens with request 32. If
     * retCode is not "200" nothing opens, and onFailure does nothing.
     */
    private void getPlaceList() {
        Map<String, String> params = new HashMap<>();
        params.put("puserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "brand.getBrandDetail", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    JSONObject brandData = response.getJSONObject("retData");
                    List<PlaceBean> placeList = JSON.parseArray(brandData.getString("placeList"), PlaceBean.class);
                    ArrayList<CheckBean> beans = new ArrayList<>();
                    for (PlaceBean placeBean : placeList) {
                        CheckBean bean = new CheckBean();
                        bean.text = placeBean.placeName;
                        bean.id = placeBean.id;
                        beans.add(bean);
                        // Matches on placeId, so a place counts as chosen when any placeList entry
                        // has the same id.
                        for (CardNameBean.PlaceListBean placeListBeanOne : cardNameBean.placeList) {
                            if (placeListBeanOne.placeId.equals(bean.id)) {
                                bean.isChecked = true;
                                break;
                            }
                        }
                    }
                    Intent intent = new Intent(VipTypeCardDetailActivity.this, CheckActivity.class);
                    intent.putExtra("title", "选择校区");
                    intent.putExtra("dataList", beans);
                    startActivityForResult(intent, 32);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Runs only after the detail response has replaced cardNameBean. It fills every view from the
     * model and locks the card-type row. Several fields are dereferenced without null checks, so
     * the response must carry status, isSyncShop, cardType, validTermOption, cardCommon,
     * leaveOption, stopOption and timeOption.
     */
    private void bindView() {
        switchStopSale.setChecked(cardNameBean.status.equals("2"));
        // The mall-sale row is hidden when isSyncShop is "1". getParamsData then leaves isSyncShop
        // out of the form.
        layoutMallSale.setVisibility(cardNameBean.isSyncShop.equals("1")? View.GONE :View.VISIBLE);
        arrowCardType.setVisibility(View.GONE);
        layoutCardType.setBackgroundResource(R.color.page_bg);
        edCardName.setText(cardNameBean.cardName);
        // The reverse of the label-to-code mapping in getParamsData. Codes 2 and 4 hide the amount
        // row, as picking those labels does.
        switch (cardNameBean.cardType) {
            case "1":
                tvCardType.setText("次数卡");
                tvValueType.setText("(次)");
                edEdu.setHint("必填 (次)");
                break;
            case "2":
                tvCardType.setText("期限卡");
                eDuLayout.setVisibility(View.GONE);
                break;
            case "3":
                tvCardType.setText("储值卡");
                edEdu.setHint("必填 (元)");
                break;
            case "4":
                tvCardType.setText("支付卡");
                eDuLayout.setVisibility(View.GONE);
                break;
        }
        edSalePrice.setText(cardNameBean.priceNum);
        // Rebuilds the same text that request 31 produces, for example "30 天" for option "1".
        // getParamsData reads it back from that text.
        if (cardNameBean.validTermOption.equals("1")) {
            tvUsableTime.setText(cardNameBean.validTermNum + " 天");
        } else if (cardNameBean.validTermOption.equals("2")) {
            tvUsableTime.setText(cardNameBean.validTermNum + " 个月");
        }
        edEdu.setText(cardNameBean.validValue);
        switchView.setChecked(cardNameBean.cardCommon.equalsIgnoreCase("1"));
        // placeBeans is rebuilt from placeList, so the places shown and the placeIds sent are the
        // ones stored on the card.
        if (cardNameBean.placeList != null) {
            placeBeans.clear();
            for (int i = 0; i < cardNameBean.placeList.size(); i++) {
                CheckBean bean = new CheckBean();
                bean.id = cardNameBean.placeList.get(i).placeId;
                bean.text = cardNameBean.placeList.get(i).placeName;
                placeBeans.add(bean);
            }
            setPlaceNameText();
        }
        switch (cardNameBean.leaveOption) {
            case "1":
                tvQjxx.setText("不限制");
                break;
            case "2":
                tvQjxx.setText("不允许");
                break;
            case "3":
                tvQjxx.setText("允许");
                layoutQjxx.setVisibility(View.VISIBLE);
                tvQjcs.setText(cardNameBean.leaveNum);
                tvKljqjts.setText(cardNameBean.leaveAddup);
                break;
        }
        switch (cardNameBean.stopOption) {
            case "1":
                tvStopOption.setText("不限制");
                break;
            case "2":
                tvStopOption.setText("不允许");
                break;
            case "3":
                tvStopOption.setText("允许");
                layoutStopDetail.setVisibility(View.VISIBLE);
                tvStopNum.setText(cardNameBean.stopNum);
                tvStopDay.setText(cardNameBean.stopAddup);
                break;
        }
        // Any timeOption other than "1" is shown as custom time, and the stored JSON week and time
        // lists are parsed back for display.
        if (cardNameBean.timeOption.equals("1")) {
            tvKysj.setText("全时段");
        } else {
            tvKysj.setText("自定义时间");
            validTimeLayout.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(cardNameBean.timeWeek)) {
                setWeekText(JSON.parseArray(cardNameBean.timeWeek, Integer.class));
            }
            if (!StringUtil.isEmpty(cardNameBean.timeData)) {
                setTimeText(JSON.parseArray(cardNameBean.timeData, CardNameBean.TimeBean.class));
            }
        }
        edFkhzdkksj.setText(cardNameBean.autoOpenDay);
        edSingleLessonPeople.setText(cardNameBean.mostAttendPeopleNum);
        edLimitDay.setText(cardNameBean.upperLimitDay);
        edLimitWeek.setText(cardNameBean.upperLimitWeek);
        edLimitMonth.setText(cardNameBean.upperLimitMonth);
        edMrykjgsjxz.setText(cardNameBean.intervalTimeNum);
        edLimitBookTime.setText(cardNameBean.intervalReserveTime);
        edReserveCancelLimitNum.setText(cardNameBean.reserveCancelLimitNum);
        edReserveNumNotFinish.setText(cardNameBean.reserveNumNotFinish);
        edReserveAdvanceDay.setText(cardNameBean.reserveAdvanceDay);
        // Runs last so the cancel-limit label and count row match the loaded
        // reserveCancelLimitTerm.
        initCancelLimitOption();
    }

    /**
     * A non-empty term shows its label and the count row. An empty or null term shows "不限制" and
     * hides the row. A term other than day, week or month keeps the previous label but still shows
     * the row.
     */
    void initCancelLimitOption() {
        if (StringUtil.isNotEmpty(cardNameBean.reserveCancelLimitTerm)) {
            if (cardNameBean.reserveCancelLimitTerm.equals("day")) {
                tvReserveCancelLimitTerm.setText("每天");
            } else if (cardNameBean.reserveCancelLimitTerm.equals("week")) {
                tvReserveCancelLimitTerm.setText("每周");
            } else if (cardNameBean.reserveCancelLimitTerm.equals("month")) {
                tvReserveCancelLimitTerm.setText("每月");
            }
            layoutReserveCancelLimitNum.setVisibility(View.VISIBLE);
        } else {
            layoutReserveCancelLimitNum.setVisibility(View.GONE);
            tvReserveCancelLimitTerm.setText("不限制");
        }
    }

    /**
     * Indexed by day number minus one, so day 1 is "周一" and day 7 is "周日".
     */
    String[] weeks = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * A list of exactly seven entries is shown as "每天" whatever its contents. Other lists are
     * joined with commas, and a day number outside 1 to 7 is skipped by the catch. For example,
     * [2, 5] gives "周二,周五", and [9] gives an empty label.
     */
    private void setWeekText(List<Integer> weekArray) {
        if (weekArray == null) return;
        if (weekArray.size() == 7) {
            tvUsableDateDetial.setText("每天");
        } else {
            String weeks = "";
            for (Integer week : weekArray) {
                try {
                    weeks += this.weeks[week - 1] + ",";
                } catch (Exception e) {

                }
            }
            if (weeks.endsWith(",")) {
                weeks = weeks.substring(0, weeks.length() - 1);
            }
            tvUsableDateDetial.setText(weeks);
        }
    }

    /**
     * Each range becomes "start-end", and ranges are separated by single spaces with the trailing
     * space removed. Two beans give "s1-e1 s2-e2".
     */
    private void setTimeText(List<CardNameBean.TimeBean> beans) {
        if (beans == null) return;
        String time = "";
        for (CardNameBean.TimeBean timeBean : beans) {
            time += timeBean.start + "-" + timeBean.end + " ";
        }
        if (time.endsWith(" ")) {
            time = time.substring(0, time.length() - 1);
        }
        tvUsableTimeDetial.setText(time);
    }

    /**
     * Validates in this order: name, card type, price, amount, then cancel-limit count. On the
     * first failure it shows a message and returns null, which makes addCard stop. Along the way
     * it writes the edited values into cardNameBean, so the model is partly updated even when
     * validation fails.
     */
    private Map<String, String> getParamsData() {

        cardNameBean.cardName = edCardName.getText().toString();
        if (StringUtil.isEmpty(cardNameBean.cardName)) {
            showMsg("请输入名称");
            return null;
        }
        String value = tvCardType.getText().toString();
        if (StringUtil.isEmpty(value)) {
            showMsg("请选择卡类型");
            return null;
        }
        // A label that matches none of the four cases leaves cardType as it was.
        switch (value) {
            case "次数卡":
                cardNameBean.cardType = "1";
                break;
            case "期限卡":
                cardNameBean.cardType = "2";
                break;
            case "储值卡":
                cardNameBean.cardType = "3";
                break;
            case "支付卡":
                cardNameBean.cardType = "4";
                break;
        }
        cardNameBean.priceNum = edSalePrice.getText().toString();
        if (StringUtil.isEmpty(cardNameBean.priceNum)) {
            showMsg("请输入售价");
            return null;
        }
        // The valid term is parsed from the shown text, not from the model. For example, "30 天"
        // gives option "1" and num "30". An empty label sends option "0".
        value = tvUsableTime.getText().toString();
        if (StringUtil.isEmpty(value)) {
            cardNameBean.validTermOption = "0";
        } else {
            if (value.contains("天")) {
                cardNameBean.validTermOption = "1";
                cardNameBean.validTermNum = value.replace("天", "").replace(" ", "");
            } else {
                cardNameBean.validTermOption = "2";
                cardNameBean.validTermNum = value.replace("个月", "").replace(" ", "");
            }
        }

        cardNameBean.validValue = edEdu.getText().toString();
        // An amount is required except for cardType "2" and "4", whose amount row is hidden.
        if (StringUtil.isEmpty(cardNameBean.validValue) && (!cardNameBean.cardType.equals("2") && !cardNameBean.cardType.equals("4"))) {
            showMsg("请输入卡额度");
            return null;
        }

        // Joins the place ids with commas and strips the trailing comma. For example, ids a and b
        // give "a,b". No places gives "".
        String placeIds = "";
        List<String> placeIdsList = new ArrayList<>();
        for (CheckBean bean : placeBeans) {
            placeIdsList.add(bean.id);
            placeIds = placeIds + bean.id + ",";
        }
        if (placeIds.endsWith(",")) {
            placeIds = placeIds.substring(0, placeIds.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        // placeId is always the current place. The card's chosen places travel separately in
        // placeIds.
        params.put("placeId", MyApplication.getPlaceId());
        params.put("placeIds", placeIds);
        params.put("cardCate", isVipCard ? "1" : "2");
        params.put("cardName", cardNameBean.cardName);
        params.put("cardType", cardNameBean.cardType);
        params.put("priceOption", isVipCard ? "2" : "1");
        params.put("priceNum", cardNameBean.priceNum);
        params.put("validTermOption", cardNameBean.validTermOption);
        params.put("validTermNum", cardNameBean.validTermNum);
        params.put("validValue", cardNameBean.validValue);
        params.put("reserveAdvanceDay", edReserveAdvanceDay.getText().toString());
        params.put("reserveNumNotFinish", edReserveNumNotFinish.getText().toString());
        params.put("reserveCancelLimitTerm", cardNameBean.reserveCancelLimitTerm);
        params.put("reserveCancelLimitNum", edReserveCancelLimitNum.getText().toString());
        // Once a cancel term is chosen, its count becomes required. This check runs after the
        // earlier fields have already been put into the map.
        if (StringUtil.isNotEmpty(cardNameBean.reserveCancelLimitTerm) && StringUtil.isEmpty(edReserveCancelLimitNum.getText().toString())) {
            showMsg("请输入取消预约次数限制");
            return null;
        }
        // Builds one entry per place that holds only each course's courseId and feeValue, then
        // serialises the list as a JSON array string for the courseData parameter.
        List<CardNameBean.SupportCourseBean> beans1 = new ArrayList<>();
        CardNameBean.SupportCourseBean bean1 = null;
        for (CardNameBean.PlaceListBean bean : cardNameBean.placeList) {
            bean1 = new CardNameBean.SupportCourseBean();
            bean1.placeId = bean.placeId;
            ArrayList<CardNameBean.CourseBean> courseBeans = new ArrayList<>();
            for (CardNameBean.CourseBean courseBean : bean.courseList) {
                CardNameBean.CourseBean courseBean1 = new CardNameBean.CourseBean();
                courseBean1.feeValue = courseBean.feeValue;
                courseBean1.courseId = courseBean.courseId;
                courseBeans.add(courseBean1);
            }
            bean1.courseData = courseBeans;
            beans1.add(bean1);
        }
        params.put("courseData", JSON.parseArray(JSONObject.toJSONString(beans1)).toString());

        // leaveOption is recomputed from the shown label. All three branches send leaveNum and
        // leaveAddup from the detail text views, even when that row is hidden.
        value = tvQjxx.getText().toString();
        switch (value) {
            case "不限制":
                cardNameBean.leaveOption = "1";
                params.put("leaveNum", tvQjcs.getText().toString());
                params.put("leaveAddup", tvKljqjts.getText().toString());
                break;
            case "允许":
                cardNameBean.leaveOption = "3";
                params.put("leaveNum", tvQjcs.getText().toString());
                params.put("leaveAddup", tvKljqjts.getText().toString());
                break;
            case "不允许":
                cardNameBean.leaveOption = "2";
                params.put("leaveNum", tvQjcs.getText().toString());
                params.put("leaveAddup", tvKljqjts.getText().toString());
                break;
        }
        params.put("leaveOption", cardNameBean.leaveOption);
        params.put("stopOption", cardNameBean.stopOption);
        params.put("stopAddup", cardNameBean.stopAddup);
        params.put("stopNum", cardNameBean.stopNum);
        params.put("timeOption", cardNameBean.timeOption);
        params.put("timeWeek", cardNameBean.timeWeek);
        params.put("timeData", cardNameBean.timeData);
        params.put("autoOpenDay", edFkhzdkksj.getText().toString());
        params.put("mostAttendPeopleNum", edSingleLessonPeople.getText().toString());
        params.put("upperLimitDay", edLimitDay.getText().toString());
        params.put("upperLimitWeek", edLimitWeek.getText().toString());
        params.put("upperLimitMonth", edLimitMonth.getText().toString());
        params.put("intervalTimeNum", edMrykjgsjxz.getText().toString());
        params.put("intervalReserveTime", edLimitBookTime.getText().toString());
        // isCommon follows cardCommon, which the common-card switch keeps up to date. status is
        // taken from the switch's current state.
        params.put("isCommon", cardNameBean.cardCommon);
        params.put("status", switchStopSale.isChecked() ? "2" : "1");
        // isSyncShop is sent only while the mall-sale row is visible.
        if (layoutMallSale.getVisibility() != View.GONE)
            params.put("isSyncShop", switchMallSale.isChecked() ? "1" : "0");
        return params;
    }


    /**
     * Picks the endpoint from the mode and cardCommon: add gives card.addCommon or card.addCard,
     * edit gives card.editCommon or card.editCard plus cardId. The screen returns RESULT_OK and
     * closes only when retCode is "200". Any other outcome keeps it open with no further handling.
     */
    private void addCard() {
        Map<String, String> params = getParamsData();
        if (params == null) {
            return;
        }
        String url = "";
        if (STATU_INDEX == ADD) {

            url = cardNameBean.cardCommon.equals("1") ? "card.addCommon" : "card.addCard";
        } else {
            url = cardNameBean.cardCommon.equals("1") ? "card.editCommon" : "card.editCard";
            params.put("cardId", cardNameBean.id);
        }

        NetTools.shared().post(this, url, params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * The detail endpoint depends on the cardCommon of the bean passed in the intent. On retCode
     * "200" the parsed bean replaces cardNameBean. Then bindView fills the views,
     * initCardCommonView sets the place row and setCourseCount shows the course total, in that
     * order, because the last two read the new model.
     */
    private void getCardDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("cardId", cardNameBean.id);
        String URL = cardNameBean.cardCommon.equals("1") ? "card.getCommonDetail" : "card.getCardDetail";
        NetTools.shared().post(this, URL, params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    cardNameBean = JSON.parseObject(response.getString("retData"), CardNameBean.class);
                    bindView();
                    initCardCommonView();
                    setCourseCount();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
