/*
 * Lists members pulled page by page from the "placeNeedDealt.getAttendClassList" endpoint for the
 * current place. A header switch narrows the list to rows whose isReturnVisit is "0". Tapping a
 * row opens the member detail screen, and tapping its message or phone icon stores the row in
 * selectViper and opens the SMS app or places a call. When that activity returns, a dialog offers
 * to add a return-visit record for selectViper, and coming back from that screen reloads from page
 * 1. Pull-to-refresh also resets to page 1, while the adapter's load-more callback fetches the
 * next page.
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
import com.pritatec.art.module.msg.adapter.RemindNoBookClassAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindNoBookClassActivity extends BaseActivity {

    SpringView springView;
    RecyclerView recyclerView;
    View headerView;

    private RemindNoBookClassAdater adater;
    /**
     * receiveList collects every row received from each page since pageIndex was last set to 1.
     * displayList is rebuilt from it by setData whenever the switch changes.
     */
    List<ViperBean> displayList = new ArrayList<>();
    List<ViperBean> receiveList = new ArrayList<>();
    /**
     * Next page to fetch, starting at 1. requestGetBirthday advances it only after a full page of
     * 20 rows, and both refresh paths set it back to 1.
     */
    int pageIndex = 1;
    /**
     * Switch state, read by both setData and requestGetBirthday to decide whether rows are
     * filtered.
     */
    private Boolean onlyShowNoVisited = false;
    /**
     * Row whose message or phone icon was tapped last. addRemindCall passes it to the return-visit
     * screen, so it must be set before the SMS or call activity starts.
     */
    ViperBean selectViper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("多天未上课");

        initView();
        // The first load runs with pageIndex at its initial 1, so it replaces the list rather than
        // appending to it.
        requestGetBirthday();
    }

    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);

        headerView = getLayoutInflater().inflate(R.layout.layout_remind_header,null);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty,null);
        Switch switchBtn = headerView.findViewById(R.id.switch_remind_header);
        // Starts the switch unchecked so the header matches onlyShowNoVisited before any data
        // arrives.
        switchBtn.setChecked(onlyShowNoVisited);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only re-filters rows already held in receiveList; no request is sent.
                setData(isChecked);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Must be reset before the request so the response replaces the list instead of
                // being appended to it.
                pageIndex = 1;
                requestGetBirthday();
            }

            // The SpringView load-more gesture does nothing here; further pages come from the
            // adapter's load-more listener below.
            @Override
            public void onLoadmore() {

            }
        });
        adater = new RemindNoBookClassAdater(this);
        adater.setEmptyView(emptyView);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // Keeps the header, and so the switch, visible while the empty view is shown.
        adater.setHeaderAndEmpty(true);
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests pageIndex as already advanced after the previous full page.
                requestGetBirthday();
            }
        },recyclerView);
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = ((ViperBean) adapter.getData().get(position));
                // Saved before launching so the later dialog knows which member was contacted.
                selectViper = bean;
                if(view.getId() == R.id.remind_iv_msg){
                    sendMsg(bean.userMobile);
                }else if(view.getId() == R.id.remind_iv_phone){
                    callPhone(bean.userMobile);
                }
            }
        });

        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = ((ViperBean) adapter.getData().get(position));
                Intent intent = new Intent(RemindNoBookClassActivity.this, ViperDetailActivity.class);
                // The detail screen receives the member's puserId and isGuest "0".
                intent.putExtra("id",bean.puserId);
                intent.putExtra("isGuest","0");
                pushNext(intent);

            }
        });
    }

    private void callPhone(String string){
        LogUtils.d("callPhone");
        // A null or empty number shows a message and starts nothing.
        if(string ==null ||string.equals("")) {
            showMsg("未设置电话号码");
            return;
        }
        // ACTION_CALL dials at once and needs CALL_PHONE granted. Without it only a toast is
        // shown, and no permission prompt is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){

            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + string);
            intent.setData(data);
            // Request code 1001 marks the call case in onActivityResult.
            startActivityForResult(intent, 1001);
        }else{
            Toast.makeText(this, "请到设置，开启艺小粒->拨打电话权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendMsg(String string){
        LogUtils.d("sendMsg");
        if(string ==null ||string.equals("")) {
            showMsg("未设置电话号码");
            return;
        }
        Intent it = new Intent(Intent.ACTION_VIEW);
        // The smsto URI and the address extra prefill the recipient, and the body starts empty.
        // Request code 1000 marks the SMS case in onActivityResult.
        it.setData(Uri.parse("smsto:"+string));
        it.putExtra("address", string);
        it.putExtra("sms_body", "");
        it.putExtra("exit_on_sent", true);
        startActivityForResult(it,1000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 is the return-visit screen opened by addRemindCall. It reloads from page 1 and
        // returns early so the dialog is not offered again.
        if(requestCode == 2000){
            pageIndex = 1;
            requestGetBirthday();
            return;
        }
        if(requestCode == 1000){
            LogUtils.d("发送短信完毕");
        }else if(requestCode == 1001){
            LogUtils.d("打电话完毕");
        }
        // Every other request code reaches this point, not just 1000 and 1001. resultCode is not
        // checked, so the dialog appears whether or not the call or message went through. It is
        // posted 1000 ms later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                addRemindCall();
            }
        },1000);
    }

    /**
     * Confirm opens ViperCallBackActivity with selectViper under request code 2000, and its result
     * triggers a reload. Cancel only closes the dialog.
     */
    public void addRemindCall(){
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("添加回访记录")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(RemindNoBookClassActivity.this, ViperCallBackActivity.class);
                        intent.putExtra("bean", selectViper);
                        pushNextWithResult(intent,2000);
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    /**
     * Shows a toast whose text depends on sent.
     */
    public void onSmsSendEvent(boolean sent) {
        Toast.makeText(this, sent ? "Message was sent" : "Timed out", Toast.LENGTH_SHORT).show();

    }
    /**
     * Shows a toast whose text depends on sent.
     */
    public void onCallPhoneEvent(boolean sent) {
        Toast.makeText(this, sent ? "call" : "nocall", Toast.LENGTH_SHORT).show();


    }
    /**
     * Rebuilds displayList from every row in receiveList, keeping only rows whose isReturnVisit
     * equals "0" while the switch is on. For example, rows marked "0", "1", "0" leave two. The
     * result replaces whatever the adapter showed.
     */
    private void setData(boolean isChecked){
        onlyShowNoVisited  = isChecked;
        displayList.clear();
        if(!onlyShowNoVisited){
            displayList.addAll(receiveList);

        }else{
            for(ViperBean bean:receiveList){
                if(bean.isReturnVisit.equals("0")){
                    displayList.add(bean);
                }
            }
        }

        adater.setNewData(displayList);
    }
    /**
     * 回访提醒 -- 分页获取多天未上课的会员
     */
    public void requestGetBirthday(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageSize", "20");
        params.put("pageIndex", String.valueOf(pageIndex));
        NetTools.shared().post(this, "placeNeedDealt.getAttendClassList", params, null,false, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the pull indicator on any reply, before retCode is checked. If retCode is
                // not "200", nothing else changes.
                springView.onFinishFreshAndLoad();
                String statusCode1 = response.getString("retCode");
                if(statusCode1.equals("200")){

                    String list1 = response.getString("retData");
                    List<ViperBean> list = JSONObject.parseArray(list1, ViperBean.class);
                    // list2 is what is shown and is filtered by the current switch. The unfiltered
                    // list goes into receiveList, so a later toggle can bring hidden rows back.
                    List<ViperBean> list2 = new ArrayList<>();
                    if(onlyShowNoVisited){
                        for(ViperBean bean:list){
                            if(bean.isReturnVisit.equals("0")){
                                list2.add(bean);
                            }
                        }

                    }else{
                        list2.addAll(list);
                    }

                    // Page 1 replaces both the stored rows and the shown rows; later pages append
                    // to both.
                    if(pageIndex ==1){
                        receiveList.clear();
                        receiveList.addAll(list);
                        adater.setNewData(list2);
                    }else{
                        receiveList.addAll(list);
                        adater.addData(list2);
                    }
                    // 不足一页说明已无更多数据
                    if(list.size()<20){
                        adater.loadMoreEnd();
                    }else{
                        adater.loadMoreComplete();
                        pageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
                // pageIndex is left unchanged, so the next load-more request asks for the same
                // page again.
                adater.loadMoreFail();
                showMsg(error_msg);
            }
        });
    }
}
