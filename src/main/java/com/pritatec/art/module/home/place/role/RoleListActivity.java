/*
 * Shows the brand's roles and opens RoleEditActivity to add or edit one. onCreate fires two
 * requests. brand.getRoleList fills the adapter, and place.getPowerList appends the permission
 * menu to powerMenuArr. That menu goes to the editor as the "menu" extra both for adding, from the
 * top-right button and only for VIP shops, and for editing, when a row's count view is tapped.
 * Both use request code 1000, and any RESULT_OK returned for it re-fetches the role list.
 */
package com.pritatec.art.module.home.place.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.pritatec.art.module.home.place.adapter.RoleSetAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.List;

public class RoleListActivity extends BaseActivity {

    private RoleSetAdapter mAdapter;
    private PlaceBean selectPlace;
    private RecyclerView mRecycleView;
    ArrayList<StaffBean.PlacePowerModel> powerList = new ArrayList<>();

    /**
     * Filled once by requestGetPowerList; an editor opened before that response arrives receives
     * an empty menu.
     */
    ArrayList<PowerBean> powerMenuArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_list);

        ArrayList<StaffBean.PlacePowerModel> placeLists = (ArrayList<StaffBean.PlacePowerModel>) getIntent().getSerializableExtra("powerList");
        if (placeLists != null) {
            powerList = placeLists;
        }
        initTitleLayout("角色设置");

        ImageView addBtn = findViewById(R.id.top_right_btn);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding roles is limited to VIP shops; others get the app's VIP prompt naming the
                // blocked action.
                if (MyApplication.isVipShop()) {
                    Intent intent = new Intent(RoleListActivity.this, RoleEditActivity.class);
                    intent.putExtra("menu", powerMenuArr);
                    startActivityForResult(intent, 1000);
                } else {
                    MyApplication.app.showVipMsg("新增角色");
                }
            }
        });

        // 角色列表与权限列表
        requestRoleList();
        requestGetPowerList();

        mRecycleView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RoleSetAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RoleBean curRole = (RoleBean) adapter.getData().get(position);
                // Only the tv_count child opens the editor; clicks on other child views of the row
                // are ignored.
                if (view.getId() == R.id.tv_count) {
                    Intent intent = new Intent(RoleListActivity.this, RoleEditActivity.class);
                    intent.putExtra("detail", curRole);
                    intent.putExtra("menu", powerMenuArr);
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A save or delete in RoleEditActivity returns RESULT_OK, so the list is reloaded to
        // reflect the change.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            requestRoleList();
        }
    }

    private void requestGetPowerList() {
        NetTools.shared().post(this, "place.getPowerList", null, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        endRefresh();
                        if (response.getString("retCode").equals("200")) {
                            if (response.containsKey("retData")) {
                                JSONObject retData = response.getJSONObject("retData");
                                List<PowerBean> menuArr = JSON.parseArray(retData.getString("powerList"), PowerBean.class);
                                // The menu is appended, not replaced, so calling this a second
                                // time would duplicate the entries.
                                powerMenuArr.addAll(menuArr);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        endRefresh();
                    }
                });
    }


    /**
     * 获取角色列表
     */
    private void requestRoleList() {
        NetTools.shared().post(this, "brand.getRoleList", null, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        endRefresh();
                        if (response.getString("retCode").equals("200")) {
                            if (response.containsKey("retData")) {
                                List<RoleBean> roleList = JSON.parseArray(response.getString("retData"), RoleBean.class);
                                // Replaces the whole list with the server's current roles after
                                // each add, edit or delete.
                                mAdapter.setNewData(roleList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The refresh state is ended on failure too, so the list does not keep
                        // showing a refresh in progress.
                        endRefresh();
                    }
                });
    }
}
