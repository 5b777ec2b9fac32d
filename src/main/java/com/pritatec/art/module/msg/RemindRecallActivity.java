/*
 * Fetches the whole return-visit list for the current place in one unpaged getReturnVisitList
 * request and shows it with the same header switch filter on isReturnVisit "0". The SMS and call
 * icons first require the place power "phone_protect". They then hand off to the messaging or
 * dialer app, and on return a delayed dialog offers to record a visit. Returning from that record
 * screen triggers a full reload, and setData reapplies the current filter to the new data.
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
import com.pritatec.art.module.msg.adapter.RemindRecallAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindRecallActivity extends BaseActivity {
    SpringView springView;
    RecyclerView recyclerView;
    /**
     * receiveList is replaced wholesale by each response; displayList is the filtered copy given
     * to the adapter.
     */
    List<ViperBean> displayList = new ArrayList<>();
    List<ViperBean> receiveList = new ArrayList<>();
    private RemindRecallAdater adater;
    /**
     * Mirrors the header switch and survives reloads, because every load ends in setData with this
     * value.
     */
    private Boolean onlyShowNoVisited = false;
    View headerView;
    /**
     * Row whose message or phone icon was tapped last; carried into the return-visit screen by
     * addRemindCall.
     */
    ViperBean selectViper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("会员回访");
        initView();
        requestGetBirthday();
    }
    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);
         headerView = getLayoutInflater().inflate(R.layout.layout_remind_header, null);
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        // Toggling re-filters receiveList locally; no request is made.
        Switch s = headerView.findViewById(R.id.switch_remind_header);
        s.setChecked(onlyShowNoVisited);
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setData(isChecked);
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(lm);
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the full request; there is no paging here.
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }
        });
        adater = new RemindRecallAdater(this);
        adater.setEmptyView(empty);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // Keeps the switch header visible beside the empty view when nothing matches.
        adater.setHeaderAndEmpty(true);
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the displayed, possibly filtered, rows.
                ViperBean bean = (ViperBean) adapter.getData().get(position);
                selectViper = bean;
                if (view.getId() == R.id.remind_iv_msg){
                    sendMsg(bean.userMobile);
                }else if (view.getId() == R.id.remind_iv_phone){
                    callPhone(bean.userMobile);
                }
            }
        });
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = (ViperBean) adapter.getData().get(position);
                Intent intent = new Intent(RemindRecallActivity.this,ViperDetailActivity.class);
                intent.putExtra("id",bean.puserId );
                intent.putExtra("isGuest","0");
                pushNext(intent);
            }
        });

    }


    private void callPhone(String phone) {
        LogUtils.d("callPhone");
        // Without the place power nothing is checked or launched; the user sees a message instead.
        if (!MyApplication.placeHasPower("phone_protect")){
            showMsg("权限不足");
            return;
        }
        if (phone != null && !phone.isEmpty() ) {
            //检查拨打电话权限
            int call = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // Without CALL_PHONE the user is told to enable it in settings; no runtime request is
            // made.
            if (call == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                // Code 1001 identifies the call on return.
                startActivityForResult(intent,1001);
            }else{
                Toast.makeText(this,"请到设置，开启艺小粒->拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        }else{
            showMsg("未设置电话号码");
        }
    }

    private void sendMsg(String phone) {
        // Same place-power gate as callPhone, checked before the number.
        if (!MyApplication.placeHasPower("phone_protect")){
            showMsg("权限不足");
            return;
        }
        LogUtils.d("sendMsg");
        if (phone != null && !phone.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens a composer addressed to the number with an empty body; code 1000 identifies
            // it.
            intent.setData(Uri.parse("smsto:"+phone));
            intent.putExtra("address", phone);
            intent.putExtra("sms_body", "");
            intent.putExtra("exit_on_sent", true);
            startActivityForResult(intent,1000);
        }else{
            showMsg("未设置电话号码");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // 2000 is the return-visit screen; reloading refreshes every row's visit status.
            if (requestCode == 2000){
                requestGetBirthday();
            }else{

        switch (requestCode) {
            case 1000:
                LogUtils.d("发送短信完毕");
                break;
            case 1001:
                LogUtils.d("打电话完毕");
                break;
        }
        // Any code other than 2000 ends here after one second, including codes the switch above
        // does not name.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addRemindCall();
            }
        }, 1000);
            }
    }

    /**
     * Confirming opens the visit screen for selectViper with code 2000; cancelling only closes the
     * dialog.
     */
    public void addRemindCall() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("添加回访记录")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RemindRecallActivity.this,ViperCallBackActivity.class);
                        intent.putExtra("bean",selectViper);
                        pushNextWithResult(intent,2000);
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    /**
     * Both handlers just toast the outcome passed in.
     */
    public void onSmsSendEvent(boolean success) {
        Toast.makeText( this, success ? "Message was sent" : "Timed out", Toast.LENGTH_SHORT).show();
    }
    public void onCallPhoneEvent(boolean success) {
        Toast.makeText( this, success ? "call" : "nocall", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called on toggle and after each load; checked keeps rows whose isReturnVisit is "0",
     * unchecked shows all.
     */
    private void setData(boolean isChecked){
        onlyShowNoVisited = isChecked;
        displayList.clear();
        if (onlyShowNoVisited==false){
            displayList.addAll(receiveList);
        }else{
            for(ViperBean bean:receiveList){
                if (bean.isReturnVisit.equals("0")){
                    displayList.add(bean);
                }
            }
        }
        adater.setNewData(displayList);
    }

    /**
     * Sends only placeId, so the response is the complete list.
     */
    public void requestGetBirthday() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId",MyApplication.getPlaceId());
        NetTools.shared().post(this,"placeNeedDealt.getReturnVisitList", map, null,false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    String temp = response.getString("retData");
                    // Swaps in the new list, then setData rebuilds displayList using the current
                    // switch state.
                    receiveList = JSONObject.parseArray(temp, ViperBean.class);
                    setData(onlyShowNoVisited);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
                showMsg(error_msg);
            }
        });
    }
}
