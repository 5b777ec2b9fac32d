/*
 * Shows a form to add, edit or view one campus, picked by the HandleType passed as the "type"
 * extra. onCreate finds the views, then handleType sets the title, the listeners and editability
 * for that mode, and fills the form from the intent (EDIT) or from the "place.getPlaceDetail"
 * request (SHOW). The shared placeBean holds the record: pickers and child screens write into it
 * or into the region fields, and getRequestBean copies the form into it on submit. addPlace posts
 * it and finishes with RESULT_OK. A SHOW screen that opened an EDIT screen then reloads the detail
 * in onActivityResult.
 */
package com.pritatec.art.module.home.place;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.pritatec.art.wheelpicker.CityPickerWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlaceMsgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView arrowStart, arrowEnd, arrow1, arrow2;
    private EditText edPlaceName, edMobile, edAddress;
    private MRelativeLayout layoutSite, layoutArea;
    private TextView tvRemark, tvArea, tvPlaceUrl, tvPlaceTag, tvAreaNum;
    private TextView tvStartTime, tvEndTime;
    private LinearLayout llBottom;
    private RelativeLayout layoutRemark;
    private CityPickerWindow cityPickerWindow;
    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * When non-empty, submitting first uploads this image through upPic and stores the returned
     * URL as qrcodeImage before saving.
     */
    private String imageUrl = "";
    /**
     * Mode chosen by the caller; it also picks the submit route in addPlace ("place.addPlace" only
     * for ADD, "place.editPlace" otherwise).
     */
    private HandleType TYPE;
    /**
     * Record being shown or edited; in SHOW mode it stays null until the detail request succeeds.
     */
    PlaceBean placeBean;
    /**
     * Region picked in the city picker (or loaded in bindData), copied into placeBean only when
     * getRequestBean runs.
     */
    private String provinceName, cityName, areaName;


    /**
     * Area size options keyed by the code stored in placeBean.areaNum; LinkedHashMap keeps
     * insertion order, so the picker lists codes 1 to 4 in that order.
     */
    LinkedHashMap<String, String> areaMap = new LinkedHashMap<String, String>() {
        {
            put("1", "小于200m²");
            put("2", "200m²-300m²");
            put("3", "300m²-500m²");
            put("4", "大于500m²");
        }
    };
    private PickerCommonWindow pickerAreaWindow;

    /**
     * Created on first use in showTimeSelectior and reused for both start and end times.
     */
    DatePickDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_msg);
        TYPE = (HandleType) getIntent().getSerializableExtra("type");
        // initView must run before handleType, because handleType sets listeners and visibility on
        // the views it finds.
        initView();
        handleType();
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
    }

    private void initView() {
        arrowStart = findViewById(R.id.arrow_start);
        arrowEnd = findViewById(R.id.arrow_end);
        edPlaceName = findViewById(R.id.ed_place_name);
        edMobile = findViewById(R.id.ed_mobile);
        layoutSite = findViewById(R.id.layout_site);
        edAddress = findViewById(R.id.ed_address);
        tvRemark = findViewById(R.id.tv_remark);
        layoutRemark = findViewById(R.id.layout_remark);
        tvArea = findViewById(R.id.tv_area);
        tvPlaceUrl = findViewById(R.id.tv_place_url);
        arrow1 = findViewById(R.id.arrow_1);
        arrow2 = findViewById(R.id.arrow_2);
        tvPlaceTag = findViewById(R.id.tv_place_tag);
        layoutArea = findViewById(R.id.layout_area);
        tvAreaNum = findViewById(R.id.tv_area_num);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);

        llBottom = findViewById(R.id.llBottom);
        // Submit: getRequestBean returns null and shows a message when a required field is empty,
        // so nothing is sent in that case.
        llBottom.setOnClickListener(view -> {
            PlaceBean place = getRequestBean();
            if (place != null) {
                if (!StringUtil.isEmpty(imageUrl))
                    upPic(place);
                else {
                    addPlace(place);
                }
            }
        });

        tvStartTime.setOnClickListener(view -> {
            showTimeSelectior("start");
        });

        tvEndTime.setOnClickListener(view -> {
            showTimeSelectior("end");
        });
    }

    private void handleType() {
        // ADD and EDIT make the remark, region and area rows clickable and show the submit bar;
        // SHOW leaves those rows without this listener and hides the submit bar.
        switch (TYPE) {
            case ADD: {
                initTitleLayout("新增校区");
                layoutRemark.setOnClickListener(this);
                layoutSite.setOnClickListener(this);
                findViewById(R.id.layout_area).setOnClickListener(this);
                llBottom.setVisibility(View.VISIBLE);
                tvStartTime.setEnabled(true);
                tvEndTime.setEnabled(true);
                if (placeBean == null)
                    placeBean = new PlaceBean();
                break;
            }
            case EDIT: {
                initTitleLayout("编辑校区");
                layoutRemark.setOnClickListener(this);
                layoutSite.setOnClickListener(this);
                tvStartTime.setEnabled(true);
                tvEndTime.setEnabled(true);
                findViewById(R.id.layout_area).setOnClickListener(this);
                // The intent copy comes from the SHOW screen's edit button; placeId is set from id
                // because the detail reload and the server use placeId.
                placeBean = (PlaceBean) getIntent().getSerializableExtra("placeBean");
                placeBean.placeId = placeBean.id;
                bindData();
                llBottom.setVisibility(View.VISIBLE);
                break;
            }
            case SHOW: {
                initTitleLayout("校区详情");
                tvStartTime.setEnabled(false);
                tvEndTime.setEnabled(false);
                // Loads the campus whose id MyApplication holds, not one passed in the intent.
                getPlaceDetail(MyApplication.getPlaceValue("id"));
                findViewById(R.id.arrow).setVisibility(View.GONE);
                arrow1.setVisibility(View.GONE);
                arrow2.setVisibility(View.GONE);
                arrowStart.setVisibility(View.GONE);
                arrowEnd.setVisibility(View.GONE);
                findViewById(R.id.layout_place_url).setVisibility(View.VISIBLE);

                setEditTextUnEditAble(edPlaceName, edMobile, edAddress);

                // Edit button in the title bar; it opens this activity in EDIT mode with request
                // code 11.
                ImageView top_right_btn_2 = findViewById(R.id.top_right_btn_2);
                top_right_btn_2.setPadding(5, 5, 5, 5);
                top_right_btn_2.setImageResource(R.drawable.icon_edit_bi);
                top_right_btn_2.setVisibility(View.VISIBLE);
                top_right_btn_2.setOnClickListener(this);

                llBottom.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_remark: {
                Intent intent = new Intent(this, InputActivity.class);
                intent.putExtra("title", "校区简介");
                if (placeBean != null && !StringUtil.isEmpty(placeBean.placeExplain))
                    intent.putExtra("content", placeBean.placeExplain);
                // Request code 10; onActivityResult puts the returned "inputStr" into tvRemark,
                // and getRequestBean later copies it into placeExplain.
                pushNextWithResult(intent, 10);
                break;
            }
            case R.id.top_right_btn_2: {
                // In SHOW mode placeBean is null until the detail request returns, so a tap before
                // then does nothing.
                if (placeBean == null)
                    break;
                Intent intent = new Intent(this, PlaceMsgActivity.class);
                intent.putExtra("type", HandleType.EDIT);
                intent.putExtra("placeBean", placeBean);
                pushNextWithResult(intent, 11);
                break;
            }
            case R.id.layout_site: {
                showCityPicker();
                break;
            }
            case R.id.layout_area: {
                showAreaNumWindow();
                break;
            }
        }

    }

    /**
     * Builds one CommonBean per areaMap entry with the label as text and the code as value.
     * Choosing one shows the label and stores the code on placeBean, which ADD and EDIT create
     * before this row is clickable.
     */
    private void showAreaNumWindow() {
        List<CommonBean> beanList = new ArrayList<>();
        for (Map.Entry<String, String> entry : areaMap.entrySet()) {
            beanList.add(new CommonBean(entry.getValue(), entry.getKey()));
        }

        PickerCommonWindow.shared().showWindow(this, beanList, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean o, int windowId) {
                tvAreaNum.setText(o.text);
                placeBean.areaNum = o.value;
            }
        });
    }

    private void bindData() {
        edPlaceName.setText(placeBean.placeName);
        edMobile.setText(placeBean.mobilePhone);
        // Fields are concatenated as they are, so a null part shows as the text "null".
        tvArea.setText(placeBean.provinceName + " " + placeBean.cityName + "  " + placeBean.areaName);
        edAddress.setText(placeBean.address);
        tvRemark.setText(placeBean.placeExplain);

        // The shown link and the copied link both follow isOpenMP: mpHomeUrl when it is true,
        // placeSiteUrl otherwise.
        if (MyApplication.isOpenMP()) {
            tvPlaceUrl.setText(placeBean.mpHomeUrl);
        } else {
            tvPlaceUrl.setText(placeBean.placeSiteUrl);
        }

        if (!StringUtil.isEmpty(placeBean.areaNum) && areaMap.containsKey(placeBean.areaNum)) {
            String area = areaMap.get(placeBean.areaNum);
            tvAreaNum.setText(area);
        }


        // Seeds the region fields so that saving an edit without reopening the city picker keeps
        // the loaded region.
        provinceName = placeBean.provinceName;
        cityName = placeBean.cityName;
        areaName = placeBean.areaName;

        // businessDate is stored as "start-end", e.g. "08:30-21:00" gives "08:30" and "21:00". A
        // null value or one without "-" throws, and the catch shows the whole-day default of 00:00
        // to 24:00.
        try {
            String[] business = placeBean.businessDate.split("-");
            tvStartTime.setText(business[0]);
            tvEndTime.setText(business[1]);
        } catch (Exception e) {
            tvStartTime.setText("00:00");
            tvEndTime.setText("24:00");
            e.printStackTrace();
        }
        // The copy button gets its listener only when placeSiteUrl is non-empty, even when the
        // copied value is mpHomeUrl.
        if (!StringUtil.isEmpty(placeBean.placeSiteUrl))
            findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", MyApplication.isOpenMP() ? placeBean.mpHomeUrl : placeBean.placeSiteUrl);
                    cm.setPrimaryClip(mClipData);
                    showMsg("复制成功");
                }
            });
    }

    /**
     * Removing focus and clicks keeps the keyboard from opening, so SHOW mode fields can be read
     * but not typed into.
     */
    private void setEditTextUnEditAble(EditText... edList) {
        for (EditText ed : edList) {
            ed.setFocusableInTouchMode(false);
            ed.setFocusable(false);
            ed.setClickable(false);
        }
    }

    /**
     * str is "start" or "end". An end time can be chosen only after a start time is shown, because
     * the end is checked against the start text.
     */
    private void showTimeSelectior(String str) {
        if (str.equals("end") && StringUtil.isEmpty(tvStartTime.getText().toString())) {
            showMsg("请先输入开放时间");
            return;
        }

        if (dialog == null) {
            dialog = new DatePickDialog(this);
            dialog.setYearLimt(5);
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_HM);
            dialog.setMessageFormat("HH:mm");
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
        }

        // The listener is replaced on every call so the shared dialog writes to the field for the
        // current str.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (str.equals("start")) {
                    tvStartTime.setText(DateUtil.dateToStr(date, "HH:mm"));
                } else {
                    // When compareDate returns false the pick is rejected with a message and
                    // tvEndTime keeps its previous text.
                    if (!DateUtil.compareDate(DateUtil.dateToStr(date, "HH:mm"), tvStartTime.getText().toString(), "HH:mm")) {
                        showMsg("关闭时间需大于开放时间");
                        return;
                    }
                    tvEndTime.setText(DateUtil.dateToStr(date, "HH:mm"));
                }
            }
        });

        dialog.show();

    }

    private void showCityPicker() {
        // The picker is built once, and its listener only updates the region fields and the label.
        if (cityPickerWindow == null) {
            cityPickerWindow = new CityPickerWindow(this);
            cityPickerWindow.setOnCityChooseListener(new CityPickerWindow.OnCityChooseListener() {
                @Override
                public void onCityChoose(String province, String city, String area) {
                    provinceName = province;
                    cityName = city;
                    areaName = area;
                    tvArea.setText(province + " " + city + " " + area);
                }
            });
        }
        cityPickerWindow.show();
    }

    /**
     * Copies every form value into placeBean before validating, so placeBean is changed even when
     * null is returned. Empty times default to 00:00 and 24:00, e.g. start "09:00" and empty end
     * give "09:00-24:00". Checks run in order (name, phone, province, address); the first empty
     * one shows its message and stops. City and area are not checked.
     */
    private PlaceBean getRequestBean() {
        String startTime, endTime;
        placeBean.placeName = edPlaceName.getText().toString();
        placeBean.placeExplain = tvRemark.getText().toString();
        placeBean.mobilePhone = edMobile.getText().toString();
        placeBean.provinceName = provinceName;
        placeBean.cityName = cityName;
        placeBean.areaName = areaName;
        placeBean.address = edAddress.getText().toString();
        startTime = !TextUtils.isEmpty(tvStartTime.getText().toString()) ? tvStartTime.getText().toString() : "00:00";
        endTime = !TextUtils.isEmpty(tvEndTime.getText().toString()) ? tvEndTime.getText().toString() : "24:00";
        placeBean.businessDate = startTime + "-" + endTime;
        if (StringUtil.isEmpty(placeBean.placeName)) {
            showMsg("请输入校区名称");
            return null;
        }
        if (StringUtil.isEmpty(placeBean.mobilePhone)) {
            showMsg("请输入联系方式");
            return null;
        }
        if (StringUtil.isEmpty(placeBean.provinceName)) {
            showMsg("请选择地区");
            return null;
        }
        if (StringUtil.isEmpty(placeBean.address)) {
            showMsg("请输入详细地址");
            return null;
        }


        return placeBean;
    }

    private void addPlace(PlaceBean place) {
        // fastjson turns the bean into a JSONObject, and each non-null value is sent as a string
        // form parameter, so unset fields are left out of the request.
        JSONObject o = (JSONObject) JSONObject.toJSON(place);
        Map<String, String> map = new HashMap<>();
        for (String key : o.keySet()) {
            if (o.getString(key) != null)
                map.put(key, o.getString(key));
        }
        JSON.toJSONString(new HashMap<String, String>());
        NetTools.shared().post(this, TYPE == HandleType.ADD ? "place.addPlace" : "place.editPlace", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // Only retCode "200" with a retData key counts as success; any other response just
                // stops the refresh and leaves the screen open.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    // The flag tells getPlaceDetail to save the reloaded record in MyApplication;
                    // RESULT_OK makes a SHOW caller reload through request code 11.
                    MyApplication.needUpdateHomePlaceMsg = true;
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 comes from InputActivity for the remark. Code 11 comes from the EDIT screen and
        // reloads the detail by the current placeId.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            String inputStr = data.getStringExtra("inputStr");
            tvRemark.setText(inputStr);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            getPlaceDetail(placeBean.placeId);
        }
    }

    /**
     * 上传图片再提交校区信息
     */
    private void upPic(final PlaceBean place) {
        Map<String, String> map = new HashMap<>();
        // The generated name is the upload key, and the same key reads the uploaded URL back from
        // resultMap.
        final String key = MBitmapUtil.generateFileName();
        map.put(key, imageUrl);
        QNImage.shared().uploadImages(this, map, false, new QNImageHandler() {
            @Override
            public void success(Map<String, String> resultMap) {
                // The place is saved only from this success callback, so it is not submitted
                // unless the upload reports success.
                place.qrcodeImage = resultMap.get(key);
                addPlace(place);
            }
        });
    }

    private void getPlaceDetail(String placeId) {
        Map<String, String> map = new HashMap<>();
        // The request is scoped by the user id from MyApplication plus the campus id.
        map.put("puserId", MyApplication.getUserId_2());
        map.put("placeId", placeId);
        NetTools.shared().post(this, "place.getPlaceDetail", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    // Replaces placeBean with the server copy. When needUpdateHomePlaceMsg is set,
                    // a separately parsed copy is passed to MyApplication.savePlace.
                    placeBean = JSON.parseObject(response.getString("retData"), PlaceBean.class);
                    if (MyApplication.needUpdateHomePlaceMsg)
                        MyApplication.savePlace(JSON.parseObject(response.getString("retData"), PlaceBean.class));
                    // Set before bindData so a later edit and its reload use this id.
                    placeBean.placeId = placeBean.id;
                    bindData();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
}
