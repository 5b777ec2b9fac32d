/*
 * Creates or edits a lottery activity. When no "detail" extra arrives the screen starts in ADD
 * mode with a blank ActivityBean; otherwise it starts in EDIT mode and copies the bean's fields
 * into the form. The prize list and the rules text are edited on child screens and come back
 * through onActivityResult, the time fields through a shared date dialog, and the user limit
 * through a picker that writes limitIde. Tapping the right title text checks the form, builds a
 * parameter map and posts it to the add or edit API, closing the screen when the server answers
 * "200".
 */
package com.pritatec.art.module.home.luckDraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LuckDrawDetailActivity extends BaseActivity {

    private RelativeLayout layoutLimit;
    private RelativeLayout layoutPrize;
    private TextView tvUserLimit;
    private EditText edDayNum;
    private EditText edTotalNum;
    private TextView tvCount;
    private EditText edPoint;
    private EditText edSort;
    private RelativeLayout layoutRemark;
    private TextView tvRemark;
    private EditText edLimitNum;
    private EditText edProductName;
    private SwitchCompat switchUp;

    /**
     * ADD and EDIT are the two values of STATU_INDEX. They decide whether lotteryId is sent and
     * which API name is used.
     */
    public static final int ADD = 1;
    public static final int EDIT = 2;


    /**
     * goodBean holds the activity being edited, or a blank one in ADD mode; the limit picker
     * writes its limitIde directly.
     */
    ActivityBean goodBean;
    private TextView tvStartTime, tvEndTime;
    private RelativeLayout layoutStartTime, layoutEndTime;
    DatePickDialog dialog;

    ArrayList<String> userLimitList;
    private PickerWindow userLimitPicker;


    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * The working prize list. It starts as a copy of the bean's prizeData and is replaced as a
     * whole by the list LuckPrizeSetActivity returns.
     */
    private ArrayList<ActivityBean.PrizeBean> displayPrizeArr = new ArrayList<>();

    public int STATU_INDEX = ADD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_detail);

        // Views must be bound before initView, because setData writes into them.
        bindView();
        initView();


    }

    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);

        goodBean = (ActivityBean) getIntent().getSerializableExtra("detail");
        if (goodBean == null) {
            STATU_INDEX = ADD;
            goodBean = new ActivityBean();
            // New activities start as "0", no user limit, matching the picker's first entry.
            goodBean.limitIde = "0";
            initTitleAndRightText("新增抽奖活动", "保存");
        } else {
            STATU_INDEX = EDIT;
            if (goodBean.prizeData != null) {
                // The prizes are copied into the working list, so changes made before saving do
                // not alter goodBean.prizeData.
                displayPrizeArr.addAll(goodBean.prizeData);
            }
            initTitleAndRightText("编辑抽奖活动", "保存");
            setData();
        }
    }

    private void bindView() {
        layoutLimit = (RelativeLayout) findViewById(R.id.layout_limit);
        layoutPrize = (RelativeLayout) findViewById(R.id.layout_prize);
        edDayNum = (EditText) findViewById(R.id.ed_day_num);
        edTotalNum = (EditText) findViewById(R.id.ed_total_num);
        tvUserLimit = (TextView) findViewById(R.id.tv_user_limit);
        tvCount = (TextView) findViewById(R.id.tv_count);
        edPoint = (EditText) findViewById(R.id.ed_point);
        edSort = (EditText) findViewById(R.id.ed_sort);
        layoutRemark = (RelativeLayout) findViewById(R.id.layout_remark);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        edLimitNum = (EditText) findViewById(R.id.ed_limit_num);
        edProductName = (EditText) findViewById(R.id.ed_product_name);
        switchUp = (SwitchCompat) findViewById(R.id.switch_up);

        layoutStartTime = (RelativeLayout) findViewById(R.id.layout_start_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);

        layoutEndTime = (RelativeLayout) findViewById(R.id.layout_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);

        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both time rows share one dialog; the flag chooses which text field gets the
                // chosen time.
                showTimeSelectior(true);
            }
        });

        layoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelectior(false);
            }
        });

        layoutPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpPrizeSetVC();
            }
        });

        layoutLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLimitPicker();
            }
        });

        layoutRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LuckDrawDetailActivity.this, InputActivity.class);
                intent.putExtra("title", "规则");
                intent.putExtra("content", tvRemark.getText().toString());
                // Request code 10 is matched in onActivityResult, which puts the returned
                // "inputStr" into tvRemark.
                pushNextWithResult(intent, 10);
            }
        });

    }

    private void jumpPrizeSetVC() {
        Intent intent = new Intent(this, LuckPrizeSetActivity.class);
        // The current list is sent as the "data" extra; request code 1000 brings back the edited
        // list under "prizes".
        intent.putExtra("data", displayPrizeArr);
        pushNextWithResult(intent, 1000);
    }

    private void showTimeSelectior(final boolean isStart) {
        // The dialog is built only once and reused; later calls skip the setup. setYearLimt is
        // called twice, and the second call, 100, is the last value set.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMDHM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            //设置年份
            dialog.setYearLimt(100);
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
        }
        // The sure listener is replaced on every call, so a confirmation always goes to the field
        // that opened the dialog this time.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (isStart) {
                    tvStartTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));

                } else {
                    tvEndTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                }

            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            data.getStringArrayListExtra("imageUrlArr");
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The returned list replaces the working list completely, and the count label is
            // refreshed, for example "共3种奖品" for three prizes.
            displayPrizeArr = (ArrayList<ActivityBean.PrizeBean>) data.getSerializableExtra("prizes");
            tvCount.setText("共" + displayPrizeArr.size() + "种奖品");
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            String inputStr = data.getStringExtra("inputStr");
            tvRemark.setText(inputStr);
        }
    }

    void setData()
    {
        // The count uses displayPrizeArr, which initView has already filled from prizeData.
        tvCount.setText("共" + displayPrizeArr.size() + "种奖品");
        edProductName.setText(goodBean.title);

        edSort.setText(goodBean.sort);
        tvRemark.setText(goodBean.remark);
        // Only status "1" turns the switch on; any other value leaves it off.
        switchUp.setChecked(goodBean.status.equals("1"));
        tvStartTime.setText(goodBean.startDate);
        tvEndTime.setText(goodBean.endDate);
        edTotalNum.setText(goodBean.limitTotalNum);
        edDayNum.setText(goodBean.limitDayNum);
        // limitIde maps "0" to no limit and "1" to members; any other value shows visitors. This
        // matches the codes the picker writes.
        if (goodBean.limitIde.equals("0")) {
            tvUserLimit.setText("不限制");
        } else if (goodBean.limitIde.equals("1")) {
            tvUserLimit.setText("会员");
        } else {
            tvUserLimit.setText("访客");
        }
        edPoint.setText(goodBean.point);



    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestAddOrEditProduct();
    }

    private void showLimitPicker() {
        // The picker and its three labels are built once. Its callback turns the chosen label back
        // into limitIde "0", "1" or "2", so the display and the bean stay in step.
        if (userLimitPicker == null) {
            userLimitList = new ArrayList<>();
            userLimitList.add("不限制");
            userLimitList.add("会员");
            userLimitList.add("访客");
            userLimitPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    tvUserLimit.setText(text);
                    if (text.equals("不限制")) {
                        goodBean.limitIde = "0";
                    } else if (text.equals("会员")) {
                        goodBean.limitIde = "1";
                    } else {
                        goodBean.limitIde = "2";
                    }
                }
            });
        }
        userLimitPicker.showData(userLimitList);
    }


    private void requestAddOrEditProductNext(Map map) {


        String api = "";
        // The API name is the only thing that differs between saving a new activity and saving an
        // edited one.
        if (STATU_INDEX == ADD) {
            api = "place.activeLotteryAdd";
        } else {
            api = "place.activeLotteryEdit";
        }

        NetTools.shared().post(this, api,
                map,
                null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String code = response.getString("retCode");
                        // Only retCode "200" sets RESULT_OK and closes the screen. Any other code,
                        // or a network failure, leaves the form open with nothing shown.
                        if (code.equals("200")) {
                            setResult(RESULT_OK);
                            goPop();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }

    private void requestAddOrEditProduct() {
        Map map = new HashMap();


        // lotteryId is put in only in EDIT mode, so the edit API knows which activity to update.
        if (STATU_INDEX == EDIT) {
            map.put("lotteryId", goodBean.lotteryId);
        }

        // Checks run in this order: name, then both times, then at least one prize. The first
        // check that fails shows its message and returns, so nothing is posted.
        if (StringUtil.isEmpty(edProductName.getText().toString())) {
            showMsg("请输入活动名称");
            return;
        }

        map.put("title", edProductName.getText().toString());

        String status = switchUp.isChecked() ? "1" : "0";
        // When the app's need_brand_bind_pay flag is set, status is always sent as "0", whatever
        // the switch shows.
        map.put("status", MyApplication.app.need_brand_bind_pay ? "0" : status);
        // The label text "未设置" counts as unset, so a time must be picked before saving.
        if (tvStartTime.getText().toString().equals("未设置") || tvEndTime.getText().toString().equals("未设置")) {
            showMsg("请选择时间");
            return;
        }

        map.put("startDate", tvStartTime.getText().toString());
        map.put("endDate", tvEndTime.getText().toString());

        // Sort, day limit, total limit and points are sent as typed strings; empty fields are sent
        // as empty strings.
        map.put("sort", edSort.getText().toString());
        map.put("remark", tvRemark.getText().toString());
        map.put("limitIde", goodBean.limitIde);
        map.put("limitDayNum", edDayNum.getText().toString());
        map.put("limitTotalNum", edTotalNum.getText().toString());
        map.put("point", edPoint.getText().toString());

        if (displayPrizeArr.size() == 0) {
            showMsg("至少添加一项奖品");
            return;
        }

        // The prizes are serialized with fastjson and sent as one JSON array string in the
        // prizeData parameter.
        map.put("prizeData", JSONArray.parseArray(JSON.toJSONString(displayPrizeArr)).toJSONString());

        requestAddOrEditProductNext(map);
    }
}
