/*
 * Binds `StaffBean` rows in one of two looks chosen by `isMuti`. Multi mode shows each name with a
 * right-side selector drawable checked from `isSelected`. Single mode loads the avatar into `img`
 * and clears the drawable. In both modes the checkbox is not clickable, so it does not take the
 * row's taps.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.ViewUtil;
import com.pritatec.art.utils.ImageLoaderManager;

public class CoachListAdapter extends BaseQuickAdapter<StaffBean, BaseViewHolder> {
    public Boolean isMuti = false;

    public CoachListAdapter(Context context) {
        super(R.layout.item_coach);
        this.context = context;
    }

    /**
     * Changing the mode does not refresh the list; rows already bound keep their old look until
     * they are rebound.
     */
    public void setIsMuti(Boolean isMuti) {
        this.isMuti = isMuti;
    }

    Context context;
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((StaffBean) buttonView.getTag()).isSelected = isChecked;
        }
    };
    @Override
    protected void convert(BaseViewHolder helper, StaffBean item) {

        helper.setText(R.id.box, item.trueName);
        CheckBox ckTemp = (CheckBox) helper.getView(R.id.box);
        ckTemp.setClickable(false);
        if (isMuti) {
            ckTemp.setChecked(item.isSelected);
            // `setCompoundDrawables` uses the drawable's own bounds; `ViewUtil.setBtnImg` is then
            // called with the same 23 and 2 that `CheckAdapter` uses.
            ckTemp.setCompoundDrawables(null,null, context.getResources().getDrawable(R.drawable.selector_muti_checkbox), null);
            ViewUtil.setBtnImg(ckTemp, 23, 2);

        } else {
            // Focus is turned off too, so the checkbox does not take focus from the row in single
            // mode.
            ckTemp.setFocusable(false);
            ckTemp.setFocusableInTouchMode(false);
            ckTemp.setClickable(false);
            helper.setVisible(R.id.img, true);
            ImageView imageView = (ImageView) helper.getView(R.id.img);
            ImageLoaderManager.loadImage(context, item.avatarUrl, imageView);
            // Clearing the drawable matters for views recycled from multi mode, which still carry
            // the selector.
            ckTemp.setCompoundDrawables(null,null,null,null);

        }
    }
}
