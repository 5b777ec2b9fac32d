/*
 * Views and saves the current place's daily business hours as a start and end time of day.
 * onCreate loads the place detail to show the saved hours, the rows open a shared hour-and-minute
 * picker, and the save action posts both times as one JSON config value. The end time can be
 * chosen only after a start time exists, and it must pass a DateUtil.compareDate check against
 * that start. A successful save returns RESULT_OK and closes the screen.
 */
package com.pritatec.art.module.home.place;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PrivateTimeSetActivity extends BaseActivity {

    /**
     * Place detail from the server; only its dailyBusinessDate start and end are shown.
     */
    PlaceBean placeBean;
    private MRelativeLayout layoutPlaceStart;
    private TextView tvPlaceStart;
    private MRelativeLayout layoutPlaceEnd;
    private TextView tvPlaceEnd;

    /**
     * Picker built on first use and shared by the start and end rows.
     */
    DatePickDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_time_set);
        initView();
        // Loads the saved hours for the place id kept in MyApplication, so the rows show current
        // values before any edit.
        getPlaceDetail(MyApplication.getPlaceValue("id"));
    }
    private void initView() {
        layoutPlaceStart = (MRelativeLayout) findViewById(R.id.layout_place_start);
        tvPlaceStart = (TextView) findViewById(R.id.tv_place_start);
        layoutPlaceEnd = (MRelativeLayout) findViewById(R.id.layout_place_end);
        tvPlaceEnd = (TextView) findViewById(R.id.tv_place_end);
        layoutPlaceStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTimeSelectior("start");
            }
        });

        layoutPlaceEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectior("end");
            }
        });

        initTitleAndRightText("私教营业时间" , "保存");



    }
    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestSetTime();
    }
    /**
     * type is "start" or "end"; any value other than "start" is treated as the end row when a time
     * is picked.
     */
    private void showTimeSelectior(final String type) {

        // An end time needs a start time to compare against, so the picker does not open for the
        // end row until a start has been shown.
        if(type.equals("end") && StringUtil.isEmpty(tvPlaceStart.getText().toString())){
            showMsg("请先输入开始时间");
            return;

        }
        // Settings are applied only on first creation; this picker shows hours and minutes only.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_HM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("HH:mm");
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
        }
        // The listener is replaced on every call so that the captured type sends the picked time
        // to the row that was tapped.
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                if(type.equals("start")){
                    tvPlaceStart.setText(DateUtil.dateToStr(date,"HH:mm"));
                }else{
                    // When compareDate returns false for the picked end against the current start
                    // (both as "HH:mm"), a message is shown and the end row is left unchanged.
                    if (!DateUtil.compareDate(DateUtil.dateToStr(date,"HH:mm"),tvPlaceStart.getText().toString(),"HH:mm")){
                        showMsg("结束时间需大于开始时间");
                        return;
                    }
                    tvPlaceEnd.setText(DateUtil.dateToStr(date,"HH:mm"));

                }

            }
        });

        dialog.show();
    }


    /**
     * Both rows must be non-empty; the times are then sent as one config entry.
     */
    private void requestSetTime() {
        if(StringUtil.isEmpty(tvPlaceStart.getText().toString()) || StringUtil.isEmpty(tvPlaceEnd.getText().toString())){

            showMsg("请选择开始时间和结束时间");

            return;
        }
        Map<String, String> map = new HashMap<>();

        Map<String,String> timeMap = new HashMap<>();
        timeMap.put("start",tvPlaceStart.getText().toString());
        timeMap.put("end",tvPlaceEnd.getText().toString());
        // Builds a JSON object with "start" and "end" keys; for example, 09:00 and 21:00 are sent
        // as that pair of values under configValue.
        String json = JSON.toJSONString(timeMap);
        map.put("status","1");
        // The hours are saved as a place config entry under this key, with status "1".
        map.put("configKey","place_daily_business_hours");
        map.put("configValue",json);
        NetTools.shared().post(this, "place.editPlaceConfigV2", map, null, true, new FastResponseHandler() {


            @Override
            public void onSuccess(int i, JSONObject jSONObject) {
                // endRefresh runs on both success and failure, before the result is checked.
                endRefresh();

                // The screen closes only when the reply has a "200" retCode and contains retData;
                // otherwise it stays open.
                if (jSONObject.getString("retCode").equals("200") && jSONObject.containsKey("retData")) {
                   setResult(RESULT_OK);
                   finish();

                }
            }

            @Override
            public void onFailure(int i, String s) {

                endRefresh();

            }
        });
    }


    /**
     * Fetches the place by placeId together with the user id from MyApplication and fills both
     * time rows from the saved hours.
     */
    private void getPlaceDetail(String placeId) {
        Map<String, String> map = new HashMap<>();
        map.put("puserId", MyApplication.getUserId_2());
        map.put("placeId", placeId);
        NetTools.shared().post(this, "place.getPlaceDetail", map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int i, JSONObject jSONObject) {
                endRefresh();
                if (jSONObject.getString("retCode").equals("200") && jSONObject.containsKey("retData")) {
                    placeBean = JSON.parseObject(jSONObject.getString("retData"), PlaceBean.class);
                    // Copies the server's id into placeId so the bean carries the place id in that
                    // field as well.
                    placeBean.placeId = placeBean.id;
                    // Reads start and end from the nested dailyBusinessDate object of the reply.
                    tvPlaceStart.setText(placeBean.dailyBusinessDate.start);
                    tvPlaceEnd.setText(placeBean.dailyBusinessDate.end);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();


            }
        });
    }
}
