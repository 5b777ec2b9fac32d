/*
 * Binds each ActivityBean to one item_acitivity row: name, market and lowest prices, image and
 * status badges. It also registers the three action views, so the list activity's child-click
 * listener receives their taps.
 */
package com.pritatec.art.module.home.cutPrice;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class CutPriceListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    private Context context;

    public CutPriceListAdapter(Context context) {
        super(R.layout.item_acitivity);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_activity_name, item.productName);
        // tv_top is hidden first and shown only when top equals "1", because a recycled row keeps
        // the visibility set for an earlier item.
        helper.setGone(R.id.tv_top, false);
        if(item.top.equals("1")){
            helper.setGone(R.id.tv_top, true);
        }
        // tv_sale shows for status "1" and tv_down for "0"; any other status hides both.
        helper.setGone(R.id.tv_sale, item.status.equals("1"));
        helper.setGone(R.id.tv_down, item.status.equals("0"));
        helper.setText(R.id.tv_name, "¥"+item.marketPrice);
        helper.setText(R.id.tv_price, "最低售价 ¥" + item.price);
        ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili);
        helper.addOnClickListener(R.id.tv_action_0, R.id.tv_action_1, R.id.tv_action_2);
    }
}
