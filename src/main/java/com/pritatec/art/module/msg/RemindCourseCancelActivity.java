/*
 * Shows a paged list of cancelled courses for the current place, fetched 20 at a time from
 * "placeNeedDealt.getCourseCancelList". onCreate sets up the views and then loads page 1.
 * Pull-to-refresh resets the page to 1, and the adapter's load-more callback asks for whatever
 * page pageIndex names. Each response replaces the adapter data on page 1 and is appended
 * otherwise. callPhone and sendMsg open the dialer or messaging app with request codes 1001 and
 * 1000, and onActivityResult opens a follow-up-record dialog one second after any result comes
 * back.
 */
package com.pritatec.art.module.msg;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.module.msg.adapter.RemindCourseCancelAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程取消提醒
 */
public class RemindCourseCancelActivity extends BaseActivity {

    View headerView;
    RecyclerView recyclerView;
    SpringView springView;
    private RemindCourseCancelAdater adater;
    List<CourseBean> displayList = new ArrayList<>();
    List<CourseBean> receiveList = new ArrayList<>();
    /**
     * One-based page number sent with each request; it only moves forward after a full page of 20
     * arrives, so it names the next page to fetch.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("课程取消提醒");
        initView();
        requestGetBirthday();
    }

    private void initView() {
        springView = (SpringView) findViewById(R.id.remind_no_class_spring);
        recyclerView = (RecyclerView) findViewById(R.id.remind_no_class_recycler);
        View noDataView = getLayoutInflater().inflate(R.layout.layout_empty, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes onSuccess see page 1 and replace the list
                // instead of appending to it.
                pageIndex = 1;
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {
            }
        });
        adater = new RemindCourseCancelAdater(this);
        adater.setEmptyView(noDataView);
        adater.bindToRecyclerView(recyclerView);
        adater.setHeaderAndEmpty(true);
        // Called when the list is scrolled to its end; it reuses the same request, which reads the
        // current pageIndex.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetBirthday();
            }
        }, recyclerView);

    }


    private void callPhone(String phoneNo) {
        LogUtils.d("callPhone");
        // A null or empty number shows a message instead of starting any intent.
        if (phoneNo != null && !phoneNo.isEmpty()) {
            // ACTION_CALL needs the CALL_PHONE runtime permission; without it only a toast
            // pointing to settings is shown, and the permission is not requested here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNo);
                intent.setData(data);
                // Request code 1001 lets onActivityResult tell a finished call from a finished SMS
                // (1000).
                startActivityForResult(intent, 1001);
            } else {
                Toast.makeText(this, "请到设置，开启艺小粒->拨打电话权限", Toast.LENGTH_SHORT).show();
            }

        } else {
            showMsg("未设置电话号码");
        }
    }

    private void sendMsg(String phoneNo) {
        LogUtils.d("sendMsg");
        if (phoneNo != null && !phoneNo.isEmpty()) {
            // ACTION_VIEW with an smsto: URI opens the messaging app prefilled with the number and
            // an empty body; nothing is sent by this code.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:" + phoneNo));
            smsIntent.putExtra("address", phoneNo);
            smsIntent.putExtra("sms_body", "");
            smsIntent.putExtra("exit_on_sent", true);
            startActivityForResult(smsIntent, 1000);
        } else {
            showMsg("未设置电话号码");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            LogUtils.d("发送短信完毕");
        } else if (requestCode == 1001) {
            LogUtils.d("打电话完毕");
        }
        // The dialog is posted on the main looper with a 1000 ms delay, so it appears one second
        // after control returns here, whatever the request code.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addRemindCall();
            }
        }, 1000);

    }

    public void addRemindCall() {
        CircleDialog.Builder builder = new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.70f)
                .setText("添加回访记录");

        builder.setPositive("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        builder.setNegative("取消", null);
        builder.show(getSupportFragmentManager());
    }

    public void onSmsSendEvent(boolean success) {
        Toast.makeText(this, success ? "Message was sent" : "Timed out", Toast.LENGTH_SHORT).show();
    }

    public void onCallPhoneEvent(boolean success) {
        Toast.makeText(this, success ? "call" : "nocall", Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends a fixed pageSize of 20, which must match the 20 used below to detect the last page.
     */
    public void requestGetBirthday() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageSize", "20");
        params.put("pageIndex", String.valueOf(pageIndex));
        NetTools.shared().post(this, "placeNeedDealt.getCourseCancelList", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                // Stops the refresh animation before the result is checked, so it ends on every
                // outcome.
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    String data = response.getString("retData");
                    // The parsed page is held in a local list; the receiveList field is left
                    // unchanged.
                    List<CourseBean> receiveList = JSONObject.parseArray(data, CourseBean.class);
                    if (pageIndex == 1) {
                        adater.setNewData(receiveList);
                    } else {
                        adater.addData(receiveList);
                    }
                    // A short page ends paging. For example, 20 items from page 1 call
                    // loadMoreComplete and move pageIndex from 1 to 2, while 7 items call
                    // loadMoreEnd and leave pageIndex as it is.
                    if (receiveList.size() < 20) {
                        adater.loadMoreEnd();
                    } else {
                        adater.loadMoreComplete();
                        pageIndex++;
                    }
                } else {
                    // A non-200 retCode marks load-more as failed without moving pageIndex, so the
                    // next request asks for the same page again.
                    adater.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int responseCode, String error_msg) {
                springView.onFinishFreshAndLoad();
                // A network failure is handled like a non-200 code: the animation stops and
                // pageIndex stays where it was.
                adater.loadMoreFail();

            }
        });
    }
}
