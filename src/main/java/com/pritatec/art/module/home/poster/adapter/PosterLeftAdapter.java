/*
 * Renders the left-hand list of poster sections, one row per section. Each row shows the section
 * name, plus a white background and the view_select indicator when the section is selected, or the
 * page_bg colour when it is not. tv_tag appears only for sections whose typeId is "2". Selection
 * is read from each bean's isSelect, so a row changes only when its bean changes and the adapter
 * rebinds it.
 */
package com.pritatec.art.module.home.poster.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.PosterSectionBean;

import java.util.ArrayList;

public class PosterLeftAdapter extends BaseQuickAdapter<PosterSectionBean, BaseViewHolder> {

    public PosterLeftAdapter(){
        super(R.layout.item_poster_left);
    }
    ArrayList<String> powerArr;
    public void setSelectPower(ArrayList<String> arr){
        powerArr = arr;
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterSectionBean item) {
        helper.setText(R.id.tv_title , item.posterName);
        if (item.isSelect){
            helper.setBackgroundColor(R.id.layout_root , Color.WHITE);
        }else {
            helper.setBackgroundColor(R.id.layout_root ,mContext.getResources() .getColor(R.color.page_bg) );
        }
        helper.setGone(R.id.view_select,item.isSelect);

        helper.setGone(R.id.tv_tag , item.typeId.equals("2"));
    }

}
