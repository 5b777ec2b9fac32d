/*
 * Binds each CommonBean to a CheckBox row showing its text. In multi mode the box reflects
 * isSelected and shows a selector drawable on the right; in single mode it shows no drawable. The
 * box itself is not clickable, so taps go to the hosting screen's item click handler, which
 * changes isSelected and redraws.
 */
package com.pritatec.art.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.ViewUtil;

public class CommonListAdapter extends BaseQuickAdapter<CommonBean, BaseViewHolder> {
    Context context;
    /**
     * A boxed Boolean that convert unboxes, so it must not be set to null.
     */
    public Boolean isMuti = false;

    public CommonListAdapter(Context context) {
        super(R.layout.item_coach);
        this.context = context;
    }

    public void setIsMuti(Boolean isMuti) {
        this.isMuti = isMuti;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CommonBean bean) {
        holder.setText(R.id.box, bean.text);
        CheckBox box = holder.getView(R.id.box);
        // Disabled so a tap reaches the row's item click listener instead of toggling the box on
        // its own.
        box.setClickable(false);
        if (isMuti) {
            box.setChecked(bean.isSelected);
            Drawable img = context.getResources().getDrawable(R.drawable.selector_muti_checkbox);
            box.setCompoundDrawables(null, null, img, null);
            ViewUtil.setBtnImg(box, 23, 2);
        } else {
            // Single mode strips focus, clicks and any right drawable, leaving a plain text row.
            box.setFocusable(false);
            box.setFocusableInTouchMode(false);
            box.setClickable(false);
            box.setCompoundDrawables(null, null, null, null);
        }
    }

    CompoundButton.OnCheckedChangeListener l = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
            StaffBean bean = (StaffBean) compoundButton.getTag();
            bean.isSelected = state;
        }
    };
}
