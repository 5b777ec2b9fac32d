/*
 * Lists roles with their name and a count text built from powerNum. tv_count is registered as a
 * child click target so the host's item-child-click listener receives taps on the count.
 */
package com.pritatec.art.module.home.place.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.RoleBean;

public class RoleSetAdapter extends BaseQuickAdapter<RoleBean, BaseViewHolder> {


    public RoleSetAdapter() {
        super(R.layout.item_role_set);
    }


    @Override
    protected void convert(BaseViewHolder helper, RoleBean item) {
        helper.setText(R.id.tv_name, item.roleName);
        helper.setText(R.id.tv_count, "共" + item.powerNum + "项权限");
        helper.addOnClickListener(R.id.tv_count);
    }


}
