/*
 * Shows members whose leave is ending, loaded in one request from
 * "placeNeedDealt.getLeaveOverList", with a header switch that narrows the list to members not yet
 * visited. The full response is kept in receiveList, and setData rebuilds displayList from it, so
 * the switch filters locally without a new request. Tapping a row opens the member's details. The
 * message and phone icons store the tapped member in selectViper and then open the SMS app or
 * dialer. A second after either returns, a dialog offers the follow-up screen for selectViper
 * under request code 2000, and coming back from that screen reloads the list.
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
import android.widget.CompoundButton;
import android.widget.Switch;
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
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.vip.ViperCallBackActivity;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.msg.adapter.RemindLeaveOverAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请假结束提醒
 */
public class RemindLeaveActivity extends BaseActivity {

    View headerView;
    RecyclerView recyclerView;
    SpringView springView;
    private RemindLeaveOverAdater adater;
    List<ViperBean> displayList = new ArrayList<>();
    List<ViperBean> receiveList = new ArrayList<>();
    /**
     * Current switch state; it is kept so that each reload applies the same filter again.
     */
    private Boolean onlyShowNoVisited = false;
    /**
     * Set when a row's message or phone icon is tapped and read by the dialog's confirm button, so
     * it holds the member last contacted.
     */
    ViperBean selectViper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("请假结束");
        initView();
        requestGetBirthday();
    }

    private void initView() {
        springView = (SpringView) findViewById(R.id.remind_no_class_spring);
        recyclerView = (RecyclerView) findViewById(R.id.remind_no_class_recycler);
        // The header holding the filter switch is inflated on its own and attached to the adapter
        // further down.
        headerView = getLayoutInflater().inflate(R.layout.layout_remind_header, null);
        View noDataView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        Switch simpleSwitch = (Switch) headerView.findViewById(R.id.switch_remind_header);
        // The switch starts from the field's value, which is false, so the full list shows first.
        simpleSwitch.setChecked(onlyShowNoVisited);
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Filters the already loaded data; no network request is made.
                setData(isChecked);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // This list has no paging, so a refresh reloads the whole list.
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {
            }
        });
        adater = new RemindLeaveOverAdater(this);
        adater.setEmptyView(noDataView);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        adater.setHeaderAndEmpty(true);
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = (ViperBean) adapter.getData().get(position);
                // Remembered here because the follow-up dialog opens only after the SMS or call
                // activity returns.
                selectViper = bean;
                if (view.getId() == R.id.remind_iv_msg) {
                    sendMsg(bean.userMobile);
                } else if (view.getId() == R.id.remind_iv_phone) {
                    callPhone(bean.userMobile);
                }

            }
        });
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = (ViperBean) adapter.getData().get(position);
                Intent intent = new Intent(RemindLeaveActivity.this, ViperDetailActivity.class);
                // Opens details by the member's puserId, with "isGuest" set to "0".
                intent.putExtra("id", bean.puserId);
                intent.putExtra("isGuest", "0");
                RemindLeaveActivity.this.pushNext(intent);
            }
        });
    }


    private void callPhone(String phoneNo) {
        LogUtils.d("callPhone");
        if (phoneNo != null && !phoneNo.isEmpty()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNo);
                intent.setData(data);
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
        // Code 2000 is the return from the follow-up screen. It reloads the list and returns
        // early, so no new dialog opens. Codes 1000, 1001 and any other code fall through to the
        // delayed dialog.
        if (requestCode == 2000) {
            requestGetBirthday();
            return;
        } else if (requestCode == 1000) {
            LogUtils.d("发送短信完毕");
        } else if (requestCode == 1001) {
            LogUtils.d("打电话完毕");
        }
        // The dialog is posted on the main looper with a 1000 ms delay, so it appears one second
        // after returning from the SMS app or dialer.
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
                Intent intent = new Intent(RemindLeaveActivity.this, ViperCallBackActivity.class);
                // Passes the last contacted member as an extra; putExtra with an object requires
                // ViperBean to be Serializable or Parcelable.
                intent.putExtra("bean", selectViper);
                // Request code 2000 routes the return from this screen to the reload branch in
                // onActivityResult.
                pushNextWithResult(intent, 2000);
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

    private void setData(boolean onlyShowNoVisited) {
        this.onlyShowNoVisited = onlyShowNoVisited;
        // The same displayList instance is cleared and refilled on every call and then handed to
        // the adapter.
        displayList.clear();
        if (!this.onlyShowNoVisited) {
            displayList.addAll(receiveList);
        } else {
            // Keeps only members whose isReturnVisit is "0". For example, values "0", "1", "0"
            // give two rows while the switch is on and three while it is off.
            for (int i = 0; i < receiveList.size(); i++) {
                ViperBean bean = receiveList.get(i);
                if (bean.isReturnVisit.equals("0")) {
                    displayList.add(bean);
                }
            }
        }
        adater.setNewData(displayList);
    }

    /**
     * Sends only placeId, with no page parameters, so each call fetches the entire list.
     */
    public void requestGetBirthday() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        NetTools.shared().post(this, "placeNeedDealt.getLeaveOverList", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    String datas = response.getString("retData");
                    // Replaces the whole receiveList, then reapplies the current switch state, so
                    // a filter that is on stays on after a reload.
                    receiveList = JSONObject.parseArray(datas, ViperBean.class);
                    setData(onlyShowNoVisited);
                }
            }

            @Override
            public void onFailure(int responseCode, String error_msg) {
                // On failure, only the refresh animation is stopped; the list already shown stays
                // as it was.
                springView.onFinishFreshAndLoad();
            }
        });
    }
}
