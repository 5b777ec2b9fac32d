/*
 * Lets the user pick one or more presale reasons for a product and save them. onCreate loads the
 * list once; tapping a row toggles that bean's isSelected flag in place. The title's right button
 * sends the ids of all selected rows as one comma-joined string, and only a 200 reply closes the
 * screen with RESULT_OK.
 */
package com.pritatec.art.module.home.presale;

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
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.module.home.presale.adapter.PresaleReasonAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//预售原因选择列表
public class PresaleReasonActivity extends BaseActivity {

    private PresaleReasonAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Stays the default bean when the caller passes no "data" extra, so reading activityBean.id
     * later does not dereference null.
     */
    ActivityBean activityBean=new ActivityBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cocah_list);
        ActivityBean activityBeanT= (ActivityBean) getIntent().getSerializableExtra("data");
        if(activityBeanT!=null){
            activityBean=activityBeanT;
        }
        mAdapter = new PresaleReasonAdapter();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRecyclerView);

        initTitleAndRightText("选择原因(可多选)","保存");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonBean bean = (CommonBean) adapter.getData().get(position);
                // The selection lives on the bean itself, so it survives scrolling and is read
                // back by requestUpReason. notifyDataSetChanged redraws every row to show the
                // change.
                bean.isSelected=!bean.isSelected;
                adapter.notifyDataSetChanged();
            }
        });


        requestRoleList();
    }

    //跳转自定义原因
    void jumpChooseCustom(){
        Intent intent=new Intent();
        intent.putExtra("isCustom",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onRightTextClick(View titleRight) {
        // Saving replaces the base class's right-text handling, since super is not called.
        requestUpReason();
    }

    //提交选择的原因
    private void requestUpReason(){
        // Collects the selected ids in list order.
        List<CommonBean> data = mAdapter.getData();
        List<String> select=new ArrayList<>();
        for (CommonBean bean:data){
            if(bean.isSelected){
                select.add(bean.id);
            }
        }
        // With nothing selected, shows a prompt and sends nothing.
        if(select.size()==0){
            showMsg("请至少选择一种原因");
            return;
        }

        String reason="";
        // Joins the ids with commas and no trailing comma; for example, ids 3, 7 and 9 give
        // "3,7,9".
        for (int i = 0; i < select.size(); i++) {
            if (i == select.size() - 1) {
                reason += select.get(i);
            } else {
                reason += select.get(i) + ",";
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("remarkTypeId", reason);
        params.put("productId", activityBean.id);

        NetTools.shared().post(this, "brandPersonal.editPresaleRemarkType", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // A non-200 reply or a failure leaves the screen open with the selections
                        // intact, so the user can try again.
                        if (response.getString("retCode").equals("200")){
                            Intent intent=new Intent();
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    /**
     * Runs only from onCreate with no parameters. The parsed list replaces the adapter data, so
     * rows start with whatever isSelected the parsed beans carry.
     */
    private void requestRoleList() {
        NetTools.shared().post(this, "brandPersonal.getPresaleRemarkTypeList", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<CommonBean> items = JSON.parseArray(response.getString("retData"), CommonBean.class);
                        mAdapter.setNewData(items);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
