/*
 * A screen that creates or edits a combined-course card package. onCreate picks add or edit mode
 * from an intent extra. In edit mode the form is filled from the passed bean, and the detail is
 * then reloaded from "card.getCardSetmealDetail". Tapping a row opens a sub-screen under request
 * codes 31 to 35 (validity term, campus picker, leave rules, usable time, course combinations),
 * and onActivityResult writes each result into cardNameBean and the matching label. The title's
 * right text runs getParamsData, which checks and flattens the form, then posts to the add or edit
 * endpoint. cardNameBean and placeBeans are the state that every one of these paths reads and
 * writes.
 */
package com.pritatec.art.module.home.cardType;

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
import com.pritatec.art.module.home.courseManager.course.vipCard.ValidDateSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.ValidTimeSetActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the row taps itself. ADD and EDIT are the two values that STATU_INDEX takes, and that
 * value picks both the title and the save endpoint in addCard.
 */
public class CourseCombineDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int ADD = 1;
    public static final int EDIT = 2;

    private EditText edCardName;
    private EditText edSalePrice;
    private TextView tvUsableTime;
    private RelativeLayout layoutValidDate;
    private Switch switchView;
    private TextView tvPlaceName;
    private RelativeLayout layoutPlace;
    private TextView tvUsabeCourse;
    private RelativeLayout layoutValidCourse;
    private ImageView ivArrow;
    private LinearLayout layoutMore;
    private TextView tvQjxx;

    private RelativeLayout layoutQingjia;
    private TextView tvKysj;
    private RelativeLayout layoutUasebleTime;
    private TextView tvUsableDateDetial;
    private TextView tvUsableTimeDetial;
    private EditText edFkhzdkksj;
    private EditText edSingleLessonPeople;
    private EditText edLimitDay;
    private EditText edLimitWeek;
    private EditText edLimitMonth;
    private EditText edMrykjgsjxz;
    private MEditText edLimitBookTime,edReserveAdvanceDay,edReserveCancelLimitNum,edReserveNumNotFinish;
    /**
     * Model behind the whole form. It is read by the sub-screen launchers, written by
     * onActivityResult and by the common switch, and replaced outright when getCardDetail
     * succeeds.
     */
    private CardNameBean cardNameBean;
    private boolean isVipCard = true;

    public int STATU_INDEX = ADD;
    private View placeArrowImg;
    private boolean isFromBrand = false;
    private View tongyongLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combine_detail);
        // STATU_INDEX starts as ADD. A serializable "bean" extra switches it to EDIT, and that
        // copy fills the form.
        cardNameBean = (CardNameBean) getIntent().getSerializableExtra("bean");
        if (cardNameBean != null) {
            STATU_INDEX = EDIT;
        }

        // initView must come first, because both branches of initObject touch views: bindView, the
        // campus row and tongyongLayout.
        initView();
        initObject();
    }

    private void initObject() {
        if(STATU_INDEX == EDIT){
            initTitleAndRightText("编辑套餐","保存");
            bindView();
            getCardDetail();
        }else {
            initTitleAndRightText("自定义套餐","保存");
            // In add mode a fresh bean starts with one placeList entry for the current campus.
            // This matches the CheckBean that initView put into placeBeans, so both lists start in
            // step.
            cardNameBean = new CardNameBean();
            ArrayList<CardNameBean.PlaceListBean> list = new ArrayList<>();
            CardNameBean.PlaceListBean listBean = new CardNameBean.PlaceListBean();
            listBean.placeId = MyApplication.getPlaceId();
            list.add(listBean);
            cardNameBean.placeList = list;

            // cardCommon is later sent as isCommon. When it is "1" and the user is super, it also
            // makes the campus row tappable.
            if(isFromBrand){
                cardNameBean.cardCommon = "1";
            }else {
                cardNameBean.cardCommon = "0";
            }

            initCardCommonView();
        }


        // The common switch row stays visible only for a super user, not from brand, in EDIT mode.
        // A super user adding a card, or any non-super user, hits one of the hiding conditions.
        if(!MyApplication.isSuper() || (isFromBrand || (MyApplication.isSuper() && STATU_INDEX == ADD))){
            tongyongLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Campus row is tappable only for a super user whose bean has cardCommon "1". The else branch
     * only disables clicks and leaves the background and arrow as they were.
     */
    private void initCardCommonView() {
        // The isEmpty test runs first, so equals is never called on a null cardCommon.
        if(!StringUtil.isEmpty(cardNameBean.cardCommon) && MyApplication.isSuper() && cardNameBean.cardCommon.equals("1")){
            layoutPlace.setBackgroundResource(R.drawable.layer_under_line_gray);
            layoutPlace.setClickable(true);
            placeArrowImg.setVisibility(View.VISIBLE);
        }else {
            layoutPlace.setClickable(false);
        }
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        addCard();
    }

    private void initView() {
        edCardName = findViewById(R.id.ed_card_name);
        edSalePrice = findViewById(R.id.ed_sale_price);
        tvUsableTime = findViewById(R.id.tv_usable_time);
        layoutValidDate = findViewById(R.id.layout_valid_date);
        layoutValidDate.setOnClickListener(this);
        switchView = findViewById(R.id.switch_view);
        tvPlaceName = findViewById(R.id.tv_place_name);
        tvPlaceName.setText(MyApplication.getPlaceValue("placeName"));
        layoutPlace = findViewById(R.id.layout_place);
        layoutPlace.setOnClickListener(this);
        tvUsabeCourse = findViewById(R.id.tv_usabe_course);
        layoutValidCourse = findViewById(R.id.layout_valid_course);
        layoutValidCourse.setOnClickListener(this);
        ivArrow = findViewById(R.id.iv_arrow);
        layoutMore = findViewById(R.id.layout_more);
        layoutMore.setOnClickListener(this);
        tvQjxx = findViewById(R.id.tv_qjxx);
        layoutQingjia = findViewById(R.id.layout_qingjia);
        layoutQingjia.setOnClickListener(this);
        tvKysj = findViewById(R.id.tv_kysj);
        layoutUasebleTime = findViewById(R.id.layout_uaseble_time);
        layoutUasebleTime.setOnClickListener(this);
        tvUsableDateDetial = findViewById(R.id.tv_usable_date_detial);
        tvUsableTimeDetial = findViewById(R.id.tv_usable_time_detial);
        edFkhzdkksj = findViewById(R.id.ed_fkhzdkksj);
        edSingleLessonPeople = findViewById(R.id.ed_single_lesson_people);
        edLimitDay = findViewById(R.id.ed_limit_day);
        edLimitWeek = findViewById(R.id.ed_limit_week);
        edLimitMonth = findViewById(R.id.ed_limit_month);
        edMrykjgsjxz = findViewById(R.id.ed_mrykjgsjxz);
        placeArrowImg = findViewById(R.id.iv_place_arrow);
        edLimitBookTime = findViewById(R.id.ed_limit_book_time);
        // Writes cardCommon and restyles the campus row on every toggle. When bindView calls
        // setChecked and the value changes, this also fires, so the row follows the loaded bean.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cardNameBean.cardCommon = b?"1":"0";
                layoutPlace.setBackgroundResource(b?R.drawable.layer_under_line_gray:R.color.page_bg);
                layoutPlace.setClickable(b);
                placeArrowImg.setVisibility(b?View.VISIBLE:View.GONE);
            }
        });

        edReserveAdvanceDay = findViewById(R.id.ed_reserveAdvanceDay);
        edReserveNumNotFinish = findViewById(R.id.ed_reserveNumNotFinish);
        layoutReserveCancelOption = findViewById(R.id.layout_reserve_cancel_option);
        tvReserveCancelLimitTerm = findViewById(R.id.tv_reserveCancelLimitTerm);
        edReserveCancelLimitNum = findViewById(R.id.ed_reserveCancelLimitNum);
        layoutReserveCancelLimitNum = findViewById(R.id.layout_reserveCancelLimitNum);
        layoutReserveCancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelSelectWindow();
            }
        });

        tvQjcs = findViewById(R.id.tv_qjcs);
        tvKljqjts = findViewById(R.id.tv_kljqjts);
        layoutQjxx = findViewById(R.id.layout_qjxx);
        validTimeLayout = findViewById(R.id.layout_valid_time);
        // placeBeans is seeded with the current campus, so placeIds is not empty if the picker is
        // never opened. bindView replaces this seed in edit mode when ids and names line up.
        CheckBean checkBean = new CheckBean();
        checkBean.text = MyApplication.getPlaceValue("placeName");
        checkBean.id = MyApplication.getPlaceId();
        placeBeans.add(checkBean);

        moreContentLayout = findViewById(R.id.layout_more_content);
        tongyongLayout = findViewById(R.id.layout_tongyong);

    }

    private RelativeLayout layoutReserveCancelOption,layoutReserveCancelLimitNum;
    private TextView tvReserveCancelLimitTerm;
    private PickerWindow pickerCancelWindow;
    /**
     * Matches the picker labels at the same indexes. Index 0 ("不限制") maps to an empty term, which
     * initCancelLimitOption treats as unlimited. Index 2 gives "week", shown as 每周.
     */
    List<String> cancelType = Arrays.asList("","day","week","month");
    private void showCancelSelectWindow() {
        // The picker is built once and reused; only its label list is rebuilt on each open.
        if(pickerCancelWindow == null){
            pickerCancelWindow = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int index) {
                    cardNameBean.reserveCancelLimitTerm = cancelType.get(index);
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

    private TextView tvQjcs,tvKljqjts;

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_card_type:

                if(STATU_INDEX == EDIT){

                }

                break;
            case R.id.layout_valid_date:
                intent = new Intent(this, ValidDateSetActivity.class);
                // isDay is sent only when a term option exists. "1" means days, and anything else
                // reaches the sub-screen without the extra.
                if(!StringUtil.isEmpty(cardNameBean.validTermOption)) {
                    intent.putExtra("isDay", cardNameBean.validTermOption.equals("1"));
                }
                intent.putExtra("value", cardNameBean.validTermNum);
                startActivityForResult(intent, 31);
                break;
            case R.id.layout_place:

                // The campus row does not open the picker directly. It first fetches the brand's
                // campus list, and the picker opens only from a successful response.
                getPlaceList();

                break;
            case R.id.layout_valid_course:

                // Passes the whole bean. The combination list comes back under request 35.
                intent = new Intent(this, CombineContentActivity.class);
                intent.putExtra("cardNameBean",cardNameBean);
                startActivityForResult(intent, 35);

                break;
            case R.id.layout_more:

                // The first expand makes the content visible and then scales it open while the
                // arrow turns to 90 degrees. Collapsing runs the reverse animations but leaves
                // visibility alone. The flag flips on every tap either way.
                if (!isMoreContentLayoutExpand) {
                    if(moreContentLayout.getVisibility() == View.GONE){
                        moreContentLayout.setVisibility(View.VISIBLE);
                    }
                    Animator.scale(moreContentLayout, 1.0f, 1.0f, 0.0f, 1.0f,moreContentLayout.getWidth() / 2, 0, 300);
                    Animator.rotate(ivArrow, 0, 90);
                } else {
                    Animator.scale(moreContentLayout, 1.0f, 1.0f, 1.0f, 0.0f,moreContentLayout.getWidth() / 2, 0, 300);
                    Animator.rotate(ivArrow, 90, 0);
                }

                isMoreContentLayoutExpand = !isMoreContentLayoutExpand;

                break;
            case R.id.layout_qingjia:

                intent = new Intent(this, QingjiaSetActivity.class);
                intent.putExtra("type",cardNameBean.leaveOption);
                intent.putExtra("ci",cardNameBean.leaveNum);
                intent.putExtra("tian",cardNameBean.leaveAddup);
                startActivityForResult(intent, 33);
                break;
            case R.id.layout_uaseble_time:

                intent = new Intent(this, ValidTimeSetActivity.class);
                intent.putExtra("type",cardNameBean.timeOption);
                intent.putExtra("timeWeek",cardNameBean.timeWeek);
                intent.putExtra("timeData",cardNameBean.timeData);
                startActivityForResult(intent, 34);
                break;

        }

    }

    /**
     * Shows the number of combinations; for example, three setmealList entries give "共3种课程组合".
     */
    private void setCourseCount() {
        tvUsabeCourse.setText("共"+cardNameBean.setmealList.size()+"种课程组合");
    }

    /**
     * Joins campus names with newlines and no trailing one: ["A","B"] becomes "A\nB".
     */
    private void setPlaceNameText() {
        if(placeBeans != null){
            String placeNamesText = "";
            for (int i = 0; i < placeBeans.size(); i++) {
                if(i != placeBeans.size() - 1){
                    placeNamesText += placeBeans.get(i).text+"\n";
                }else {
                    placeNamesText += placeBeans.get(i).text;
                }
            }
            tvPlaceName.setText(placeNamesText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled sub-screen leaves the bean and labels
        // unchanged.
        if (resultCode == RESULT_OK) {

            String str;
            switch (requestCode) {
                case 31:
                    str = data.getStringExtra("value");
                    boolean isDay =  data.getBooleanExtra("isDay",false);
                    // Any result that is not days is stored as option "2" and shown in months. For
                    // example, value "6" with isDay false shows "6 个月".
                    cardNameBean.validTermOption = isDay?"1":"2";
                    cardNameBean.validTermNum = str;
                    tvUsableTime.setText(str + (isDay ? " 天":" 个月"));
                    break;
                case 32:

                    // The picker's selection replaces placeBeans and the label. placeList is then
                    // brought into line with it, as the steps below show.
                    placeBeans = (ArrayList<CheckBean>) data.getSerializableExtra("selectedBeanList");
                    setPlaceNameText();

                    // A null or empty selection skips the resync, so placeList keeps its previous
                    // entries.
                    if(placeBeans != null && placeBeans.size() > 0){

                        // Resync in three passes: clear every flag, mark entries the selection
                        // still holds, and append new campuses with an empty courseList. Unflagged
                        // entries are then dropped. Example: placeList [A,B] with selection [B,C]
                        // becomes [B,C], and B keeps its courses.
                        for (CardNameBean.PlaceListBean listBean1 : cardNameBean.placeList) {
                            listBean1.isSelect = false;
                        }

                        for (CheckBean checkBean : placeBeans) {
                            boolean found = false;
                            for (CardNameBean.PlaceListBean listBean1 : cardNameBean.placeList) {
                                if(checkBean.id.equals(listBean1.placeId)){
                                    found = true;
                                    listBean1.isSelect = true;
                                    break;
                                }
                            }

                            if(!found){
                                CardNameBean.PlaceListBean listBean = new CardNameBean.PlaceListBean();
                                listBean.placeId = checkBean.id;
                                listBean.isSelect = true;
                                listBean.courseList = new ArrayList<>();
                                cardNameBean.placeList.add(listBean);
                            }
                        }


                        ArrayList<CardNameBean.PlaceListBean> list = new ArrayList<>();
                        for (CardNameBean.PlaceListBean listBean : cardNameBean.placeList) {
                            if(listBean.isSelect){
                                list.add(listBean);
                            }
                        }
                        cardNameBean.placeList = list;


                        setCourseCount();
                    }


                    break;

                case 33:

                    // The returned label alone picks leaveOption 1, 2 or 3. Count and days are
                    // read, and their detail row shown, only for "允许".
                    str = data.getStringExtra("qjStr");
                    tvQjxx.setText(str);
                    layoutQjxx.setVisibility(str.equals("允许")?View.VISIBLE:View.GONE);

                    switch (str){
                        case "不限制":
                            cardNameBean.leaveOption = "1";
                            break;

                        case "不允许":
                            cardNameBean.leaveOption = "2";
                            break;

                        case "允许":

                            cardNameBean.leaveOption = "3";
                            cardNameBean.leaveNum = data.getStringExtra("ci");
                            cardNameBean.leaveAddup = data.getStringExtra("tian");
                            tvQjcs.setText(cardNameBean.leaveNum);
                            tvKljqjts.setText(cardNameBean.leaveAddup);

                            break;
                    }
                    break;

                case 34:

                    // "全时段" gives timeOption "1" and hides the detail row; any other label gives
                    // "2". Week and time arrays are read only for "自定义时间" and stored as JSON text;
                    // for example, weekArray [1,3] is stored as "[1,3]".
                    str = data.getStringExtra("dateStr");
                    tvKysj.setText(str);
                    validTimeLayout.setVisibility(str.equals("全时段")?View.GONE:View.VISIBLE);
                    cardNameBean.timeOption = str.equals("全时段")?"1":"2";

                    if(str.equals("自定义时间")){
                        ArrayList<Integer> weekArray = (ArrayList<Integer>) data.getSerializableExtra("weekArray");
                        setWeekText(weekArray);
                        cardNameBean.timeWeek = JSON.toJSONString(weekArray);
                        ArrayList<CardNameBean.TimeBean> timeArray = (ArrayList<CardNameBean.TimeBean>) data.getSerializableExtra("timeArray");
                        setTimeText(timeArray);
                        cardNameBean.timeData = JSON.toJSONString(timeArray);
                    }

                    break;

                case 35:

                    // Replaces the combination list with the one edited in CombineContentActivity.
                    cardNameBean.setmealList = (ArrayList<CardNameBean.CombineBean>) data.getSerializableExtra("data");
                    setCourseCount();

                    break;


            }
        }

    }

    /**
     * Indexed by day number minus one: 1 is 周一 and 7 is 周日, as setWeekText uses it.
     */
    String[] weeks = {"周一","周二","周三","周四","周五","周六","周日"};
    //获取周几数组
    private String getWeekArrayStr(String data) {
        //[1,2]
        List<Integer> list = new ArrayList<>();
        if (list.equals("每天")) {
            return "[1,2,3,4,5,6,7]";
        } else {
            if (data.contains("一")) {
                list.add(1);
            } else if (data.contains("二")) {
                list.add(2);
            } else if (data.contains("三")) {
                list.add(3);
            } else if (data.contains("四")) {
                list.add(4);
            } else if (data.contains("五")) {
                list.add(5);
            } else if (data.contains("六")) {
                list.add(6);
            } else if (data.contains("日")) {
                list.add(7);
            }
        }
        return JSONObject.toJSONString(list);
    }

    //获取时间数组
    private String getTimeArrayStr(String data) {
        JSONArray jsonArray = new JSONArray();
        String[] items = data.split(",");
        for (String item : items) {
            JSONObject object = new JSONObject();
            String[] time = item.split("-");
        }

        return "";
    }

    private View moreContentLayout;
    boolean isMoreContentLayoutExpand = false;
    private View layoutQjxx;

    private ArrayList<CheckBean> placeBeans = new ArrayList<>();
    /**
     * Builds one CheckBean per brand campus. Campuses already in placeList are pre-checked, then
     * CheckActivity opens under request 32. A failure or a non-200 retCode leaves the screen as it
     * is.
     */
    private void getPlaceList() {
        Map<String, String> params = new HashMap<>();
        params.put("puserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "brand.getBrandDetail", params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {

                    List<PlaceBean> placeBeanList = JSON.parseArray(response.getJSONObject("retData").getString("placeList"), PlaceBean.class);

                    ArrayList<CheckBean> list = new ArrayList<>();


                    for (PlaceBean placeBean : placeBeanList) {
                        CheckBean bean = new CheckBean();
                        bean.text = placeBean.placeName;
                        bean.id = placeBean.id;
                        list.add(bean);
                        // Marks the campus as checked when its id already appears in the card's
                        // placeList.
                        for (CardNameBean.PlaceListBean listBean : cardNameBean.placeList) {
                            if(listBean.placeId.equals(bean.id)){
                                bean.isChecked = true;
                                break;
                            }
                        }
                    }

                    Intent intent = new Intent(CourseCombineDetailActivity.this, CheckActivity.class);
                    intent.putExtra("title","选择校区");
                    intent.putExtra("dataList", list);
                    startActivityForResult(intent,32);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Copies the passed bean into the views. validTermOption, cardCommon, leaveOption and
     * timeOption are read without null checks, so an edit bean is expected to carry them.
     */
    private void bindView() {
        edCardName.setText(cardNameBean.cardName);
        edSalePrice.setText(cardNameBean.priceNum);
        if (cardNameBean.validTermOption.equals("1")) {
            tvUsableTime.setText(cardNameBean.validTermNum + " 天");
        } else if (cardNameBean.validTermOption.equals("2")) {
            tvUsableTime.setText(cardNameBean.validTermNum + " 个月");
        }
        switchView.setChecked(cardNameBean.cardCommon.equalsIgnoreCase("1"));

        // placeIds is a comma list paired by index with placeNames; for example, "a,b" with [X,Y]
        // gives (a,X) and (b,Y). If the counts differ, placeBeans keeps the seeded current campus.
        if(!StringUtil.isEmpty(cardNameBean.placeIds) && cardNameBean.placeNames != null){
            String[] placeIds = cardNameBean.placeIds.split(",");
            if(placeIds != null && placeIds.length == cardNameBean.placeNames.size()){
                placeBeans.clear();
                for (int i = 0; i < placeIds.length; i++) {
                    CheckBean checkBean = new CheckBean();
                    checkBean.id = placeIds[i];
                    checkBean.text = cardNameBean.placeNames.get(i);
                    placeBeans.add(checkBean);
                }
                setPlaceNameText();
            }
        }

        switch (cardNameBean.leaveOption){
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

        // Any timeOption other than "1" is shown as custom time, and its stored JSON arrays are
        // parsed back for display.
        if(cardNameBean.timeOption.equals("1")){
            tvKysj.setText("全时段");
        }else {
            tvKysj.setText("自定义时间");
            validTimeLayout.setVisibility(View.VISIBLE);
            if(!StringUtil.isEmpty(cardNameBean.timeWeek)){
                List<Integer> weekArray = JSON.parseArray(cardNameBean.timeWeek,Integer.class);
                setWeekText(weekArray);
            }
            if(!StringUtil.isEmpty(cardNameBean.timeData)){
                List<CardNameBean.TimeBean> timeArray = JSON.parseArray(cardNameBean.timeData,CardNameBean.TimeBean.class);
                setTimeText(timeArray);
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
        initCancelLimitOption();
    }

    /**
     * A non-empty term shows the cancel-count row. An unknown non-empty term leaves the previous
     * label but still shows the row. An empty or null term resets the label to "不限制" and hides the
     * row.
     */
    void initCancelLimitOption(){

        if(StringUtil.isNotEmpty(cardNameBean.reserveCancelLimitTerm)){
            if(cardNameBean.reserveCancelLimitTerm.equals("day")){
                tvReserveCancelLimitTerm.setText("每天");
            }else if(cardNameBean.reserveCancelLimitTerm.equals("week")){
                tvReserveCancelLimitTerm.setText("每周");
            }else if(cardNameBean.reserveCancelLimitTerm.equals("month")){
                tvReserveCancelLimitTerm.setText("每月");
            }
            layoutReserveCancelLimitNum.setVisibility(View.VISIBLE);
        }else {
            layoutReserveCancelLimitNum.setVisibility(View.GONE);
            tvReserveCancelLimitTerm.setText("不限制");
        }

    }

    /**
     * Seven entries read as every day. Otherwise each number maps through weeks, and the caught
     * exception skips numbers outside 1 to 7. Example: [1,3,9] gives "周一,周三" once the trailing
     * comma is trimmed.
     */
    private void setWeekText(List<Integer> weekArray) {
        if(weekArray == null){
            return;
        }
        if(weekArray.size() == 7){
            tvUsableDateDetial.setText("每天");
        }else {
            String weekStr = "";
            for (Integer i : weekArray) {
                try {
                    weekStr += weeks[i-1] + ",";
                }catch (Exception e){}
            }
            if(weekStr.endsWith(",")){
                weekStr = weekStr.substring(0,weekStr.length()-1);
            }
            tvUsableDateDetial.setText(weekStr);
        }
    }


    /**
     * Joins start-end pairs with spaces, for example "08:00-10:00 14:00-16:00", and trims the
     * final space.
     */
    private void setTimeText(List<CardNameBean.TimeBean> timeArray) {
        if(timeArray == null){
            return;
        }
        String timeStr = "";
        for (CardNameBean.TimeBean timeBean : timeArray) {
            timeStr += timeBean.start+"-"+timeBean.end+" ";
        }

        if(timeStr.endsWith(" ")){
            timeStr = timeStr.substring(0,timeStr.length()-1);
        }

        tvUsableTimeDetial.setText(timeStr);
    }

    private View validTimeLayout;

    /**
     * Returns null after a message at the first failed check, in this order: name, price,
     * cancel-count, combinations. Bean fields are written as it goes, even when a later check
     * fails.
     */
    private Map<String, String> getParamsData() {

        cardNameBean.cardName = edCardName.getText().toString();
        if(StringUtil.isEmpty(cardNameBean.cardName)){
            showMsg("请输入名称");
            return null;
        }

        cardNameBean.priceNum = edSalePrice.getText().toString();
        if(StringUtil.isEmpty(cardNameBean.priceNum)){
            showMsg("请输入售价");
            return null;
        }

        // The validity term is parsed back from the label text. "30 天" gives option "1" and "30",
        // "6 个月" gives "2" and "6", and an empty label gives option "0".
        String validTimeStr = tvUsableTime.getText().toString();

        if(StringUtil.isEmpty(validTimeStr)){
            cardNameBean.validTermOption = "0";
        }else {
            if(validTimeStr.contains("天")){
                cardNameBean.validTermOption = "1";
                cardNameBean.validTermNum = validTimeStr.replace("天","").replace(" ","");
            }else {
                cardNameBean.validTermOption = "2";
                cardNameBean.validTermNum = validTimeStr.replace("个月","").replace(" ","");
            }

        }

        List<String> placeIds = new ArrayList<>();
        // Campus ids are joined with commas, for example "a,b", with the trailing comma removed.
        String placeIdStr = "";
        for (CheckBean bean : placeBeans) {
            placeIds.add(bean.id);
            placeIdStr += bean.id+",";
        }

        if(placeIdStr.endsWith(",")){
            placeIdStr = placeIdStr.substring(0, placeIdStr.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("placeIds", placeIdStr);
        params.put("cardName", cardNameBean.cardName);
        params.put("priceOption", "2");
        params.put("priceNum", cardNameBean.priceNum);
        params.put("validTermOption", cardNameBean.validTermOption);
        params.put("validTermNum", cardNameBean.validTermNum);
        params.put("validValue", cardNameBean.validValue);

        params.put("reserveAdvanceDay", edReserveAdvanceDay.getText().toString());
        params.put("reserveNumNotFinish",edReserveNumNotFinish.getText().toString());
        params.put("reserveCancelLimitTerm",cardNameBean.reserveCancelLimitTerm);
        params.put("reserveCancelLimitNum", edReserveCancelLimitNum.getText().toString());

        if(StringUtil.isNotEmpty(cardNameBean.reserveCancelLimitTerm) && StringUtil.isEmpty(edReserveCancelLimitNum.getText().toString())){
            showMsg("请输入取消预约次数限制");
            return null;
        }

        if (cardNameBean.setmealList == null || cardNameBean.setmealList.size() == 0) {
            showMsg("至少选择一个组合");
            return null;
        }

        // The combination list goes through a fastjson round trip, so the param holds JSON array
        // text.
        params.put("setmealList", JSON.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(cardNameBean.setmealList)).toString());

        // The leave option is taken again from the displayed label. Any other label, such as an
        // unset one in add mode, matches no case below, so leaveOption stays as the bean had it
        // and leaveNum and leaveAddup are left out.
        int qjservationIndex = 1;
        switch (tvQjxx.getText().toString()){
            case "不限制":
                qjservationIndex = 0;
                break;
            case "不允许":
                qjservationIndex = 1;
                break;
            case "允许":
                qjservationIndex = 2;
                break;
            default:
                qjservationIndex = -1;
                break;
        }

        // Each of the three known options sends the count and days labels as they appear.
        switch (qjservationIndex){
            case 0:

                cardNameBean.leaveOption = "1";
                params.put("leaveNum", tvQjcs.getText().toString());
                params.put("leaveAddup",tvKljqjts.getText().toString());

                break;

            case 1:

                cardNameBean.leaveOption = "2";
                params.put("leaveNum", tvQjcs.getText().toString());
                params.put("leaveAddup",tvKljqjts.getText().toString());

                break;

            case 2:

                cardNameBean.leaveOption = "3";
                params.put("leaveNum", tvQjcs.getText().toString());
                params.put("leaveAddup",tvKljqjts.getText().toString());

                break;
        }

        params.put("leaveOption", cardNameBean.leaveOption);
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
        // isCommon carries cardCommon, which is set at creation in add mode or by the switch.
        params.put("isCommon", cardNameBean.cardCommon);

        return params;
    }

    /**
     * Does nothing if the form fails its checks. EDIT mode adds cardId and uses the edit path.
     * Only retCode 200 sets RESULT_OK and closes the screen; any other outcome leaves it open.
     */
    private void addCard() {
        Map<String, String> params = getParamsData();
        if(params == null){
            return;
        }
        String path = "";
        if(STATU_INDEX == ADD){
            path = "card.addCardSetmeal";
        }else {
            params.put("cardId",cardNameBean.id);
            path = "card.editCardSetmeal";
        }

        NetTools.shared().post(this, path, params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Requests the server copy of the card under the passed bean's id.
     */
    private void getCardDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("cardId", cardNameBean.id);
        NetTools.shared().post(this, "card.getCardSetmealDetail", params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // The whole bean is swapped for the server copy. Views already filled by
                    // bindView keep the passed values, while later edits and the save read this
                    // new object; only the campus row state and the combination count are
                    // refreshed from it.
                    cardNameBean = JSON.parseObject(response.getString("retData"),CardNameBean.class);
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
