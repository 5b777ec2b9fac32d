/*
 * Shows a member's body assessment reports in a vertical list and opens the edit screen for an
 * existing report or a new one. onCreate reads the member from the "viper" extra; initView then
 * sets up the adapter, the empty view and the add button, and requestFeedBackList posts the
 * member's puserId and shows the parsed retData. Tapping a row and tapping add both go through
 * jumpDetailVC, which starts BodyEditActivity for a result. A RESULT_OK return reloads the list.
 */
package com.pritatec.art.module.home.vip.bodySet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BodyAssessBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.vip.bodySet.adapter.BodyAssessListAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BodyAssessListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BodyAssessListAdapter adater;
    private int pageIndex = 1;
    private int pageSize = 20;
    ViperBean viperBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_list);
        // The member arrives as a Serializable extra. Without it the screen shows a message and
        // returns before initView and the request, so requestFeedBackList, which reads
        // viperBean.puserId, is not reached from here.
        viperBean = (ViperBean)getIntent().getSerializableExtra("viper");
        if(viperBean==null){
            showMsg("未获取会员信息");
            return;
        }
        initView();
        requestFeedBackList();
    }

    private void initView() {
        initTitleLayout("身体评估");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adater = new BodyAssessListAdapter();
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which requestFeedBackList replaces
                // as a whole, so the bean is the one shown in that row.
                BodyAssessBean bean = (BodyAssessBean)adapter.getData().get(position);
                jumpDetailVC(bean);
            }
        });
        adater.bindToRecyclerView(recyclerView);
        View emptyView =  getLayoutInflater().inflate(R.layout.layout_empty, null);
        TextView tv_content =  (TextView)emptyView.findViewById(R.id.tv_content);
        tv_content.setText("还没有报告～");
        // The placeholder with its text appears whenever the adapter's data list is empty,
        // including before the first response arrives.
        adater.setEmptyView(emptyView);
        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetailVC(null);
            }
        });
    }

    /**
     * A null bean opens the editor for a new report with only the member attached. An existing
     * bean also sends "detail" and status 2, the value at which the edit adapters stop their
     * fields from being edited. Request code 10 brings the return back through onActivityResult.
     */
    void jumpDetailVC(BodyAssessBean bean){
        Intent intent = new Intent(this,BodyEditActivity.class);
        if(bean!=null){
            intent.putExtra("detail",bean);
            intent.putExtra("status",2);
        }
        intent.putExtra("viper",viperBean);
        pushNextWithResult(intent,10);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is not checked, so any child returning RESULT_OK triggers a full
        // reload, while a cancelled return keeps the current list.
        if(resultCode==RESULT_OK){
            requestFeedBackList();
        }
    }

    /**
     * 获取身体评估报告列表
     */
    public void requestFeedBackList(){
        //puserId:用户id
        Map<String,String> rs = new HashMap<>();
        rs.put("puserId",viperBean.puserId);
        NetTools.shared().post(this, "place.getUserBodyAssessList", rs, null, false, new FastResponseHandler() {

            @Override
            public void onFailure(int statusCode, String error_msg) {}

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // retCode is compared as a string. Any other code, like the failure callback,
                // leaves the list as it is.
                if(response.getString("retCode").equals("200")){
                    response.getString("retData");
                    // retData is a JSON array string parsed into beans, and setNewData replaces
                    // the whole list rather than appending to it.
                    List<BodyAssessBean> feedBackList = JSON.parseArray(response.getString("retData"), BodyAssessBean.class);
                    adater.setNewData(feedBackList);
                }
            }
        });
    }
}
