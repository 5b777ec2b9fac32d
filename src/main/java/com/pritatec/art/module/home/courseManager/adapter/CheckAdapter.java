/*
 * Binds `CheckBean` items to checkbox rows, and each checkbox writes its checked state straight
 * back into the bean it shows.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.customview.ViewUtil;

public class CheckAdapter extends BaseQuickAdapter<CheckBean, BaseViewHolder> {
    public CheckAdapter() {
        super(R.layout.item_coach);
    }

    /**
     * One listener is shared by all rows; it finds the bean to update through the checkbox's tag.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((CheckBean) buttonView.getTag()).isChecked = isChecked;
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, CheckBean item) {
        helper.setText(R.id.box, item.text);
        CheckBox ckTemp = (CheckBox) helper.getView(R.id.box);
        // The listener is detached before `setChecked`. Otherwise, setting the state on a recycled
        // checkbox would fire the listener and write into the bean of whatever row that view
        // showed before.
        ckTemp.setOnCheckedChangeListener(null);
        ckTemp.setChecked(item.isChecked);
        ViewUtil.setBtnImg(ckTemp, 23, 2);
        // item_coach's box passes taps to the row; this list has no row click, so its box takes them.
        ckTemp.setClickable(true);
        ckTemp.setOnCheckedChangeListener(checkListener);
        // The tag is set last; the listener reads it only on later user toggles.
        ckTemp.setTag(item);

    }
}
