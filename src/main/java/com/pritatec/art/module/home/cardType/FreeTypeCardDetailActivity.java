/*
 * Creates or edits a trial card type: a new card starts from defaults, and an existing card is
 * loaded from the server and saved back through the card.* endpoints. onCreate chooses ADD or EDIT
 * by whether a "bean" extra is present, binds views in initView, then initObject either builds a
 * default CardNameBean or calls getCardDetail, whose response replaces the bean and is pushed into
 * the views by bindView. cardNameBean is the shared state: the switch and picker listeners and the
 * four onActivityResult branches (places 32, leave 33, usable time 34, courses 35) write into it,
 * while placeBeans mirrors the chosen places for display. Saving runs onRightTextClick → addCard →
 * getParamsData, which validates the form and returns null to stop the request; a "200" retCode
 * sets RESULT_OK and closes the screen.
 */
package com.pritatec.art.module.home.cardType;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
 * 新增/编辑卡种类
 */
public class FreeTypeCardDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode values held in STATU_INDEX; onCreate switches to EDIT whenever a "bean" extra is
     * passed, otherwise the screen stays in ADD.
     */
    public static final int ADD = 1;
    public static final int EDIT = 2;

    private RelativeLayout layoutMallSale;
    private Switch switchMallSale;
    private RelativeLayout layoutStopSale;
    private Switch switchStopSale;

    private ImageView arrowCardType;
    private EditText edSalePrice;
    private EditText edUsableTime;
    private EditText edEdu;
    private Switch switchView;
    private TextView tvPlaceName;
    private RelativeLayout layoutPlace;
    private TextView tvUsabeCourse;
    private RelativeLayout layoutValidCourse;
    private LinearLayout layoutMore;
    private TextView tvQjxx;
    private RelativeLayout layoutQingjia;
    private TextView tvKysj;
    private RelativeLayout layoutUasebleTime;
    private TextView tvUsableDateDetial;
    private TextView tvUsableTimeDetial;
    private TextView tip0;
    private EditText edFkhzdkksj;
    private TextView tip1;
    private EditText edSingleLessonPeople;
    private TextView tip2;
    private EditText edLimitDay;
    private TextView tip3;
    private EditText edLimitWeek;
    private TextView tip4;
    private EditText edLimitMonth;
    private TextView tip5;
    private EditText edMrykjgsjxz;
    private MEditText edLimitBookTime;
    private ImageView ivArrow;
    private TextView tvQjcs;
    private TextView tvKljqjts;
    private EditText edCardName;
    private TextView tvCardType;
    private RelativeLayout layoutCardType;
    private View placeArrowImg;
    private View eDuLayout;
    private TextView tvValueType;
    private View moreContentLayout;
    private View layoutQjxx;
    private View validTimeLayout;
    private View tongyongLayout;

    /**
     * Card-type picker, created on first use in showTypeSelectWindow and reused afterwards.
     */
    private PickerWindow pickerWindow;


    /**
     * Only ever false in this class, so getParamsData sends cardCate "2".
     */
    private boolean isVipCard = false;
    /**
     * Working copy of the card: taken from the intent, replaced by the server detail in EDIT mode
     * or built with defaults in ADD mode, then changed by listeners and activity results until
     * getParamsData reads it back.
     */
    private CardNameBean cardNameBean;
    /**
     * ADD or EDIT; decides the title, whether the card type can be changed, which save endpoint
     * addCard uses and whether a cardId is sent.
     */
    public int STATU_INDEX = ADD;
    /**
     * When true, a new card defaults to cardCommon "1"; also forwarded to the course picker.
     */
    private boolean isFromBrand = false;
    /**
     * When true, onCreate hides the course row and the stop-sale row.
     */
    private boolean isFromAddCourse=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_acard);
        cardNameBean = (CardNameBean) getIntent().getSerializableExtra("bean");
        isFromBrand = getIntent().getBooleanExtra("isFromBrand", false);
        isFromAddCourse=getIntent().getBooleanExtra("isFromAddCourse",false);

        // A passed bean means an existing card is being edited; getCardDetail uses its id and
        // cardCommon before the full detail arrives.
        if (cardNameBean != null)
            STATU_INDEX = EDIT;
        initView();

        // Runs after initView so the layout fields are already bound.
        if(isFromAddCourse){
            layoutValidCourse.setVisibility(View.GONE);
            layoutStopSale.setVisibility(View.GONE);
        }
        // Called last because it may start a network request whose callback writes into the views
        // bound above.
        initObject();
    }

    private void initObject() {
        // EDIT keeps the intent bean until getCardDetail replaces it; ADD builds a fresh bean so
        // the listeners and getParamsData have one to write into.
        if (STATU_INDEX == EDIT) {
            initTitleAndRightText("编辑体验卡种类","保存");
            getCardDetail();
        } else {
            initTitleAndRightText("新增体验卡种类","保存");
            // Defaults: priceOption "1" matches the fee listener, where only rbtn_fee yields "2"
            // and bindView maps "1" to rbtn_no_fee, and the place list starts with the current
            // campus alone.
            cardNameBean = new CardNameBean();
            cardNameBean.priceOption = "1";
            ArrayList<CardNameBean.PlaceListBean> placeListBeans = new ArrayList<>();
            CardNameBean.PlaceListBean placeListBean = new CardNameBean.PlaceListBean();
            placeListBean.placeId = MyApplication.getPlaceId();
            placeListBeans.add(placeListBean);
            cardNameBean.placeList = placeListBeans;
            if (isFromBrand) {//大B/品牌方添加/编辑 默认同用
                cardNameBean.cardCommon = "1";
            } else {
                cardNameBean.cardCommon = "0";
            }
            initCardCommonView();
        }

        // The shared-card switch row is shown only to a super user editing a card whose cardCommon
        // is not "1"; every other combination hides it. In EDIT this reads the intent bean's
        // cardCommon, before getCardDetail's response arrives.
        if(!MyApplication.isSuper()||cardNameBean.cardCommon.equals("1")||(MyApplication.isSuper()&&STATU_INDEX==ADD)){
            tongyongLayout.setVisibility(View.GONE);
        }
    }


    private void initCardCommonView() {
        // Makes the campus row selectable only for a super user on a shared card (cardCommon "1");
        // otherwise the row is greyed out, made unclickable and loses its arrow. The isEmpty check
        // keeps equals from running on a missing cardCommon.
        if (!StringUtil.isEmpty(cardNameBean.cardCommon)&&MyApplication.isSuper() && cardNameBean.cardCommon.equals("1")) {  //大B/品牌方 勾选同用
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
     * The title bar's right-hand "保存" text starts the save.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        addCard();
    }

    /**
     * Binds every view and installs the listeners; the listeners write into cardNameBean, which
     * initObject assigns only after this method returns, so they rely on no interaction happening
     * before then.
     */
    private void initView() {
        layoutMallSale = (RelativeLayout) findViewById(R.id.layout_mall_sale);
        switchMallSale = (Switch) findViewById(R.id.switch_mall_sale);
        layoutStopSale = (RelativeLayout) findViewById(R.id.layout_stop_sale);
        switchStopSale = (Switch) findViewById(R.id.switch_stop_sale);
        tvValueType = (TextView) findViewById(R.id.tv_edu_type);
        arrowCardType = (ImageView) findViewById(R.id.arrow_card_type);
        edCardName = (EditText) findViewById(R.id.ed_card_name);
        tvCardType = (TextView) findViewById(R.id.tv_card_type);
        layoutCardType = (RelativeLayout) findViewById(R.id.layout_card_type);
        layoutCardType.setOnClickListener(this);
        edSalePrice = (EditText) findViewById(R.id.ed_sale_price);
        edUsableTime = (EditText) findViewById(R.id.ed_usable_time);
        edEdu = (EditText) findViewById(R.id.ed_edu);
        edEdu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        switchView = (Switch) findViewById(R.id.switch_view);
        tvPlaceName = (TextView) findViewById(R.id.tv_place_name);
        // The campus label starts with the current campus name; setPlaceNameText overwrites it
        // once a place list is known.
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
        // Shared-card switch: copies its state into cardCommon and toggles the campus row as
        // initCardCommonView does, but without the super-user check. bindView's setChecked also
        // fires this listener when the state changes, which is why getCardDetail calls
        // initCardCommonView afterwards.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cardNameBean.cardCommon = isChecked ? "1" : "0";
                layoutPlace.setBackgroundResource(isChecked ? R.drawable.layer_under_line_gray : R.color.page_bg);
                layoutPlace.setClickable(isChecked);
                placeArrowImg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Stop-sale switch: checked maps to status "2", unchecked to "1"; bindView reads the same
        // mapping back.
        switchStopSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cardNameBean.status = isChecked ? "2" : "1";
            }
        });
        tvQjcs = (TextView) findViewById(R.id.tv_qjcs);
        tvKljqjts = (TextView) findViewById(R.id.tv_kljqjts);
        layoutQjxx = findViewById(R.id.layout_qjxx);
        validTimeLayout = findViewById(R.id.layout_valid_time);
        // Seeds placeBeans with the current campus so a new card has one place to show and send;
        // bindView replaces this list in EDIT mode.
        CheckBean checkBean = new CheckBean();
        checkBean.text = MyApplication.getPlaceValue("placeName");
        checkBean.id = MyApplication.getPlaceId();
        placeBeans.add(checkBean);
        moreContentLayout = findViewById(R.id.layout_more_content);

        eDuLayout = findViewById(R.id.layout_edu);
        tongyongLayout = findViewById(R.id.layout_tongyong);

        // Fee radio group: the price field takes focus only when rbtn_fee is checked, and
        // priceOption becomes "2" for that button and "1" for any other.
        groupFeeType = (RadioGroup) findViewById(R.id.group_feetype);
        groupFeeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                edSalePrice.setFocusable(checkedId == R.id.rbtn_fee);
                edSalePrice.setFocusableInTouchMode(checkedId == R.id.rbtn_fee);
                cardNameBean.priceOption = checkedId == R.id.rbtn_fee ? "2" : "1";
            }
        });
        edReserveAdvanceDay = (MEditText) findViewById(R.id.ed_reserveAdvanceDay);
        edReserveNumNotFinish = (MEditText) findViewById(R.id.ed_reserveNumNotFinish);
        layoutReserveCancelOption = (RelativeLayout) findViewById(R.id.layout_reserve_cancel_option);
        tvReserveCancelLimitTerm = (TextView) findViewById(R.id.tv_reserveCancelLimitTerm);
        edReserveCancelLimitNum = (MEditText) findViewById(R.id.ed_reserveCancelLimitNum);
        layoutReserveCancelLimitNum= (RelativeLayout) findViewById(R.id.layout_reserveCancelLimitNum);
        layoutReserveCancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCancelSelectWindow();
            }
        });
    }

    /**
     * Cancel-limit picker, lazily created and reused like pickerWindow.
     */
    private PickerWindow pickerCancelWindow;
    /**
     * Lists the cancel-limit terms; the chosen position indexes cancelType, so these four labels
     * must stay in the same order as that list.
     */
    private void showCancelSelectWindow() {

        if (pickerCancelWindow == null) {
            pickerCancelWindow = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    // Position 0 ("不限制") stores an empty term, which initCancelLimitOption reads
                    // as no limit and answers by hiding the count row; position 2, for example,
                    // stores "week" and shows "每周".
                    cardNameBean.reserveCancelLimitTerm = cancelType.get(position);
                    initCancelLimitOption();

                }
            });

        }
        List<String> data = new ArrayList<String>();
        data.add("不限制");
        data.add("每天");
        data.add("每周");
        data.add("每月");
        pickerCancelWindow.showData(data);
    }

    /**
     * Term codes sent as reserveCancelLimitTerm, indexed by picker position.
     */
    List<String> cancelType  =Arrays.asList("","day","week","month");
    /**
     * Handles taps on the rows registered in initView; the screens opened here report back through
     * onActivityResult under the request code given.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_card_type:
                // The card type is fixed once a card exists; bindView also removes the arrow and
                // greys the row.
                if (STATU_INDEX == EDIT) return;
                showTypeSelectWindow();
                break;
            // Opens the campus chooser only after the brand's place list is fetched; the row is
            // clickable only as set by initCardCommonView or the shared switch.
            case R.id.layout_place:
                getPlaceList();
                break;
            case R.id.layout_valid_course:
                // Course choice depends on the card type, so it is blocked until a type is shown.
                if (StringUtil.isEmpty(tvCardType.getText().toString())) {
                    showMsg("请选择卡类型");
                    return;
                }
                Intent intent = new Intent(this, VipCardSupportCourseActivity.class);
                intent.putExtra("placeBeans", placeBeans);
                intent.putExtra("cardType", tvCardType.getText().toString());
                intent.putExtra("cardName", edCardName.getText().toString());
                intent.putExtra("isFromBrand", isFromBrand);
                // Copies the place entries into a new ArrayList sent as the "courseData" extra;
                // the request-35 result replaces the whole place list with what comes back.
                ArrayList<CardNameBean.PlaceListBean> data = new ArrayList<>();
                for (CardNameBean.PlaceListBean placeListBean : cardNameBean.placeList) {
                    data.add(placeListBean);
                }
                intent.putExtra("courseData", data);
                startActivityForResult(intent, 35);
                break;
            case R.id.layout_qingjia:
                // Passes the current leave option, count and total days so the leave screen starts
                // from them; answered as request 33.
                Intent intent2 = new Intent(this, QingjiaSetActivity.class);
                intent2.putExtra("type", cardNameBean.leaveOption);
                intent2.putExtra("ci", cardNameBean.leaveNum);
                intent2.putExtra("tian", cardNameBean.leaveAddup);
                startActivityForResult(intent2, 33);
                break;
            case R.id.layout_uaseble_time:
                // Passes the current time option plus the week list and time slots as stored JSON
                // strings; answered as request 34.
                Intent intent3 = new Intent(this, ValidTimeSetActivity.class);
                intent3.putExtra("type", cardNameBean.timeOption);
                intent3.putExtra("timeWeek", cardNameBean.timeWeek);
                intent3.putExtra("timeData", cardNameBean.timeData);
                startActivityForResult(intent3, 34);
                break;

            // Expanding makes the panel visible if it is still GONE, animates it in with
            // Animator.scale and turns the arrow from 0 to 90; collapsing runs the same calls with
            // the values reversed. Collapsing never sets the panel back to GONE, so the visibility
            // check matters only on the first expansion.
            case R.id.layout_more:
                if (!isMoreContentLayoutExpand) {
                    if (moreContentLayout.getVisibility() == View.GONE)
                        moreContentLayout.setVisibility(View.VISIBLE);
                    Animator.scale(moreContentLayout, 1, 1, 0, 1, moreContentLayout.getWidth() / 2, 0, 300);
                    Animator.rotate(ivArrow, 0, 90);
                } else {
                    Animator.scale(moreContentLayout, 1, 1, 1, 0, moreContentLayout.getWidth() / 2, 0, 300);
                    Animator.rotate(ivArrow, 90, 0);
                }
                isMoreContentLayoutExpand = !isMoreContentLayoutExpand;
                break;
        }
    }

    /**
     * Offers only 次数卡 and 期限卡 for a new card, though the selection handler and bindView also
     * handle 储值卡 and 支付卡.
     */
    private void showTypeSelectWindow() {

        if (pickerWindow == null) {
            pickerWindow = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    tvCardType.setText(text);
                    // 期限卡 and 支付卡 hide the quota row, and any other type shows it again;
                    // getParamsData likewise skips the quota check for cardType "2" and "4". Only
                    // 储值卡 and 次数卡 change the unit label.
                    eDuLayout.setVisibility(text.equals("期限卡") || text.equals("支付卡") ? View.GONE : View.VISIBLE);
                    if (text.equals("储值卡")) tvValueType.setText("(元)");
                    else if (text.equals("次数卡")) tvValueType.setText("(次)");
                }
            });

        }
        List<String> data = new ArrayList<String>();
        data.add("次数卡");
        data.add("期限卡");
        pickerWindow.showData(data);
    }

    /**
     * Joins the campus names with line breaks, e.g. names A, B, C give "A\nB\nC"; an empty list
     * clears the label.
     */
    private void setPlaceNameText() {
        if (placeBeans != null) {
            String text = "";
            for (int i = 0; i < placeBeans.size(); i++) {
                if (i != placeBeans.size() - 1)
                    text += placeBeans.get(i).text + "\n";
                else text += placeBeans.get(i).text;
            }
            tvPlaceName.setText(text);
        }

    }

    private String getWeekArrayStr(String week) {
        List<Integer> data = new ArrayList<>();
        if (data.equals("每天"))
            return "[1,2,3,4,5,6,7]";
        else if (week.contains("一"))
            data.add(1);
        else if (week.contains("二"))
            data.add(2);
        else if (week.contains("三"))
            data.add(3);
        else if (week.contains("四"))
            data.add(4);
        else if (week.contains("五"))
            data.add(5);
        else if (week.contains("六"))
            data.add(6);
        else if (week.contains("日"))
            data.add(7);

        return JSONObject.toJSONString(data);
    }

    private String getTimeArrayStr(String time) {
        JSONArray array = new JSONArray();
        String[] values = time.split(",");
        for (String value : values) {
            JSONObject object = new JSONObject();
            String[] times = value.split("-");
        }
        return "";
    }


    /**
     * State of the extra-settings panel for the layout_more toggle; starts collapsed.
     */
    boolean isMoreContentLayoutExpand = false;

    /**
     * Applies results from the four child screens; any result other than RESULT_OK is ignored, so
     * a cancelled screen leaves the card untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // Campus chooser: replaces placeBeans and relabels the row; the place list is
                // reconciled only if at least one campus came back.
                case 32:
                    placeBeans = (ArrayList<CheckBean>) data.getSerializableExtra("selectedBeanList");
                    setPlaceNameText();
                    if (placeBeans != null && placeBeans.size() > 0) {
                        // Reconciles by id in three passes: clear every isSelect flag, mark or
                        // append an entry for each chosen campus, then keep only marked entries.
                        // E.g. places A (2 courses) and B, with B and C chosen, become B with its
                        // courses kept plus a new C with no courses, and A is dropped.
                        for (CardNameBean.PlaceListBean placeListBean : cardNameBean.placeList) {
                            placeListBean.isSelect = false;
                        }
                        for (CheckBean checkBean : placeBeans) {
                            boolean isHas = false;
                            for (CardNameBean.PlaceListBean placeListBean : cardNameBean.placeList) {
                                if (checkBean.id.equals(placeListBean.placeId)) {
                                    placeListBean.isSelect = true;
                                    isHas = true;
                                    break;
                                }
                            }
                            // New campuses get an empty course list so setCourseCount can iterate
                            // them.
                            if (!isHas) {
                                CardNameBean.PlaceListBean placeListBean = new CardNameBean.PlaceListBean();
                                placeListBean.placeId = checkBean.id;
                                placeListBean.isSelect = true;
                                placeListBean.courseList = new ArrayList<>();
                                cardNameBean.placeList.add(placeListBean);
                            }
                        }

                        //清除已选择，不在placeBeans中的元素
                        ArrayList<CardNameBean.PlaceListBean> placeListBeans = new ArrayList<>();
                        for (CardNameBean.PlaceListBean placeListBean : cardNameBean.placeList) {
                            if (placeListBean.isSelect)
                                placeListBeans.add(placeListBean);
                        }
                        cardNameBean.placeList = placeListBeans;
                        // Recounts because dropping a campus also drops its courses.
                        setCourseCount();
                    }
                    break;
                // Leave settings: the label text maps to leaveOption "1", "2" or "3"; only "允许"
                // carries the count and total days and shows their detail rows.
                case 33:
                    String qjStr=data.getStringExtra("qjStr");
                    tvQjxx.setText(qjStr);
                    layoutQjxx.setVisibility(qjStr.equals("允许")?View.VISIBLE:View.GONE);

                    switch (qjStr){
                        case "不限制"://不限制
                            cardNameBean.leaveOption="1";
                            break;
                        case "不允许"://不允许请假
                            cardNameBean.leaveOption="2";
                            break;
                        case "允许"://允许
                            cardNameBean.leaveOption="3";
                            cardNameBean.leaveNum=data.getStringExtra("ci");
                            cardNameBean.leaveAddup=data.getStringExtra("tian");
                            tvQjcs.setText(cardNameBean.leaveNum);
                            tvKljqjts.setText(cardNameBean.leaveAddup);
                            break;
                    }
                    break;
                // Usable time: "全时段" gives timeOption "1" and hides the detail rows, any other
                // label gives "2"; only "自定义时间" brings a week list and time slots, shown on screen
                // and stored as JSON strings for getParamsData.
                case 34:
                    String dateStr=data.getStringExtra("dateStr");
                    tvKysj.setText(dateStr);
                    validTimeLayout.setVisibility(dateStr.equals("全时段")?View.GONE:View.VISIBLE);
                    cardNameBean.timeOption=dateStr.equals("全时段")?"1":"2";

                    if(dateStr.equals("自定义时间")){
                        ArrayList<Integer> week;
                        week=(ArrayList<Integer>)data.getSerializableExtra("weekArray");
                        setWeekText(week);
                        cardNameBean.timeWeek=JSON.toJSONString(week);
                        List<CardNameBean.TimeBean>timeData;
                        timeData=(ArrayList<CardNameBean.TimeBean>)data.getSerializableExtra("timeArray");
                        setTimeText(timeData);
                        cardNameBean.timeData=JSON.toJSONString(timeData);
                    }
                    break;
                // Course picker: the returned list replaces all place entries, their courses
                // included.
                case 35:
                    //课程
                    cardNameBean.placeList=(ArrayList<CardNameBean.PlaceListBean>)data.getSerializableExtra("courseData");
                    setCourseCount();
                    break;
            }
    }




    private RadioGroup groupFeeType;
    private MEditText edReserveAdvanceDay;
    private MEditText edReserveNumNotFinish;
    private RelativeLayout layoutReserveCancelOption;
    private TextView tvReserveCancelLimitTerm;
    private MEditText edReserveCancelLimitNum;
    private RelativeLayout layoutReserveCancelLimitNum;

    /**
     * Places shown in the campus row and sent as placeIds; kept in step with
     * cardNameBean.placeList by bindView and the request-32 result.
     */
    private ArrayList<CheckBean> placeBeans = new ArrayList<>();

    /**
     * Fetches the brand's campuses, then opens the multi-select chooser with each campus
     * pre-checked when the card already includes it. Nothing happens unless retCode is "200".
     */
    private void getPlaceList() {
        Map<String, String> data = new HashMap<>();
        data.put("puserId", MyApplication.getUserId_2());

        NetTools.shared().post(this, "brand.getBrandDetail", data, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject message) {
                if (message.getString("retCode").equals("200")) {
                    String dataStr = message.getJSONObject("retData").getString("placeList");
                    List<PlaceBean> placeBeans = JSON.parseArray(dataStr, PlaceBean.class);
                    ArrayList<CheckBean> checkBeans = new ArrayList<>();
                    for (PlaceBean bean : placeBeans) {
                        CheckBean checkBean = new CheckBean();
                        checkBean.text = bean.placeName;
                        checkBean.id = bean.id;
                        checkBeans.add(checkBean);
                        // Pre-checks a campus when any card place has the same id.
                        for (CardNameBean.PlaceListBean placeListBean : cardNameBean.placeList) {
                            if (placeListBean.placeId.equals(checkBean.id)) {
                                checkBean.isChecked = true;
                                break;
                            }
                        }
                    }

                    // The request-32 result replaces placeBeans and reconciles
                    // cardNameBean.placeList.
                    Intent intent = new Intent(FreeTypeCardDetailActivity.this, CheckActivity.class);
                    intent.putExtra("title", "选择校区");
                    intent.putExtra("dataList", checkBeans);
                    startActivityForResult(intent, 32);

                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
            }
        });
    }

    /**
     * Pushes the server's card detail into the form; getCardDetail calls it right after replacing
     * cardNameBean. It calls equals on isSyncShop, status, priceOption, validTermOption,
     * cardCommon and timeOption, so the detail must carry them.
     */
    private void bindView() {

        // Cards already synced to the mall (isSyncShop "1") hide the mall-sale row, which also
        // keeps isSyncShop out of the save parameters.
        layoutMallSale.setVisibility(cardNameBean.isSyncShop.equals("1") ? View.GONE : View.VISIBLE);
        switchStopSale.setChecked(cardNameBean.status.equals("2"));
        // Checking the radio group fires its listener, which sets priceOption again and the price
        // field's focusability.
        groupFeeType.check(cardNameBean.priceOption.equals("1") ? R.id.rbtn_no_fee : R.id.rbtn_fee);

        arrowCardType.setVisibility(View.GONE);
        layoutCardType.setBackgroundResource(R.color.page_bg);
        edCardName.setText(cardNameBean.cardName);
        // Card type codes: "1" 次数卡, "2" 期限卡, "3" 储值卡, "4" 支付卡; getParamsData maps the label back
        // with the same table.
        switch (cardNameBean.cardType) {
            case "3":
                tvCardType.setText("储值卡");
                break;
            case "1":
                tvCardType.setText("次数卡");
                tvValueType.setText("(次)");
                break;
            case "4":
                tvCardType.setText("支付卡");
                eDuLayout.setVisibility(View.GONE);
                break;
            case "2":
                tvCardType.setText("期限卡");
                eDuLayout.setVisibility(View.GONE);
                break;
        }
        if (cardNameBean.priceOption.equals("2"))
            edSalePrice.setText(cardNameBean.priceNum);
        // Validity is shown as a number plus unit, "30 天" for option "1" or "3 个月" for option "2";
        // getParamsData strips the unit to recover both.
        if (cardNameBean.validTermOption.equals("1"))
            edUsableTime.setText(cardNameBean.validTermNum + " 天");
        else if (cardNameBean.validTermOption.equals("2"))
            edUsableTime.setText(cardNameBean.validTermNum + " 个月");
        edEdu.setText(cardNameBean.validValue);
        switchView.setChecked(cardNameBean.cardCommon.equalsIgnoreCase("1"));
        // Rebuilds placeBeans from the server's places so the label and placeIds match the stored
        // card.
        if (cardNameBean.placeList != null) {
            placeBeans.clear();
            for (int i = 0; i < cardNameBean.placeList.size(); i++) {
                CheckBean checkBean = new CheckBean();
                checkBean.id = cardNameBean.placeList.get(i).placeId;
                checkBean.text = cardNameBean.placeList.get(i).placeName;
                placeBeans.add(checkBean);
            }
            setPlaceNameText();
        }

        // Only "3" shows the leave detail row with its count and days.
        switch (cardNameBean.leaveOption){
            case "1"://不限制
                tvQjxx.setText("不限制");
                break;
            case "2"://不允许
                tvQjxx.setText("不允许");
                break;
            case "3"://允许
                tvQjxx.setText("允许");
                layoutQjxx.setVisibility(View.VISIBLE);
                tvQjcs.setText(cardNameBean.leaveNum);
                tvKljqjts.setText(cardNameBean.leaveAddup);
                break;
        }
        // Any timeOption other than "1" is shown as custom time with its week and slot details.
        if(cardNameBean.timeOption.equals("1"))
            tvKysj.setText("全时段");
        else{
            tvKysj.setText( "自定义时间");
            validTimeLayout.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(cardNameBean.timeWeek))
                setWeekText(JSON.parseArray(cardNameBean.timeWeek, Integer.class));
            if (!StringUtil.isEmpty(cardNameBean.timeData))
                setTimeText(JSON.parseArray(cardNameBean.timeData, CardNameBean.TimeBean.class));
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
        // Comes after the field assignments and reads reserveCancelLimitTerm from the newly loaded
        // bean.
        initCancelLimitOption();
    }

    /**
     * Shows the label for the stored cancel-limit term and shows the count row only when a term is
     * set; a non-empty term other than day, week or month keeps the old label but still shows the
     * row.
     */
    void initCancelLimitOption(){
        if(StringUtil.isNotEmpty(cardNameBean.reserveCancelLimitTerm)) {
            if(cardNameBean.reserveCancelLimitTerm.equals("day")){
                tvReserveCancelLimitTerm.setText("每天");
            }else if(cardNameBean.reserveCancelLimitTerm.equals("week")){
                tvReserveCancelLimitTerm.setText("每周");
            }else if( cardNameBean.reserveCancelLimitTerm.equals("month")){
                tvReserveCancelLimitTerm.setText("每月");
            }
            layoutReserveCancelLimitNum.setVisibility(View.VISIBLE);
        }else {
            layoutReserveCancelLimitNum.setVisibility(View.GONE);
            tvReserveCancelLimitTerm.setText("不限制");
        }
    }
    /**
     * Weekday labels indexed by day number minus one, 1 being 周一 and 7 周日.
     */
    String[] weeks={"周一","周二","周三","周四","周五","周六","周日"};
    /**
     * Renders a weekday list: seven entries give "每天", otherwise labels joined by commas, e.g.
     * [1,3,5] gives "周一,周三,周五". Null leaves the label unchanged.
     */
    private void setWeekText(List<Integer>weekArray){
        if(weekArray==null) return;
        if(weekArray.size()==7){
            tvUsableDateDetial.setText("每天");
        }else{
            String weekStr="";

            for (Integer weekday : weekArray) {
                // A day outside 1..7 throws inside the try and is caught, so that day is skipped.
                try{
                    weekStr+=weeks[weekday-1]+",";
                }catch (Exception e){

                }
            }
            // Drops the trailing comma left by the loop.
            weekStr=weekStr.endsWith(",")?weekStr.substring(0,weekStr.length()-1):weekStr;
            tvUsableDateDetial.setText(weekStr);
        }
    }
    /**
     * Renders time slots as start-end pairs separated by spaces, e.g. two slots give "a-b c-d"
     * once the trailing space is trimmed; null leaves the label unchanged.
     */
    private void setTimeText(List<CardNameBean.TimeBean>timeData){
        if(timeData==null) return ;
        String timeStr="";
        for (CardNameBean.TimeBean timeBean : timeData) {
            timeStr+=timeBean.start+"-"+timeBean.end+" ";
        }
        timeStr=timeStr.endsWith(" ")?timeStr.substring(0,timeStr.length()-1):timeStr;
        tvUsableTimeDetial.setText(timeStr);
    }

    /**
     * Validates in order (name, card type, validity, price when charged, quota for types other
     * than "2" and "4", cancel count when a cancel term is set) and builds the request map; the
     * first failure shows a message and returns null, which addCard treats as a stop. Fields are
     * copied into cardNameBean on the way, so a failed check can leave it partly updated.
     */
    private Map<String, String> getParamsData() {
        Map<String, String> data;
        cardNameBean.cardName = edCardName.getText().toString();
        if (StringUtil.isEmpty(cardNameBean.cardName)) {
            showMsg("请输入名称");
            return null;
        }
        String cardType = tvCardType.getText().toString();
        if (StringUtil.isEmpty(cardType)) {
            showMsg("请选择卡类型");
            return null;
        }
        // Maps the label back to its code; a label outside the four leaves cardType as it was.
        switch (cardType) {
            case "储值卡":
                cardNameBean.cardType = "3";
                break;
            case "次数卡":
                cardNameBean.cardType = "1";
                break;
            case "支付卡":
                cardNameBean.cardType = "4";
                break;
            case "期限卡":
                cardNameBean.cardType = "2";
                break;
        }
        // Parses the validity text: "3 个月" gives option "2" and "3"; "30 天" or a bare "30" gives
        // option "1" and "30".
        String timeType = edUsableTime.getText().toString();
        if (StringUtil.isEmpty(timeType)) {
            showMsg("请输入有效期");
            return null;
        } else if (timeType.endsWith("个月")) {
            cardNameBean.validTermOption = "2";
            timeType = timeType.substring(0, timeType.length() - 2).trim();
        } else {
            cardNameBean.validTermOption =  "1";
            if (timeType.endsWith("天"))
                timeType = timeType.substring(0, timeType.length() - 1).trim();
        }
        cardNameBean.validTermNum = timeType;
        // priceNum is read only when the fee option is checked; otherwise the bean's existing
        // value is sent.
        if (groupFeeType.getCheckedRadioButtonId() == R.id.rbtn_fee) {
            cardNameBean.priceNum = edSalePrice.getText().toString();
            if (StringUtil.isEmpty(cardNameBean.priceNum)) {
                showMsg("请输入售价");
                return null;
            }
        }


        cardNameBean.validValue = edEdu.getText().toString();
        if (StringUtil.isEmpty(cardNameBean.validValue) && !cardNameBean.cardType.equals("2") && !cardNameBean.cardType.equals("4")) {
            showMsg("请输入卡额度");
            return null;
        }

        // Joins campus ids with commas, e.g. ids 5 and 8 give "5,8"; an empty list gives an empty
        // string.
        List<String> placeIds = new ArrayList<>();
        String pids="";
        for (CheckBean placeBean : placeBeans) {
            placeIds.add(placeBean.id);
            pids+=placeBean.id+",";
        }
        pids=pids.endsWith(",")?pids.substring(0,pids.length()-1):pids;
        data = new HashMap<>();
        // placeId is the current campus, apart from placeIds, the campuses the card covers.
        data.put("placeId", MyApplication.getPlaceId());
        data.put("placeIds", pids);
        data.put("cardCate", isVipCard ? "1" : "2");
        data.put("cardName", cardNameBean.cardName);
        data.put("cardType", cardNameBean.cardType);
        data.put("priceOption", cardNameBean.priceOption);
        data.put("priceNum", cardNameBean.priceNum);
        data.put("validTermOption", cardNameBean.validTermOption);
        data.put("validTermNum", cardNameBean.validTermNum);
        data.put("validValue", cardNameBean.validValue);
        data.put("reserveAdvanceDay",edReserveAdvanceDay.getText().toString());
        data.put("reserveNumNotFinish",edReserveNumNotFinish.getText().toString());
        data.put("reserveCancelLimitTerm",cardNameBean.reserveCancelLimitTerm);
        data.put("reserveCancelLimitNum",edReserveCancelLimitNum.getText().toString());
        // A cancel term without a count is rejected; the check runs after the map is partly
        // filled, but returning null discards it.
        if(StringUtil.isNotEmpty(cardNameBean.reserveCancelLimitTerm)&&StringUtil.isEmpty(edReserveCancelLimitNum.getText().toString())){
            showMsg("请输入取消预约次数限制");
            return null;
        }
        // Courses are sent per campus as a JSON array of placeId plus courseData, built from
        // cardNameBean.placeList rather than from placeBeans.
        ArrayList<CardNameBean.SupportCourseBean>courseList=new ArrayList<>();
        for (CardNameBean.PlaceListBean placeListBean : cardNameBean.placeList) {
            CardNameBean.SupportCourseBean courseBean=new CardNameBean.SupportCourseBean();
            courseBean.placeId=placeListBean.placeId;
            courseBean.courseData=placeListBean.courseList;
            courseList.add(courseBean);
        }
        data.put("courseData", JSON.parseArray(JSONObject.toJSONString(courseList)).toString());

        // leaveOption is derived again from the label text; the count and days texts are sent for
        // all three options, and an unknown label sends neither and keeps the previous
        // leaveOption.
        switch (tvQjxx.getText().toString()){
            case "不限制":
                cardNameBean.leaveOption="1";
                data.put("leaveNum",tvQjcs.getText().toString());
                data.put("leaveAddup",tvKljqjts.getText().toString());
                break;

            case "不允许":
                cardNameBean.leaveOption="2";
                data.put("leaveNum",tvQjcs.getText().toString());
                data.put("leaveAddup",tvKljqjts.getText().toString());
                break;
            case "允许":
                cardNameBean.leaveOption="3";
                data.put("leaveNum",tvQjcs.getText().toString());
                data.put("leaveAddup",tvKljqjts.getText().toString());
                break;
        }

        data.put("leaveOption",cardNameBean.leaveOption);
        data.put("timeOption",cardNameBean.timeOption);
        data.put("timeWeek",cardNameBean.timeWeek);
        data.put("timeData",cardNameBean.timeData);

        data.put("autoOpenDay", edFkhzdkksj.getText().toString());
        data.put("mostAttendPeopleNum", edSingleLessonPeople.getText().toString());
        data.put("upperLimitDay", edLimitDay.getText().toString());
        data.put("upperLimitWeek", edLimitWeek.getText().toString());
        data.put("upperLimitMonth", edLimitMonth.getText().toString());
        data.put("intervalTimeNum", edMrykjgsjxz.getText().toString());
        data.put("intervalReserveTime", edLimitBookTime.getText().toString());
        // isCommon and status come straight from the switches rather than from cardNameBean,
        // though the switch listeners keep the two in step.
        data.put("isCommon",  switchView.isChecked() ? "1" : "0");
        data.put("status", switchStopSale.isChecked() ? "2" : "1");
        // Sent only while the mall-sale row is visible.
        if(layoutMallSale.getVisibility()!=View.GONE)
        data.put("isSyncShop", switchMallSale.isChecked() ? "1" : "0");

        return data;
    }

    /**
     * Saves the card, choosing add or edit from STATU_INDEX and the common or ordinary endpoint
     * from cardNameBean.cardCommon, e.g. editing a shared card posts to card.editCommon with its
     * cardId. A "200" retCode returns RESULT_OK to the caller and closes the screen; other
     * responses leave the form open.
     */
    private void addCard() {
        Map<String, String> data = getParamsData();
        if (data == null) return;
        String url;
        if (STATU_INDEX == ADD) {
            url = cardNameBean.cardCommon.equals("1") ? "card.addCommon" : "card.addCard";
        } else {
            url = cardNameBean.cardCommon.equals("1") ? "card.editCommon" : "card.editCard";
            data.put("cardId", cardNameBean.id);
        }
        NetTools.shared().post(this, url, data, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject message) {
                if (message.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();

                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
            }
        });
    }

    /**
     * Loads the full card: cardCommon "1" on the intent bean selects card.getCommonDetail, any
     * other value card.getCardDetail.
     */
    private void getCardDetail() {
        Map<String, String> data = new HashMap<>();
        data.put("cardId", cardNameBean.id);
        String url = cardNameBean.cardCommon.equals("1") ? "card.getCommonDetail" : "card.getCardDetail";

        NetTools.shared().post(this, url, data, null, true, new FastResponseHandler() {


            @Override
            public void onSuccess(int statusCode, JSONObject message) {
                if (message.getString("retCode").equals("200")) {
                    // Replaces the whole bean, so nothing kept from the intent bean survives this
                    // point.
                    cardNameBean = JSON.parseObject(message.getString("retData"), CardNameBean.class);
                    // Order matters: bindView sets the shared switch, whose listener opens the
                    // campus row without the super-user check, then initCardCommonView applies
                    // that check again; setCourseCount needs the new place list.
                    bindView();
                    initCardCommonView();
                    setCourseCount();

                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
            }
        });
    }

    /**
     * Counts courses across all places and shows "共N种课", e.g. places with 2 and 3 courses show
     * "共5种课". Each place needs a non-null course list for the inner loop.
     */
    private void setCourseCount() {
        int courseCount = 0;
        for (CardNameBean.PlaceListBean placeListBean : cardNameBean.placeList) {
            for (CardNameBean.CourseBean courseBean : placeListBean.courseList) {
                courseCount += 1;
            }
        }
        tvUsabeCourse.setText("共"+courseCount + "种课");
    }


}
