/*
 * Shows the reservation details of one scheduled class plan, which it fetches by plan id, and lets
 * staff act on each reservation. onCreate reads the plan id and two flags from the Intent and
 * wires the list adapter. onResume, and every action that succeeds, call getGroupDetail. That call
 * parses the reply into detailBean and receiveSchedule, binds the header and row listeners, and
 * fills displayList. When the plan reports a waiting line, queued entries from a second request
 * are appended to that list. Row actions and the top-right menu post to the server, or open other
 * screens, and then rely on the reload to show the result.
 */
package com.pritatec.art.module.home.bookCourse;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.ReserveGroupDetialBean;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.report.AddReserveActivity;
import com.pritatec.art.module.home.report.adapter.ReserveGroupAdapter;
import com.pritatec.art.module.home.schedule.ScheduleEditActivity;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.home.vip.jourinal.AddViperJournalActivity;
import com.pritatec.art.module.home.vip.jourinal.ViperJournalRecordActivity;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//预约详情
public class BookDetailActivity extends BaseActivity {
    /**
     * Renders displayList; its row click listeners are set again in bindView after each detail
     * load.
     */
    private ReserveGroupAdapter mAdapter;
    private RecyclerView mRecycleView;
    /**
     * Holds only the plan id from the Intent until the first detail reply arrives. It is then
     * replaced by a ScheduleBean parsed from that reply. Its planId keys every plan-level request,
     * and the edit option passes it whole.
     */
    ScheduleBean receiveSchedule;
     /**
      * Null until getGroupDetail succeeds. The temporary-booking option returns early while it is
      * null, but jumpBookDetailVC and getGroupQueue read it without a check.
      */
     ReserveGroupDetialBean detailBean;
    /**
     * Row whose penalty-cancel button was tapped, kept so cancelPunish can read its reserveId
     * after the popup choice.
     */
    ReserveGroupDetialBean.ReserveListBean selectReserve;
    /**
     * Built lazily on the first showRightWindow call and reused afterwards.
     */
    private EasyPopup chooseRightWindow;
    /**
     * Stored so copyListener can tell the popup buttons apart by identity.
     */
    private TextView tvToCancel,tvToSure;
    private TextView cancelText;
    /**
     * Built lazily on the first showCopyWindow call and reused afterwards.
     */
    private EasyPopup copyWindow;
    /**
     * From the Intent, default true; when false, tapping a row does nothing.
     */
    private boolean isCanJumpViperDetail=true;
    /**
     * From the Intent, default false; when true, details come from the brand endpoint and the
     * queue fetch is skipped.
     */
    private boolean isFromBrand=false;
    @Override
    protected void onResume() {
        super.onResume();
        getGroupDetail();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_detial);
        String scheduleId = getIntent().getStringExtra("planId");

        receiveSchedule = new ScheduleBean();
        receiveSchedule.planId = scheduleId;
        isCanJumpViperDetail=getIntent().getBooleanExtra("isCanJumpViperDetail",true);
        isFromBrand=getIntent().getBooleanExtra("isFromBrand",false);

        initTitleAndRightText("预约详情", "操作");

