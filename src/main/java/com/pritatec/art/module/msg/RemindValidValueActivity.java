/*
 * Lists members whose course cards are running low on value, paged 20 at a time from
 * "placeNeedDealt.getCardValidValueList", with a header switch that limits the list to members not
 * yet visited. Tapping the SMS or phone icon in a row remembers that member in selectViper and
 * opens the matching system screen. When that screen returns, a dialog offers to open
 * ViperCallBackActivity for the same member. Coming back from it with request code 2000 reloads
 * from page 1. Rows arriving while the switch is on are filtered before they are stored in
 * receiveList, so turning the switch off later only shows the rows that were kept.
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
import com.pritatec.art.module.msg.adapter.RemindValidValueAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//课程卡的剩余课程次数不足,
public class RemindValidValueActivity extends BaseActivity {

    //显示的数据
    List<ViperBean> displayList = new ArrayList<>();
    //接口返回的数据
    List<ViperBean> receiveList = new ArrayList<>();
    //下拉刷新控件
    SpringView springView;
    //循环列表
    RecyclerView recyclerView;
    //列表适配器
    private RemindValidValueAdater adater;
    //头部视图
    View headerView;
    //选中的会员
    ViperBean selectViper;
    //是否仅显示未回访的会员
    //如果switch未打开，则显示所有数据，否则，需要筛选需要显示的
    private Boolean onlyShowNoVisited =false;
    /**
     * 1-based page number for the next request; it only advances after a full page of 20, so a
     * short page leaves it where it is.
     */
    int pageIndex =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("卡余额不足");
        initView();
        requestGetBirthday();
    }

    //进行初始化
    private void initView() {
        //控件获取

        springView=findViewById(R.id.remind_no_class_spring);
        recyclerView=findViewById(R.id.remind_no_class_recycler);
        // The header holds the filter switch and is attached to the adapter below, before the
        // adapter is bound to the RecyclerView.
        headerView=getLayoutInflater().inflate(R.layout.layout_remind_header,null);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);

        Switch waringSwitch=headerView.findViewById(R.id.switch_remind_header);
        // Starts unchecked to match onlyShowNoVisited, which begins as false.
        waringSwitch.setChecked(onlyShowNoVisited);
        //点击事件
        waringSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling refilters the rows already in receiveList locally; no new request is
                // sent.
                setData(isChecked);
            }
        });



        //循环控制器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //下拉刷新
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so the response replaces receiveList and the adapter data
                // instead of appending.
                pageIndex =1;
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }
        });

        //设置adater
        adater = new RemindValidValueAdater(this);
        adater.setEmptyView( emptyView);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        adater.setHeaderAndEmpty(true);
        // Called when the list is scrolled to its end; it requests the page held in pageIndex.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetBirthday();
            }
        },recyclerView);

        //item child 点击
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's data list, so it is whatever the last
                // setNewData or addData call put there.
                ViperBean bean = (ViperBean)adapter.getData().get(position);
                // Kept in a field because the dialog shown after the SMS or call returns passes
                // this member on to the callback screen.
                selectViper=bean;
                if(view.getId()==R.id.remind_iv_msg){
                    sendMsg(bean.userMobile);
                }
                if(view.getId()==R.id.remind_iv_phone){
                    callPhone(bean.userMobile);
                }
            }
        });
        //点击事件
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选中某个会员，进入其会员主页
                ViperBean item = (ViperBean)adapter.getData().get(position);
                // The detail screen receives the member's puserId as "id" and "isGuest" as "0".
                Intent intent = new Intent(RemindValidValueActivity.this, ViperDetailActivity.class);
                intent.putExtra("id",item.puserId);
                intent.putExtra("isGuest","0");
                pushNext(intent);

            }
        });
    }

    private void callPhone(String mobile) {
        LogUtils.d("callPhone");
        if(mobile==null || mobile.isEmpty()){
            showMsg("未设置电话号码");
            return;
        }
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
        // 2000 is the request code used when the callback screen is opened from the dialog.
        switch (requestCode) {
            // 返回后刷新界面
            case 2000:
                // A return from the callback screen reloads from page 1 and skips the
                // delayed dialog, so the prompt does not repeat.
                pageIndex =1;
                requestGetBirthday();
                return;
            case 1000:
                LogUtils.d("发送短信完毕");
                break;
            case 1001:
                LogUtils.d("打电话完毕");
                break;
        }
        // Reached for 1000, 1001 and any other code except 2000, which returned above; the dialog
        // appears one second later on the main thread.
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
                // Opened for a result with code 2000, so closing the callback screen lands in the
                // reload branch of onActivityResult.
                Intent intent = new Intent(RemindValidValueActivity.this, ViperCallBackActivity.class);
                intent.putExtra("bean",selectViper);
                pushNextWithResult(intent,2000);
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
     * Rebuilds displayList from receiveList, keeping every item when the flag is false and only
     * isReturnVisit "0" items when it is true, then hands displayList to the adapter.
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


    //请求卡余额不足的会员列表
    public void requestGetBirthday(){
        Map<String,String> request = new HashMap<>();
        request.put("placeId",MyApplication.getPlaceId());
        request.put("pageSize", "20");
        request.put("pageIndex", String.valueOf(pageIndex));
        NetTools.shared().post(RemindValidValueActivity.this, "placeNeedDealt.getCardValidValueList",request,null,false, new FastResponseHandler() {
            @Override
            public void onSuccess(int status_code, JSONObject retData) {
                springView.onFinishFreshAndLoad();
                if(retData.getString("retCode").equals("200")){
                    List<ViperBean> bookList = JSONObject.parseArray(retData.getString("retData"),ViperBean.class);
                    // Filtered with the switch state at the moment the response arrives.
                    List<ViperBean> newList = new ArrayList<>();

                    if (onlyShowNoVisited){
                        for (ViperBean item : bookList){
                            if (item.isReturnVisit.equals("0")){
                                newList.add(item);
                            }
                        }
                    }else {
                        newList.addAll(bookList);
                    }
                    // Page 1 discards what was stored before; later pages append to both
                    // receiveList and the adapter.
                    if(pageIndex ==1){
                        receiveList.clear();
                        receiveList.addAll(newList);
                        adater.setNewData(newList);
                    }
                    else{
                        receiveList.addAll(newList);
                        adater.addData(newList);
                    }

                    // The decision uses the unfiltered bookList size: with 20 rows fetched and 5
                    // unvisited, only 5 are shown, yet loadMoreComplete is called and pageIndex
                    // moves to 2.
                    if(bookList.size()<20){
                        adater.loadMoreEnd();
                    }else{
                        adater.loadMoreComplete();
                        pageIndex ++;
                    }

                }

            }
            @Override
            public void onFailure(int status_code, String error_msg) {
                // On failure only the pull indicator is stopped; the adapter's load-more state and
                // pageIndex are left as they were.
                springView.onFinishFreshAndLoad();
            }
        });
    }
}
