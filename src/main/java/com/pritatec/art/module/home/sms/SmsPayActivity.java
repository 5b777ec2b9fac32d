/*
 * Shows a read-only list of SMS purchase records. onCreate builds the RecyclerView and binds the
 * adapter first, then posts one request whose reply fills that adapter. The adapter must be bound
 * before the request goes out, because the success callback writes straight into it. There is no
 * refresh, paging or error display, so a failed or non-200 reply leaves the list empty.
 */
package com.pritatec.art.module.home.sms;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.SmsBean;
import com.pritatec.art.module.home.sms.adapter.SmsPayAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.List;

/**
 * 充值记录
 */
public class SmsPayActivity extends BaseActivity{

    /**
     * Created and bound in initView; the request callback replaces its whole data set.
     */
    private SmsPayAdapter mAdapter;
    private RecyclerView mRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place);
        initView();
        getUserPointRecordList();
    }

    private void initView(){
        initTitleLayout("充值记录");
        mRecycleView= (RecyclerView)findViewById(R.id.choose_place_recycler);
        mRecycleView.setBackgroundColor(Color.parseColor("#f4f4f4"));

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new SmsPayAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
    }

    private void getUserPointRecordList(){
        NetTools.shared().post(SmsPayActivity.this,"brandSms.getBuyList",null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                // Rows are replaced only when retCode is "200" and retData is present; any other
                // reply keeps the current list.
                if(response.getString("retCode").equals("200")){
                    if (response.containsKey("retData")){
                        List<SmsBean> data = JSON.parseArray(response.getString("retData"),SmsBean.class);
                        mAdapter.setNewData(data);
                    }
                }
            }
            @Override
            public void onFailure(int i, String s) {}
        });
    }
}
