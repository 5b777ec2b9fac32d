/*
 * Shows one reservation record. onCreate reads the "showDetail" and "reserveId" extras, binds the
 * views, and then posts a "placeQuery.getReserveDetail" request with the current place id. When
 * the response's retCode is "200", its retData is parsed into a ReserveRecordBean. That bean is
 * kept in a field and used to fill the card, course, room, booking and cancel/sign-in rows.
 * Tapping the detail layout uses the stored bean to open either BookDetailActivity or
 * BookPrivateDetailActivity; before a successful response arrives, the tap does nothing.
 */
package com.pritatec.art.module.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.module.home.bookCourse.BookDetailActivity;
import com.pritatec.art.module.home.bookCourse.BookPrivateDetailActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class BookRecordDetailActivity extends BaseActivity {
    private ImageView ivCard;
    private TextView tvCardNo;
    private TextView tvCardName;
    private TextView tvCardOverdate;
    private TextView tvCourseName;
    private TextView tvStartTime;
    private TextView tvRoomName;
    private RelativeLayout layoutRoomName;
    private TextView tvBookStatus;
    private TextView tvBookTime;
    private TextView tvBookOperate;
    private RelativeLayout rlFinalTime;
    private TextView tvFinalTimeTitle;
    private TextView tvFinalTime;
    private RelativeLayout rlFinalOperate;
    private TextView tvFinalOperateTitle;
    private TextView tvFinalOperate;

    /**
     * Replaced in onCreate by the "reserveId" extra, which is null when the extra is absent, and
     * sent as the "reserveId" request parameter.
     */
    private String reserveId="";
    /**
     * Defaults to true when the intent has no "showDetail" extra; when false, layoutDetail is
     * hidden, so jumpDetail cannot be reached by tapping.
     */
    private Boolean showDetail = true;
    /**
     * Clickable area that leads to the course screen through jumpDetail.
     */
    private MRelativeLayout layoutDetail;

    //预约信息
    private ReserveRecordBean reserveRecordBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_record_detail);
        // Extras are read before initView because initView uses showDetail to set layoutDetail's
        // visibility.
        showDetail = getIntent().getBooleanExtra("showDetail",true);
        reserveId = getIntent().getStringExtra("reserveId");
        initView();
        // The request is sent only after initView, because its callback writes straight into the
        // bound views.
        requestGetBookRecordDetail();
    }

    private void initView(){
        initTitleLayout("预约详情");
        layoutDetail = findViewById(R.id.layout_detail);
        ivCard = findViewById(R.id.iv_card);
        tvCardNo = findViewById(R.id.tv_card_no);
        tvCardName = findViewById(R.id.tv_card_name);
        tvCardOverdate = findViewById(R.id.tv_card_overdate);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvRoomName = findViewById(R.id.tv_room_name);
        layoutRoomName = findViewById(R.id.layout_room_name);
        tvBookStatus = findViewById(R.id.tv_book_status);
        tvBookTime = findViewById(R.id.tv_book_time);
        tvBookOperate = findViewById(R.id.tv_book_operate);
        rlFinalTime = findViewById(R.id.rl_final_time);
        tvFinalTimeTitle = findViewById(R.id.tv_final_time_title);
        tvFinalTime = findViewById(R.id.tv_final_time);
        rlFinalOperate = findViewById(R.id.rl_final_operate);
        tvFinalOperateTitle = findViewById(R.id.tv_final_operate_title);
        tvFinalOperate = findViewById(R.id.tv_final_operate);

        layoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetail();
            }
        });
        // GONE rather than INVISIBLE, so the hidden layout takes no space.
        layoutDetail.setVisibility(showDetail?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns early until the response has set reserveRecordBean. Course types "1", "3" and "4"
     * open BookDetailActivity with only the planId. Any other value, for example "2", opens
     * BookPrivateDetailActivity with a SelfLessonItemBean holding just coachTrueName and
     * employeId, plus reserveDate as "date".
     */
    void jumpDetail(){
        if (reserveRecordBean==null){
            return;
        }

        if (reserveRecordBean.courseType.equals("1")||reserveRecordBean.courseType.equals("3") || reserveRecordBean.courseType.equals("4")){
            Intent intent = new Intent(BookRecordDetailActivity.this, BookDetailActivity.class);
            intent.putExtra("planId",reserveRecordBean.planId);
            startActivity(intent);
        }else{
            Intent intent = new Intent(BookRecordDetailActivity.this, BookPrivateDetailActivity.class);
            SelfLessonItemBean mobject = new SelfLessonItemBean();
            mobject.coachTrueName = reserveRecordBean.coachTrueName;
            mobject.employeId = reserveRecordBean.employeId;
            intent.putExtra("bean", mobject);
            intent.putExtra("date", reserveRecordBean.reserveDate);
            startActivity(intent);
        }
    }

    public void requestGetBookRecordDetail(){
        Map<String, String> params = new HashMap<>();
        // The place id comes from the application-wide value, so the lookup is scoped to the
        // current place.
        params.put("placeId", MyApplication.getPlaceId());
        params.put("reserveId", reserveId);

        NetTools.shared().post(this, "placeQuery.getReserveDetail", params, null,false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                String retCode = jsonObject.getString("retCode");
                // Only "200" updates the screen; any other code leaves the layout as inflated,
                // with no message.
                if( retCode.equals("200")){
                    ReserveRecordBean item = JSONObject.parseObject(jsonObject.getString("retData"),ReserveRecordBean.class);
                    // Stored before the views are filled, so jumpDetail works from this point on.
                    reserveRecordBean = item;
                    // Card types "0" to "4" each pick their own drawable; any other value leaves
                    // ivCard with the image from the layout.
                    if (item.cardType.equals("1")){
                        ivCard.setImageResource(R.drawable.card_type_1);
                    }else if (item.cardType.equals("2")){
                        ivCard.setImageResource(R.drawable.card_type_2);
                    }else if (item.cardType.equals("3")){
                        ivCard.setImageResource(R.drawable.card_type_3);
                    }else if (item.cardType.equals("4")){
                        ivCard.setImageResource(R.drawable.card_type_4);
                    }else if (item.cardType.equals("0")){
                        ivCard.setImageResource(R.drawable.card_type_0);
                    }
                    tvCardName.setText(item.cardName);
                    // Card number and holder name share one line, separated by a space.
                    tvCardNo.setText(item.cardNo+" "+item.trueName);
                    tvCardOverdate.setText("有效期至:"+item.overDate);
                    tvCourseName.setText(item.courseName);
                    tvStartTime.setText(item.reserveDate+" "+item.reserveStartTime);
                    // ObjectUtils.isEmpty treats null and "" as empty, so a missing room name
                    // hides the whole room row.
                    if (ObjectUtils.isEmpty(item.roomName)){
                        layoutRoomName.setVisibility(View.GONE);
                    }else{
                        layoutRoomName.setVisibility(View.VISIBLE);
                        tvRoomName.setText(item.roomName);
                    }
                    tvBookStatus.setText(item.statusStr);
                    tvBookTime.setText(item.createDate);
                    tvBookOperate.setText(item.reserveTrueName);
                    // Status "1" or "3" hides both final rows. Status "0" relabels them as cancel
                    // time and cancel operator. Any other status labels them as sign-in time and
                    // operator. The last two branches never set the rows visible, so they rely on
                    // the layout's default visibility.
                    if (item.status.equals("1")||item.status.equals("3")){
                        rlFinalOperate.setVisibility(View.GONE);
                        rlFinalTime.setVisibility(View.GONE);
                    }else if (item.status.equals("0")){
                        tvFinalOperateTitle.setText("取消操作人");
                        tvFinalTime.setText(item.cancelDate);
                        tvFinalTimeTitle.setText("取消时间");
                        tvFinalOperate.setText(item.cancelTrueName);
                    }else{
                        tvFinalTimeTitle.setText("签到时间");
                        tvFinalTime.setText(item.signDate);
                        tvFinalOperateTitle.setText("签到操作人");
                        tvFinalOperate.setText(item.signTrueName);
                    }


                }

            }

            // Network failures are ignored, so the screen stays blank and jumpDetail stays inert.
            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }

}
