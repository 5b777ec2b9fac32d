/*
 * Shows a column of roles and, for the selected role, a flat list of its permissions, each
 * followed by its actions, with a header naming the permission at the top of the list. Roles load
 * once. The first role is selected and its detail fetched. Each fetched detail is cached in
 * allRolePermissionMap by role id, so returning to a role redraws from the cache instead of
 * fetching again. lastSelectedView is the selected role's row, tagged with its role id; the row
 * click handler, the commit button and the confirm dialog all read it. Commit sends the cached
 * permission list of that role after confirmation.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.bean.RolePermission;
import com.pritatec.art.customview.Animator;
import com.pritatec.art.module.home.systemSetting.adapter.PermissionAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Roles from the server; read only when the left column is built.
     */
    private List<RoleBean> roleList;
    private LinearLayout roleLayout;
    /**
     * The currently highlighted role row. Its tag holds the role id as a String.
     */
    private View lastSelectedView;
    /**
     * Header above the list that shows the name of the permission at the top of the view.
     */
    private TextView nameText;
    private RecyclerView mRecycleView;
    private PermissionAdapter mAdapter;
    /**
     * Cache of role details, filled only for details whose permission list is non-null.
     */
    private Map<String, RolePermission> allRolePermissionMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_manager);
        initView();
        getRoleList();
    }

    private void initView() {
        initTitleLayout("权限管理");
        nameText = findViewById(R.id.tv_name);
        roleLayout = findViewById(R.id.layout_place);
        mRecycleView = findViewById(R.id.choose_place_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mAdapter = new PermissionAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header follows the first visible item. Permission rows (type 0) set its
                // text, and action rows (type 1) keep the name of the permission they belong to.
                int firstVisi = layoutManager.findFirstVisibleItemPosition();
                if (firstVisi == RecyclerView.NO_POSITION) {
                    return;
                }
                MExpandItem eItem = mAdapter.getData().get(firstVisi);
                Object obj = eItem.getData();
                if (obj instanceof RolePermission.PermissionBean) {
                    RolePermission.PermissionBean per = (RolePermission.PermissionBean) obj;
                    nameText.setText(per.name);
                }
                // At a permission row, the header is translated with all-zero arguments.
                if (eItem.type == 0) {
                    Animator.translate(nameText, 0, 0, 0, 0, 0);
                } else if (eItem.type == 1) {
                    // When the top row is an action and the next row starts a new permission, the
                    // header is shifted once that action row's bottom reaches the header's bottom.
                    // For example, with a header 40 tall, bottom 40 and the row's bottom at 30,
                    // the target passed is 30 - 40 = -10.
                    if (mAdapter.getData().size() > firstVisi + 1) {
                        MExpandItem item = mAdapter.getData().get(firstVisi + 1);
                        if (item.type == 0) {
                            View firstItemView = mAdapter.getViewByPosition(firstVisi, R.id.layout_2);
                            int position = firstItemView.getBottom();
                            if (position <= nameText.getBottom()) {
                                Animator.translate(nameText,
                                        0, 0,
                                        nameText.getTop(), firstItemView.getBottom() - nameText.getHeight(),
                                        0);
                            }
                        }
                    }
                }

            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be committed until a role row exists and is selected.
                if (lastSelectedView == null) {
                    return;
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("确认修改" + ((TextView) lastSelectedView.findViewById(R.id.tv_place)).getText().toString() + "权限")
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The role id is read from the row's tag when confirmation
                                        // is tapped. A role whose detail is not cached makes the
                                        // confirmation do nothing.
                                        String roleId = (String) lastSelectedView.getTag();
                                        RolePermission rolePermission = allRolePermissionMap.get(roleId);
                                        if (rolePermission == null) {
                                            return;
                                        }
                                        List<RolePermission.PermissionBean> permissionList = rolePermission.permission;
                                        // The whole permission list of that role is sent as one
                                        // JSON string.
                                        getPlaceRoleEdit(roleId, JSON.toJSONString(permissionList));
                                    }
                                })
                                .show(getSupportFragmentManager());
                    }
                });
            }
        });
    }

    private void getRoleList() {
        HashMap<String, String> map = new HashMap<>();
        NetTools.shared().post(this, "placeRole.getRoleList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        // retData is parsed as an array of roles, and the left column is built
                        // from it.
                        roleList = JSON.parseArray(response.getString("retData"), RoleBean.class);
                        initRole();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void getPlaceRoleDetail(String roleId) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("roleId", roleId);
        NetTools.shared().post(this, "placeRole.getPlaceRoleDetail", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        RolePermission rolePermission = JSON.parseObject(response.getString("retData"), RolePermission.class);
                        // A detail with no permission list is neither cached nor shown, so the
                        // previous list stays on screen. Selecting that role fetches it again each
                        // time.
                        if (rolePermission.permission != null) {
                            nameText.setVisibility(View.VISIBLE);
                            // The cache key is the role id from the response, while lookups use
                            // the row tag. A cache hit therefore depends on the two ids being
                            // equal.
                            allRolePermissionMap.put(rolePermission.roleId, rolePermission);
                            handleData(rolePermission);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void getPlaceRoleEdit(String roleId, String permissionData) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("roleId", roleId);
        params.put("permissionData", permissionData);
        NetTools.shared().post(this, "placeRole.getPlaceRoleEdit", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    response.containsKey("retData");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Flattens permissions and their actions into one list. For example, permission A with actions
     * a1 and a2, then B with no actions, gives [A(0), a1(1), a2(1), B(0)]. This is the order the
     * scroll logic relies on.
     */
    private void handleData(RolePermission rolePermission) {
        List<MExpandItem> list = new ArrayList<>();
        for (RolePermission.PermissionBean permissionBean : rolePermission.permission) {
            MExpandItem item = new MExpandItem();
            item.type = 0;
            item.setData(permissionBean);
            list.add(item);
            if (permissionBean.action != null) {
                for (RolePermission.ActionBean action : permissionBean.action) {
                    MExpandItem cItem = new MExpandItem();
                    cItem.type = 1;
                    cItem.setData(action);
                    list.add(cItem);
                }
            }
        }
        mAdapter.setNewData(list);
    }

    /**
     * Builds one row per role, in server order, each tagged with its role id. An empty list builds
     * nothing and selects nothing.
     */
    private void initRole() {
        for (int i = 0; i < roleList.size(); i++) {
            RoleBean roleBean = roleList.get(i);
            View itemView = getLayoutInflater().inflate(R.layout.item_left_course_select, null);
            TextView nameText = itemView.findViewById(R.id.tv_place);
            nameText.setText(roleBean.roleName);
            itemView.setTag(roleBean.roleId);
            itemView.setOnClickListener(this);
            roleLayout.addView(itemView);
            // The first role starts selected, and its detail is fetched so the list is filled on
            // open.
            if (i == 0) {
                lastSelectedView = itemView;
                itemView.setSelected(true);
                getPlaceRoleDetail(roleBean.roleId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the already selected row does nothing.
        if (lastSelectedView != null && lastSelectedView == v) {
            return;
        }
        lastSelectedView.setSelected(false);
        v.setSelected(true);
        String roleId = (String) v.getTag();
        // A cached role redraws at once; otherwise its detail is fetched, and the list updates
        // when the reply arrives.
        if (allRolePermissionMap.containsKey(roleId)) {
            handleData(allRolePermissionMap.get(roleId));
        } else {
            getPlaceRoleDetail(roleId);
        }
        // The selection moves right away, before any fetch completes, so commit and the dialog
        // target the new row.
        lastSelectedView = v;
    }
}
