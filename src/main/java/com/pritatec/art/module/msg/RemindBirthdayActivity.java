/*
 * Shows a paged list of member birthday reminders for the currently selected campus. A header
 * switch narrows the list to rows whose isReturnVisit is "0". requestGetBirthday fetches 20 rows
 * per page from placeNeedDealt.getUserBirthdayList into receiveList and the adapter, and setData
 * refilters receiveList when the switch flips. Tapping a row's message or phone icon stores
 * selectViper and opens the SMS or call screen; on return the user is offered a visit record, and
 * finishing it under request code 2000 reloads page 1.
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
import com.pritatec.art.module.msg.adapter.RemindBirthdayAdater;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//会员生日提醒
public class RemindBirthdayActivity extends BaseActivity {
    private RemindBirthdayAdater adater;
    RecyclerView recyclerView;
    SpringView springView;  //刷新

    View headerView;
    /**
     * Row whose message or phone icon was tapped last; it is what addRemindCall sends to the
     * visit-record screen.
     */
    ViperBean selectViper;

    List<ViperBean> displayList = new ArrayList<>();
    /**
     * Every unfiltered row fetched since the last page-1 load; setData rebuilds the filtered view
     * from it without a request.
     */
    List<ViperBean> receiveList = new ArrayList<>();

    /**
     * Next page to request. It goes back to 1 on refresh or after a visit record, and it moves
     * forward only after a full page of 20.
     */
    int pageIndex = 1;   //请求页数
    private Boolean onlyShowNoVisited = false;   //只显示未回访

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("会员生日");
        initView();
        requestGetBirthday();
    }

    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);

        // Inflated without a parent because the adapter adds it as the list header that carries
        // the filter switch.
        headerView = getLayoutInflater().inflate(R.layout.layout_remind_header, null);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);

        Switch switchHeader = headerView.findViewById(R.id.switch_remind_header);
        switchHeader.setChecked(onlyShowNoVisited);
        switchHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setData(b);
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Pull-to-refresh restarts at page 1; more pages come from the adapter's load-more
        // callback, so onLoadmore is left empty.
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }
        });

        adater = new RemindBirthdayAdater(this);
        adater.setEmptyView(emptyView);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // Keeps the switch header on screen together with the empty view, so an all-hiding filter
        // can be switched back off.
        adater.setHeaderAndEmpty(true);
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetBirthday();
            }
        }, recyclerView);
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike a campus-bound list, this opens member details directly, with no campus
                // or power check, since the rows come from the current campus.
                ViperBean bean = (ViperBean) adapter.getData().get(position);

                Intent intent = new Intent(RemindBirthdayActivity.this, ViperDetailActivity.class);
                intent.putExtra("id", bean.puserId);
                intent.putExtra("isGuest", "0");
                pushNext(intent);
            }
        });
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //发送短信、点击电话
                ViperBean bean = (ViperBean) adapter.getData().get(position);
                selectViper = bean;
                if (view.getId() == R.id.remind_iv_msg) {
                    sendMsg(bean.userMobile);
                } else if (view.getId() == R.id.remind_iv_phone) {
                    callPhone(bean.userMobile);

                }
            }
        });
    }

    /**
     * CALL_PHONE must already be granted, because it is not requested here. Request code 1001
     * routes the return through onActivityResult to the visit prompt.
     */
    private void callPhone(String phone) {
        LogUtils.d("callPhone");

        if (phone == null || phone.isEmpty()) {
            showMsg("未设置电话号码");
            return;
        }

        //判断是否有权限
        if (ActivityCompat.checkSelfPermission(RemindBirthdayActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivityForResult(intent, 1001);
        } else {
            Toast.makeText(RemindBirthdayActivity.this, "请到设置，开启艺小粒->拨打电话权限", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the SMS app for phone with an empty body under request code 1000.
     */
    private void sendMsg(String phone) {
        LogUtils.d("sendMsg");

        if (phone == null || phone.isEmpty()) {
            showMsg("未设置电话号码");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("address", phone); // 电话号码
        intent.putExtra("sms_body", "");
        intent.putExtra("exit_on_sent", true);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 returns from the visit-record screen; page 1 is reloaded so updated isReturnVisit
        // values show, and the early return stops the prompt from reappearing.
        if (requestCode == 2000) {
            pageIndex = 1;
            requestGetBirthday();
            return;
        }

        // Any request code other than 2000 reaches the delayed prompt below, regardless of
        // resultCode.
        switch (requestCode) {
            case 1000:
                LogUtils.d("发送短信完毕");
                break;
            case 1001:
                //拨打电话
                LogUtils.d("打电话完毕");
                break;
        }

        //延时提示添加回访记录
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                addRemindCall();
            }
        }, 1000);

    }


    /**
     * Confirming sends selectViper to ViperCallBackActivity under request code 2000, which
     * onActivityResult turns into a page-1 reload; cancelling closes the dialog.
     */
    public void addRemindCall() {
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setTitle("提示")
                .setWidth(0.7f)
                .setText("添加回访记录")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RemindBirthdayActivity.this, ViperCallBackActivity.class);
                        intent.putExtra("bean", selectViper);
                        pushNextWithResult(intent, 2000);
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    public void onSmsSendEvent(boolean status) {
        Toast.makeText(RemindBirthdayActivity.this, status ? "Message was sent" : "Timed out", Toast.LENGTH_SHORT).show();
    }

    public void onCallPhoneEvent(boolean status) {
        Toast.makeText(RemindBirthdayActivity.this, status ? "call" : "nocall", Toast.LENGTH_SHORT).show();
    }

    private void jumpViperDetail(ViperBean bean) {
    }

    /**
     * Invoked when the header switch changes. It refilters receiveList in memory, keeping only
     * rows whose isReturnVisit is "0" while the switch is on.
     */
    private void setData(boolean onlyShowNoVisited) {
        this.onlyShowNoVisited = onlyShowNoVisited;
        displayList.clear();

        if (!this.onlyShowNoVisited) {
            displayList.addAll(receiveList);
        } else {
            for (ViperBean viperBean : receiveList) {
                if (viperBean.isReturnVisit.equals("0"))
                    displayList.add(viperBean);
            }
        }

        // Example: after a 20-row page and a 5-row page, receiveList is 25 and pageIndex is 2, so
        // 25 > 20 ends load-more; with exactly 20 rows and pageIndex 2, 20 > 20 fails and loading
        // stays open.
        adater.setNewData(displayList);
        // More rows than the full pages before pageIndex means the last short page was already
        // fetched.
        if (receiveList.size() > (pageIndex - 1) * 20)
            adater.loadMoreEnd();
    }

    /**
     * Requests page pageIndex of 20 rows. On retCode 200, page 1 replaces receiveList and the
     * adapter data, later pages are appended, and the switch filter is applied to each page before
     * display.
     */
    public void requestGetBirthday() {
        // placeId 当前校区id
        Map<String, String> params = new HashMap<>();
        // The campus comes from application state rather than from an intent extra, so the list
        // follows whichever campus is selected when the request runs.
        params.put("placeId", MyApplication.getPlaceValue("id"));
        params.put("pageSize", "20");
        params.put("pageIndex", String.valueOf(pageIndex));

        NetTools.shared().post(this, "placeNeedDealt.getUserBirthdayList", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the refresh animation for every outcome; a failure changes nothing else.
                springView.onFinishFreshAndLoad();
                String state = response.getString("retCode");
                if (state.equals("200")) {
                    List<ViperBean> tmpList = JSONObject.parseArray(response.getString("retData"), ViperBean.class);

                    List<ViperBean> tmpDisplayList = new ArrayList<>();

                    if (onlyShowNoVisited) {
                        for (ViperBean viperBean : tmpList) {
                            if (viperBean.isReturnVisit.equals("0"))
                                tmpDisplayList.add(viperBean);
                        }
                    } else {
                        tmpDisplayList.addAll(tmpList);
                    }

                    // Both receiveList and the adapter are updated here, so that setData can later
                    // rebuild the full filtered list.
                    if (pageIndex == 1) {
                        receiveList.clear();
                        receiveList.addAll(tmpList);
                        adater.setNewData(tmpDisplayList);
                    } else {
                        receiveList.addAll(tmpList);
                        adater.addData(tmpDisplayList);
                    }

                    // A full page of 20 moves pageIndex on and allows another load; any shorter
                    // page, even an empty one, ends load-more.
                    if (tmpList.size() < 20) {
                        adater.loadMoreEnd();
                    } else {
                        adater.loadMoreComplete();
                        pageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
            }
        });
    }

}
