/*
 * Creates a new role or edits an existing one, chosen by whether a "detail" RoleBean extra is
 * present. In ADD mode it starts from a blank RoleBean and hides the delete button. In EDIT mode
 * it fills in the name and permission count and shows delete unless isSystem is "1". Tapping the
 * permission row needs a name, then opens RolePermissionActivity with request code 1000. The
 * "powerArr" list that comes back replaces roleBean.power. Save posts brand.roleSave and a
 * confirmed delete posts brand.roleRemove; on retCode 200 each sets RESULT_OK and finishes, which
 * makes RoleListActivity reload.
 */
package com.pritatec.art.module.home.place.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.PowerBean;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.module.home.place.RolePermissionActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑角色用
 */
public class RoleEditActivity extends BaseActivity {

    private RelativeLayout layoutPower;
    private EditText tvName;
    private TextView tvCount;
    private Button btnDel;
    /**
     * Set in initView to ADD or EDIT; requestSaveRolePower sends a roleId only when it is EDIT.
     */
    public int STATU_INDEX = ADD;  // 1 新增、2 修改

    public static final int ADD = 1;
    public static final int EDIT = 2;

    private RoleBean roleBean;
    /**
     * The permission menu received from RoleListActivity; it is passed on unchanged to the
     * permission screen.
     */
    ArrayList<PowerBean> powerMenuArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_edit);
        initView();
    }

    void initView() {
        layoutPower = (RelativeLayout) findViewById(R.id.layout_power);
        tvName = (EditText) findViewById(R.id.tv_name);
        tvCount = (TextView) findViewById(R.id.tv_count);
        btnDel = (Button) findViewById(R.id.btn_del);

        RoleBean detailRole = (RoleBean) getIntent().getSerializableExtra("detail");
        powerMenuArr = (ArrayList<PowerBean>) getIntent().getSerializableExtra("menu");

        if (detailRole == null) {
            STATU_INDEX = ADD;
            initTitleAndRightText("新增角色", "保存");
            btnDel.setVisibility(View.GONE);
            roleBean = new RoleBean();

        } else {
            STATU_INDEX = EDIT;
            initTitleAndRightText("编辑角色", "保存");

            roleBean = detailRole;
            tvName.setText(detailRole.roleName);
            // A null or empty power list shows the prompt text instead of a count, for example a
            // count of 0 never appears.
            if (roleBean.power != null && roleBean.power.size() > 0) {
                tvCount.setText("共" + roleBean.power.size() + "项权限");
            } else {
                tvCount.setText("请设置");
            }
            // Roles whose isSystem is "1" get no delete button.
            btnDel.setVisibility(roleBean.isSystem.equals("1") ? View.GONE : View.VISIBLE);
        }

        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CircleDialog.Builder()
                        .setTitle("是否确认删除角色?")
                        .setWidth(0.7f)//设置宽度为屏幕的0.7
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                removePlaceRole();
                            }
                        })
                        .show(getSupportFragmentManager());
            }
        });

        layoutPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is required before choosing permissions, and it is copied into roleBean
                // so that the permission screen receives the current text.
                if (StringUtil.isEmpty(tvName.getText().toString())) {
                    showMsg("请输入角色名称");
                } else {
                    roleBean.roleName = tvName.getText().toString();
                    Intent intent = new Intent(RoleEditActivity.this, RolePermissionActivity.class);
                    intent.putExtra("role", roleBean);
                    intent.putExtra("menu", powerMenuArr);
                    // Request code 1000 is the one onActivityResult checks before reading
                    // "powerArr".
                    startActivityForResult(intent, 1000);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
                }
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestSaveRolePower();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 1000 replaces the role's powers; a cancelled
        // permission screen leaves them as they were.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            ArrayList<String> powers = (ArrayList<String>) data.getSerializableExtra("powerArr");
            roleBean.power = powers;
            tvCount.setText("共" + roleBean.power.size() + "项权限");
        }
    }

    /**
     * 删除角色
     */
    private void removePlaceRole() {
        Map<String, String> params = new HashMap<>();
        // roleId comes from the bean given in EDIT mode, because the delete button is hidden in
        // ADD mode.
        params.put("roleId", roleBean.roleId);

        NetTools.shared().post(this, "brand.roleRemove", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")) {
                            // The screen closes only when the response also has a retData key,
                            // even though its value is not read.
                            if (response.containsKey("retData")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    /**
     * 角色保存/修改 接口
     */
    private void requestSaveRolePower() {
        // Blocks saving a role with no permissions and shows a message.
        if (roleBean.power.size() == 0) {
            showMsg("至少选择一项权限");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Leaving out roleId in ADD mode makes the request a create; in EDIT mode the id picks the
        // role to update.
        if (STATU_INDEX == EDIT) {
            params.put("roleId", roleBean.roleId);
        }
        // The name is read from the text field, so edits made after visiting the permission screen
        // are still saved.
        params.put("roleName", tvName.getText().toString());
        // The power list is sent as a JSON array string, e.g. the list a, b becomes ["a","b"].
        params.put("powerData", JSON.parseArray(JSONObject.toJSONString(roleBean.power)).toString());

        NetTools.shared().post(null, "brand.roleSave", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }
}
