/*
 * Shows a permission list of group rows (type 0) and action rows (type 1) with a switch. Each
 * switch is tagged with its ActionBean and uses the adapter as its click listener. onClick writes
 * the switch state back to that bean, so the adapter's data list holds the edited permissions and
 * a rebind shows them.
 */
package com.pritatec.art.module.home.systemSetting.adapter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.RolePermission;

import java.util.List;

public class PermissionAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> implements View.OnClickListener {
    public PermissionAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(0, R.layout.item_persimmion_group);
        addItemType(1, R.layout.item_persimmion_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        if (item.type == 0) {
            RolePermission.PermissionBean data = (RolePermission.PermissionBean) item.getData();
        } else {
            RolePermission.ActionBean data = (RolePermission.ActionBean) item.getData();
            helper.setText(R.id.tv_name_child, data.name);
            // Only status "1" turns the switch on; any other value shows it off.
            helper.setChecked(R.id.switchView,data.status.equals("1"));
            helper.setTag(R.id.switchView, data);
            // One listener instance serves every switch; the tag set just above is how onClick
            // finds the right bean.
            helper.getView(R.id.switchView).setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        // CompoundButton flips its checked state before calling the click listener, so isChecked
        // already holds the new value; it is stored as "1" or "0".
        RolePermission.ActionBean tag = (RolePermission.ActionBean) v.getTag();
        tag.status = ((SwitchCompat) v).isChecked() ? "1" : "0";
    }
}
