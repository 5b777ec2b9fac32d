/*
 * Binds the left-hand section list of course backgrounds. The selected section gets a white
 * background and a visible indicator, the others get the page background, and the tag view is
 * always hidden.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseBgSectionBean;

import java.util.ArrayList;

public class CourseBgLeftAdapter extends BaseQuickAdapter<CourseBgSectionBean, BaseViewHolder> {
    public CourseBgLeftAdapter() {
        super(R.layout.item_poster_left);
    }


    ArrayList<String> powerArr;

    public void setSelectPower(ArrayList<String> arr) {
        this.powerArr = arr;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBgSectionBean item) {
        helper.setText(R.id.tv_title, item.name);
        // `isSelect` on each section is the only selection state; this adapter does not change it,
        // so whoever changes it must refresh the rows.
        if (item.isSelect)
            helper.setBackgroundColor(R.id.layout_root, Color.WHITE);
        else
            helper.setBackgroundColor(R.id.layout_root, mContext.getResources().getColor(R.color.page_bg));
        helper.setGone(R.id.view_select, item.isSelect);
        // The tag view is hidden for every section.
        helper.setGone(R.id.tv_tag, false);

    }


}
