/*
 * Shows a paged list of members for the card-issuing reminder, loaded from
 * "placeNeedDealt.getUserSendCardList" 20 at a time for the current place. The field pageIndex is
 * shared state: pull-to-refresh resets it to 1, the adapter's load-more callback requests whatever
 * page it holds, and each successful 200 response advances it. Page 1 replaces the adapter data
 * and later pages are appended. When an SMS or phone screen returns, onActivityResult waits one
 * second and then offers a dialog to add a return-visit record.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.msg.adapter.RemindSendCardAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//会员发卡
public class RemindSendCardActivity extends BaseActivity {

    //显示的数据
    List<ViperBean> displayList = new ArrayList<>();
    //接口返回的数据
    List<ViperBean> receiveList = new ArrayList<>();
    //下拉刷新控件
    SpringView springView;
    //循环列表
    RecyclerView recyclerView;
    //列表适配器
    private RemindSendCardAdater adater;
    //头部视图
    View headerView;
    /**
     * 1-based page number sent with the next request; it is incremented after every successful 200
     * response, including a short last page.
     */
    int pageIndex =1;

    /**
     * Recorded by setData; when true, only members whose isReturnVisit is "0" are copied into
     * displayList.
     */
    boolean onlyShowNoVisited= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("会员发卡提醒");
        initView();
        requestGetBirthday();
    }

    //进行初始化
    private void initView() {
        //控件获取

        springView=findViewById(R.id.remind_no_class_spring);
        recyclerView=findViewById(R.id.remind_no_class_recycler);
        // Inflated with no parent and handed to the adapter, which shows it in place of rows when
        // the data list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);



        //循环控制器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //下拉刷新
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the response replaces the list instead of appending, and the
                // footer is re-enabled for the fresh list.
                pageIndex = 1;
                springView.setEnableFooter(true);
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }
        });

        //设置adater
        adater = new RemindSendCardAdater(this);
        adater.setEmptyView( emptyView);
        adater.bindToRecyclerView(recyclerView);
        // With this set, the adapter can show its header and the empty view at the same time
        // instead of only the empty view.
        adater.setHeaderAndEmpty(true);
        // Fires when the list is scrolled to the end; it reuses pageIndex, which the previous
        // successful response has already moved to the next page.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetBirthday();
            }
        },recyclerView);
    }

    private void callPhone(String mobile) {
        LogUtils.d("callPhone");
        // A null or empty number stops here with a message, before any intent is built.
        if(mobile==null || mobile.isEmpty()){
            showMsg("未设置电话号码");
            return;
        }
        // ACTION_CALL dials directly and needs CALL_PHONE granted; without it only a toast is
        // shown and no permission request is made.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + mobile);
            intent.setData(data);
            startActivityForResult(intent, 1001);//结束后能获取回调
        } else {
            Toast.makeText(this, "请到设置，开启艺小粒->拨打电话权限", Toast.LENGTH_SHORT).show();
        }
    }
    private void sendMsg(String mobile) {
        LogUtils.d("sendMsg");
        if(mobile==null || mobile.isEmpty()){
            showMsg("未设置电话号码");
            return;
        }

        // The smsto: URI opens an SMS composer addressed to the number, with an empty body
        // prefilled.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:"+mobile));
        // 收件人号码
        intent.putExtra("address", mobile);
        //短信内容
        intent.putExtra("sms_body","");
        // 是否执行完成后退出
        intent.putExtra("exit_on_sent", true);
        startActivityForResult(intent,1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1000 (SMS) and 1001 (call) are only logged; every result, whatever its code, falls
        // through to the delayed dialog below.
        switch (requestCode) {
            case 1000:
                LogUtils.d("发送短信完毕");
                break;
            case 1001:
                LogUtils.d("打电话完毕");
                break;
        }
        // Posted to the main looper so the dialog appears one second after the result arrives, on
        // the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                addRemindCall();
            }
        },1000);
    }
    public void addRemindCall(){
        CircleDialog.Builder circleDialog = new CircleDialog.Builder();
        circleDialog.setTitle("提示")
               .setWidth(0.7f)
               .setText("添加回访记录")
               .setPositive("确定", new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           }
       })
               .setNegative("取消",null)
               .show(getSupportFragmentManager());
    }

    public void onSmsSendEvent(boolean needRefresh) {
        Toast.makeText(this,needRefresh?"Message was sent":"Timed out",Toast.LENGTH_SHORT).show();
    }

    // 为了检测拨打电话的状态。
    public void onCallPhoneEvent(boolean needRefresh) {
        Toast.makeText(this,needRefresh?"call":"nocall",Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds displayList from receiveList: all items when the flag is false, otherwise only
     * items whose isReturnVisit equals "0"; the adapter then gets displayList itself.
     */
    private void setData(boolean haveNoticed) {
        //根据开关筛选未回访的会员
        onlyShowNoVisited=haveNoticed;
        displayList.clear();
        if(!onlyShowNoVisited){
            displayList.addAll(receiveList);
        }else {
            for (ViperBean item : receiveList){
                if (item.isReturnVisit.equals("0")){
                    displayList.add(item);
                }
            }
        }

        adater.setNewData(displayList);
    }


    //------------------------------------viewModel-----------------------------------------


    //请求会员发卡列表
    public void requestGetBirthday(){
        Map<String,String> request = new HashMap<>();
        request.put("placeId",MyApplication.getPlaceId());
        request.put("pageSize", "20");
        request.put("pageIndex", String.valueOf(pageIndex));
        NetTools.shared().post(RemindSendCardActivity.this, "placeNeedDealt.getUserSendCardList",request,null,false, new FastResponseHandler() {
            @Override
            public void onSuccess(int status_code, JSONObject retData) {
                // The refresh and load-more indicators are stopped on both the success and the
                // failure path.
                springView.onFinishFreshAndLoad();
                // A non-200 retCode leaves the adapter data and pageIndex unchanged.
                if(retData.getString("retCode").equals("200")){
                    List<ViperBean> bookList = JSONObject.parseArray(retData.getString("retData"),ViperBean.class);
                    if(pageIndex ==1){
                        adater.setNewData(bookList);
                    }
                    else{
                        adater.addData(bookList);
                    }
                    // Example: a page of 20 calls loadMoreComplete so scrolling can load page 2; a
                    // page of 7 calls loadMoreEnd and no further load-more is triggered.
                    if(bookList.size()<20){
                        adater.loadMoreEnd();
                    }else{
                        adater.loadMoreComplete();
                    }
                    pageIndex ++;
                }

            }
            @Override
            public void onFailure(int status_code, String error_msg) {
                springView.onFinishFreshAndLoad();
                // Marks the load as failed so it can be retried; pageIndex was not advanced, so
                // the retry asks for the same page.
                adater.loadMoreFail();
                showMsg(error_msg);
            }
        });
    }
}
