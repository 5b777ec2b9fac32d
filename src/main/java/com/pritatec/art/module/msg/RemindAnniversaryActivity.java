/*
 * Lists members with an anniversary at the currently stored place, and lets the user text or phone
 * each one and then log a return visit. requestGetBirthday loads the server list into receiveList.
 * setData then copies it into displayList, filtered by the header switch, and hands it to the
 * adapter. Tapping a message or phone icon records selectViper and launches SMS with code 1000 or
 * a call with code 1001. When the user comes back, a dialog offers to open ViperCallBackActivity
 * under code 2000, and that result triggers a reload.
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
import com.pritatec.art.module.msg.adapter.RemindAnniversaryAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**会员纪念日**/
public class RemindAnniversaryActivity extends BaseActivity  {
    /**
     * receiveList holds the last full server list, and displayList is the filtered copy the
     * adapter shows. onlyShowNoVisited keeps the switch state, so each reload applies the same
     * filter again.
     */
    private RemindAnniversaryAdater adater;
    SpringView springView;
    RecyclerView recyclerView;
    View headerView;
    /**
     * This is the member whose icon was tapped last. The return-visit dialog passes this member
     * on, so it must be set before a call or SMS starts.
     */
    ViperBean selectViper;
    List<ViperBean> displayList = new ArrayList<ViperBean>();
    List<ViperBean> receiveList = new ArrayList<ViperBean>();

    private Boolean onlyShowNoVisited = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the no-book-class layout, which is why the view ids below carry that
        // prefix.
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("会员纪念日");
        initView();
        requestGetBirthday();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);
        headerView = getLayoutInflater().inflate(R.layout.layout_remind_header,null);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        Switch switch_header = headerView.findViewById(R.id.switch_remind_header);
        // The switch starts in step with onlyShowNoVisited. Toggling it only filters the list
        // already loaded again, with no new request.
        switch_header.setChecked(onlyShowNoVisited);
        switch_header.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setData(isChecked);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        springView.setHeader(new DefaultHeader(this));
        // Pulling down fetches the list again. Load-more does nothing because the whole list comes
        // back in one response.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestGetBirthday();
            }
            @Override
            public void onLoadmore() {

            }
        });
        adater = new RemindAnniversaryAdater(this);
        adater.setEmptyView(emptyView);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // Keeps the header, and with it the filter switch, visible while the empty view is
        // showing.
        adater.setHeaderAndEmpty(true);
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean viperBean = (ViperBean) adapter.getData().get(position);
                selectViper = viperBean;
                if(view.getId() == R.id.remind_iv_msg){
                    sendMsg(viperBean.userMobile);
                }else if(view.getId() == R.id.remind_iv_phone){
                    callPhone(viperBean.userMobile);
                }
            }
        });
    }

    private void callPhone(String mobile){
        LogUtils.d("callPhone");
        if(mobile!=null && !mobile.isEmpty()){
            // A call is placed only if CALL_PHONE is already granted. Otherwise a toast tells the
            // user to enable the permission in settings, and no permission request is made here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + mobile));
                startActivityForResult(intent, 1001);
            }else{
                Toast.makeText(this,"请到设置，开启艺小粒->拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        }else{
            showMsg("未设置电话号码");
        }
    }
    /**
     * Opens an SMS composer addressed to the member with an empty body. Request code 1000 brings
     * control back to onActivityResult.
     */
    private void sendMsg(String mobile){
        LogUtils.d("sendMsg");
        if(mobile!=null && !mobile.isEmpty()){
            Intent smsMsg = new Intent(Intent.ACTION_VIEW);
            smsMsg.setData(Uri.parse("smsto:"+mobile));
            smsMsg.putExtra("address",mobile);
            smsMsg.putExtra("sms_body","");
            smsMsg.putExtra("exit_on_sent",true);
            startActivityForResult(smsMsg,1000);
        }else{
            showMsg("未设置电话号码");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2000 comes back from the return-visit screen. It reloads the list and returns early
        // so the dialog is not offered again.
        if (requestCode == 2000) {
            requestGetBirthday();
            return;
        }
        if (requestCode == 1000) {
            LogUtils.d("发送短信完毕");
        }else if (requestCode == 1001) {
            LogUtils.d("打电话完毕");
        }
        // Every code other than 2000 schedules the dialog one second later on the main thread,
        // whatever resultCode says. The offer therefore appears after a cancelled call or SMS as
        // well.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                addRemindCall();
            }
        }, 1000);
    }

    public void addRemindCall(){
        // Confirming opens the return-visit screen for selectViper under code 2000, which closes
        // the loop back into onActivityResult.
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("添加回访记录")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RemindAnniversaryActivity.this, ViperCallBackActivity.class);
                        intent.putExtra("bean", selectViper);
                        RemindAnniversaryActivity.this.pushNextWithResult(intent,2000);
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }




    public void onSmsSendEvent(boolean sentOK) {
        Toast.makeText(this, sentOK ? "Message was sent" : "Timed out", Toast.LENGTH_SHORT).show();
    }
    public void onCallPhoneEvent(boolean callOK) {
        Toast.makeText(this, callOK ? "call" : "nocall", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds displayList from receiveList. With the switch on, only entries whose isReturnVisit
     * equals "0" are kept. For example, flags "0", "1", "0" show two members, and with the switch
     * off all three are shown.
     */
    private void setData(boolean isNoVisitedCheck){
        onlyShowNoVisited = isNoVisitedCheck;
        displayList.clear();
        if(onlyShowNoVisited == false){
            displayList.addAll(receiveList);
        }else{
            for(ViperBean bean : receiveList){
                if(bean.isReturnVisit.equals("0")){
                    displayList.add(bean);
                }
            }
        }
        adater.setNewData(displayList);
    }
    
    /**
     * Requests the list for the place id stored in MyApplication. This may be the minimal place
     * saved by MsgWorkDetailActivity.
     */
    public void requestGetBirthday() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("placeId", MyApplication.getPlaceId());
        NetTools.shared().post(this, "placeNeedDealt.getUserAnniversaryList", map,null,false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The refresh indicator is stopped on both success and failure before retCode is
                // checked. A non-200 reply keeps the previous list on screen.
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    String msg = response.getString("retData");
                    // Replaces receiveList with a newly parsed list, then applies the current
                    // switch state again.
                    receiveList = JSONObject.parseArray(msg, ViperBean.class);
                    setData(onlyShowNoVisited);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
            }
        });
    }

}
