/*
 * Lets the user pick a role from a left column, toggle that role's permission actions for the
 * current place, and submit them. onCreate fetches the role list; initRole builds one row per role
 * tagged with its roleId, selects the first and requests its permission detail. Each detail is
 * cached in allRolePermissionMap and flattened by handleData into group and action items for
 * PermissionAdapter, whose switches edit the cached beans in place. A scroll listener keeps a
 * floating group title matched to the first visible group and pushes it up as the next group
 * nears. Commit confirms, then posts the selected role's cached permission list as JSON.
 */
package com.pritatec.art.module.home.wechat;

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
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.bean.RolePermission;
import com.pritatec.art.customview.Animator;
import com.pritatec.art.utils.SPSingleton;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleManagerActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameText;
    private LinearLayout roleLayout;
    private RecyclerView mRecycleView;
    private List<RoleBean> roleList;
    private PermissionAdapter mAdapter;

    /**
     * Fetched permission trees keyed by roleId; entries are never removed, so returning to a role
     * shows its edited tree rather than a fresh server copy.
     */
    private Map<String,RolePermission> allRolePermissionMap = new HashMap<>();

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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);

        // Starts empty; rows arrive only through handleData or the clearing setNewData in onClick.
        mAdapter = new PermissionAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);
        // keeps the sticky group header in sync with the list while scrolling
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, so both ends
                // of the range are guarded before indexing the data list.
                if(firstVisibleItemPosition < 0 || firstVisibleItemPosition >= mAdapter.getData().size()){
                    return;
                }
                MExpandItem data = mAdapter.getData().get(firstVisibleItemPosition);
                Object data1 = data.getData();
                // Only group rows carry a PermissionBean, so the title changes only when a header
                // is first; while action rows lead, it keeps the last group name set.
                if(data1 instanceof RolePermission.PermissionBean){
                    RolePermission.PermissionBean permissionBean = (RolePermission.PermissionBean) data1;
                    nameText.setText(permissionBean.name);
                }

                // A header at the top puts the title back at its resting offset.
                if(data.type == 0){
                    Animator.translate(nameText, 0, 0, 0, 0,0);
                }
                else if(data.type == 1 && mAdapter.getData().size()>firstVisibleItemPosition + 1 &&
                                mAdapter.getData().get(firstVisibleItemPosition+1).type == 0){
                    // Reached only when the first visible row is the last action of its group,
                    // because the next row is a header; the title is then moved with that row's
                    // layout_2 view.
                    View viewByPosition = mAdapter.getViewByPosition(firstVisibleItemPosition, R.id.layout_2);
                    // The title moves only once the row's bottom has risen to the title's bottom;
                    // the target is bottom minus title height, e.g. a bottom of 40 and a height of
                    // 60 give -20.
                    if(viewByPosition.getBottom()<= nameText.getBottom()){
                        Animator.translate(nameText, 0, 0, nameText.getTop(),viewByPosition.getBottom()-nameText.getHeight(),0);
                    }
                }
            }
        });

        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is selected until the role list has loaded, so commit does nothing
                // before then.
                if(lastSelectedView == null){
                    return;
                }
                // Posting to the main looper defers the dialog until the current click has
                // finished dispatching.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("确认修改" + ((TextView)lastSelectedView.findViewById(R.id.tv_place)).getText().toString() + "权限")
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tag is the roleId string set in initRole, read at
                                        // confirmation time.
                                        String lastSelectedViewId = (String)lastSelectedView.getTag();
                                        RolePermission rolePermission = allRolePermissionMap.get(lastSelectedViewId);
                                        // A role whose detail has not loaded, or came back without
                                        // permissions, has nothing to send.
                                        if(rolePermission == null || rolePermission.permission == null){
                                            return;
                                        }
                                        List<RolePermission.PermissionBean> permission = rolePermission.permission;
                                        // These are the same PermissionBean objects whose
                                        // ActionBean.status values the switches edited, so the
                                        // JSON carries the toggled states.
                                        getPlaceRoleEdit(lastSelectedViewId,JSON.toJSONString(permission));
                                    }
                                })
                                .show(getSupportFragmentManager());
                    }
                });
            }
        });
    }

    private void getRoleList() {
        HashMap<String, String> params = new HashMap<>();
        NetTools.shared().post(this, "placeRole.getRoleList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                // On any other retCode or on failure, no role rows are built, nothing is selected
                // and commit stays inert.
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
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

    /**
     * Fetches one role's permission tree for the place id stored in SPSingleton; the result is
     * cached even if the user has moved on, but it is shown only if that role is still selected.
     */
    private void getPlaceRoleDetail(String roleId) {
        Map<String, String> params = new HashMap<>();
        String placeId = SPSingleton.get().getPlaceValue("id");
        params.put("placeId", placeId);
        params.put("roleId", roleId);
        NetTools.shared().post(this, "placeRole.getPlaceRoleDetail", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        RolePermission rolePermission = JSON.parseObject(response.getString("retData"), RolePermission.class);
                        // A response without permissions is not cached, so the next click on that
                        // role requests it again.
                        if(rolePermission.permission != null){
                            nameText.setVisibility(View.VISIBLE);
                            // Keyed by the roleId in the response, not the roleId that was
                            // requested.
                            allRolePermissionMap.put(rolePermission.roleId,rolePermission);
                            // Responses may arrive after another role was picked; comparing the
                            // requested roleId with the current selection's tag keeps stale trees
                            // off screen while still caching them.
                            if(roleId.equals(lastSelectedView.getTag())){
                                handleData(rolePermission);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Sends the edited permission JSON for the place and role; the success body is not read, and
     * the screen stays open on every outcome.
     */
    private void getPlaceRoleEdit(String roleId,String permissionData) {
        Map<String, String> params = new HashMap<>();
        String placeId = SPSingleton.get().getPlaceValue("id");
        params.put("placeId", placeId);
        params.put("roleId", roleId);
        params.put("permissionData", permissionData);

        NetTools.shared().post(this, "placeRole.getPlaceRoleEdit", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Flattens the tree so each header (type 0) is followed directly by its actions (type 1). For
     * example, groups A with actions a1 and a2 and B with none become A, a1, a2, B. The scroll
     * listener relies on this order to find a group's last action.
     */
    private void handleData(RolePermission rolePermission){
        List<MExpandItem> list = new ArrayList<>();
        for(RolePermission.PermissionBean permissionBean : rolePermission.permission){
            MExpandItem mExpandItem = new MExpandItem();
            mExpandItem.type = 0;
            mExpandItem.setData(permissionBean);
            list.add(mExpandItem);

            // A group with a null action list becomes a header row alone.
            if(permissionBean.action != null){
                for(RolePermission.ActionBean actionBean:permissionBean.action){
                    MExpandItem mExpandItem2 = new MExpandItem();
                    mExpandItem2.type = 1;
                    mExpandItem2.setData(actionBean);
                    list.add(mExpandItem2);
                }
            }
        }
        mAdapter.setNewData(list);
    }

    /**
     * The role row currently selected; its tag is the roleId. It is null until initRole runs.
     */
    private View lastSelectedView;

    /**
     * Role rows get this activity as their click listener, and only the first row is selected and
     * loaded. An empty role list leaves nothing selected.
     */
    private void initRole() {
        for (int i = 0; i < roleList.size(); i++) {
            RoleBean place = roleList.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_left_course_select, null);
            TextView nameView = view.findViewById(R.id.tv_place);
            nameView.setText(place.roleName);
            view.setTag(place.roleId);
            view.setOnClickListener(this);
            roleLayout.addView(view);
            if (i == 0) {
                lastSelectedView = view;
                view.setSelected(true);
                getPlaceRoleDetail(place.roleId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the role that is already selected is ignored.
        if (lastSelectedView != null && lastSelectedView == v) return;
        // Role rows exist only after initRole has set lastSelectedView to the first row, so it is
        // non-null by the time any row is clicked.
        lastSelectedView.setSelected(false);
        v.setSelected(true);
        String roleId = (String)v.getTag();
        if(allRolePermissionMap.containsKey(roleId)){
            handleData(allRolePermissionMap.get(roleId));
        }
        else {
            // Clears the previous role's rows so its switches are not shown under the new
            // selection while the fetch runs.
            mAdapter.setNewData(new ArrayList<>());
            getPlaceRoleDetail(roleId);
        }
        lastSelectedView = v;
    }
}
