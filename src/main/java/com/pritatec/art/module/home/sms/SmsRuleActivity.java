/*
 * Loads SMS reminder rules as groups and shows them as one flat list of header rows and rule rows.
 * Tapping the title bar's right-hand text saves every rule's status back. Loading turns each group
 * into a type 0 row holding its group name, followed by one type 1 row per child rule. Saving
 * walks the same list and reads only the type 1 rows. A successful save pops the screen.
 */
package com.pritatec.art.module.home.sms;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.SmsRuleBean;
import com.pritatec.art.module.home.sms.adapter.SmsRuleMutiAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信规则
 */
public class SmsRuleActivity extends BaseActivity{

    private SmsRuleMutiAdapter mAdapter;
    private RecyclerView mRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place);
        initView();
        getUserPointRecordList();
    }

    private void initView(){
        initTitleAndRightText("短信规则", "保存");
        mRecycleView= (RecyclerView)findViewById(R.id.choose_place_recycler);
        mRecycleView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data; rows arrive when the load request succeeds.
        mAdapter=new SmsRuleMutiAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);

    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestSaveSmsRule();
    }

    private void getUserPointRecordList(){
        NetTools.shared().post(SmsRuleActivity.this,"brandSms.getSmsRemindDescV2",null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    if (response.containsKey("retData")){
                        List<SmsRuleBean> data = JSON.parseArray(response.getString("retData"),SmsRuleBean.class);
                        List<MExpandItem> items = new ArrayList<>();
                        int index;
                        // Example: two groups with 2 and 3 rules become 7 rows in server order:
                        // header, 2 rules, header, 3 rules.
                        for (SmsRuleBean bean:data){
                            MExpandItem item1 = new MExpandItem();
                            item1.type = 0;
                            item1.setData(bean.groupName);
                            items.add(item1);
                            for (index = 0;index<bean.childList.size();index++){
                                SmsRuleBean.SmsRuleContentBean item = bean.childList.get(index);
                                MExpandItem item2 = new MExpandItem();
                                item2.type = 1;
                                item2.setData(item);
                                items.add(item2);
                            }
                        }
                        mAdapter.setNewData(items);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private void requestSaveSmsRule(){
        Map<String, String> param = new HashMap<>();
        List<MExpandItem> items =  mAdapter.getData();
        Map<String,String> map = new HashMap<>();
        for (MExpandItem item:items){
            // Header rows (type 0) hold a String, so only type 1 rows are cast to the rule bean.
            if (item.type == 1){
                SmsRuleBean.SmsRuleContentBean bean =  (SmsRuleBean.SmsRuleContentBean) item.getData();
                // Maps each rule key to the status its row currently holds; if two rows share a
                // key, the later one wins.
                map.put(bean.key,bean.status);
            }
        }
        // The whole map goes as one JSON object string under remindData, for example two rules
        // give one object with two key/status pairs.
        param.put("remindData", JSON.toJSONString(map));
        NetTools.shared().post(SmsRuleActivity.this,"brandSms.setSmsRemindV2",param, param, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    // Only a "200" reply closes the screen; otherwise it stays with the edits in
                    // place.
                    SmsRuleActivity.this.goPop();
                }
            }
            @Override
            public void onFailure(int i, String s) {}
        });


    }
}
