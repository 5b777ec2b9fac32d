/*
 * Loads, one page of 20 at a time, the members returned by the getCardValidDateList call for the
 * current place and shows them in a list. A header switch narrows the list to members whose
 * isReturnVisit is "0". From a row the user can text or call the member, or open the member's
 * details. After the SMS or call screen returns, a dialog offers to record a return visit. Coming
 * back from that record screen (request code 2000) reloads the list from page 1.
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
import com.pritatec.art.module.msg.adapter.RemindOverDateAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindOverDateActivity extends BaseActivity {
    SpringView springView;
    RecyclerView recyclerView;
    /**
     * receiveList collects the rows kept from every page loaded so far; displayList is rebuilt
     * from it by setData and handed to the adapter.
     */
    List<ViperBean> displayList = new ArrayList<>();
    List<ViperBean> receiveList = new ArrayList<>();
    private RemindOverDateAdater adater;
    /**
     * Mirrors the header switch; read both when a freshly loaded page is filtered and when setData
     * rebuilds from receiveList.
     */
    private Boolean onlyShowNoVisited = false;
    View headerView;
    /**
     * Row whose message or phone icon was tapped last; addRemindCall passes it to the return-visit
     * screen, so it must be set before the SMS or call result arrives.
     */
    ViperBean selectViper;
    /**
     * Next page to request, starting at 1; refresh and a return from the visit screen reset it to
     * 1, and only a full page of 20 advances it.
     */
    int pageIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("会员卡有效期");
        initView();
        requestGetBirthday();
    }
    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);
         headerView = getLayoutInflater().inflate(R.layout.layout_remind_header, null);
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        // The switch sits in the adapter header, so it scrolls with the rows; toggling it
        // re-filters loaded data without a new request.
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
                // Resetting before the request sends onSuccess down the replace branch instead of
                // appending to stale rows.
                pageIndex = 1;
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }
        });
        adater = new RemindOverDateAdater(this);
        adater.setEmptyView(empty);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // Keeps the header with its switch visible next to the empty view, so the filter can still
        // be turned off when no row matches.
        adater.setHeaderAndEmpty(true);
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses whatever pageIndex the last full page advanced it to.
                requestGetBirthday();
            }
        },recyclerView);
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which may be the filtered list, not
                // receiveList.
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
                Intent intent = new Intent(RemindOverDateActivity.this,ViperDetailActivity.class);
                intent.putExtra("id",bean.puserId );
                intent.putExtra("isGuest","0");
                pushNext(intent);
            }
        });
    }


    private void callPhone(String phone) {
        LogUtils.d("callPhone");
        // A null or empty number shows a message and launches nothing, so no result and no visit
        // dialog follow.
        if (phone != null && !phone.isEmpty() ) {
            //检查拨打电话权限
            int call = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // Without CALL_PHONE a toast sends the user to settings; no permission request is made
            // here.
            if (call == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                // Request code 1001 marks the call for onActivityResult.
                startActivityForResult(intent,1001);
            }else{
                Toast.makeText(this,"请到设置，开启艺小粒->拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        }else{
            showMsg("未设置电话号码");
        }
    }

    private void sendMsg(String phone) {
        LogUtils.d("sendMsg");
        if (phone != null && !phone.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // An smsto: URI with an empty body opens a composer addressed to the number; code 1000
            // marks it.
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
        // 2000 is the return-visit screen; reloading from page 1 picks up the changed visit
        // status.
        if (requestCode == 2000){
            pageIndex = 1;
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
            // Every request code other than 2000 reaches this delayed dialog, not just 1000 and
            // 1001; the switch above only logs.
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
     * The positive button opens the return-visit screen for selectViper with code 2000, which
     * leads back into onActivityResult; the negative button only dismisses.
     */
    public void addRemindCall() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("添加回访记录")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RemindOverDateActivity.this,ViperCallBackActivity.class);
                        intent.putExtra("bean",selectViper);
                        pushNextWithResult(intent,2000);
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    /**
     * Both event handlers just toast the outcome they are given.
     */
    public void onSmsSendEvent(boolean success) {
        Toast.makeText( this, success ? "Message was sent" : "Timed out", Toast.LENGTH_SHORT).show();
    }
    public void onCallPhoneEvent(boolean success) {
        Toast.makeText( this, success ? "call" : "nocall", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unchecked copies all of receiveList; checked keeps rows whose isReturnVisit is "0", so flags
     * "0","1","0" give two rows.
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
     * Posts placeId, pageSize 20 and the current pageIndex.
     */
    public void requestGetBirthday() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId",MyApplication.getPlaceId());
        map.put("pageSize","20");
        map.put("pageIndex",pageIndex+"");
        NetTools.shared().post(this,"placeNeedDealt.getCardValidDateList", map, null,false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the refresh indicator before retCode is checked, so it stops even for a
                // non-200 reply.
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    List<ViperBean> list = JSONObject.parseArray(response.getString("retData"), ViperBean.class);
                    List<ViperBean> temp = new ArrayList<>();
                    // A page is filtered by the switch state at the moment the response arrives.
                    if (onlyShowNoVisited==true){
                        for(ViperBean bean:list){
                            if (bean.isReturnVisit.equals("0")){
                                temp.add(bean);
                            }
                        }
                    }else{
                        temp.addAll(list);
                    }
                    // Page 1 replaces both receiveList and the adapter rows; later pages append to
                    // both.
                    if(pageIndex ==1){
                        receiveList.clear();
                        receiveList.addAll(temp);
                        adater.setNewData(temp);
                    }else{
                        receiveList.addAll(temp);
                        adater.addData(temp);
                    }
                    // The full-page test uses the unfiltered size: 20 rows with 5 visited still
                    // counts as full, adds 15 rows and advances pageIndex, while 12 rows ends
                    // load-more and leaves pageIndex alone.
                    if (list.size()<20){
                        adater.loadMoreEnd();
                    }else{
                        adater.loadMoreComplete();
                        pageIndex++;
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
