/*
 * Lists places a staff member can be assigned to, each with a select checkbox. A selected place
 * shows its role section. The role text is either a custom-permission summary or the names of the
 * place's roles. tv_power, box_select and tv_role_type are child click targets, so the host
 * handles selection and role or permission editing.
 */
package com.pritatec.art.module.home.place.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.customview.ViewUtil;

public class StaffPlaceAdapter extends BaseQuickAdapter<PlaceBean, BaseViewHolder> {

    public StaffPlaceAdapter() {
        super(R.layout.item_staff_place);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceBean item) {
        helper.setText(R.id.tv_title, item.placeName);
        helper.addOnClickListener(R.id.tv_power, R.id.box_select, R.id.tv_role_type);
        CheckBox rb = helper.getView(R.id.box_select);
        ViewUtil.setBtnImg(rb, 23, 2);
        rb.setChecked(item.isSelect);
        // setGone with true shows the view, so layout_role is visible only while the place is
        // selected.
        helper.setGone(R.id.layout_role, item.isSelect);
        // The role text and power layout are updated only when the power list is non-null.
        if (item.power != null) {
            // Custom mode applies when the place is selected and either has at least one power or
            // is flagged isRoleCustom. The power count text then uses power.size(); for example,
            // three powers give a count of 3, and an isRoleCustom place with none gives 0.
            if (item.isSelect && (item.power.size() > 0 || item.isRoleCustom)) {
                helper.setGone(R.id.layout_power, true);
                helper.setText(R.id.tv_role_type, "自定义");
                helper.setText(R.id.tv_power, "共" + item.power.size() + "项权限");
            } else {
                helper.setGone(R.id.layout_power, false);
                if (item.roleList != null && item.roleList.size() > 0) {
                    // Each role name is followed by a space, so roles A and B become "A B ". An
                    // empty or null roleList shows the prompt text instead.
                    String roleBuffer = "";
                    for (RoleBean bean : item.roleList) {
                        roleBuffer += (bean.roleName + " ");
                    }
                    helper.setText(R.id.tv_role_type, roleBuffer);
                } else {
                    helper.setText(R.id.tv_role_type, "请选择");
                }

            }
        }



    }
}
