/*
 * Shows every place returned by the server, each with the staff member's current permissions, and
 * lets the user tick places and edit each one's permission keys or roles before returning.
 * Existing PlacePowerModel entries come in through the "powerList" extra. They are merged onto the
 * fetched places by placeId, which also pre-ticks those places. Tapping a row's power or role
 * control records that row in selectPlace and opens StaffPlacePermissionActivity (request 1000) or
 * ChooseRoleActivity (request 1001). onActivityResult then writes the returned keys or roles back
 * onto selectPlace. Saving packs only the ticked places into PlacePowerModel objects and returns
 * them under "power".
 */
package com.pritatec.art.module.home.place;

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
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.bean.PowerBean;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.place.adapter.StaffPlaceAdapter;
import com.pritatec.art.module.home.place.role.ChooseRoleActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工门店权限设置
 */
public class StaffPlaceSetActivity extends BaseActivity {

    private StaffPlaceAdapter mAdapter;
    private RecyclerView mRecycleView;
    /**
     * Permissions the staff member already holds, one entry per place. Stays an empty list when
     * the extra is missing.
     */
    ArrayList<StaffBean.PlacePowerModel> powerList = new ArrayList<>();

    /**
     * Row whose editor is currently open. onActivityResult writes into it, so it is set before
     * either child activity is started.
     */
    private PlaceBean selectPlace;
    /**
     * Full permission menu, filled from the same response as the place list and passed to the
     * permission editor.
     */
    ArrayList<PowerBean> powerMenuArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_place_set);
        ArrayList<StaffBean.PlacePowerModel> param = (ArrayList<StaffBean.PlacePowerModel>) getIntent().getSerializableExtra("powerList");
        if(param != null){
            powerList = param;
        }

        initTitleLayout("权限设置");
        // The request's callback uses mAdapter, which is created on the lines below.
        requestPlacePermission();
        mRecycleView = (RecyclerView)findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StaffPlaceAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceBean placeBean = (PlaceBean) adapter.getData().get(position);
                // Users who are not super admins may edit only their own place. For example, when
                // logged in to place A, tapping any control on place B only shows a message.
                if(!MyApplication.isSuper()&&!MyApplication.getPlaceId().equals(placeBean.placeId)){
                    showMsg("非超级管理员只可编辑本馆权限");
                    return;
                }
                if(view.getId() == R.id.tv_power){
                    // selectPlace is only reassigned when a different place is tapped. Either way
                    // it ends up holding a row with the tapped placeId.
                    if(selectPlace == null || !selectPlace.placeId.equals(placeBean.placeId)){
                        selectPlace = placeBean;//记录点击的门店
                    }
                    Intent intent = new Intent(StaffPlaceSetActivity.this,StaffPlacePermissionActivity.class);
                    intent.putExtra("place",placeBean);
                    intent.putExtra("menu",powerMenuArr);
                    startActivityForResult(intent,1000);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
                }
                // The view ids differ, so at most one branch runs. The checkbox branch is chained
                // only to this role check.
                if(view.getId() == R.id.tv_role_type){
                    if(selectPlace == null || !selectPlace.placeId.equals(placeBean.placeId)){
                        selectPlace = placeBean;//记录点击的门店
                    }
                    Intent intent = new Intent(StaffPlaceSetActivity.this,ChooseRoleActivity.class);
                    intent.putExtra("selectRoles",placeBean.roleList);
                    startActivityForResult(intent,1001);
                }
                else if (view.getId() == R.id.box_select){
                    // Ticking decides whether saveData includes this place. It leaves the row's
                    // power and roles untouched.
                    placeBean.isSelect = !placeBean.isSelect;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(view -> {
            saveData();
        });
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Rows come from the adapter data, so edits made on selectPlace in onActivityResult are
        // included. Only ticked rows are returned: 5 places with 2 ticked give a list of 2 models.
        ArrayList<PlaceBean> datas = (ArrayList<PlaceBean>)mAdapter.getData();
        ArrayList<StaffBean.PlacePowerModel> selectList = new ArrayList<>();
        for (PlaceBean placeBean : datas) {
            if(placeBean.isSelect){
                StaffBean.PlacePowerModel p = new StaffBean.PlacePowerModel();
                p.placeId = placeBean.placeId;
                // The power and role lists are assigned by reference from the row's fields.
                p.power = placeBean.power;
                p.roleList = placeBean.roleList;
                selectList.add(p);
            }
        }
        Intent i = new Intent();
        i.putExtra("power", selectList);
        setResult(Activity.RESULT_OK, i);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000: the editor's keys replace this place's power list, and any role list is
        // emptied, so the place now carries custom keys instead of roles.
        if(resultCode==Activity.RESULT_OK&&requestCode==1000){
            ArrayList<String> powerArr= (ArrayList<String>)data.getSerializableExtra("powerArr");
            selectPlace.power = powerArr;
            if(selectPlace.roleList!=null){
                selectPlace.roleList.clear();
            }
            mAdapter.notifyDataSetChanged();
        }else if(resultCode==Activity.RESULT_OK&&requestCode==1001){
            boolean isCustom = data.getBooleanExtra("isCustom",false);
            if(isCustom){//自定义权限
                selectPlace.isRoleCustom = true;
                if(selectPlace.roleList!=null){
                    selectPlace.roleList.clear();
                }
            }else {
                selectPlace.isRoleCustom = false;
                ArrayList<RoleBean> powerArr = (ArrayList<RoleBean>)data.getSerializableExtra("roles");
                selectPlace.roleList = powerArr;
                selectPlace.power.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取权限
     */
    private void requestPlacePermission() {
        NetTools.shared().post(this, "place.getPowerList", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // Only a retCode of "200" with retData present fills the list. Any other response
                // leaves the screen as it was.
                if (response.getString("retCode").equals("200")){
                    if (response.containsKey("retData")){
                        JSONObject data = response.getJSONObject("retData");
                        List<PlaceBean> placeBeans = JSON.parseArray(data.getString("placeList"), PlaceBean.class);

                        // Nested scan of places against stored models. A place matched by placeId
                        // takes that model's power and roles and is pre-ticked, while unmatched
                        // places stay as parsed.
                        for (PlaceBean placeBean : placeBeans) {
                            for (StaffBean.PlacePowerModel model : powerList) {
                                if(placeBean.placeId.equals(model.placeId)){
                                    placeBean.power = model.power;
                                    placeBean.roleList = model.roleList;
                                    placeBean.isSelect = true;
                                }
                            }
                        }
                        mAdapter.setNewData(placeBeans);
                        List<PowerBean> powerBeans = JSON.parseArray(response.getJSONObject("retData").getString("powerList"), PowerBean.class);
                        // Appended rather than replaced. The single call from onCreate starts with
                        // an empty list.
                        powerMenuArr.addAll(powerBeans);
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
