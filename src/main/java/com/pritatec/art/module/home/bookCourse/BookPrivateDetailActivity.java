/*
 * Shows one coach's private-lesson bookings for one date and lets staff act on each booking: sign
 * in, cancel, undo a sign-in, lift a no-show penalty, write or view a journal, or open add and
 * edit screens. onCreate reads the coach bean, date, place id and flags from the intent, then
 * wires the list and buttons. requestGetBookPrivateDetail posts those values to the server and
 * replaces the adapter's rows with the parsed list. It runs from onResume, from onActivityResult
 * on RESULT_OK, and after each successful action. Most actions first check a permission key
 * through MyApplication.placeHasPower. The penalty popup relies on selectReserve being set before
 * it opens.
 */
package com.pritatec.art.module.home.bookCourse;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.bean.SelfReserveDetailBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.bookCourse.adapter.SelfDetailAdapter;
import com.pritatec.art.module.home.search.BookRecordDetailActivity;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.home.vip.jourinal.AddViperJournalActivity;
import com.pritatec.art.module.home.vip.jourinal.ViperJournalRecordActivity;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookPrivateDetailActivity extends BaseActivity
{
    private RecyclerView mRecyclerView;
    private SelfDetailAdapter mAdapter;
    ImageView addImg;
    private String mDate;
    //是否能跳转到会员详情
    private boolean isCanJumpViperDetail = true;
    //是否是从品牌店里来的个课预约
    private boolean isFromBrand = false;
    //接收参数的场所id
    String receivePlaceId;
    //当前要取消惩罚的预约
    SelfReserveDetailBean.ReserveListBean selectReserve;

    /**
     * Coach and lesson passed in as the "bean" extra; it supplies employeId for every fetch and is
     * handed on to the add and edit screens.
     */
    SelfLessonItemBean selfLessonItemBean;

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate sends no request of its own, so this one call loads the list on first show and
        // reloads it each time the screen comes back to the front.
        requestGetBookPrivateDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_lesson_reserve_detial);

        selfLessonItemBean =(SelfLessonItemBean)getIntent().getSerializableExtra("bean");
        mDate = getIntent().getStringExtra("date");
        isCanJumpViperDetail = getIntent().getBooleanExtra("isCanJumpViperDetail",true);
        isFromBrand = getIntent().getBooleanExtra("isFromBrand",false);
        receivePlaceId = getIntent().getStringExtra("placeId");
        // The title reads the bean and the date at once, so both extras must be present;
        // substring(5) drops the first five characters of the date, so a date shorter than five
        // characters throws here.
        initTitleLayout("预约详情 " + (TextUtils.isEmpty(selfLessonItemBean.coachTrueName)?"":selfLessonItemBean.coachTrueName) + " " + mDate.substring(5));
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelfDetailAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The adapter gets the same date used for the fetch.
        mAdapter.setCourseDate(mDate);

        //addImg
        addImg = findViewById(R.id.top_right_btn);
        addImg.setVisibility(View.VISIBLE);

        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean was already dereferenced for the title above, so this guard only
                // matters if the field is cleared later.
                if(selfLessonItemBean != null)
                {
                    showAddMenu();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter,  View view, int position) {
                // Callers that pass isCanJumpViperDetail=false make row taps do nothing, while the
                // buttons inside a row still work.
                if(isCanJumpViperDetail == false)return;
                SelfReserveDetailBean.ReserveListBean bean = (SelfReserveDetailBean.ReserveListBean)adapter.getData().get(position);
                showRightWindow(bean);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick( BaseQuickAdapter adapter, View view, int position) {
                final SelfReserveDetailBean.ReserveListBean bean = (SelfReserveDetailBean.ReserveListBean)adapter.getData().get(position);
                // Each branch matches one button in the row; the first four check their own
                // permission key before any dialog or request.
                if(view.getId() == R.id.btn_sign)
                {
                    if(MyApplication.placeHasPower("course_sign_in") == false)
                    {
                        showMsg("没有权限");
                        return;
                    }
                    new CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7f)
                            .setText(bean.trueName+"签到？")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Status "2" signs the member in, and the list reloads on
                                    // success.
                                    cancelOrSignGroup(bean,"2");
                                }
                            })
                            .show(getSupportFragmentManager());
                }
                else if(view.getId() == R.id.btn_cancel)
                {
                    if(MyApplication.placeHasPower("course_cancel_book") == false)
                    {
                        showMsg("没有权限");
                        return;
                    }
                    new CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7f)
                            .setText(bean.trueName+"取消预约？")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Status "0" cancels the booking.
                                    cancelOrSignGroup(bean,"0");
                                }
                            })
                            .show(getSupportFragmentManager());
                }
                else if(view.getId() == R.id.btn_cancel_sign)
                {
                    if(MyApplication.placeHasPower("course_cancel_sign_in") == false)
                    {
                        showMsg("没有权限");
                        return;
                    }
                    new CircleDialog.Builder()
                            .setTitle(bean.trueName+"取消签到")
                            .setWidth(0.7f)
                            .setText("取消签到后预约将变为已取消状态")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Undoing a sign-in sends the same status "0" as a cancel, so
                                    // the booking ends up cancelled, as the dialog text warns.
                                    cancelOrSignGroup(bean,"0");
                                }
                            })
                            .show(getSupportFragmentManager());
                }
                else if(view.getId() == R.id.tv_cancel_punish) {
                    if(MyApplication.placeHasPower("cancel_break_book") == false)
                {
                    showMsg("没有权限");
                    return;
                }
                    // The row is stored so the popup's callback, which has no position, knows
                    // which booking to change.
                    selectReserve = bean;
                    showCopyWindow();
                }
                else if(view.getId() == R.id.tv_record)
                {
                    Intent intent = new Intent(BookPrivateDetailActivity.this,AddViperJournalActivity.class);
                    intent.putExtra("id",bean.reserveId);
                    // The request code is not read in onActivityResult; any child that returns
                    // RESULT_OK triggers a reload.
                    pushNextWithResult(intent,1000);
                }
                else if(view.getId() == R.id.tv_go_record)
                {
                    Intent intent = new Intent(BookPrivateDetailActivity.this, ViperJournalRecordActivity.class);
                    ViperBean vb = new ViperBean();
                    vb.puserId = bean.puserId;
                    vb.trueName = bean.trueName;
                    vb.avatarUrl = bean.avatarUrl;
                    intent.putExtra("viper",vb);
                    intent.putExtra("id",bean.reserveId);
                    // The journal history screen gets a small ViperBean built from the row's
                    // member fields, together with the booking id.
                    pushNext(intent);
                }
            }
        });
    }

    /**
     * Menu behind the top-right button; both options open an add screen with request code 10, so a
     * RESULT_OK from either reloads the list.
     */
    void showAddMenu()
    {
        new UIActionSheet.Builder(this)
                .addOption("普通预约", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        Intent intent = new Intent(BookPrivateDetailActivity.this,BookPrivateAddActivity.class);
                        intent.putExtra("date",mDate);
                        intent.putExtra("bean",selfLessonItemBean);
                        pushNextWithResult(intent,10);
                    }
                })
                .addOption("批量预约", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        // Batch booking is offered only to VIP shops; other shops get a notice and
                        // no screen opens.
                        if(MyApplication.isVipShop()==false){
                            MyApplication.app.showVipMsg("批量预约");
                            return;
                        }
                        Intent intent = new Intent(BookPrivateDetailActivity.this,BookPrivateAddBatchActivity.class);
                        intent.putExtra("date",mDate);
                        intent.putExtra("bean",selfLessonItemBean);
                        pushNextWithResult(intent,10);
                    }
                })
                .create().show();
    }

    /**
     * Opens the booking record screen with showDetail=false, passing only the reservation id.
     */
    void jumpReserveDetail(SelfReserveDetailBean.ReserveListBean item)
    {
        Intent intent = new Intent(this,BookRecordDetailActivity.class);
        intent.putExtra("showDetail",false);
        intent.putExtra("reserveId",item.reserveId);
        pushNext(intent);
    }

    private void showRightWindow(SelfReserveDetailBean.ReserveListBean item)
    {
        new UIActionSheet.Builder(this)
                .addOption("预约信息", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        jumpReserveDetail(item);
                    }
                })
                .addOption("查看会员资料", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                     // For an outside customer ("1") the profile option dials the stored mobile
                     // number; other members open the member detail screen, which needs the
                     // "viper" permission.
                     if(item.isOutside.equals("1")){
                            callPhone(item.userMobile);
                        }else {
                         if (MyApplication.placeHasPower("viper") == false) {
                             showMsg("权限不足");
                             return;
                         }
                         Intent intent = new Intent(BookPrivateDetailActivity.this, ViperDetailActivity.class);
                         intent.putExtra("id", item.puserId);
                         // This uses startActivity and not pushNextWithResult, so returning from
                         // the profile does not go through onActivityResult; only onResume
                         // reloads.
                         startActivity(intent);
                     }
                    }
                })
                .addOption("编辑预约", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        // Editing reuses the add screen; the extra "reserveBean" carries the
                        // booking being edited.
                        Intent intent = new Intent(BookPrivateDetailActivity.this,BookPrivateAddActivity.class);
                        intent.putExtra("date",mDate);
                        intent.putExtra("bean",selfLessonItemBean);
                        intent.putExtra("reserveBean",item);
                        pushNextWithResult(intent,10);
                    }
                })
                .create().show();
    }

    private void callPhone(String phone) {
        // Dialing needs the "phone_protect" permission, checked before the number is looked at.
        if(MyApplication.placeHasPower("phone_protect")==false){
            showMsg("权限不足");
            return;
        }
        LogUtils.d("callPhone");
        if(phone == null || phone.isEmpty()){
            showMsg("未设置电话号码");
        }else {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still has
            // to start the call.
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(dial);
        }
    }


    /**
     * Popup and its three buttons are built on first use and kept for later shows.
     */
    private EasyPopup copyWindow;
    private TextView tvToCancel;
    private TextView tvToSure;
    private TextView cancelText;

    //惩罚窗口
    private void showCopyWindow() {

        // Built only once, so the listeners are attached only once; later calls just show the same
        // window again.
        if (copyWindow == null) {
            copyWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.popu_reset_course_book)
                    .apply();

            tvToCancel = (TextView) copyWindow.findViewById(R.id.tv_to_cancel);
            tvToSure = (TextView) copyWindow.findViewById(R.id.tv_to_sure);
            cancelText = (TextView) copyWindow.findViewById(R.id.tv_cancel);

            tvToSure.setOnClickListener(copyListener);
            tvToCancel.setOnClickListener(copyListener);
            cancelText.setOnClickListener(copyListener);
        }

        // Shown centred over the whole window.
        copyWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The close button only dismisses; the confirm button turns the no-show into a sign-in
            // ("2"); the remaining button, tvToCancel, turns it into a cancel ("0").
            if (v == cancelText) {
                //仅关闭窗口
            } else if (v == tvToSure) {
                cancelPunish("2");
            } else {
                cancelPunish("0");
            }

            // Every branch ends by dismissing, so the popup closes after any tap.
            copyWindow.dismiss();
        }
    };

    /**
     * Sends the penalty reversal for selectReserve, which showCopyWindow's caller sets just before
     * the popup opens.
     */
    private void cancelPunish(String status) {
        Map<String, String> map = new HashMap<>();

        map.put("placeId", MyApplication.getPlaceId());
        map.put("reserveId", selectReserve.reserveId);
        map.put("status", status);
        // The remark records the change: status "2" gives the sign-in wording, anything else the
        // cancel wording.
        map.put("remark","未签到->" + (status.equals("2") ? "签到" : "取消"));

        NetTools.shared().post(this, "reserve.revokeDuplicity", map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // Only retCode "200" reloads the list; failures are dropped, so the list stays as
                // it was.
                if (response.getString("retCode").equals("200")){
                    requestGetBookPrivateDetail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {
            requestGetBookPrivateDetail();
        }
    }

    //获取教练的预约详情
    private void requestGetBookPrivateDetail() {
        Map<String, String> map = new HashMap<>();

        // A place id passed in the intent wins over the app's current place, so the screen can
        // show another place's bookings.
        if (!StringUtil.isEmpty(receivePlaceId)) {
            map.put("placeId", receivePlaceId);
        } else {
            map.put("placeId", MyApplication.getPlaceId());
        }

        map.put("reserveDate", mDate);
        map.put("employeId", selfLessonItemBean.employeId);
        String url = "reserve.getCoachDetail";
        // Bookings opened from a brand store use the brand endpoint with the same parameters.
        if(isFromBrand) {
            url = "brand.reserve.getCoachDetail";
        }


        NetTools.shared().post(this, url, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both a "200" retCode and a retData key are needed; retData is parsed as a list
                // of bookings and replaces everything in the adapter.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<SelfReserveDetailBean.ReserveListBean> list = JSON.parseArray(response.getString("retData"), SelfReserveDetailBean.ReserveListBean.class);
                    mAdapter.setNewData(list);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    //0 取消/ 2签到
    private void cancelOrSignGroup(SelfReserveDetailBean.ReserveListBean bean,String statu) {
        // Unlike the fetch, this always sends the app's current place id, not receivePlaceId, and
        // records the logged-in user as operator.
        Map<String, String> map = new HashMap<>();

        map.put("placeId", MyApplication.getPlaceId());
        map.put("status",statu);
        map.put("puserId",bean.puserId);
        map.put("operateUserId",MyApplication.getUserId_2());
        map.put("reserveId",bean.reserveId);

        NetTools.shared().post(this, "reserve.cancelOrSignCoach", map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // A reply that lacks retData does not reload the list, even when the retCode is
                // "200".
                if(response.getString("retCode").equals("200") && response.containsKey("retData") ){
                    requestGetBookPrivateDetail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Removes one coach plan by id at the current place, then reloads the bookings when the reply
     * has a "200" retCode and retData.
     */
    private void removeCoachPlan(String planCoachId) {
        Map<String, String> map = new HashMap<>();

        map.put("placeId", MyApplication.getPlaceId());
        map.put("planCoachId",planCoachId);

        NetTools.shared().post(this, "place.removeCoachPlan", map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if(response.getString("retCode").equals("200") && response.containsKey("retData") ){
                    requestGetBookPrivateDetail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }



}