        mRecycleView = findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new ReserveGroupAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);

    }

    //右键
    void showRightMenu() {
        new UIActionSheet.Builder(this)
                .addOption("临时预约", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        // Without loaded details there is no course id or name to hand over, so
                        // the tap is ignored.
                        if (detailBean == null) {
                            return;
                        }
                        Intent intent = new Intent(BookDetailActivity.this, AddReserveActivity.class);
                        // Packs the course id, course name and plan id into a CourseBean and marks
                        // the booking as temporary; request code 77.
                        CourseBean courseBean = new CourseBean();
                        courseBean.id = detailBean.courseId;
                        courseBean.planId = receiveSchedule.planId;
                        courseBean.courseName=detailBean.courseName;
                        intent.putExtra("bean", courseBean);
                        intent.putExtra("isTemp", true);
                        pushNextWithResult(intent, 77);
                    }
                })
                .addOption("编辑", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        // Sends the whole receiveSchedule, which after a load holds every
                        // ScheduleBean field parsed from the detail reply.
                        Intent intent = new Intent(BookDetailActivity.this, ScheduleEditActivity.class);
                        intent.putExtra("scheduleBean", receiveSchedule);
                        pushNextWithResult(intent, 10);

                    }
                }).addOption("删除", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                // Deleting the plan needs confirmation; only the positive button reaches
                // removeCard.
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.7f)
                        .setText("删除此排课")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                removeCard();
                            }
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
            }
        })
                .create()
                .show();
    }

    /**
     * Posts place.removeSchedule with the place and plan id. Only when retCode is "200" and
     * retData is present does it set RESULT_OK and finish, so the opening screen can see that the
     * plan was removed. On any other reply, or on failure, the screen stays open unchanged.
     */
    private void removeCard() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("planId", receiveSchedule.planId);

        NetTools.shared().post(this, "place.removeSchedule", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {

                if (result.getString("retCode").equals("200")) {
                    if (result.containsKey("retData")) {
                        setResult(RESULT_OK);
                        BookDetailActivity.this.finish();
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        showRightMenu();

    }


    /*
     * @param  isQueue  true-排队
     */
    void jumpBookDetailVC(final boolean isQueue) {
        Intent intent = new Intent(this, AddReserveActivity.class);
        intent.putExtra("courseId", detailBean.courseId);
        intent.putExtra("planId", receiveSchedule.planId);
        intent.putExtra("courseName", detailBean.courseName);
        intent.putExtra("date", detailBean.scheduleDate);
        intent.putExtra("isQueue",isQueue);
        pushNextWithResult(intent, 10);
    }

    /*
     * 展示选择type弹窗
     */
    private void showRightWindow() {
        if (chooseRightWindow == null) {
            chooseRightWindow =
                    EasyPopup.create()
                            .setDimColor(Color.BLACK)
                            .setDimValue(0.5f)
                            .setBackgroundDimEnable(true)
                            .setDimView((ViewGroup) findViewById(View.generateViewId()))
                            .setContentView(this, R.layout.popu_add_book)
                            .apply();
            chooseRightWindow.findViewById(R.id.tv_rank).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseRightWindow.dismiss();
                    // The popup is dismissed before the permission check, so it closes even when
                    // the "viper" power is missing.
                    if (!MyApplication.placeHasPower("viper")) {
                        showMsg("权限不足");
                        return;
                    }
                    jumpBookDetailVC(true);
                }
            });
            chooseRightWindow.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseRightWindow.dismiss();
                    //弹出对话框
                    new CircleDialog.Builder()
                            .setTitle("课程预约人数已满，是否继续增加预约")
                            .setWidth(0.7f)
                            .setText("")
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    jumpBookDetailVC(false);
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }
            });
        }
        chooseRightWindow.showAsDropDown(findViewById(R.id.top_right_btn), 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the header, stamps the plan date onto each reservation row, then sets both adapter
     * listeners again, replacing the ones from the previous load.
     */
    private void bindView(ReserveGroupDetialBean bean) {
        setText(R.id.tv_name, bean.courseName+" "+bean.coachTrueName);
        setText(R.id.tv_date, bean.scheduleStartTime  + "-"+bean.scheduleEndTime);
        // tv_sign shows reserveUseNum and tv_reserve shows reserveTotalNum, both exactly as the
        // server sent them.
        setText(R.id.tv_sign, bean.reserveUseNum);
        setText(R.id.tv_reserve, bean.reserveTotalNum);
        // reserveList must be non-null here, or the loop throws. Copying scheduleDate means each
        // row carries the plan's date.
        for(ReserveGroupDetialBean.ReserveListBean bean1:bean.reserveList){
            bean1.scheduleDate=bean.scheduleDate;
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!isCanJumpViperDetail){
                    //不跳转
                    return;
                }
                // Reads the tapped row from the adapter's current data at the clicked position.
                ReserveGroupDetialBean.ReserveListBean item = (ReserveGroupDetialBean.ReserveListBean) adapter.getData().get(position);
                // isOutside "1" marks a non-member row, and tapping it dials the stored mobile
                // number instead of opening member details. The field must be non-null for equals
                // to work.
                if (item.isOutside.equals("1")) {
                    //非vip
                    //拨号
                    callPhone(item.userMobile);
                } else {
                    Intent intent = new Intent(BookDetailActivity.this, ViperDetailActivity.class);
                    intent.putExtra("id", mAdapter.getData().get(position).puserId);
                    // isGuest is the inverse of a cardCate test. Example: cardCate "1" gives "0",
                    // while cardCate "2" or any other value gives "1".
                    intent.putExtra("isGuest", mAdapter.getData().get(position).cardCate.equals("1") ? "0" : "1");
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured as final so the dialog callbacks below act on the row that was tapped.
                final ReserveGroupDetialBean.ReserveListBean item = mAdapter.getData().get(position);

                    //签到
                    if (view.getId() == R.id.btn_sign) {
                        if(!MyApplication.placeHasPower("course_sign_in")){
                            showMsg("没有权限");
                            return;
                        }
                        //弹出对话框
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText(item.trueName + "签到？")
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        cancelOrSignGroup(item, "2");
                                    }
                                })
                                .show(getSupportFragmentManager());
                    } else if (view.getId() == R.id.btn_cancel_sign) {
                        if(!MyApplication.placeHasPower("course_cancel_sign_in")){
                            showMsg("没有权限");
                            return;
                        }
                        //弹出对话框
                        new CircleDialog.Builder()
                                .setTitle(item.trueName + "取消签到")
                                .setWidth(0.7f)
                                .setText("取消签到后预约将变为已取消状态")
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        cancelOrSignGroup(item, "0");
                                    }
                                })
                                .show(getSupportFragmentManager());
                    } else if (view.getId() == R.id.btn_cancel) {
                        if(!MyApplication.placeHasPower("course_cancel_book")){
                            showMsg("没有权限");
                            return;
                        }
                        //弹出对话框
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText(item.trueName + "取消预约？")
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        cancelOrSignGroup(item, "0");
                                    }
                                })
                                .show(getSupportFragmentManager());
                    } else if (view.getId() == R.id.tv_cancel_punish) {
                        if(!MyApplication.placeHasPower("cancel_break_book")){
                            showMsg("没有权限");
                            return;
                        }
                        selectReserve = (ReserveGroupDetialBean.ReserveListBean) adapter.getData().get(position);
                        showCopyWindow();
                    }else if(view.getId()==R.id.tv_cancel_queue){
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText(item.trueName + "取消排队？")
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestClassCancelQueue(item);
                                    }
                                })
                                .show(getSupportFragmentManager());
                    }else if(view.getId()==R.id.tv_record){
                        Intent intent = new Intent(BookDetailActivity.this, AddViperJournalActivity.class);
                        intent.putExtra("id", item.reserveId);
                        pushNextWithResult(intent, 1000);
                    }else if(view.getId()==R.id.tv_go_record){
                        Intent intent = new Intent(BookDetailActivity.this, ViperJournalRecordActivity.class);
                        ViperBean bean=new ViperBean();
                        bean.puserId=item.puserId;
                        bean.trueName=item.trueName;
                        bean.avatarUrl=item.avatarUrl;
                       intent.putExtra("viper",bean);
                        intent.putExtra("id", item.reserveId);
                        pushNext(intent);
                    }

            }
        });
    }
    /*
     * 拨打电话
     */
    private void callPhone(String phone) {
        if(!MyApplication.placeHasPower("phone_protect")){
            showMsg("权限不足");
            return;
        }
        LogUtils.d("callPhone");
        if (phone == null || phone.equals("")) {
            showMsg("未设置电话号码");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /*
     * 展示取消违约的弹窗
     */
    private void showCopyWindow() {
        if (copyWindow == null) {
            copyWindow =
                    EasyPopup.create()
                            .setDimColor(Color.BLACK)
                            .setDimValue(0.5f)
                            .setBackgroundDimEnable(true)
                            .setContentView(this, R.layout.popu_reset_course_book)
                            .apply();
            tvToCancel = copyWindow.findViewById(R.id.tv_to_cancel);
            tvToSure = copyWindow.findViewById(R.id.tv_to_sure);
            cancelText = copyWindow.findViewById(R.id.tv_cancel);
            tvToSure.setOnClickListener(copyListener);
            tvToCancel.setOnClickListener(copyListener);
            cancelText.setOnClickListener(copyListener);
        }
        copyWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * cancelText only closes the popup. tvToSure sends status "2", for sign-in, and any other
     * view, in practice tvToCancel, sends "0". The popup is dismissed in every case, right after
     * any request is started.
     */
    View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == cancelText) {
                //取消

            } else if (view == tvToSure) {
                //签到
                cancelPunish("2");
            } else {
                //取消
                cancelPunish("0");
            }
            copyWindow.dismiss();
        }
    };

    /**
     * 取消违约
     */

    private void cancelPunish(final String status) {
        Map<String, String> map = new HashMap();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("reserveId", selectReserve.reserveId);
        //0-取消预约 2-签到
        map.put("status", status);
        map.put("remark", "未签到->" + (status.equals("2") ? "签到" : "取消"));
        NetTools.shared().post(BookDetailActivity.this, "reserve.revokeDuplicity", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                // Called for every success reply whatever its retCode. Here the reload needs only
                // retCode "200", with no retData check.
                endRefresh();
                if (result.getString("retCode").equals("200")) {
                    getGroupDetail();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 取消或签到
     *
     * @param status 0-取消预约 2-签到
     */
    private void cancelOrSignGroup(final ReserveGroupDetialBean.ReserveListBean bean, String status) {
        Map<String, String> map = new HashMap();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("status", status);
        map.put("puserId", bean.puserId);
        map.put("operateUserId", MyApplication.getUserId_2());
        map.put("reserveId", bean.reserveId);
        NetTools.shared().post(BookDetailActivity.this, "reserve.cancelOrSignGroup", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                endRefresh();
                if (result.getString("retCode").equals("200")) {
                    if (result.containsKey("retData")) {
                        getGroupDetail();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
    //取消排队
    private void requestClassCancelQueue(final ReserveGroupDetialBean.ReserveListBean bean) {
        Map<String, String> map = new HashMap();
        map.put("joinId", bean.joinId);
        NetTools.shared().post(BookDetailActivity.this, "place.removeGroupLineups", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                endRefresh();
                if (result.getString("retCode").equals("200")) {
                    if (result.containsKey("retData")) {
                        getGroupDetail();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 一键签到所有成员
     */
    private void requestSignAll() {
        //签到
        Map<String, String> map = new HashMap();
        map.put("planId", receiveSchedule.planId);
        NetTools.shared().post(BookDetailActivity.this, "reserve.batchSignGroup", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                endRefresh();
                if (result.getString("retCode").equals("200")) {
                    if (result.containsKey("retData")) {
                        getGroupDetail();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Picks the brand or the place endpoint from isFromBrand, then parses the same retData twice:
     * once as the reservation detail and once as the schedule.
     */
    private void getGroupDetail() {
        Map<String, String> map = new HashMap();
        map.put("planId", receiveSchedule.planId);
        String url=isFromBrand?"brand.reserve.getGroupDetail":"reserve.getGroupDetail";
        NetTools.shared().post(BookDetailActivity.this, url, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                endRefresh();
                if (result.getString("retCode").equals("200")) {
                    if (result.containsKey("retData")) {
                        detailBean = JSON.parseObject(result.getString("retData"), ReserveGroupDetialBean.class);
                        receiveSchedule.courseName=detailBean.courseName;
                        // receiveSchedule becomes a fresh ScheduleBean parsed from retData, so
                        // later requests use the planId carried in the reply.
                        receiveSchedule=JSON.parseObject(result.getString("retData"),ScheduleBean.class);
                        bindView(detailBean);
                        // The queue is fetched only when isLineup is "1" and the screen was not
                        // opened from a brand. For example, isLineup "1" with isFromBrand true
                        // shows reservations only.
                        if(detailBean.isLineup.equals("1")&&!isFromBrand){
                            //有排队名单
                            getGroupQueue();
                        }else{
                            //没有排队
                            displayList.clear();
                            displayList.addAll(detailBean.reserveList);
                            mAdapter.setNewData(displayList);
                        }

                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
    //保存显示List
    private ArrayList<ReserveGroupDetialBean.ReserveListBean> displayList=new ArrayList<>();
    /**
     * Runs only after a detail reply has set detailBean, whose reserveList is placed ahead of the
     * queued entries here.
     */
    private void getGroupQueue() {
        Map<String, String> map = new HashMap();
        map.put("planId", receiveSchedule.planId);
        NetTools.shared().post(BookDetailActivity.this, "place.getGroupLineups", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                endRefresh();
                if (result.getString("retCode").equals("200")) {
                    if (result.containsKey("retData")) {
                        // Each queued entry gets status "99" so it can be told apart from real
                        // reservations in the combined list.
                        List<ReserveGroupDetialBean.ReserveListBean> reserveListBeans=JSON.parseArray(result.getString("retData"),ReserveGroupDetialBean.ReserveListBean.class);
                        for(ReserveGroupDetialBean.ReserveListBean bean:reserveListBeans){
                            //是排队
                            bean.status="99";
                        }
                        // The combined list is rebuilt from scratch, so entries from earlier loads
                        // never pile up.
                        displayList.clear();
                        displayList.addAll(detailBean.reserveList);
                        displayList.addAll(reserveListBeans);
                        mAdapter.setNewData(displayList);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
