/*
 * Shows one place's daily work summary for the date of a received reminder message, and links each
 * summary row to its reminder list screen. onCreate reads the RemindBean passed under "msg" and
 * then sends two posts: one fills the seven count rows and the title, the other loads the place
 * detail and stores it through MyApplication.savePlace. The views must be bound before the
 * requests go out, because the success callback writes into tv0 to tv7. Tapping a row makes sure
 * some place is stored app-wide before it opens the matching screen.
 */
package com.pritatec.art.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/**日事记详情**/
public class MsgWorkDetailActivity extends BaseActivity implements View.OnClickListener {
    private RemindBean receiveMsg;
    private RelativeLayout layout0,layout1,layout3,layout4,layout5,layout6,layout7;
    private TextView tv0,tv1,tv3,tv4,tv5,tv6,tv7;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_work_detail);
        initView();
        // The intent must carry a RemindBean under "msg". Both requests and onClick read its
        // msgParams.placeId and createDate.
        receiveMsg = (RemindBean) getIntent().getSerializableExtra("msg");
        requestGetBirthday();
        requestGetPlaceDetail();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initView(){
        layout0 = findViewById(R.id.layout_0);
        tv0 = findViewById(R.id.tv_0);
        layout1 = findViewById(R.id.layout_1);
        tv1 = findViewById(R.id.tv_1);
        layout3 = findViewById(R.id.layout_3);
        tv3 = findViewById(R.id.tv_3);
        layout4 = findViewById(R.id.layout_4);
        tv4 = findViewById(R.id.tv_4);
        layout5 = findViewById(R.id.layout_5);
        tv5 = findViewById(R.id.tv_5);
        layout6 = findViewById(R.id.layout_6);
        tv6 = findViewById(R.id.tv_6);
        layout7 = findViewById(R.id.layout_7);
        tv7 = findViewById(R.id.tv_7);

        layout0.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        layout7.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // With no place id on the message, no screen is opened, because the screens opened below
        // work from the stored place.
        if(StringUtil.isEmpty(receiveMsg.msgParams.placeId)){
            showAlert("placeId 为空");
            return;
        }
        // If no place is stored yet, this stores a minimal PlaceBean that holds only the message's
        // id. The list screens can then read a place id even if the place detail request has not
        // finished. For example, RemindAnniversaryActivity reads MyApplication.getPlaceId().
        if(StringUtil.isEmpty(MyApplication.getPlaceId())){//补一个place ,可以来自Msg
            PlaceBean placeBean = new PlaceBean();
            placeBean.id = receiveMsg.msgParams.placeId;
            MyApplication.savePlace(placeBean);
        }
        Intent intent = null;
        // Each row id picks one reminder screen. Any other id leaves intent null, and the null
        // check below skips navigation.
        switch (v.getId()){
            case R.id.layout_0:
                intent = new Intent(this, RemindBirthdayActivity.class);
                break;
            case R.id.layout_1:
                intent = new Intent(this, RemindOverDateActivity.class);
                break;
            case R.id.layout_3:
                intent = new Intent(this, RemindValidValueActivity.class);
                break;
            case R.id.layout_4:
                intent = new Intent(this, RemindNoBookClassActivity.class);
                break;
            case R.id.layout_5:
                intent = new Intent(this, RemindLeaveActivity.class);
                break;
            case R.id.layout_6:
                intent = new Intent(this, RemindOpenCardActivity.class);
                break;
            case R.id.layout_7:
                intent = new Intent(this, RemindRecallActivity.class);
                break;
        }
        if(intent !=null){
            pushNext(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2000 triggers a refresh of the counts. Any other code is ignored.
        if (requestCode == 2000) {
            requestGetBirthday();
        }
    }

    /**
     * Sends the message's place id, and its createDate as nowDate, so the counts describe the day
     * the message was created rather than today.
     */
    public void requestGetBirthday() {
        Map<String ,String> map = new HashMap<String ,String>();
        map.put("placeId",receiveMsg.msgParams.placeId);
        map.put("nowDate",receiveMsg.createDate);
        NetTools.shared().post(MsgWorkDetailActivity.this, "brand.placeStatistics.getDailyworks", map,null,false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // Each count from retData is shown followed by "条记录". If reading any field
                    // throws, for example because retData is absent, the empty catch leaves the
                    // remaining rows and the title unchanged.
                    tv0.setText(response.getJSONObject("retData").getString("birthdayExpireNum")+"条记录");
                    tv1.setText(response.getJSONObject("retData").getString("cardExpireNum")+"条记录");
                    tv3.setText(response.getJSONObject("retData").getString("cardNoEnoughNum")+"条记录");
                    tv4.setText(response.getJSONObject("retData").getString("nothaveAttendNum")+"条记录");
                    tv5.setText(response.getJSONObject("retData").getString("cardLeaveOverNum")+"条记录");
                    tv6.setText(response.getJSONObject("retData").getString("cardSoonOpenNum")+"条记录");
                    tv7.setText(response.getJSONObject("retData").getString("returnVisitNum")+"条记录");
                    // The title is the place name followed by the first ten characters of
                    // createDate in brackets, so "yyyy-MM-dd HH:mm:ss" gives "(yyyy-MM-dd)". If
                    // createDate is shorter than ten characters, substring throws after the counts
                    // are already set, and the title is left unchanged.
                    initTitleLayout( response.getJSONObject("retData").getString("placeName")+"("+receiveMsg.createDate.substring(0,10)+")");
                } catch (Exception e) { }
            }
            // A failed request leaves the rows showing their layout text.
            @Override
            public void onFailure(int statusCode, String error_msg) { }
        });
    }


    /**
     * Replaces the stored place with the full server record, but only when retCode is "200" and
     * retData is present. Otherwise the store is left as it was.
     */
    private void requestGetPlaceDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("placeId", receiveMsg.msgParams.placeId);
        NetTools.shared().post(this, "place.getPlaceDetail", map,null,true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        PlaceBean placeBean = JSON.parseObject(response.getString("retData"),PlaceBean.class);
                        MyApplication.savePlace(placeBean);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {}
        });
    }
}
