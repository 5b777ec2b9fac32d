/*
 * Renders a flat list of permission groups and their actions as two row types, and writes each
 * action row's switch state back into the ActionBean that row shows. convert binds only action
 * rows: it sets the name and the checked state from status "1", tags the switch with the bean and
 * makes this adapter its click listener. onClick reads that tag and stores the new state, so the
 * change lands in the same bean object that the data list holds.
 */
package com.pritatec.art.module.home.wechat;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.RolePermission;

import java.util.List;

public class PermissionAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> implements View.OnClickListener{

    public PermissionAdapter(List<MExpandItem> data) {
        super(data);
        // 0: permission group header, 1: action row
        addItemType(0, R.layout.item_persimmion_group);
        addItemType(1, R.layout.item_persimmion_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        // Group header rows (type 0) are left as inflated; only action rows get text, state and a
        // listener bound here.
        if(item.type != 0 ){
            RolePermission.ActionBean bean = (RolePermission.ActionBean) item.getData();
            helper.setText(R.id.tv_name_child,bean.name);
            helper.setChecked(R.id.switchView,bean.status.equals("1"));

            // The tag is rebound on every convert, so a recycled switch always edits the bean its
            // row currently shows.
            helper.setTag(R.id.switchView, bean);
            View viewById = helper.getView(R.id.switchView);
            viewById.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        RolePermission.ActionBean tag = (RolePermission.ActionBean)v.getTag();
        // "1" means on and "0" means off, matching the check in convert that restores the switch
        // when the row is rebound.
        tag.status = ((SwitchCompat)v).isChecked() ? "1" : "0";
    }
}
