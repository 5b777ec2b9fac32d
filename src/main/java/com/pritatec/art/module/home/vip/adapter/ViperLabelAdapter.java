/*
 * Draws the customer label tabs, highlighting the one whose label code equals the key set through
 * setKey.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;

public class ViperLabelAdapter extends BaseQuickAdapter<ViperBean.LabelBean, BaseViewHolder> {
    private String key = "";

    public ViperLabelAdapter() {
        super(R.layout.item_vip_label);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean.LabelBean item) {
        helper.setText(R.id.tv_label, item.name);
        // Matching uses item.label, not the shown name; the match gets teal text and the _select
        // background, others white text and the plain background, so each bind resets both states
        // on recycled views.
        if (item.label.equals(key)) {
            helper.setTextColor(R.id.tv_label, Color.parseColor("#24B4B4"));
            helper.setBackgroundRes(R.id.tv_label, R.drawable.shape_roundconer_viper_top_select);
        } else {
            helper.setTextColor(R.id.tv_label, Color.parseColor("#FFFFFF"));
            helper.setBackgroundRes(R.id.tv_label, R.drawable.shape_roundconer_viper_top);
        }
    }
}
