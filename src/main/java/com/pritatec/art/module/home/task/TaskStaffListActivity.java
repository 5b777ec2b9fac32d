/*
 * Lets the user pick staff from a list fetched from the server, either one person or several, and
 * returns the choice to the calling activity as a result. The "index" extra fixes the mode in
 * onCreate, and that decides which click handlers are installed. getCoachList posts the courseId,
 * marks any pre-selected employee IDs on the returned beans and hands them to the shared adapter.
 * Selection state is kept on the StaffBean objects in the adapter's list, and the single-tap
 * handler and onRightTextClick read it back from there.
 */
package com.pritatec.art.module.home.task;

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
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.courseManager.adapter.CoachListAdapter;
import com.pritatec.art.module.home.place.StaffMsgActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStaffListActivity extends BaseActivity {
    public static final int MUTI_SELECT = 0;
    public static final int CHOOSE = 1;
    private int STATUS_INDEX = MUTI_SELECT;
    private CoachListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * List supplied by the caller in CHOOSE mode; it is shown only when the caller also turns off
     * the server request.
     */
    private ArrayList<StaffBean> coachs=new ArrayList<>();
    /**
     * Employee IDs to mark as selected when the list arrives; stays null when the caller passes
     * none, and is only read in multi-select mode.
     */
    ArrayList<String> selectedCoachIds;
    /**
     * Sent as the "courseId" request parameter; it stays the empty string when the extra is
     * missing or empty.
     */
    String courseId="";
    boolean isRequestCoach=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cocah_list);
        // Defaults to MUTI_SELECT, so only an explicit CHOOSE gives single selection.
        STATUS_INDEX =getIntent().getIntExtra("index",MUTI_SELECT);
        String cid= getIntent().getStringExtra("courseId");
        if(! StringUtil.isEmpty(cid)){
            courseId=cid;
        }


        mAdapter = new CoachListAdapter(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRecyclerView);

        if (STATUS_INDEX == CHOOSE) { //选择单个教练
            // The caller's list replaces the empty default only when it is present.
            ArrayList<StaffBean> coachs2=(ArrayList)getIntent().getSerializableExtra("coachs");
            if(coachs2!=null){
                coachs=coachs2;
            }
            isRequestCoach=getIntent().getBooleanExtra("isRequestCoach",true);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<StaffBean> data = mAdapter.getData();
                    Intent data_ = new Intent();
                    // The tapped bean itself is the result, under "coachBean", so the caller gets
                    // exactly one StaffBean and this screen closes.
                    data_.putExtra("coachBean", (Serializable) data.get(position));
                    setResult(RESULT_OK, data_);
                    finish();
                }
            });
            initTitleLayout("选择员工");
            // A preloaded list is shown only when it is non-empty and isRequestCoach is false;
            // otherwise getCoachList below fills the adapter instead.
            if(coachs.size()>0&&!isRequestCoach){
                mAdapter.setNewData(coachs);
            }

        }else{
            //选择多个教练
            mAdapter.setIsMuti(true);
            selectedCoachIds=(ArrayList<String>)getIntent().getSerializableExtra("selectedCoachIds");
            initTitleAndRightText("选择员工(多选)","确认");
            TextView tv= ((TextView)findViewById(R.id.tv_right_0));
            tv.setText("全选");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<StaffBean> data = mAdapter.getData();
                    //全选实现
                   for(StaffBean bean:data){
                       // Marks every bean currently loaded; beans that arrive later from a refetch
                       // are not affected.
                       bean.isSelected=true;
                   }
                    mAdapter.notifyDataSetChanged();
                }
            });
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<StaffBean> data = adapter.getData();
                    StaffBean item= data.get(position);
                    // Flipping the flag on the bean object is the whole selection record;
                    // onRightTextClick later collects every bean whose flag is true.
                    item.isSelected=!item.isSelected;
                    adapter.notifyDataSetChanged();


                }
            });
        }


        // In multi-select mode isRequestCoach keeps its default of true, so the list is always
        // fetched there.
        if(isRequestCoach){
            getCoachList();
        }

    }

    void jumpAddStaffVC(){
        Intent intent=new Intent(this, StaffMsgActivity.class);
        intent.putExtra("type", HandleType.ADD);
        intent.putExtra("isFromCoach",true);
        // Request code 10 is the one onActivityResult listens for.
        startActivityForResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches whatever the result code is, and setNewData then replaces the beans, so manual
        // selections are lost except IDs in selectedCoachIds.
        if(requestCode==10){
            getCoachList();
        }
    }

    @Override
    protected void onRightTextClick(View view) {
        List<StaffBean> data = mAdapter.getData();
        // With nothing loaded yet, the confirm tap does nothing and shows no message.
        if (data==null||data.size() <= 0) {
            return;
        }
        ArrayList<StaffBean> selects=new ArrayList<>();
        // Selected beans keep adapter order; for example, if three staff are shown and the first
        // and third are ticked, "coachList" holds those two in that order.
        for(StaffBean bean:data){
            if(bean.isSelected){
                selects.add(bean);
            }
        }

        if(selects.size()==0){
            showMsg("请至少选择一位员工");
        }else{
            Intent data_ = new Intent();
            data_.putExtra("coachList", selects);
            setResult(RESULT_OK, data_);
            finish();
        }

    }

    //课程员工
    private void getCoachList() {
        // Posts the courseId to "place.employeHavePowerList"; only a "200" retCode with a
        // "retData" field changes the list, and failures are silently ignored.
        Map<String, String> map = new HashMap<>();
        map.put("courseId",courseId);
        NetTools.shared().post(this, "place.employeHavePowerList", map,null, true,new FastResponseHandler(){
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    if (response.containsKey("retData")){
                        List<StaffBean> staffList = JSON.parseArray(response.getString("retData"), StaffBean.class);
                        //把已经选择的id标记为已经选择
                        if(selectedCoachIds!=null){
                            for(String selectedId:selectedCoachIds){
                                for(StaffBean staffBean:staffList){
                                    // Each given ID is compared with each bean's employeId, so an
                                    // ID appearing twice just sets the same flag again, and an ID
                                    // with no match is skipped.
                                    if(selectedId.equals(staffBean.employeId)){
                                        staffBean.isSelected=true;
                                    }
                                }
                            }
                        }

                        mAdapter.setNewData(staffList);}
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
