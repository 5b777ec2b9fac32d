/*
 * Colours each time slot cell in one of three states: selected, selectable, or not selectable.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import android.graphics.Color;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.TimeHandleBean;

public class BookSelfAdapter extends BaseQuickAdapter<TimeHandleBean, BaseViewHolder> {

    public BookSelfAdapter() {
        super(R.layout.item_self_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeHandleBean item) {

        helper.setText(R.id.tv_time,item.time);
        // isSelected overrides canSelected: a selected cell gets light text on the theme colour,
        // while other cells get darker text and one of two fixed backgrounds chosen by
        // canSelected.
        helper.setTextColor(R.id.tv_time,item.isSelected?Color.parseColor("#ffffff"):Color.parseColor("#666666"));
        if(item.isSelected){
            helper.setBackgroundColor(R.id.tv_time,ColorUtils.getColor(R.color.colorTheme));
        }else{
            helper.setBackgroundColor(R.id.tv_time,!item.canSelected ? Color.parseColor("#dcdcdc"):Color.parseColor("#ffffff"));
        }
    }
}
