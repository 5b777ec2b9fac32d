/*
 * Fills each seckill activity row with its name, a top badge, shelf-status labels, the market
 * price, the seckill price and an image with a default drawable. The three action buttons are
 * registered for child clicks, and SecondKillListActivity's listener tells them apart by view id.
 */
package com.pritatec.art.module.home.secondKill;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class SecondKillListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    private Context context;

    public SecondKillListAdapter(Context context) {
        super(R.layout.item_acitivity);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_activity_name, item.productName);
        // The badge is hidden first and then shown only when top is "1", so a recycled row cannot
        // keep the badge from an earlier item.
        helper.setGone(R.id.tv_top, false);
        if (item.top.equals("1")) {
            helper.setGone(R.id.tv_top, true);
        }

        // setGone takes visibility, so status "1" shows only tv_sale, "0" shows only tv_down, and
        // any other value hides both.
        helper.setGone(R.id.tv_sale, item.status.equals("1"));//是否上架 1上架 0下架
        helper.setGone(R.id.tv_down, item.status.equals("0"));
        helper.setText(R.id.tv_name, "¥" + item.marketPrice);
        helper.setText(R.id.tv_price, "秒杀价 ¥" + item.price);
        ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili);
        helper.addOnClickListener(R.id.tv_action_0, R.id.tv_action_1, R.id.tv_action_2);
    }
}
