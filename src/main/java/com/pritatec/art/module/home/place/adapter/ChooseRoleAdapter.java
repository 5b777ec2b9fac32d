/*
 * Binds each RoleBean to a checkbox row. The row's label is the role name, the checked state
 * mirrors the bean's isSelected flag, and the selector_muti_checkbox drawable sits on the box's
 * right side before ViewUtil sizes it.
 */
package com.pritatec.art.module.home.place.adapter;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.customview.ViewUtil;

public class ChooseRoleAdapter extends BaseQuickAdapter<RoleBean, BaseViewHolder> {

    public ChooseRoleAdapter() {
        super(R.layout.item_coach);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleBean item) {
        helper.setText(R.id.box, item.roleName);
        CheckBox box = helper.getView(R.id.box);
        // With clicks disabled, the box only reflects item.isSelected. To change a selection,
        // update the bean and rebind the row; toggling the view alone would not hold.
        box.setClickable(false);
        box.setChecked(item.isSelected);
        Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.selector_muti_checkbox);
        box.setCompoundDrawables(null, null, rightDrawable, null);
        ViewUtil.setBtnImg(box, 23, 2);
    }
}
