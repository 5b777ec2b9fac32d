/*
 * Shows one checkable text row per CheckBean, using its text and isChecked flag. The checkable
 * view is made non-clickable so taps do not toggle it directly.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CheckBean;

public class CheckAdapter extends BaseQuickAdapter<CheckBean, BaseViewHolder> {

    public CheckAdapter() {
        super(R.layout.item_card_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckBean item) {
        helper.setText(R.id.tv_card_name,item.text);
        helper.setChecked(R.id.tv_card_name,item.isChecked);
        helper.getView(R.id.tv_card_name).setClickable(false);
    }
}
