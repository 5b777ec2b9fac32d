/*
 * Shows one category of shop settings as a flat list and opens the matching editor for each tapped
 * item. The category comes from the "type" extra, which sets the title and is sent to
 * place.getPlaceConfigListV3. The reply's groups are flattened into rows, with the first row of
 * each group carrying the group heading. Every editor is started for a result, and any editor
 * returning RESULT_OK causes a full reload, so saved changes appear without further code here.
 */
package com.pritatec.art.module.home.systemSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.module.home.bookCourse.PlaceLeaveActivity;
import com.pritatec.art.module.home.place.PrivateTimeSetActivity;
import com.pritatec.art.module.home.systemSetting.adapter.BookSetAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookSetActivity extends BaseActivity {
    RecyclerView recyclerView;
    BookSetAdapter mAdapter;

    /**
     * The category name. The value from the intent replaces this default in onCreate.
     */
    String type = "common";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set);
        // The value picks the title below and is sent as the list request's type filter.
        type = getIntent().getStringExtra("type");
        initView();
    }

    void initView(){

        // Only these four values set a title; for any other value no title call is made.
        if(type.equals("common")){
            initTitleLayout("通用设置");
        }else if(type.equals("group")){
            initTitleLayout("团课/小班 预约设置");
        }else if(type.equals("coach")){
            initTitleLayout("私教预约设置");
        }else if(type.equals("notice")){
            initTitleLayout("消息设置");
        }

        recyclerView = findViewById(R.id.recyclerView_book_set);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BookSetAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                BookSetBean.BookSetItemBean bean = (BookSetBean.BookSetItemBean) adapter.getData().get(position);
                // Items flagged vip "1" are blocked for shops that are not VIP, with a prompt
                // instead of an editor.
                if(bean.vip.equals("1") && !MyApplication.isVipShop()){
                    MyApplication.app.showVipMsg("预约_高级设置");
                    return;
                }

                // bean.type is tested before configKey, so an item whose type matches one of these
                // four never reaches a configKey branch. Items matching no branch do nothing on
                // click. Every editor is started with request code 10.
                if(bean.type.equals("single_status") || bean.type.equals("single_input")){
                    Intent intent = new Intent(BookSetActivity.this, RemindItemSetActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }else if(bean.type.equals("single_time")){
                    Intent intent = new Intent(BookSetActivity.this, BookSetSelectTimeActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }else if(bean.type.equals("range_time")){
                    // This editor is opened without the tapped bean.
                    Intent intent = new Intent(BookSetActivity.this, PrivateTimeSetActivity.class);
                    pushNextWithResult(intent, 10);
                }else if(bean.type.equals("single_date")){
                    Intent intent = new Intent(BookSetActivity.this, PlaceLeaveActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }
                else if(bean.configKey.equals("wehcat_reserve_ide_limit")){
                    Intent intent = new Intent(BookSetActivity.this, BookSetSelectActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    // Option values are the zero-based index as text, "0" to "2", and the one
                    // equal to configValue is preselected. For example, configValue "1" selects
                    // the second label, and an unmatched value leaves none selected.
                    ArrayList<String> typeArr = new ArrayList<>();;
                    typeArr.add("不限制");
                    typeArr.add("仅会员");
                    typeArr.add("会员及访客");
                    ArrayList<CommonBean> arr = new ArrayList<>();
                    for(int i=0; i<typeArr.size(); i++){
                        CommonBean commonBean = new CommonBean();
                        commonBean.text = typeArr.get(i);
                        commonBean.value = i+"";
                        if(commonBean.value.equals(bean.configValue)){
                            commonBean.isSelected = true;
                        }
                        arr.add(commonBean);
                    }
                    intent.putExtra("arr", arr);
                    pushNextWithResult(intent, 10);
                }else if(bean.configKey.equals("reserve_group_page_show")){
                    Intent intent = new Intent(BookSetActivity.this, BookSetSelectActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    ArrayList<String> typeArr = new ArrayList<>();;
                    typeArr.add("显示 - 还可预约几人");
                    typeArr.add("显示 - 已约人数/容纳人数");
                    typeArr.add("显示 - 预约满几人开课");
                    ArrayList<CommonBean> arr = new ArrayList<>();
                    for(int i=0; i<typeArr.size(); i++){
                        CommonBean commonBean = new CommonBean();
                        commonBean.text = typeArr.get(i);
                        // Values here start at 1, so configValue "1" preselects the first label,
                        // unlike the access-limit list above.
                        commonBean.value = (i+1) + "";
                        if(commonBean.value.equals(bean.configValue)){
                            commonBean.isSelected = true;
                        }
                        arr.add(commonBean);
                    }
                    intent.putExtra("arr", arr);
                    pushNextWithResult(intent, 10);
                }else if(bean.configKey.equals("reserve_common_penalty_term_card")){
                    Intent intent = new Intent(BookSetActivity.this, BookSetDetail1Activity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }else if(bean.configKey.equals("reserve_coach_time_adjust")){
                    Intent intent = new Intent(BookSetActivity.this, BookSetCoachSplitTimeActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }else if(bean.configKey.equals("reserve_group_sign_new_oneself") ||
                bean.configKey.equals("reserve_group_sign_new_scan") ||
                        bean.configKey.equals("reserve_coach_sign_new_oneself") ||
                bean.configKey.equals("reserve_coach_sign_new_scan")){
                    Intent intent = new Intent(BookSetActivity.this, BookSetSignActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }else if(bean.configKey.equals("reserve_coach_daily_way_time")){
                    Intent intent = new Intent(BookSetActivity.this, BookCoachSetActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }else if(bean.configKey.equals("reserve_group_lineup_open")){
                    Intent intent = new Intent(BookSetActivity.this, BookSetQueueActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }else if(bean.configKey.equals("reserve_group_daily_way_time")){
                    // BookGroupSetActivity saves the group booking-time rule and returns RESULT_OK
                    // on success, which triggers the reload below.
                    Intent intent = new Intent(BookSetActivity.this, BookGroupSetActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }else if(bean.configKey.equals("reserve_coach_cancel_way_time") || bean.configKey.equals("reserve_group_cancel_way_time")){
                    Intent intent = new Intent(BookSetActivity.this, BookSetCancelActivity.class);
                    intent.putExtra("bean", mAdapter.getData().get(position));
                    pushNextWithResult(intent, 10);
                }

            }
        });

        getPlaceConfigList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so a RESULT_OK from any editor reloads the whole list
        // from the server.
        if(resultCode == Activity.RESULT_OK){
            getPlaceConfigList();
        }
    }

    private void getPlaceConfigList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        NetTools.shared().post(this, "place.getPlaceConfigListV3", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {

                    // retData is parsed as an array of groups, each with a group name and its list
                    // of items.
                    List<BookSetBean> dataList = JSON.parseArray(response.getString("retData"), BookSetBean.class);

                    List<BookSetBean.BookSetItemBean> baseList = new ArrayList<>();
                    for(BookSetBean bean : dataList){
                        // The flag is reset per group so that only the first item of each group
                        // gets a header, and an empty group adds no rows and no header. For
                        // example, groups of 3 and 2 items give 5 rows, with headers on rows 0 and
                        // 3.
                        boolean isHasHeader = false;
                        for(BookSetBean.BookSetItemBean bean2 : bean.list){
                            if(!isHasHeader){
                                isHasHeader = true;
                                bean2.hasHeader = true;
                                bean2.headTitle = bean.group;
                            }else{
                                bean2.hasHeader = false;
                            }
                            baseList.add(bean2);
                        }
                    }

                    // The flattened list replaces the adapter's data entirely, so a reload never
                    // appends duplicates.
                    mAdapter.setNewData(baseList);
                }
            }

            // Failures are ignored, so the list keeps whatever it showed before.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
