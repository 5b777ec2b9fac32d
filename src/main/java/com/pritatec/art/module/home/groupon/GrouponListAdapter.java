/*
 * Binds one group-buy activity per row: name, top and on/off-shelf tags, market price, a line of
 * price tiers and an image. It also registers the three action buttons that GrouponListActivity's
 * child-click listener handles.
 */
package com.pritatec.art.module.home.groupon;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class GrouponListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {
    private Context context;

    public GrouponListAdapter(Context context) {
        super(R.layout.item_acitivity);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {

        helper.setText(R.id.tv_activity_name, item.productName);
        // The top tag is hidden first and shown only for top "1", because recycled rows may still
        // show it from an earlier item.
        helper.setGone(R.id.tv_top, false);
        if (item.top.equals("1")) {
            helper.setGone(R.id.tv_top, true);
        }
        // Status "1" shows only the sale tag and "0" shows only the down tag; any other value
        // hides both.
        helper.setGone(R.id.tv_sale, item.status.equals("1"));
        helper.setGone(R.id.tv_down, item.status.equals("0"));
        helper.setText(R.id.tv_name, "¥" + item.marketPrice);

        String s = "";
        // Each tier adds "people人/¥price; ". For example, tiers (3, 99) and (5, 89) give "3人/¥99;
        // 5人/¥89; ", ending in a separator; an empty list gives an empty text.
        for(ActivityBean.GroupDataModel model : item.tuanDataList){
            s += model.peopleNum+ "人/" + "¥"+model.tuanPrice+"; ";
        }
        helper.setText(R.id.tv_price, s);

        ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili);

        helper.addOnClickListener(R.id.tv_action_0);
        helper.addOnClickListener(R.id.tv_action_1);
        helper.addOnClickListener(R.id.tv_action_2);

    }
}
