/*
 * Binds single-layout rows of EarnExportBean withdrawals, showing the status text, the creation
 * date and the amount with a leading minus sign. atType picks the status colour.
 */
package com.pritatec.art.module.home.brand.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.EarnExportBean;

public class BrandExportEarnAdater extends BaseQuickAdapter<EarnExportBean, BaseViewHolder> {
 private Context context;
    public BrandExportEarnAdater(Context context) {
        super(R.layout.item_export_earn);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EarnExportBean item) {

        helper.setText(R.id.tv_status,item.statusStr);
        helper.setText(R.id.tv_time,item.createDate);
        helper.setText(R.id.tv_money,"-"+item.money);
        // Only atType "2" is shown in orange, and all other values are grey. Setting the colour in
        // both branches stops recycled rows keeping a stale colour. atType must not be null.
        if(item.atType.equals("2")){
            helper.setTextColor(R.id.tv_status, Color.parseColor("#f4892b"));
        }else{
            helper.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
        }
    }

}
