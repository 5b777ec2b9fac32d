/*
 * Lets the user pick one or more roles from the server's role list and hands the choice back to
 * the calling screen as an activity result. Roles passed in through the "selectRoles" extra are
 * kept in selectRoles and re-marked each time the list is fetched, which happens on every
 * onResume, including the return from RoleListActivity. Each row tap toggles that role's
 * isSelected flag and at once calls upRoleData, which stores a RESULT_OK result holding copies of
 * the selected roles. The right title text builds the same result but refuses an empty selection
 * and then finishes. A footer either returns with isCustom set to true or, for super users only,
 * opens the role list.
 */
package com.pritatec.art.module.home.place.role;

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
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.module.home.place.adapter.ChooseRoleAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoleActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Starts as an empty list and is replaced by the "selectRoles" extra when one is present;
     * requestRoleList reads it to mark rows as selected.
     */
    private ArrayList<RoleBean> selectRoles = new ArrayList<>();

    private ChooseRoleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_role);
        mAdapter = new ChooseRoleAdapter();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRecyclerView);

        initTitleLayout("选择角色(可多选");

        // The extra must have been put as a serializable ArrayList of RoleBean; when it is absent
        // the cast yields null and the empty default is kept.
        ArrayList<RoleBean> roles = (ArrayList<RoleBean>) getIntent().getSerializableExtra("selectRoles");
        if (roles != null) {
            selectRoles = roles;
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is flipped on the adapter's own bean, so the adapter data stays the
                // single record of which roles are ticked.
                RoleBean itemBean = (RoleBean) adapter.getData().get(position);
                itemBean.isSelected = !itemBean.isSelected;
                adapter.notifyDataSetChanged();

                // Refreshing the result on every tap means that leaving by the back key still
                // returns the current ticks.
                upRoleData();
            }
        });

        View footerView = getLayoutInflater().inflate(R.layout.layout_footer_add_role, null);
        TextView tvAdd = footerView.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpChooseCustom();
            }
        });

        TextView tvAddRole = footerView.findViewById(R.id.tv_add_role);
        tvAddRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only super users may open the role list from here; everyone else gets a message
                // and stays on this screen.
                if (MyApplication.isSuper()) {
                    Intent intent = new Intent(ChooseRoleActivity.this, RoleListActivity.class);
                    pushNext(intent);
                } else {
                    showMsg("超级管理员 可编辑此权限");
                }
            }
        });

        mAdapter.addFooterView(footerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestRoleList();
    }

    /**
     * The result carries only isCustom=true and no roles, so the caller can tell this path apart
     * from a role selection.
     */
    void jumpChooseCustom() {
        Intent intent = new Intent();
        intent.putExtra("isCustom", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onRightTextClick(View v) {
        // Nothing happens when the adapter has no rows, for example before the role list has
        // loaded.
        List<RoleBean> roles = mAdapter.getData();
        if (roles != null && roles.size() > 0) {
            ArrayList<RoleBean> selectTmp = new ArrayList<>();
            for (RoleBean roleBean : roles) {
                if (roleBean.isSelected) {
                    // The copies hold just roleId and roleName, so the returned beans carry no
                    // selection flag or power list.
                    RoleBean newRole = new RoleBean();
                    newRole.roleId = roleBean.roleId;
                    newRole.roleName = roleBean.roleName;
                    selectTmp.add(newRole);
                }
            }

            // With rows loaded but none ticked, the screen stays open and shows a message instead
            // of returning an empty list.
            if (selectTmp.size() == 0) {
                showMsg("请至少选择一种角色");
            } else {
                Intent intent = new Intent();
                intent.putExtra("isCustom", false);
                intent.putExtra("roles", selectTmp);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Builds the same result as onRightTextClick but neither finishes nor rejects an empty list;
     * each call replaces the previous result, so the last tap wins.
     */
    void upRoleData() {
        List<RoleBean> roles = mAdapter.getData();
        if (roles != null && roles.size() > 0) {
            ArrayList<RoleBean> selectTmp = new ArrayList<>();
            for (RoleBean roleBean : roles) {
                if (roleBean.isSelected) {
                    RoleBean newRole = new RoleBean();
                    newRole.roleId = roleBean.roleId;
                    newRole.roleName = roleBean.roleName;
                    selectTmp.add(newRole);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("isCustom", false);
            intent.putExtra("roles", selectTmp);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * 获取角色列表
     */
    private void requestRoleList() {
        NetTools.shared().post(this, "brand.getRoleList", null, null, true,
            new FastResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response.getString("retCode").equals("200")) {
                        if (response.containsKey("retData")) {
                            List<RoleBean> roleList = JSON.parseArray(response.getString("retData"), RoleBean.class);

                            // Marks rows by roleId: with selectRoles holding id "3" and the
                            // fetched ids "1" and "3", only the second row gets isSelected set.
                            if (selectRoles != null) {
                                for (RoleBean selectRole : selectRoles) {
                                    for (RoleBean roleBean : roleList) {
                                        if (selectRole.roleId.equals(roleBean.roleId)) {
                                            roleBean.isSelected = true;
                                        }
                                    }
                                }
                            }
                            // setNewData swaps in the freshly parsed beans, so any flags on the
                            // previously shown beans are discarded and only the marks applied
                            // above remain.
                            mAdapter.setNewData(roleList);
                        }
                    }
                }

                // On failure the adapter keeps whatever list it already showed.
                @Override
                public void onFailure(int statusCode, String error_msg) {
                }
            });
    }
}
