/*
 * Lists reason choices as check boxes whose checked state mirrors CommonBean.isSelected, with the
 * check mark drawn on the right.
 */
package com.pritatec.art.module.home.presale.adapter;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.customview.ViewUtil;

public class PresaleReasonAdapter extends BaseQuickAdapter<CommonBean, BaseViewHolder> {

    public PresaleReasonAdapter() {
        super(R.layout.item_coach);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBean item) {
        helper.setText(R.id.box, item.title);
        CheckBox checkBox = helper.getView(R.id.box);
        // The box itself ignores taps, so a selection changes only when the owner updates
        // isSelected and rebinds the row.
        checkBox.setClickable(false);
        checkBox.setChecked(item.isSelected);

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.selector_muti_checkbox);
        checkBox.setCompoundDrawables(null, null, drawable, null);
        ViewUtil.setBtnImg(checkBox, 23, 2);
    }
}
