/*
 * Creates a follow-up record for one member or for a batch of members, with a chosen type, remark
 * text and one or more assigned staff. onCreate builds the views, decides single or batch mode
 * from the intent, and preloads the follow-up types. The types are chosen in a picker, and staff
 * come back from TaskStaffListActivity in multi-select mode. Saving checks type, remark and staff
 * in that order, then posts the comma-joined member and employee IDs. The type lists, selected
 * type, staff list and member IDs are fields shared between these steps.
 */
package com.pritatec.art.module.home.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperAddTaskVC extends BaseActivity {
    private MEditText edRemark;
    private MRelativeLayout layoutType,layoutUser,layoutStaff;
    private TextView tvType,tvUser,tvStaff;
    /**
     * Staff returned by TaskStaffListActivity; it is sent back as pre-selection on the next visit
     * and its employeIds become the "employeIds" parameter.
     */
    ArrayList<StaffBean> displayCoachList=new ArrayList<>();
    boolean isBatchModel=false;
    /**
     * Member IDs sent as "puserIds": a single entry in single mode, or the caller's whole list in
     * batch mode.
     */
    List<String> displayUserIds=new ArrayList<>();
    /**
     * Starts with no id, so saving is refused until a type is picked.
     */
    CommonBean selectType=new CommonBean();
    /**
     * displayTypeTextList holds the names of displayTypeList in the same order; the picker
     * callback relies on that matching order to map a name back to its bean.
     */
    List<CommonBean> displayTypeList=new ArrayList<>();
    List<String> displayTypeTextList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        initView();
        getTaskType(false);

    }

    private void initView() {
        //bean带有会员id则为单个会员，否则为批量模式
        ViperBean bean=(ViperBean) getIntent().getSerializableExtra("bean");



        layoutType=(MRelativeLayout) findViewById(R.id.layout_type);
        tvType=findViewById(R.id.tv_type);
        layoutUser=(MRelativeLayout) findViewById(R.id.layout_user);
        tvUser=findViewById(R.id.tv_user);
        edRemark=findViewById(R.id.ed_remark);
        layoutStaff=findViewById(R.id.layout_staff);
        tvStaff=findViewById(R.id.tv_staff);

        // A bean with a non-empty puserId means single-member mode, and the member row is hidden
        // because the member is already fixed.
        if(bean!=null&& StringUtil.isNotEmpty(bean.puserId)){
            displayUserIds.add(bean.puserId);
            isBatchModel=false;
            layoutUser.setVisibility(View.GONE);
        }else{
            displayUserIds=(List)getIntent().getStringArrayListExtra("puserIds");
            // Batch mode shows only a count, for example "共3名会员" for three IDs.
            tvUser.setText("共"+displayUserIds.size()+"名会员");
            layoutUser.setVisibility(View.VISIBLE);
            isBatchModel=true;
        }

        initTitleAndRightText("添加跟进","保存");
        layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayStyleSelect();
            }
        });

        layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        layoutStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpChooseCoachVC();
            }
        });


    }
    //教练列表
    void jumpChooseCoachVC(){
        // The current staff IDs go to the list screen so it can pre-mark them; the extra is left
        // out when none are chosen yet, so that screen receives null.
        ArrayList<String> selectCoachIds=new ArrayList<>();
        if(displayCoachList!=null){
            for(StaffBean bean:displayCoachList){
                selectCoachIds.add(bean.employeId);
            }
        }
        Intent intent = new Intent(this, TaskStaffListActivity.class);
        intent.putExtra("index",TaskStaffListActivity.MUTI_SELECT);

        if(selectCoachIds.size()>0){
            intent.putExtra("selectedCoachIds",selectCoachIds);
        }

        intent.putExtra("isRequestCoach",true);
        startActivityForResult(intent,100);
    }

    /**
     * needJumpToChoose is true only when showPayStyleSelect found no types, so the picker opens
     * once they arrive.
     */
    private void getTaskType(boolean needJumpToChoose) {
        HashMap<String, String> map = new HashMap<>();
        NetTools.shared().post(this, "place.getFollowTypeList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if(response.containsKey("retData")){
                        displayTypeList = JSON.parseArray(response.getString("retData"), CommonBean.class);
                        displayTypeTextList=new ArrayList<>();
                        for(CommonBean bea:displayTypeList){
                            displayTypeTextList.add(bea.name);
                        }
                        if(needJumpToChoose){
                            // A reply with no types does not reopen the picker, so an empty list
                            // cannot start another fetch from here.
                            if(displayTypeList.size()>0){
                                showPayStyleSelect();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    private PickerWindow payStylePicker;
    private void showPayStyleSelect() {
       // With no types loaded, this fetches them and returns; getTaskType then calls back here
       // once data exists.
       if(displayTypeList==null||displayTypeList.size()==0){
           getTaskType(true);
           return;
       }

        // The picker is built once and reused; each call refills it with the latest type names.
        if (payStylePicker == null) {
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int id) {
                    // indexOf on the names finds the matching bean; with duplicate names the first
                    // matching type is chosen.
                    selectType=displayTypeList.get(displayTypeTextList.indexOf(text));
                    tvType.setText(text);
                }
            });
        }
        payStylePicker.showData(displayTypeTextList);
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        addPlaceUserReturnVisit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice leaves the current staff and text unchanged; only RESULT_OK replaces
        // them.
        if(requestCode==100&&resultCode==RESULT_OK){
            displayCoachList.clear();
            ArrayList<StaffBean> staffBeens=(ArrayList)data.getSerializableExtra("coachList");
            displayCoachList.addAll(staffBeens);
            String text="";
            if(displayCoachList!=null&&displayCoachList.size()>0){
                // Names are joined one per line with no trailing newline; for example, staff A, B
                // and C give "A\nB\nC".
                for(int i=0;i<displayCoachList.size();i++){
                    if(i==displayCoachList.size()-1){
                        text+=displayCoachList.get(i).trueName;
                    }else{
                        text+=displayCoachList.get(i).trueName+"\n";
                    }
                }
            }
           tvStaff.setText(text);

        }
    }

    private void addPlaceUserReturnVisit(){

        // Validation stops at the first missing value (type, then remark, then staff), and shows
        // one message for it.
        if(StringUtil.isEmpty(selectType.id)){
            showMsg("请选择类目");
            return;
        }
        String content=edRemark.getText().toString();
        if(StringUtil.isEmpty(content)){
            showMsg("请输入跟进内容");
            return;
        }



        if(displayCoachList==null||displayCoachList.size()==0){
            showMsg("请选择员工");
            return;
        }

        ArrayList<String> staffids=new ArrayList<>();
        if(displayCoachList!=null){
            for(StaffBean bean:displayCoachList){
                staffids.add(bean.employeId);
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("typeId",selectType.id);
        map.put("remark",content);
        // List.toString gives "[12, 34]", and stripping the brackets leaves "12, 34", so the IDs
        // are sent separated by a comma and a space.
        map.put("puserIds",displayUserIds.toString().replace("[", "").replace("]", ""));
        map.put("employeIds",staffids.toString().replace("[", "").replace("]", ""));
        NetTools.shared().post(this, "place.getFollowCreate", map,null,true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // The screen closes with RESULT_OK only when the reply has a "200" retCode and a
                // "retData" field; otherwise it stays open with the input intact.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")){
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }


}
