/*
 * Shows the member list from the "placeNeedDealt.getUserOpenCardList" endpoint for the current
 * place in one request, with no paging. It reuses the no-book-class layout and its view ids. The
 * same header switch narrows rows to those whose isReturnVisit is "0". Row taps open member
 * details, and the message and phone icons store the row in selectViper before starting SMS or a
 * call. Afterwards a dialog offers a return-visit record, and returning from that screen reloads
 * the whole list, as pull-to-refresh does.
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
import com.pritatec.art.module.msg.adapter.RemindOpenCardAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindOpenCardActivity extends BaseActivity {

    SpringView springView;
    RecyclerView recyclerView;
    View headerView;

    private RemindOpenCardAdater adater;
    List<ViperBean> displayList = new ArrayList<>();
    /**
     * Replaced wholesale by each successful response, so it holds the latest unfiltered list,
     * while displayList holds what is shown.
     */
    List<ViperBean> receiveList = new ArrayList<>();

    /**
     * Switch state, applied by setData both on toggle and after each reload.
     */
    private Boolean onlyShowNoVisited = false;
    /**
     * Row whose message or phone icon was tapped last, read by addRemindCall. It must be set
     * before the SMS or call activity starts.
     */
    ViperBean selectViper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout of the no-book-class screen, which is why the view ids below carry
        // that name.
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("开卡提醒");

        initView();
        requestGetBirthday();
    }

    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);

        headerView = getLayoutInflater().inflate(R.layout.layout_remind_header,null);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty,null);
        Switch switchBtn = headerView.findViewById(R.id.switch_remind_header);
        switchBtn.setChecked(onlyShowNoVisited);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

                // Each refresh fetches the full list, so there is no page state to reset.
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }
        });
        adater = new RemindOpenCardAdater(this);
        adater.setEmptyView(emptyView);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // Keeps the header switch visible even while the empty view is shown.
        adater.setHeaderAndEmpty(true);
        // No load-more listener is set, because all rows arrive in one reply.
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
                Intent intent = new Intent(RemindOpenCardActivity.this, ViperDetailActivity.class);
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
        // ACTION_CALL needs CALL_PHONE granted. Without it only a toast is shown, and no
        // permission prompt is made.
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
        it.setData(Uri.parse("smsto:"+string));
        it.putExtra("address", string);
        it.putExtra("sms_body", "");
        it.putExtra("exit_on_sent", true);
        // The smsto URI and the address extra prefill the recipient with an empty body. Request
        // code 1000 marks the SMS case.
        startActivityForResult(it,1000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 comes from the return-visit screen. The list reloads and the method returns so the
        // dialog is not offered again.
        if(requestCode == 2000){
            requestGetBirthday();
            return;
        }
        if(requestCode == 1000){
            LogUtils.d("发送短信完毕");
        }else if(requestCode == 1001){
            LogUtils.d("打电话完毕");
        }
        // Any other request code, with any resultCode, leads here. The dialog is posted 1000 ms
        // later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                addRemindCall();
            }
        },1000);
    }

    /**
     * Confirm opens ViperCallBackActivity with selectViper under request code 2000, whose result
     * reloads the list. Cancel only closes the dialog.
     */
    public void addRemindCall(){
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("添加回访记录")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(RemindOpenCardActivity.this, ViperCallBackActivity.class);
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
     * Rebuilds displayList from receiveList, keeping only rows with isReturnVisit "0" while the
     * switch is on. For example, rows marked "1", "0" leave one. The result replaces the adapter's
     * data.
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
     * 开卡提醒 -- 获取开卡会员列表
     */
    public void requestGetBirthday(){
        Map<String, String> params = new HashMap<String, String>();
        // Only placeId is sent; there are no page parameters.
        params.put("placeId", MyApplication.getPlaceId());

        NetTools.shared().post(this, "placeNeedDealt.getUserOpenCardList", params, null,false, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the pull indicator on any reply, before retCode is checked.
                springView.onFinishFreshAndLoad();
                String statusCode1 = response.getString("retCode");
                if(statusCode1.equals("200")){

                    String list1 = response.getString("retData");
                    // The list is reassigned rather than cleared and refilled. setData then
                    // applies the current switch state, so a reload keeps the filter the user
                    // chose.
                    receiveList = JSONObject.parseArray(list1, ViperBean.class);
                    setData(onlyShowNoVisited);

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only stops the indicator; the rows already shown stay on screen.
                springView.onFinishFreshAndLoad();
            }
        });
    }
}
